/*
 * Drives the main form through chart type 6 into SanjiaoForm and checks its luck text views, using
 * the MainScreen helpers to open the form, set the birth time and start it. One test charts by
 * birth time. The other ticks number entry and first runs it empty to see the refusal. It then
 * fills the fields and checks that each number comes back with its element.
 */
package com.example.mls.mdspaipan.sanjiao;

import static com.example.mls.mdspaipan.dorrorel.MainScreen.idle;
import static com.example.mls.mdspaipan.dorrorel.MainScreen.show;
import static com.example.mls.mdspaipan.dorrorel.MainScreen.start;
import static com.example.mls.mdspaipan.dorrorel.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.dorrorel.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The 三角 chart type, by birth time and by entered numbers. */
@RunWith(RobolectricTestRunner.class)
public class SanjiaoTest {
    @Test
    public void byBirthTheYearStarRunsToTheYearBranchPlusTwentyOne() {
        MainActivity main = MainScreen.open();
        MainScreen.chooseType(main, 6);
        MainScreen.birthTime(main, 2024, 3, 10, 12, 0);
        SanjiaoForm form = show(SanjiaoForm.class, start(main));
        // 2024-03-10 is in the 甲辰 year; 辰 is branch 4, so the year star covers ages 1-25.
        assertEquals("1-25岁", text(form, R.id.sanjiao_view_year_luckname_tv));
        // Only the prefix is pinned, because the year number is read from the form itself: this
        // checks the format 令星: n( without fixing n.
        assertTrue(text(form, R.id.sanjiao_view_year_luckage_tv).startsWith("令星: " + form.yearNumber + "("));
    }

    @Test
    public void byNumbersAnEmptyYearIsRefusedAndNumbersAreShown() {
        MainActivity main = MainScreen.open();
        MainScreen.chooseType(main, 6);
        // Ticking this box switches the start button to the number fields, which are still empty
        // at this point.
        main.sanjiaoNumberCb.setChecked(true);
        main.runIv.performClick();
        idle();
        assertEquals("请输入年数", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the refusal stops the run before SanjiaoForm opens.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.sanjiaoYearEt.setText("3");
        main.sanjiaoMonthEt.setText("5");
        main.sanjiaoDay1Et.setText("7");
        main.sanjiaoTimeEt.setText("9");
        main.sanjiaoAgeEt.setText("30");
        SanjiaoForm form = show(SanjiaoForm.class, start(main));
        assertEquals("令星: 3(土)", text(form, R.id.sanjiao_view_year_luckage_tv));
        assertEquals("令星: 5(木)", text(form, R.id.sanjiao_view_month_luckage_tv));
        assertEquals("令星: 7(火)", text(form, R.id.sanjiao_view_day11_luckage_tv));
    }
}
