package com.example.mls.mdspaipan.sanjiao;

import static com.example.mls.mdspaipan.dorrorel.MainScreen.idle;
import static com.example.mls.mdspaipan.dorrorel.MainScreen.show;
import static com.example.mls.mdspaipan.dorrorel.MainScreen.start;
import static com.example.mls.mdspaipan.dorrorel.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.dorrorel.MainScreen;
import com.example.mls.mdspaipan.pp.BzShowForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The health notes opened from the BaZi chart: body parts of each pillar's stem. */
@RunWith(RobolectricTestRunner.class)
public class HealthFormTest {
    @Test
    public void bodyPartsOfThePillars() {
        MainActivity main = MainScreen.open();
        // Type 0 opens BzShowForm, the BaZi chart that holds the health line.
        MainScreen.chooseType(main, 0);
        MainScreen.birthTime(main, 2024, 3, 10, 12, 0);
        BzShowForm chart = show(BzShowForm.class, start(main));
        chart.benqiWxHealthText.performClick();
        // The click's start is let run before the HealthForm intent is read.
        idle();
        HealthForm health = show(HealthForm.class, shadowOf(chart).getNextStartedActivity());
        // 甲辰 year, 癸酉 day: 甲 at the year is the head, 癸 at the day the stomach.
        assertEquals("甲", text(health, R.id.bz_helth_yeargan_tv));
        // Both the stem and its body parts are shown for the year pillar. For the day, only the
        // parts are checked.
        assertEquals("头、秃头", text(health, R.id.bz_helth_yeargan_info_tv));
        assertEquals("胃、泌尿、生殖", text(health, R.id.bz_helth_daygan_info_tv));
    }
}
