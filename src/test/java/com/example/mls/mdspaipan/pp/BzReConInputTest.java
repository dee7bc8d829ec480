package com.example.mls.mdspaipan.pp;

import android.content.Intent;
import android.widget.ListView;

import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: re-input by pillars, typed on the stem and branch keys in year-month-day-hour order. */
@RunWith(RobolectricTestRunner.class)
public class BzReConInputTest {
    /**
     * Each pillar is a stem key, then a branch key. XIN_SI serves for both the month and the hour.
     */
    static final int[] GENG_WU = {R.id.bz_recon_input_bj_gan_geng_tv, R.id.bz_recon_input_bj_zhi_wu_tv};
    static final int[] XIN_SI = {R.id.bz_recon_input_bj_gan_xin_tv, R.id.bz_recon_input_bj_zhi_si_tv};
    static final int[] GENG_CHEN = {R.id.bz_recon_input_bj_gan_geng_tv, R.id.bz_recon_input_bj_zhi_chen_tv};

    /**
     * Keys are pressed in the order given, so pillars must come year, month, day, hour. Run is
     * pressed once, after the last key.
     */
    static BzReConInput typed(int[]... pillars) {
        BzReConInput input = Robolectric.buildActivity(BzReConInput.class).setup().get();
        for (int[] pillar : pillars) {
            for (int key : pillar) input.findViewById(key).performClick();
        }
        input.findViewById(R.id.bz_recon_input_run_btn).performClick();
        return input;
    }

    /** 庚午 辛巳 庚辰 辛巳 lists 1990-05-15, and picking it opens that chart. */
    @Test
    public void matchingDateOpensChart() {
        BzReConInput input = typed(GENG_WU, XIN_SI, GENG_CHEN, XIN_SI);
        ListView dates = ShadowAlertDialog.getLatestAlertDialog().getListView();
        int found = -1;
        // There is no early exit, so the last matching row wins. startsWith is used because the
        // row text goes on past the date.
        for (int i = 0; i < dates.getAdapter().getCount(); i++) {
            if (dates.getAdapter().getItem(i).toString().startsWith("阳历1990年5月15日")) found = i;
        }
        assertTrue(found >= 0);
        shadowOf(dates).performItemClick(found);
        Intent next = shadowOf(input).getNextStartedActivity();
        assertEquals(BzShowForm.class.getName(), next.getComponent().getClassName());
        // Picking a date writes the static ChartSettings birth fields that the chart screen reads.
        assertEquals(1990, ChartSettings.birthYear);
        assertEquals(15, ChartSettings.birthDay);
    }

    /** Opened from the main screen's 反推八字 and run with nothing typed, it asks for the year stem. */
    @Test
    public void emptyInputAsksForTheYearStem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bz_recon_tv).performClick();
        BzReConInput input = Robolectric.buildActivity(BzReConInput.class, shadowOf(main).getNextStartedActivity()).setup().get();
        input.findViewById(R.id.bz_recon_input_run_btn).performClick();
        // With no key pressed, the first field reported missing is the year stem.
        assertEquals("请输入年干", ShadowToast.getTextOfLatestToast());
    }

    /** A 庚 year has 甲申 as its 申 month, so 丙申 is refused with the code's message. */
    @Test
    public void impossibleMonthIsRefused() {
        typed(GENG_WU, new int[]{R.id.bz_recon_input_bj_gan_bing_tv, R.id.bz_recon_input_bj_zhi_shen_tv}, GENG_CHEN, XIN_SI);
        // The message names the typed year pillar and the refused month pillar.
        assertEquals("庚午年不存在丙申月", ShadowToast.getTextOfLatestToast());
    }
}
