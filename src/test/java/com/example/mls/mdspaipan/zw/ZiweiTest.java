package com.example.mls.mdspaipan.zw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.bazi.ZwSettings;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ziwei: the twelve palaces for a birth entered on the main form (1984-02-02 00:30, lunar 1984-1-1 子时, male). */
@RunWith(RobolectricTestRunner.class)
public class ZiweiTest {

    static ZwView open() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 2 of the type spinner leads to ZwView.
        main.banmianSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.yearTv.setText("1984");
        // Month and day are set as fields, bypassing their dialogs.
        main.month = 2;
        main.day = 2;
        // 00:30 is the 子 hour. With lunar month 1 this puts the 命宫 in 寅.
        main.hourTv.setText("0");
        main.minuteTv.setText("30");
        main.sexManRb.setChecked(true);
        main.findViewById(R.id.self_info_set_run_iv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ZwView.class.getName(), intent.getComponent().getClassName());
        ZwView zw = Robolectric.buildActivity(ZwView.class, intent).setup().get();
        // headerTv fills later. Wait up to 2000 × 10 ms = 20 s, idling the looper so the posted
        // update runs.
        for (int i = 0; i < 2000 && zw.headerTv.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return zw;
    }

    @Test
    public void twelvePalacesWithTheirStars() throws Exception {
        ZwView zw = open();
        String header = zw.headerTv.getText().toString();
        assertTrue(header, header.contains("甲子年 火六局 命主禄存 身主火星"));
        // palaceTvs and the other per-palace arrays are indexed by branch with 子 = 0, so index 2
        // is 寅.
        String yin = zw.palaceTvs[2].getText().toString();
        assertTrue(yin, yin.startsWith("命宫[身]"));
        assertTrue(yin, yin.contains("大限 6-15"));
        // A 甲 year gives 寅 the stem 丙.
        assertEquals("丙寅", zw.dayText2.getText().toString());
        // 火六局, day 1: 紫微 in 酉 and 天府 in 未; 甲 year: 廉贞化禄, 破军化权, 武曲化科, 太阳化忌.
        assertTrue(zw.palaceTvs[9].getText().toString().contains("紫微 贪狼"));
        assertTrue(zw.palaceTvs[7].getText().toString().contains("天府"));
        assertTrue(zw.palaceTvs[1].getText().toString().contains("廉贞禄 七杀"));
        assertTrue(zw.palaceTvs[5].getText().toString().contains("武曲科 破军权"));
        assertTrue(zw.palaceTvs[6].getText().toString().contains("太阳忌"));
        // 自化: 己巳 turns its own 武曲 into 禄, 癸酉 its own 贪狼 into 忌; each gets an arrow.
        assertTrue(zw.palaceTvs[5].getText().toString().contains("自化禄"));
        assertTrue(zw.palaceTvs[9].getText().toString().contains("自化忌"));
        assertEquals(View.VISIBLE, zw.ziHuaArrows[9].getVisibility());
        // 寅 has no self-transformation, so its arrow stays hidden.
        assertEquals(View.GONE, zw.ziHuaArrows[2].getVisibility());

        // A long press opens the note on the palace's first main star.
        zw.palaceTvs[9].performLongClick();
        Intent note = shadowOf(zw).getNextStartedActivity();
        // The extra m carries the star's name.
        assertEquals("紫微", note.getStringExtra("m"));
        MingciNoteView view = Robolectric.buildActivity(MingciNoteView.class, note).setup().get();
        assertTrue(((TextView) view.findViewById(R.id.mingci_view_content_tv)).getText().toString().contains("帝星"));
    }

    @Test
    public void palaceStemTransformations() throws Exception {
        ZwView zw = open();
        zw.palaceTvs[2].performClick();
        assertEquals("寅", zw.currentBranch);
        // The four transformations of the 丙 stem, each with the palace its star sits in.
        assertEquals("禄-天同(福德) 权-天机(迁移) 科-文昌(财帛) 忌-廉贞(兄弟)",
                zw.summaryFootTv.getText().toString().replace("丙寅宫干四化: ", ""));
        // 廉贞化忌 lands in 丑, down and to the left of the chart centre.
        assertEquals(View.VISIBLE, zw.feiHuaArrow.getVisibility());
        // 108.43 is 180° − atan 3 (71.57°), checked to within 0.01°.
        assertEquals(108.43, zw.feiHuaArrow.angle, 0.01);
        zw.findViewById(R.id.zw_reset_tv).performClick();
        // Reset clears the stored stem palace, the foot text and the arrow.
        assertEquals("", zw.solarTermGanGong);
        assertEquals("", zw.summaryFootTv.getText().toString());
        assertEquals(View.INVISIBLE, zw.feiHuaArrow.getVisibility());
    }

    @Test
    public void solarTermMonthSetting() throws Exception {
        ZwView zw = open();
        assertEquals(2, zw.ming);
        // 设置 opens the Ziwei settings; 节气排盘 takes the month from the solar terms.
        zw.findViewById(R.id.zw_set_tv).performClick();
        Intent next = shadowOf(zw).getNextStartedActivity();
        ZwSetNote note = Robolectric.buildActivity(ZwSetNote.class, next).setup().get();
        note.jieQiPpButton.performClick();
        // The choice is stored in ZwSettings and read back through the chart's context.
        assertEquals("jq_pp", ZwSettings.getPpSetting(zw));
        // Before 立春 the solar-term month is the 12th: 命宫 moves from 寅 to 丑.
        ZwView.loadAndNotify(zw);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, zw.ming);
        assertTrue(zw.palaceTvs[1].getText().toString().startsWith("命宫"));
    }

    @Test
    public void decadesRunBackwardForYangYearWomen() {
        // Built without a lifecycle; compute() needs none.
        ZwView zw = new ZwView();
        zw.compute(1984, 1, 1, 0, 0);
        // 甲 year, female: from the 命宫 (寅) backward.
        assertEquals(6, zw.daXianStart[2]);
        assertEquals(16, zw.daXianStart[1]);
        // A last argument of 1 runs the decades forward, so 16 moves from 丑 to 卯.
        zw.compute(1984, 1, 1, 0, 1);
        assertEquals(16, zw.daXianStart[3]);
    }
}
