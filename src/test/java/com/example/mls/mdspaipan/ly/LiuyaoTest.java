/*
 * Robolectric tests of the six-line hexagram screen ShowTelteBexForm. Each test sets its inputs,
 * builds the activity, then compares the texts of its views by id. Inputs come from the static
 * ChartSettings fields under flag 0, or from intent extras under flag 1. The first test also
 * follows the yongti button into YongtiForm. ChartSettings fields keep their values across tests
 * in one JVM, so any field a test does not set holds whatever an earlier test left.
 */
package com.example.mls.mdspaipan.ly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Liuyao: the lifetime hexagram of a chart (甲子 year, first lunar month, first day, 子 hour). */
@RunWith(RobolectricTestRunner.class)
public class LiuyaoTest {

    /**
     * Casts the found view to TextView. An id missing from the layout gives null and so a
     * NullPointerException, and a view of another type throws ClassCastException.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void hexagramWithChangingLineRelativesAndSpirits() {
        // As the BaZi chart leaves them before it opens the hexagram with flag 0.
        ChartSettings.yearPillar = "甲子";
        ChartSettings.monthPillar = "丙寅";
        ChartSettings.dayPillar = "甲辰";
        // The 子 hour branch counts 1 and is added to the upper sum to get the lower trigram and
        // the moving line.
        ChartSettings.hourPillar = "甲子";
        ChartSettings.lunarMonth = 1;
        ChartSettings.lunarDay = 1;
        ChartSettings.birthYear = 1984;
        ChartSettings.birthMonth = 2;
        ChartSettings.birthDay = 2;
        ChartSettings.birthHour = 0;
        ChartSettings.sex = 1;
        Intent intent = new Intent().putExtra("flag", 0);
        // setup() runs the activity through create, start and resume, so the views are filled
        // before they are read.
        ShowTelteBexForm form = Robolectric.buildActivity(ShowTelteBexForm.class, intent).setup().get();
        // year 子(1) + month 1 + day 1 = 3: 离 above; + hour 子(1) = 4: 震 below, fourth line moving.
        assertEquals("火雷噬嗑: 巽宫五世", text(form, R.id.teltebex_thisguaname_tv));
        // Changing the fourth line turns the lower 震 into 坤 under 艮, giving 山雷颐.
        assertEquals("巽宫游魂 :山雷颐", text(form, R.id.teltebex_toguaname_tv));
        // With line ids counted from 0 at the bottom, index 3 is the fourth line, the moving one.
        assertEquals("O", text(form, R.id.teltebex_arraw3_tv));
        assertEquals("父母子水", text(form, R.id.teltebex_thisliuqin0_tv));
        // A 甲 day pillar starts the six spirits at 青龙 on the lowest line, so 玄武 falls on the sixth
        // line (index 5).
        assertEquals("青龙", text(form, R.id.teltebex_liushen0_tv));
        assertEquals("玄武", text(form, R.id.teltebex_liushen5_tv));
        // 世 on the fifth line (index 4) matches 五世, and 应 sits three lines away, at 4 - 3 = 1.
        assertEquals("世", text(form, R.id.teltebex_shiying4_tv));
        assertEquals("应", text(form, R.id.teltebex_shiying1_tv));

        form.findViewById(R.id.teltebex_yongti_btn_tv).performClick();
        // Pops the intent the click recorded, so YongtiForm gets exactly what the hexagram screen
        // sent.
        Intent next = shadowOf(form).getNextStartedActivity();
        YongtiForm yongti = Robolectric.buildActivity(YongtiForm.class, next).setup().get();
        assertEquals("火雷噬嗑", text(yongti, R.id.yongti_form_yc1_name_tv1));
        // Lines two to four of 噬嗑 give 艮 and lines three to five give 坎, so the second hexagram is
        // 水山蹇.
        assertEquals("水山蹇", text(yongti, R.id.yongti_form_yc2_name_tv2));
        assertEquals("山雷颐", text(yongti, R.id.yongti_form_yc3_name_tv3));
        assertTrue(text(yongti, R.id.yongti_form_yc1_tv1).startsWith("火雷噬嗑：亨。利用狱。"));
    }

    @Test
    public void timeHexagramFromTheAlmanac() {
        // As the day-selection screen opens it: 2024-02-10 (lunar 1st of the 1st month, 甲辰 year), 12:01.
        Intent intent = new Intent().putExtra("flag", 1).putExtra("year", 2024).putExtra("month", 2)
                .putExtra("day", 10).putExtra("hour", 12).putExtra("minute", 1).putExtra("second", 1);
        ShowTelteBexForm form = Robolectric.buildActivity(ShowTelteBexForm.class, intent).setup().get();
        // 辰(5) + 1 + 1 = 7: 艮 above; + 午(7) = 14: 坎 below, second line moving.
        assertEquals("232221", app.teltebex.ui.YaoState.yaoCode);
        assertEquals("山水蒙: 离宫四世", text(form, R.id.teltebex_thisguaname_tv));
        // The moving second line turns the lower 坎 into 坤, so 山水蒙 becomes 山地剥.
        assertEquals("乾宫五世 :山地剥", text(form, R.id.teltebex_toguaname_tv));
        assertEquals("时间卦", text(form, R.id.yao_qg_styple_tv));
    }

    @Test
    public void huagaiFollowsTheDayBranchTriad() {
        ChartSettings.yearPillar = "甲子";
        ChartSettings.monthPillar = "丙寅";
        ChartSettings.hourPillar = "甲子";
        ChartSettings.lunarMonth = 1;
        ChartSettings.lunarDay = 1;
        ChartSettings.birthHour = 0;
        // 申子辰 have 华盖 in 辰, 巳酉丑 in 丑.
        for (String[] day : new String[][]{{"甲子", "华盖-辰"}, {"癸酉", "华盖-丑"}}) {
            ChartSettings.dayPillar = day[0];
            // A fresh form is built for each day pillar, so one form's star list cannot leak into
            // the next.
            ShowTelteBexForm form = Robolectric.buildActivity(ShowTelteBexForm.class, new Intent().putExtra("flag", 0)).setup().get();
            String stars = text(form, R.id.teltebex_ss_tv);
            // The stars text is passed as the failure message, so a mismatch prints the whole
            // list.
            assertTrue(stars, stars.contains(day[1]));
        }
    }
}
