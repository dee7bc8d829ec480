/*
 * Checks the Liuyao rule tables and the use-god screen built on them. The first test assigns the
 * static YaoState fields that the hexagram screen would leave, builds YongtiForm, and reads its
 * five name views and first text view. The other tests call YaoTextHelper directly: they look up
 * hexagrams by six-character codes, derive relatives and spirits, and build and decode a time-cast
 * code.
 */
package com.example.mls.mdspaipan.ly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.paipan.core.common.teltebex.Hexagram;
import app.paipan.core.common.teltebex.YaoTextHelper;
import app.teltebex.ui.YaoState;

import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Liuyao rules (palaces, najia, relatives, spirits, time casting) and the use-god screen. */
@RunWith(RobolectricTestRunner.class)
public class YaoRulesTest {

    @Test
    public void useGodScreenShowsMainNuclearChangedOppositeAndReversed() {
        // The cast the hexagram screen leaves: 火雷噬嗑 with the fourth line moving.
        YaoState.yaoCode = "122321";
        YaoState.year = 1984;
        YaoState.month = 2;
        YaoState.day = 2;
        YaoState.lunarYearText = "1984";
        YaoState.lunarMonthText = "正";
        YaoState.lunarDayText = "初一";
        YaoState.yearGanZhi = "甲子";
        YaoState.monthGanZhi = "丙寅";
        YaoState.dayGanZhi = "甲辰";
        YaoState.hourGanZhi = "甲子";
        // Every YaoState field is assigned before the activity is built, because setup() runs its
        // whole start-up at once and the screen has no later point at which to pick the values up.
        YongtiForm form = Robolectric.buildActivity(YongtiForm.class).setup().get();
        String[] names = {"火雷噬嗑", "水山蹇", "山雷颐", "水风井", "山火贲"};
        int[] ids = {R.id.yongti_form_yc1_name_tv1, R.id.yongti_form_yc2_name_tv2, R.id.yongti_form_yc3_name_tv3,
                R.id.yongti_form_yc4_name_tv4, R.id.yongti_form_yc5_name_tv5};
        // The ids and names are paired by index in the order the test name gives: main, nuclear,
        // changed, opposite and reversed.
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ((TextView) form.findViewById(ids[i])).getText().toString());
        }
        assertTrue(((TextView) form.findViewById(R.id.yongti_form_yc1_tv1)).getText().toString()
                .startsWith("火雷噬嗑：亨。利用狱。"));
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
        // A code one character short of six gives null, not an exception.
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
        // The year 甲子 with month 1, day 1 and hour index 0 gives the same code as the cast that
        // the use-god test assigns by hand.
        String code = h.buildYaoCode("甲子", 1, 1, 0);
        assertEquals("122321", code);
        // The original and changed decodings differ in exactly one position, which is the single
        // moving line that the test name refers to.
        assertEquals("100101", h.decodeThisGua(code));
        assertEquals("100001", h.decodeToGua(code));
        // Year 亥(12) + month 6 + day 6 = 24: 坤 above; + 午(7) = 31: 艮 below, line 31 % 6 = 1 moving.
        assertEquals("0", h.buildYaoCode("乙亥", 6, 6, 12).substring(0, 1));
        assertEquals("地山谦", h.lookupHexagram(h.decodeThisGua(h.buildYaoCode("乙亥", 6, 6, 12))).guaName);
    }
}
