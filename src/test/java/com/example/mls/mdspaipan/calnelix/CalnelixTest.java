package com.example.mls.mdspaipan.calnelix;

import static com.example.mls.mdspaipan.dorrorel.MainScreen.show;
import static com.example.mls.mdspaipan.dorrorel.MainScreen.start;
import static com.example.mls.mdspaipan.dorrorel.MainScreen.text;
import static org.junit.Assert.assertEquals;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.dorrorel.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 大六壬 chart type: four lessons and three transmissions for the time given. */
@RunWith(RobolectricTestRunner.class)
public class CalnelixTest {
    @Test
    public void guiYouDayWuHourUnderTheHaiGeneral() {
        MainActivity main = MainScreen.open();
        // Position 8 of the type spinner is 大六壬.
        MainScreen.chooseType(main, 8);
        MainScreen.birthTime(main, 2024, 3, 10, 12, 0);
        // Each lesson is read lower then upper, and the four lessons are joined with spaces in the
        // order the expected string lists them.
        CalnelixForm form = show(CalnelixForm.class, start(main));
        // 癸酉 day, 午 hour, 亥 general (after 雨水): 癸 lodges in 丑, under 午.
        assertEquals("癸午 午亥 酉寅 寅未", text(form, R.id.dlr_form_ke1_xia_tv) + text(form, R.id.dlr_form_ke1_shang_tv)
                + " " + text(form, R.id.dlr_form_ke2_xia_tv) + text(form, R.id.dlr_form_ke2_shang_tv)
                + " " + text(form, R.id.dlr_form_ke3_xia_tv) + text(form, R.id.dlr_form_ke3_shang_tv)
                + " " + text(form, R.id.dlr_form_ke4_xia_tv) + text(form, R.id.dlr_form_ke4_shang_tv));
        // Three lower-overcomings (午, 寅, 未); only 未 is yin like 癸.
        assertEquals("未子巳 知一", text(form, R.id.dlr_form_chuchuan_tv) + text(form, R.id.dlr_form_zhongchuan_tv)
                + text(form, R.id.dlr_form_mochuan_tv) + " " + text(form, R.id.dlr_form_sanchuan_type_tv));
    }

    @Test
    public void aSolarBirthShowsItsLunarDate() {
        MainActivity main = MainScreen.open();
        MainScreen.chooseType(main, 8);
        MainScreen.birthTime(main, 2000, 1, 1, 12, 0);
        CalnelixForm form = show(CalnelixForm.class, start(main));
        // 2000-01-01 falls on the 25th of the eleventh lunar month of 1999, and 12:00 lies in the
        // 午 hour (11 to 13).
        assertEquals("农历: 1999年冬月廿五,午时", text(form, R.id.dlr_form_nltime_tv));
    }
}
