/*
 * Shows one stem-branch pair against the stored four-pillar chart. The pair comes from
 * ZodiacHelper: its output, or its input in luck mode. It is split into ganChar and zhiChar, and
 * each half is run through GanZhiTables, BaziChart and GridKeySchedule to fill labels for ten-god,
 * relatives, element, organs, star hints, shensha and a five-movements summary. All inputs are
 * static fields of ChartSettings, FlagState and ZodiacHelper, so they must be filled before this
 * activity starts. The pair is kept in public fields so the static startWuyunForm helper can pass
 * it to WuyunForm.
 */
package com.example.mls.mdspaipan.liunian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bazi.analysis.AnalysisClickListener;
import app.bazi.analysis.BaziChart;
import app.bazi.analysis.FlagState;
import app.bazi.analysis.ShenShaLaunchListener;
import app.bazi.analysis.ZodiacHelper;
import app.ui.listeners2.ChartSettings;
import app.ui.listeners.GanZhiTables;
import keyboard.grid.GridKeySchedule;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.wuyun.WuyunForm;

public class SimpleAnalysizeView extends Activity {

    /**
     * Two-row pillar display, filled once in onCreate.
     */
    public TextView baziView = null;
    /**
     * Set in onCreate; decides which FlagState fields feed the star text and the hint text.
     */
    public boolean luckMode = false;

    /**
     * Both halves stay empty unless the source string is exactly two characters long. In that case
     * every label derived from them receives empty input.
     */
    public String ganChar = "";
    public String zhiChar = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.activity_simple_analysize_view);
        ImageView backImage = findViewById(R.id.simple_anaylsize_back_iv);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the static helper, which just finishes this activity.
                closeView(SimpleAnalysizeView.this);
            }
        });

        // The pair defaults to ZodiacHelper.lastOutput. When FlagState.analysisType is "luck",
        // lastInput is read instead and the five labels are switched to the luck-period wording.
        String ganzhiText = ZodiacHelper.lastOutput;
        if (FlagState.analysisType.equals("luck")) {
            luckMode = true;
            ganzhiText = ZodiacHelper.lastInput;

            TextView textViewLuckTips1 = findViewById(R.id.simple_analysize_luck_ly_name1);
            TextView textViewLuckTips2 = findViewById(R.id.simple_analysize_luck_ly_name2);
            TextView textViewLuckTips3 = findViewById(R.id.simple_analysize_luck_ly_name3);
            TextView textViewLuckTips4 = findViewById(R.id.simple_analysize_luck_ly_name4);
            TextView textViewLuckTips5 = findViewById(R.id.simple_analysize_luck_ly_name5);

            textViewLuckTips1.setText("大运");
            textViewLuckTips2.setText("大运");
            textViewLuckTips3.setText("大运");
            textViewLuckTips4.setText("大运");
            textViewLuckTips5.setText("大运");
        } else {
            luckMode = false;
        }

        // Example: "甲子" gives ganChar "甲" and zhiChar "子". A null source, or one of any other
        // length, leaves both empty.
        if ((null != ganzhiText) && (2 ==ganzhiText.length())) {
            ganChar = ganzhiText.substring(0, 1);
            zhiChar = ganzhiText.substring(1, 2);
        }

        baziView = findViewById(R.id.simple_anaylsize_bz_tv);
        // Top row is the first character of the year, month, day and hour pillars, and the bottom
        // row is their second characters, each separated by two spaces. The bottom row ends with 乾
        // when sex is 1, otherwise 坤. Every pillar must hold at least two characters or substring
        // throws.
        baziView.setText(ChartSettings.yearPillar.substring(0, 1) + "  " + ChartSettings.monthPillar.substring(0, 1) + "  "
                + ChartSettings.dayPillar.substring(0, 1) + "  " + ChartSettings.hourPillar.substring(0, 1) + "\n"
                + ChartSettings.yearPillar.substring(1, 2) + "  " + ChartSettings.monthPillar.substring(1, 2) + "  "
                + ChartSettings.dayPillar.substring(1, 2) + "  " + ChartSettings.hourPillar.substring(1, 2)
                + ((1 == ChartSettings.sex)?"  乾":"  坤"));

        TextView liuyearGanTv1 = findViewById(R.id.simple_anaylsize_liuyear_gan_tv1);
        TextView liuyearZhiTv1 = findViewById(R.id.simple_anaylsize_liuyear_zhi_tv1);

        TextView liuyearGanShishenTv = findViewById(R.id.simple_anaylsize_liuyear_gan_shishen_tv);
        TextView liuyearZhiShishenTv = findViewById(R.id.simple_anaylsize_liuyear_zhi_shishen_tv);
        TextView liuyearGanLiuqinTv = findViewById(R.id.simple_anaylsize_liuyear_gan_liuqin_tv);
        TextView liuyearZhiLiuqinTv = findViewById(R.id.simple_anaylsize_liuyear_zhi_liuqin_tv);

        TextView liuyearGanTv2 = findViewById(R.id.simple_anaylsize_liuyear_gan_tv2);
        TextView liuyearZhiTv2 = findViewById(R.id.simple_anaylsize_liuyear_zhi_tv2);

        TextView liuyearGanWuxingTv = findViewById(R.id.simple_anaylsize_liuyear_gan_wuxing_tv);
        TextView liuyearZhiWuxingTv = findViewById(R.id.simple_anaylsize_liuyear_zhi_wuxing_tv);
        TextView liuyearGanJiankangTv = findViewById(R.id.simple_anaylsize_liuyear_gan_jiankang_tv);
        TextView liuyearZhiJiankangTv = findViewById(R.id.simple_anaylsize_liuyear_zhi_jiankang_tv);
        TextView liuyearGanzhiTv = findViewById(R.id.simple_anaylsize_liuyear_ganzhi_tv);
        TextView liuyearXingchenTv = findViewById(R.id.simple_anaylsize_liuyear_xchh_tv);
        TextView liuyearGanRensTv = findViewById(R.id.simple_anaylsize_liuyear_gan_rens_tv);

        TextView liuyearGanzhiTv1 = findViewById(R.id.simple_anaylsize_liuyear_ganzhi_tv1);
        TextView liuyearShenshaTv = findViewById(R.id.simple_anaylsize_liuyear_shensha_tv);

        TextView liuyearGanzhiTv2 = findViewById(R.id.simple_anaylsize_liuyear_ganzhi_tv2);
        TextView liuyearWuyunTv = findViewById(R.id.simple_anaylsize_liuyear_wuyun_tv);

        TextView liuyearWuyunTvOther = findViewById(R.id.simple_analysize_wuyun_other_tv);
        TextView liuyearZodMoreShenshaTv = findViewById(R.id.simple_analysize_ss_other);

        // For birth years before 1901 the extra-shensha label is hidden, so the click listener
        // attached to it later cannot fire.
        int sYear = ChartSettings.birthYear;
        if (sYear < 1901)
            liuyearZodMoreShenshaTv.setVisibility(View.GONE);

        liuyearGanTv1.setText(ganChar);
        liuyearZhiTv1.setText(zhiChar);

        liuyearGanTv2.setText(ganChar);
        liuyearZhiTv2.setText(zhiChar);

        BaziChart mBaziChart = new BaziChart();
        // Each half of the pair is compared with the chart's day stem to get its ten-god. The
        // relatives for that ten-god then also depend on sex.
        String liuyearGanShishen = GanZhiTables.tenGod(ChartSettings.dayStem, ganChar);
        String liuyearZhiShishen = GanZhiTables.tenGod(ChartSettings.dayStem, zhiChar);
        String lianyearGanLiuqin = mBaziChart.relativesForTenGod(liuyearGanShishen, ChartSettings.sex);
        String liuyearZhiLiuqin = mBaziChart.relativesForTenGod(liuyearZhiShishen,  ChartSettings.sex);

        String liuyearGanWuxing_cn = GanZhiTables.elementOf(ganChar);
        String liuyearZhiWuxing_cn = GanZhiTables.branchElement(zhiChar);
        // A null element is turned into an empty string, so organsForElement and setText always
        // get a non-null value.
        if (liuyearGanWuxing_cn == null)
            liuyearGanWuxing_cn = "";
        if (liuyearZhiWuxing_cn == null)
            liuyearZhiWuxing_cn = "";
        String liuyearGanJiankang = mBaziChart.organsForElement(liuyearGanWuxing_cn);
        String liuyearZhiJiankang = mBaziChart.organsForElement(liuyearZhiWuxing_cn);

        liuyearGanShishenTv.setText(liuyearGanShishen);
        liuyearZhiShishenTv.setText(liuyearZhiShishen);
        liuyearGanLiuqinTv.setText(lianyearGanLiuqin);
        liuyearZhiLiuqinTv.setText(liuyearZhiLiuqin);
        liuyearGanWuxingTv.setText(liuyearGanWuxing_cn);
        liuyearZhiWuxingTv.setText(liuyearZhiWuxing_cn);
        liuyearGanJiankangTv.setText(liuyearGanJiankang);
        liuyearZhiJiankangTv.setText(liuyearZhiJiankang);

        // Normal mode uses lastKey and the hints built from showTips, showDetails, darkMode and
        // autoSave. Luck mode swaps in lastText and the enabled, visible, locked and debug flags.
        // The chosen text must be non-null because its length is read next.
        String xingchenText = FlagState.lastKey;
        String xingchen_gan_rens = mBaziChart.eventHints(FlagState.showTips, FlagState.showDetails, FlagState.darkMode, FlagState.autoSave);
        if (luckMode) {
            xingchenText = FlagState.lastText;
            xingchen_gan_rens = mBaziChart.eventHints(FlagState.enabled, FlagState.visible, FlagState.locked, FlagState.debug);
        }
        int len = xingchenText.length();
        switch (len) {
            default:
                break;
        }

        // The three pair labels show the stem above the branch.
        liuyearGanzhiTv.setText(ganChar + "\n" + zhiChar);
        liuyearXingchenTv.setText(xingchenText);
        liuyearGanRensTv.setText(xingchen_gan_rens);
        liuyearGanzhiTv1.setText(ganChar + "\n" + zhiChar);
        liuyearGanzhiTv2.setText(ganChar + "\n" + zhiChar);

        GanZhiTables ganZhiTables = new GanZhiTables();
        // Branch is passed first and stem second, with 0 as the third argument.
        String zhiShensha = ganZhiTables.getShenSha(zhiChar, ganChar, 0);
        liuyearShenshaTv.setText(zhiShensha);

        String wuyunGan = ganChar;
        String wuyunZhi = zhiChar;
        String gzWuyun = wuyunGan + wuyunZhi;

        // The schedule is built from the two-character pair. Its four fields fill the summary
        // below: firstDisplay as 主运, combinedPrefix as 五音, secondGlyph as 司天 and secondTransform
        // as 在泉.
        GridKeySchedule mScheduleGrid = new GridKeySchedule(gzWuyun);
        String zbWuyun = mScheduleGrid.combinedPrefix;
        String zbName = mScheduleGrid.firstDisplay;
        String ztHouYing = mScheduleGrid.secondGlyph;
        String ztWangShuai = mScheduleGrid.secondTransform;
        String wuyun_sp = "";
        liuyearWuyunTv.setText(wuyun_sp
                + "主运: " + zbName + "  五音: " + zbWuyun + "\n"
                + "司天: " + ztHouYing + "  在泉: " + ztWangShuai);
        // Both listeners receive this activity so they can act on it, for example through the
        // static helpers below.
        liuyearZodMoreShenshaTv.setOnClickListener(new ShenShaLaunchListener(SimpleAnalysizeView.this));
        liuyearWuyunTvOther.setOnClickListener(new AnalysisClickListener(SimpleAnalysizeView.this));
    }

    /**
     * Static so listener classes holding only a SimpleAnalysizeView reference can close the
     * screen.
     */
    public static void closeView(SimpleAnalysizeView view) {
        view.finish();
    }

    /**
     * Opens WuyunForm with start_flag 2 and gz set to the pair. For example, "甲子" is passed on as
     * is, and the value is an empty string if the pair failed to parse.
     */
    public static void startWuyunForm(SimpleAnalysizeView view) {
        Intent intent = new Intent(view, WuyunForm.class);
        intent.putExtra("start_flag", 2);
        intent.putExtra("gz", view.ganChar + view.zhiChar);
        view.startActivity(intent);
    }
}
