/*
 * Shows a twelve-palace chart for the birth data held in the static fields of ChartSettings and in
 * ZodiacHelper.ganZhi. All the work happens in onCreate. It fills a header with the solar and
 * lunar birth time and the four pillars. For each of twelve fixed grid cells it asks GanZhiTables
 * for a stem-branch string, a palace name and shen sha text, and writes them to that cell's views.
 * It then rebuilds the palace names and details in 子-to-亥 order, passes them to the circular
 * CicleShierGongView and redraws it, and wires a text label that shows or hides the rectangular
 * grid.
 */
package com.example.mls.mdspaipan.liunian;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import app.ui.listeners2.ChartSettings;
import app.bazi.analysis.ZodiacHelper;
import app.ui.listeners.GanZhiTables;

public class ShiErGongView extends Activity {
    /**
     * Cell views are numbered to match the suffix of their layout ids. The code pairs each number
     * with a fixed branch: 0 巳, 1 午, 2 未, 3 申, 4 辰, 7 酉, 8 卯, 11 戌, 12 寅, 13 丑, 14 子, 15 亥. The
     * name and shen sha views below use the same numbering.
     */
    public TextView dizhiTv0 = null;
    public TextView dizhiTv1 = null;
    public TextView dizhiTv2 = null;
    public TextView dizhiTv3 = null;
    public TextView dizhiTv4 = null;
    public TextView dizhiTv7 = null;
    public TextView dizhiTv8 = null;
    public TextView dizhiTv11 = null;

    public TextView dizhiTv12 = null;
    public TextView dizhiTv13 = null;
    public TextView dizhiTv14 = null;
    public TextView dizhiTv15 = null;

    public TextView nameTv0 = null;
    public TextView nameTv1 = null;
    public TextView nameTv2 = null;
    public TextView nameTv3 = null;
    public TextView nameTv4 = null;
    public TextView nameTv7 = null;
    public TextView nameTv8 = null;
    public TextView nameTv11 = null;

    public TextView nameTv12 = null;
    public TextView nameTv13 = null;
    public TextView nameTv14 = null;
    public TextView nameTv15 = null;

    public TextView shenShaTv0 = null;
    public TextView shenShaTv1 = null;
    public TextView shenShaTv2 = null;
    public TextView shenShaTv3 = null;
    public TextView shenShaTv4 = null;
    public TextView shenShaTv7 = null;
    public TextView shenShaTv8 = null;
    public TextView shenShaTv11 = null;

    public TextView shenShaTv12 = null;
    public TextView shenShaTv13 = null;
    public TextView shenShaTv14 = null;
    public TextView shenShaTv15 = null;

    /**
     * Centre cell views. They get text only when ZodiacHelper.ganZhi is exactly two characters
     * long.
     */
    public TextView nameTvMid = null;
    public TextView shenShaTvMid = null;

    /**
     * Set in onCreate to the branch (second character) of the year pillar, and written as a prefix
     * in front of every cell's shen sha text.
     */
    public String pillarBranch = "";
    /**
     * Branch constants that select which cell a lookup fills; each appears once in the cell blocks
     * and once in branchOrder.
     */
    public String siBranch = "巳";
    public String wuBranch = "午";
    public String weiBranch = "未";
    public String shenBranch = "申";
    public String chenBranch = "辰";
    public String youBranch = "酉";
    public String maoBranch = "卯";
    public String xuBranch = "戌";
    public String yinBranch = "寅";
    public String chouBranch = "丑";
    public String ziBranch = "子";
    public String haiBranch = "亥";
    /**
     * Index i of gongNames, gongDetails and the circular view's arrays follows this 子-to-亥 order,
     * not the cell numbering used by the TextView fields.
     */
    public String[] branchOrder = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    /**
     * Both arrays hold twelve entries and stay empty until the loop near the end of onCreate fills
     * them.
     */
    public String[] gongNames = {"", "", "", "", "", "", "", "", "", "", "", ""};
    public String[] gongDetails = {"", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Each holds the second character of its cell's palace stem-branch string. It is set only when
     * that string is exactly two characters, otherwise it stays "" and that empty value is what
     * gets passed to getShenSha.
     */
    public String dizhiChar4 = "";
    public String dizhiChar0 = "";
    public String dizhiChar1 = "";
    public String dizhiChar2 = "";
    public String dizhiChar3 = "";
    public String dizhiChar7 = "";
    public String dizhiChar8 = "";
    public String dizhiChar11 = "";
    public String dizhiChar12 = "";
    public String dizhiChar13 = "";
    public String dizhiChar14 = "";
    public String dizhiChar15 = "";
    /**
     * Branch of ZodiacHelper.ganZhi, handed to the circular view as its liugong value.
     */
    public String mingGong = "";

    public TextView moreText;
    public LinearLayout rectLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to contain every id looked up below, because each lookup result is used
        // without a null check.
        this.setContentView(R.layout.activity_shi_er_gong_view);

        ImageView iv = (ImageView) findViewById(R.id.srg_view_title_back_iv);
        // The back icon closes the activity through closeView.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShiErGongView.closeView(ShiErGongView.this);
            }
        });

        TextView tv = (TextView) findViewById(R.id.srg_view_bothtime_tv);
        TextView bzTv = (TextView) findViewById(R.id.srg_view_bz_tv);
        String info = "";

        // When the hour is unknown the solar line ends with a 时辰不详 note instead of hour and
        // minute, so the daylight-saving note is added only when the hour is known.
        if (!ChartSettings.noHour) {
            info = "出生时间: 阳历" + ChartSettings.birthYear + "年" + ChartSettings.birthMonth + "月" + ChartSettings.birthDay + "日" + ChartSettings.birthHour
                    + "时" + ChartSettings.birthMinute + "分";
            if (ChartSettings.summerTime) info += "(夏令时校正)";
        } else {
            info = "出生时间: 阳历" + ChartSettings.birthYear + "年" + ChartSettings.birthMonth + "月" + ChartSettings.birthDay + "日，时辰不详";
        }
        String liString = "年";
        // The running flag turns the year marker into "年闰", which puts the leap marker just before
        // the lunar month number.
        if (ChartSettings.running) liString = "年闰";

        String ns = "出生时间: 农历" + ChartSettings.lunarYear + liString + ChartSettings.lunarMonth + "月" + ChartSettings.lunarDay;
        // Only the hour pillar's branch (second character) is shown, and only when the hour is
        // known.
        if (!ChartSettings.noHour) {
            ns = ns + "," + ChartSettings.hourPillar.substring(1, 2) + "时";
        }
        info = info + "\n" + ns;
        tv.setText(info);

        // Builds two rows separated by a newline: the four stems of year, month, day and hour,
        // then the four branches, each joined by two spaces. A 乾 or 坤 marker is appended depending
        // on whether sex equals 1. hourPillar is read here even when noHour is set, so all four
        // pillars must be at least two characters long.
        String bz = "";
        bz = ChartSettings.yearPillar.substring(0, 1) + "  ";
        bz = bz + ChartSettings.monthPillar.substring(0, 1) + "  ";
        bz = bz + ChartSettings.dayPillar.substring(0, 1) + "  ";
        bz = bz + ChartSettings.hourPillar.substring(0, 1) + "\n";
        bz = bz + ChartSettings.yearPillar.substring(1, 2) + "  ";
        bz = bz + ChartSettings.monthPillar.substring(1, 2) + "  ";
        bz = bz + ChartSettings.dayPillar.substring(1, 2) + "  ";
        bz = bz + ChartSettings.hourPillar.substring(1, 2);
        if (ChartSettings.sex == 1) bz += "  乾";
        else bz += "  坤";
        bzTv.setText(bz);

        nameTv0 = (TextView) findViewById(R.id.seg_gong_name_tv_0);
        nameTv1 = (TextView) findViewById(R.id.seg_gong_name_tv_1);
        nameTv2 = (TextView) findViewById(R.id.seg_gong_name_tv_2);
        nameTv3 = (TextView) findViewById(R.id.seg_gong_name_tv_3);
        nameTv4 = (TextView) findViewById(R.id.seg_gong_name_tv_4);
        nameTv7 = (TextView) findViewById(R.id.seg_gong_name_tv_7);
        nameTv8 = (TextView) findViewById(R.id.seg_gong_name_tv_8);
        nameTv11 = (TextView) findViewById(R.id.seg_gong_name_tv_11);
        nameTv12 = (TextView) findViewById(R.id.seg_gong_name_tv_12);
        nameTv13 = (TextView) findViewById(R.id.seg_gong_name_tv_13);
        nameTv14 = (TextView) findViewById(R.id.seg_gong_name_tv_14);
        nameTv15 = (TextView) findViewById(R.id.seg_gong_name_tv_15);

        shenShaTv0 = (TextView) findViewById(R.id.seg_gong_ss_tv_0);
        shenShaTv1 = (TextView) findViewById(R.id.seg_gong_ss_tv_1);
        shenShaTv2 = (TextView) findViewById(R.id.seg_gong_ss_tv_2);
        shenShaTv3 = (TextView) findViewById(R.id.seg_gong_ss_tv_3);
        shenShaTv4 = (TextView) findViewById(R.id.seg_gong_ss_tv_4);
        shenShaTv7 = (TextView) findViewById(R.id.seg_gong_ss_tv_7);
        shenShaTv8 = (TextView) findViewById(R.id.seg_gong_ss_tv_8);
        shenShaTv11 = (TextView) findViewById(R.id.seg_gong_ss_tv_11);
        shenShaTv12 = (TextView) findViewById(R.id.seg_gong_ss_tv_12);
        shenShaTv13 = (TextView) findViewById(R.id.seg_gong_ss_tv_13);
        shenShaTv14 = (TextView) findViewById(R.id.seg_gong_ss_tv_14);
        shenShaTv15 = (TextView) findViewById(R.id.seg_gong_ss_tv_15);

        dizhiTv0 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_0);
        dizhiTv1 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_1);
        dizhiTv2 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_2);
        dizhiTv3 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_3);
        dizhiTv4 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_4);
        dizhiTv7 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_7);
        dizhiTv8 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_8);
        dizhiTv11 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_11);
        dizhiTv12 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_12);
        dizhiTv13 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_13);
        dizhiTv14 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_14);
        dizhiTv15 = (TextView) findViewById(R.id.seg_gong_dizhi_tv_15);

        // Every cell lookup below is keyed on the year stem. pillarBranch is kept for the shen sha
        // prefixes and for palaceDetail.
        pillarBranch = ChartSettings.yearPillar.substring(1, 2);
        String yearStem = ChartSettings.yearPillar.substring(0, 1);

        // Each block follows the same pattern: palaceGanZhi(yearStem, branch) gives the cell's
        // full text, and its second character is kept for the shen sha lookup later. If, for
        // example, the result is a two-character string "XY", dizhiChar0 becomes "Y".
        String shiEr = GanZhiTables.palaceGanZhi(yearStem, siBranch);
        dizhiTv0.setText(shiEr);
        if (shiEr != null && shiEr.length() == 2) {
            dizhiChar0 = shiEr.substring(1, 2);
        }

        shiEr = GanZhiTables.palaceGanZhi(yearStem, wuBranch);
        dizhiTv1.setText(shiEr);
        if (shiEr != null && shiEr.length() == 2) {
            dizhiChar1 = shiEr.substring(1, 2);
        }

        shiEr = GanZhiTables.palaceGanZhi(yearStem, weiBranch);
        dizhiTv2.setText(shiEr);
        if (shiEr != null && shiEr.length() == 2) {
            dizhiChar2 = shiEr.substring(1, 2);
        }

        shiEr = GanZhiTables.palaceGanZhi(yearStem, shenBranch);
        dizhiTv3.setText(shiEr);
        if (shiEr != null && shiEr.length() == 2) {
            dizhiChar3 = shiEr.substring(1, 2);
        }

        shiEr = GanZhiTables.palaceGanZhi(yearStem, chenBranch);
        dizhiTv4.setText(shiEr);
        if (shiEr != null && shiEr.length() == 2) {
            dizhiChar4 = shiEr.substring(1, 2);
        }

        shiEr = GanZhiTables.palaceGanZhi(yearStem, youBranch);
        dizhiTv7.setText(shiEr);
        if (shiEr != null && shiEr.length() == 2) {
            dizhiChar7 = shiEr.substring(1, 2);
        }

        shiEr = GanZhiTables.palaceGanZhi(yearStem, maoBranch);
        dizhiTv8.setText(shiEr);
        if (shiEr != null && shiEr.length() == 2) {
            dizhiChar8 = shiEr.substring(1, 2);
        }

        shiEr = GanZhiTables.palaceGanZhi(yearStem, xuBranch);
        dizhiTv11.setText(shiEr);
        if (shiEr != null && shiEr.length() == 2) {
            dizhiChar11 = shiEr.substring(1, 2);
        }

        shiEr = GanZhiTables.palaceGanZhi(yearStem, yinBranch);
        dizhiTv12.setText(shiEr);
        if (shiEr != null && shiEr.length() == 2) {
            dizhiChar12 = shiEr.substring(1, 2);
        }

        shiEr = GanZhiTables.palaceGanZhi(yearStem, chouBranch);
        dizhiTv13.setText(shiEr);
        if (shiEr != null && shiEr.length() == 2) {
            dizhiChar13 = shiEr.substring(1, 2);
        }

        shiEr = GanZhiTables.palaceGanZhi(yearStem, ziBranch);
        dizhiTv14.setText(shiEr);
        if (shiEr != null && shiEr.length() == 2) {
            dizhiChar14 = shiEr.substring(1, 2);
        }

        shiEr = GanZhiTables.palaceGanZhi(yearStem, haiBranch);
        dizhiTv15.setText(shiEr);
        if (shiEr != null && shiEr.length() == 2) {
            dizhiChar15 = shiEr.substring(1, 2);
        }
        // An instance is created because getShenSha is called on an object, while palaceGanZhi and
        // palaceName are called statically.
        GanZhiTables gzTable = new GanZhiTables();
        // Palace names are keyed on the branch of ZodiacHelper.ganZhi, which must be at least two
        // characters long at this point because substring is called without a check.
        String baseBranch = ZodiacHelper.ganZhi.substring(1, 2);

        // For each cell, palaceName(baseBranch, cellBranch) gives the name. getShenSha receives
        // the cell branch, that cell's stored dizhiChar and mode 2. The shown text is the year
        // branch plus the cell branch, a blank line, then the shen sha text.
        String gongName = GanZhiTables.palaceName(baseBranch, siBranch);
        nameTv0.setText(gongName);
        String shenSha = gzTable.getShenSha(siBranch, dizhiChar0, 2);
        shenShaTv0.setText(pillarBranch + siBranch + "\n\n" + shenSha);

        gongName = GanZhiTables.palaceName(baseBranch, wuBranch);
        nameTv1.setText(gongName);
        shenSha = gzTable.getShenSha(wuBranch, dizhiChar1, 2);
        shenShaTv1.setText(pillarBranch + wuBranch + "\n\n" + shenSha);

        gongName = GanZhiTables.palaceName(baseBranch, weiBranch);
        nameTv2.setText(gongName);
        shenSha = gzTable.getShenSha(weiBranch, dizhiChar2, 2);
        shenShaTv2.setText(pillarBranch + weiBranch + "\n\n" + shenSha);

        gongName = GanZhiTables.palaceName(baseBranch, shenBranch);
        nameTv3.setText(gongName);
        shenSha = gzTable.getShenSha(shenBranch, dizhiChar3, 2);
        shenShaTv3.setText(pillarBranch + shenBranch + "\n\n" + shenSha);

        gongName = GanZhiTables.palaceName(baseBranch, chenBranch);
        nameTv4.setText(gongName);
        shenSha = gzTable.getShenSha(chenBranch, dizhiChar4, 2);
        shenShaTv4.setText(pillarBranch + chenBranch + "\n\n" + shenSha);

        gongName = GanZhiTables.palaceName(baseBranch, youBranch);
        nameTv7.setText(gongName);
        shenSha = gzTable.getShenSha(youBranch, dizhiChar7, 2);
        shenShaTv7.setText(pillarBranch + youBranch + "\n\n" + shenSha);

        gongName = GanZhiTables.palaceName(baseBranch, maoBranch);
        nameTv8.setText(gongName);
        shenSha = gzTable.getShenSha(maoBranch, dizhiChar8, 2);
        shenShaTv8.setText(pillarBranch + maoBranch + "\n\n" + shenSha);

        gongName = GanZhiTables.palaceName(baseBranch, xuBranch);
        nameTv11.setText(gongName);
        shenSha = gzTable.getShenSha(xuBranch, dizhiChar11, 2);
        shenShaTv11.setText(pillarBranch + xuBranch + "\n\n" + shenSha);

        gongName = GanZhiTables.palaceName(baseBranch, yinBranch);
        nameTv12.setText(gongName);
        shenSha = gzTable.getShenSha(yinBranch, dizhiChar12, 2);
        shenShaTv12.setText(pillarBranch + yinBranch + "\n\n" + shenSha);

        gongName = GanZhiTables.palaceName(baseBranch, chouBranch);
        nameTv13.setText(gongName);
        shenSha = gzTable.getShenSha(chouBranch, dizhiChar13, 2);
        shenShaTv13.setText(pillarBranch + chouBranch + "\n\n" + shenSha);

        gongName = GanZhiTables.palaceName(baseBranch, ziBranch);
        nameTv14.setText(gongName);
        shenSha = gzTable.getShenSha(ziBranch, dizhiChar14, 2);
        shenShaTv14.setText(pillarBranch + ziBranch + "\n\n" + shenSha);

        gongName = GanZhiTables.palaceName(baseBranch, haiBranch);
        nameTv15.setText(gongName);
        shenSha = gzTable.getShenSha(haiBranch, dizhiChar15, 2);
        shenShaTv15.setText(pillarBranch + haiBranch + "\n\n" + shenSha);

        // The centre cell calls getShenSha with mode 1. Its second argument is the stem of ganZhi
        // here, whereas each outer cell passes the branch taken from its palace stem-branch
        // string.
        nameTvMid = (TextView) findViewById(R.id.seg_gong_name_tv_mid);
        shenShaTvMid = (TextView) findViewById(R.id.seg_gong_ss_tv_mid);

        TextView bzMidTv = (TextView) findViewById(R.id.seg_gong_bz_tv_mid);
        if (ZodiacHelper.ganZhi != null && ZodiacHelper.ganZhi.length() == 2) {
            String tianGan = ZodiacHelper.ganZhi.substring(0, 1);
            String diZhi = ZodiacHelper.ganZhi.substring(1, 2);
            // This local exists only inside the if block and shadows the field. The field is
            // assigned separately just below.
            String mingGong = "命宫: " + ZodiacHelper.ganZhi;
            nameTvMid.setText(mingGong);
            GanZhiTables gz = new GanZhiTables();
            shenSha = gz.getShenSha(diZhi, tianGan, 1);
            shenShaTvMid.setText(shenSha);
        }

        // Writes the field that is later handed to the circular view. It is left as "" when ganZhi
        // is shorter than two characters.
        if (ZodiacHelper.ganZhi != null && ZodiacHelper.ganZhi.length() >= 2) {
            mingGong = ZodiacHelper.ganZhi.substring(1, 2);
        }

        baseBranch = ZodiacHelper.ganZhi.substring(1, 2);
        // Recomputes the palace names in branchOrder sequence so that index i matches the circular
        // view's arrays.
        for (int i = 0; i < 12; i++) {
            gongName = GanZhiTables.palaceName(baseBranch, branchOrder[i]);
            // Any name longer than two characters that begins with 田宅 is shortened to exactly 田宅.
            // Names of two characters or fewer pass through unchanged.
            if (gongName.length() > 2 && gongName.substring(0, 2).equals("田宅")) gongName = "田宅";
            gongNames[i] = gongName;
            // Details are keyed on the year branch (pillarBranch), unlike the names, which are
            // keyed on the ganZhi branch.
            gongDetails[i] = GanZhiTables.palaceDetail(pillarBranch, branchOrder[i]);
        }

        // Hand the palace names and details to the circular chart and redraw it
        CicleShierGongView scgv = (CicleShierGongView) findViewById(R.id.srg_view_csrg);
        // Copies the twelve entries index by index, so the view's shenshas and shenshas2 arrays
        // must each hold at least twelve slots. invalidate is called after all assignments so the
        // next draw sees the new values.
        if (gongNames.length >= 12 && gongDetails.length >= 12) {
            scgv.liugong = mingGong;
            for (int i = 0; i < 12; i++) {
                scgv.shenshas[i] = gongNames[i];
                scgv.shenshas2[i] = gongDetails[i];
            }
            scgv.invalidate();
        }

        moreText = (TextView) findViewById(R.id.srg_view_more_tv);
        rectLayout = (LinearLayout) findViewById(R.id.srg_view_rectsrg_ll);
        // The label's own text stores the toggle state. When it reads "[展开]", a click switches it
        // to "[收起]" and shows the grid. Any other text switches it to "[展开]" and removes the grid
        // from layout with GONE.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreText.getText().equals("[展开]")) {
                    moreText.setText("[收起]");
                    rectLayout.setVisibility(View.VISIBLE);
                } else {
                    moreText.setText("[展开]");
                    rectLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Static helper used by the back icon's listener; it calls finish on the given activity.
     */
    public static void closeView(ShiErGongView act) {
        act.finish();
    }
}
