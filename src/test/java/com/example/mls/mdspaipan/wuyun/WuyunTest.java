/*
 * Robolectric tests of the 五运 chart. One test drives MainActivity through MainScreen to open
 * WuyunForm for 2024-03-10 12:00 and checks its stem and branch labels. The other test exercises
 * GridKeySchedule directly.
 */
package com.example.mls.mdspaipan.wuyun;

import static com.example.mls.mdspaipan.dorrorel.MainScreen.show;
import static com.example.mls.mdspaipan.dorrorel.MainScreen.start;
import static com.example.mls.mdspaipan.dorrorel.MainScreen.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.dorrorel.MainScreen;

import keyboard.grid.GridKeySchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 五运 chart type: the year's movements and qi for the date given. */
@RunWith(RobolectricTestRunner.class)
public class WuyunTest {
    @Test
    public void theYearOfTheDateGiven() {
        MainActivity main = MainScreen.open();
        MainScreen.chooseType(main, 7);
        MainScreen.birthTime(main, 2024, 3, 10, 12, 0);
        WuyunForm form = show(WuyunForm.class, start(main));
        // 2024-03-10 is past 立春, so the year pillar is 2024's 甲辰.
        assertEquals("干支: 甲辰", text(form, R.id.wuyun_form_year_tv));
        assertEquals("甲", text(form, R.id.wuyun_form_year_gan_tv));
        assertEquals("癸", text(form, R.id.wuyun_form_day_gan_tv));
        // Noon falls in the 午 double hour, which runs from 11:00 to 13:00.
        assertEquals("午", text(form, R.id.wuyun_form_time_zhi_tv));
    }

    @Test
    public void aKeyInNoEntryOfTheBaseRowFillsNothing() {
        GridKeySchedule grid = new GridKeySchedule();
        grid.fillRowFrom("x");
        // Comparing against a new instance's cells checks that the row is left at its defaults
        // without writing those defaults out here.
        assertArrayEquals(new GridKeySchedule().baseCells, grid.baseCells);
    }
}
