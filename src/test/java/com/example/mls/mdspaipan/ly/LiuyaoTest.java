package com.example.mls.mdspaipan.ly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.paipan.core.common.teltebex.Hexagram;
import app.paipan.core.common.teltebex.YaoTextHelper;
import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Liuyao: the lifetime hexagram of a chart (甲子 year, first lunar month, first day, 子 hour). */
@RunWith(RobolectricTestRunner.class)
public class LiuyaoTest {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void hexagramWithChangingLineRelativesAndSpirits() {
        // As the BaZi chart leaves them before it opens the hexagram with flag 0.
        ChartSettings.yearPillar = "甲子";
        ChartSettings.monthPillar = "丙寅";
        ChartSettings.dayPillar = "甲辰";
        ChartSettings.hourPillar = "甲子";
        ChartSettings.lunarMonth = 1;
        ChartSettings.lunarDay = 1;
        ChartSettings.birthYear = 1984;
        ChartSettings.birthMonth = 2;
        ChartSettings.birthDay = 2;
        ChartSettings.birthHour = 0;
        ChartSettings.sex = 1;
        Intent intent = new Intent().putExtra("flag", 0);
        ShowTelteBexForm form = Robolectric.buildActivity(ShowTelteBexForm.class, intent).setup().get();
        // year 子(1) + month 1 + day 1 = 3: 离 above; + hour 子(1) = 4: 震 below, fourth line moving.
        assertEquals("火雷噬嗑: 巽宫五世", text(form, R.id.teltebex_thisguaname_tv));
        assertEquals("巽宫游魂 :山雷颐", text(form, R.id.teltebex_toguaname_tv));
        assertEquals("O", text(form, R.id.teltebex_arraw3_tv));
        assertEquals("父母子水", text(form, R.id.teltebex_thisliuqin0_tv));
        assertEquals("青龙", text(form, R.id.teltebex_liushen0_tv));
        assertEquals("玄武", text(form, R.id.teltebex_liushen5_tv));
        assertEquals("世", text(form, R.id.teltebex_shiying4_tv));
        assertEquals("应", text(form, R.id.teltebex_shiying1_tv));

        form.findViewById(R.id.teltebex_yongti_btn_tv).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        YongtiForm yongti = Robolectric.buildActivity(YongtiForm.class, next).setup().get();
        assertEquals("火雷噬嗑", text(yongti, R.id.yongti_form_yc1_name_tv1));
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
        assertEquals("乾宫五世 :山地剥", text(form, R.id.teltebex_toguaname_tv));
        assertEquals("时间卦", text(form, R.id.yao_qg_styple_tv));
    }

    @Test
    public void palaceRelativesAndHiddenSpirit() {
        // 天风姤, 乾宫一世: 妻财 is missing and hides under the second line as 寅木.
        Hexagram gou = new YaoTextHelper().lookupHexagram("011111");
        assertEquals("天风姤", gou.guaName);
        assertEquals("父母丑土", gou.liuQin0);
        assertEquals("父母戌土", gou.liuQin5);
        assertEquals(0, gou.shiIndex);
        assertEquals(3, gou.yingIndex);
        assertEquals(1, gou.fuShenIndex);
        assertEquals("妻财寅木", gou.fuShenText);
        assertEquals(-1, gou.secondFuShenIndex);
        assertNull(new YaoTextHelper().lookupHexagram("01111"));
    }

    @Test
    public void clashAndHarmonyAndSoulHexagrams() {
        YaoTextHelper h = new YaoTextHelper();
        assertEquals(1, h.lookupHexagram("111111").liuChongFlag);
        assertEquals(1, h.lookupHexagram("100111").liuChongFlag); // 天雷无妄
        assertEquals(1, h.lookupHexagram("000111").liuHeFlag);    // 天地否
        assertEquals(1, h.lookupHexagram("000101").youHunFlag);   // 火地晋
        assertEquals(1, h.lookupHexagram("111101").guiHunFlag);   // 火天大有
        // A changed line takes its relative from the palace of the original hexagram.
        assertEquals("妻财寅木", YaoTextHelper.getLiuQin("天风姤", "兄弟寅木"));
        assertEquals("白虎", h.getLiuShen("庚", 0));
    }

    @Test
    public void timeCastMovesOneLine() {
        YaoTextHelper h = new YaoTextHelper();
        String code = h.buildYaoCode("甲子", 1, 1, 0);
        assertEquals("122321", code);
        assertEquals("100101", h.decodeThisGua(code));
        assertEquals("100001", h.decodeToGua(code));
        // Year 亥(12) + month 6 + day 6 = 24: 坤 above; + 午(7) = 31: 艮 below, line 31 % 6 = 1 moving.
        assertEquals("0", h.buildYaoCode("乙亥", 6, 6, 12).substring(0, 1));
        assertEquals("地山谦", h.lookupHexagram(h.decodeThisGua(h.buildYaoCode("乙亥", 6, 6, 12))).guaName);
    }
}
