package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.common.text.util.StringUtils;
import app.core.paipan.data.chart.BaziChart;
import app.ui.listeners.Candidate;
import app.core.paipan.data.chart.ChartRecord;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LuckPillar;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners2.ChartSettings;
import app.ui.listeners2.UserProfile;
import app.settings.ZodiacSettings;
import com.example.mls.mdspaipan.R;
import java.util.ArrayList;

/**
 * Chart display screen. initViews reads the pillars from ChartSettings and the already-filled
 * baziChart field, so both must be set before it runs. It must also run after the content view is
 * set, because every findViewById here is dereferenced without a null check.
 */
public class BzShowForm extends Activity {

    public TextView wuxingText;
    public TextView titleText = null;
    public ImageView collectionIcon = null;
    public TextView dateTextView = null;
    public RelativeLayout headerLayout2 = null;
    public RelativeLayout footerLayout = null;
    public LinearLayout contentLayout = null;
    public TextView labelText = null;
    public TextView infoText2 = null;
    public TextView dateText = null;
    public TextView dayLabel = null;
    public TextView bzText = null;
    public TextView monthBranchSymbol = null;
    public TextView dateInfoText = null;
    public TextView ageTextView = null;
    public TextView dayBranchSymbol = null;
    public TextView rowText = null;
    public TextView yearPillarText = null;
    public TextView monthPillarText = null;
    public TextView dayOfWeek = null;
    public TextView dayPillarText = null;
    public TextView hourPillarText = null;
    public TextView analysisView = null;
    public TextView analysisLabelView = null;
    public TextView infoText = null;
    public TextView altText = null;
    public TextView altText2 = null;
    public TextView addressText = null;
    public TextView gridText5 = null;
    public TextView closeText = null;
    public TextView ganHeText = null;
    public TextView ganHeLabel = null;
    public TextView sanHuiText = null;
    public TextView sanHuiLabel = null;
    public TextView sanHeText = null;
    public TextView sanHeLabel = null;
    public TextView liuHeText = null;
    public TextView liuHeLabel = null;
    public TextView congText = null;
    public TextView congLabel = null;
    public TextView xingText = null;
    public TextView xingLabel = null;
    public TextView chuanText = null;
    public TextView chuanLabel = null;
    public TextView jiaGongText = null;
    public TextView jiaGongLabel = null;
    public TextView gridText7 = null;
    public TextView gridText8 = null;
    public LunarCalendar baziChart = null;
    public TextView yunLabelText = null;
    public TextView yunDateText = null;
    public TextView yunAgeText = null;
    public TextView naYinText = null;
    public TextView xingYunText = null;
    public LinearLayout analysisContainer = null;
    public TextView analysisNoteView = null;
    public TextView expandToggleView2 = null;
    public String pageText001 = "";
    public TextView kongWangText = null;
    public TextView daYunText = null;
    public ChartRecord chartRecord = null;
    public int displayMode = 0;
    public int displayPage = 0;
    public TextView liuNianText = null;
    public TextView shenShaText = null;
    public UserProfile userProfile = null;
    public TextView shiErGongBtnText = null;
    public TextView ziWeiBtnText = null;
    public TextView qmBtnText = null;
    public TextView qiZhengBtnText = null;
    public TextView xzpBtnText = null;
    public TextView ddlrBtnText = null;
    public TextView telteBexBtnText = null;
    public TextView wnlBtnText = null;
    public TextView moreBtnText = null;
    public TextView sanJiaoText = null;
    public TextView wyText = null;
    public TextView mingGongText = null;
    public TextView taiYuanText = null;
    public TextView wuxingCountText = null;
    public TextView wuxingCountLabel = null;
    public TextView benqiWxHealthText = null;
    public TextView benqiWxCountText = null;
    public TextView benqiWxCountLabelText = null;
    public LinearLayout benqiWxLayout = null;
    public TextView mdlxText = null;
    public TextView zhcdText = null;
    public TextView lab16Text = null;
    public TextView lab17Text = null;

    public final void initViews() {
        analysisContainer = findViewById(R.id.bz_show_form_bz_fx_ll);
        analysisNoteView = findViewById(R.id.bz_show_form_fx_note_tv);
        expandToggleView2 = findViewById(R.id.bz_show_form_fx_note_tv1);
        analysisNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.toggleExpandSectionWithLabel(BzShowForm.this);
            }
        });
        expandToggleView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.toggleExpandSectionWithLabel(BzShowForm.this);
            }
        });
     // ==============================================================
        LinearLayout sectionGanHe = findViewById(R.id.bz_show_form_fx_gan_he_ll);
        ganHeText = findViewById(R.id.bz_show_form_fx_gan_he_tv);
        ganHeLabel = findViewById(R.id.bz_show_form_fx_ganhe_lab_tv);
        LinearLayout section3Hui = findViewById(R.id.bz_show_form_fx_zhi_3hui_ll);
        sanHuiText = findViewById(R.id.bz_show_form_fx_zhi_3hui_tv);
        sanHuiLabel = findViewById(R.id.bz_show_form_fx_zhi3hui_lab_tv);
        LinearLayout section3He = findViewById(R.id.bz_show_form_fx_zhi_3he_ll);
        sanHeText = findViewById(R.id.bz_show_form_fx_zhi_3he_tv);
        sanHeLabel = findViewById(R.id.bz_show_form_fx_zhi3he_lab_tv);
        LinearLayout section6He = findViewById(R.id.bz_show_form_fx_zhi_6he_ll);
        liuHeText = findViewById(R.id.bz_show_form_fx_zhi_6he_tv);
        liuHeLabel = findViewById(R.id.bz_show_form_fx_zhi6he_lab_tv);
        LinearLayout sectionCong = findViewById(R.id.bz_show_form_fx_zhi_cong_ll);
        congText = findViewById(R.id.bz_show_form_fx_zhi_cong_tv);
        congLabel = findViewById(R.id.bz_show_form_fx_zhicong_lab_tv);
        LinearLayout sectionXing = findViewById(R.id.bz_show_form_fx_zhi_xing_ll);
        xingText = findViewById(R.id.bz_show_form_fx_zhi_xing_tv);
        xingLabel = findViewById(R.id.bz_show_form_fx_zhixing_lab_tv);
        LinearLayout sectionChuan = findViewById(R.id.bz_show_form_fx_zhi_chuan_ll);
        chuanText = findViewById(R.id.bz_show_form_fx_zhi_chuan_tv);
        chuanLabel = findViewById(R.id.bz_show_form_fx_zhichuan_lab_tv);
        LinearLayout sectionJiaGong = findViewById(R.id.bz_show_form_fx_zhi_jiagong_ll);
        jiaGongText = findViewById(R.id.bz_show_form_fx_zhi_jiagong_tv);
        jiaGongLabel = findViewById(R.id.bz_show_form_fx_zhijiagong_lab_tv);
        //====================================================================
        wuxingCountText = findViewById(R.id.bz_show_form_fx_wx_count_tv);
        wuxingCountLabel = findViewById(R.id.bz_show_form_fx_wx_count_lab_tv);
        benqiWxLayout = findViewById(R.id.bz_show_form_fx_benqiwx_count_ll);
        benqiWxCountText = findViewById(R.id.bz_show_form_fx_benqiwx_count_tv);
        benqiWxCountLabelText = findViewById(R.id.bz_show_form_fx_benqiwx_count_lab_tv);
        benqiWxHealthText = findViewById(R.id.bz_show_form_fx_benqiwx_helth_tv);
        mdlxText = findViewById(R.id.bz_show_form_fx_mdlx_tv);
        zhcdText = findViewById(R.id.bz_show_form_fx_zhcd_tv);
        wuxingText = findViewById(R.id.bz_show_form_fx_wx_tv);
        lab17Text = findViewById(R.id.bz_show_form_lab17_tv);
        shiErGongBtnText = findViewById(R.id.bz_show_form_bz_shiergong_btn_tv);
        ziWeiBtnText = findViewById(R.id.bz_show_form_bz_ziwei_btn_tv);
        qmBtnText = findViewById(R.id.bz_show_form_bz_qm_btn_tv);
        qiZhengBtnText = findViewById(R.id.bz_show_form_bz_qizheng_btn_tv);
        xzpBtnText = findViewById(R.id.bz_show_form_bz_xzp_btn_tv);
        ddlrBtnText = findViewById(R.id.bz_show_form_bz_ddlr_btn_tv);
        telteBexBtnText = findViewById(R.id.bz_show_form_bz_teltebex_btn_tv);
        wnlBtnText = findViewById(R.id.bz_show_form_bz_wnl_btn_tv);
        moreBtnText = findViewById(R.id.bz_show_form_bz_more_btn_tv);
        sanJiaoText = findViewById(R.id.bz_show_form_fx_sanjiao_tv);
        wyText = findViewById(R.id.bz_show_form_fx_wylq_tv);
        shiErGongBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.openShiErGong(BzShowForm.this);
            }
        });
        ziWeiBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.openZwView(BzShowForm.this);
            }
        });
        qmBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.openQmPaipan(BzShowForm.this);
            }
        });
        qiZhengBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.openQizheng(BzShowForm.this);
            }
        });
        xzpBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.openAstrologyCircle(BzShowForm.this);
            }
        });
        ddlrBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.openCalnelix(BzShowForm.this);
            }
        });
        telteBexBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.openTelteBex(BzShowForm.this);
            }
        });
        wnlBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.openWnlCalendar(BzShowForm.this);
            }
        });
        sanJiaoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.openSanjiao(BzShowForm.this);
            }
        });
        wyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.openWuyun(BzShowForm.this);
            }
        });
        // For birth years before 1901, the 紫微, 奇门, 六爻 and 十二宫 entry buttons are hidden.
        if (ChartSettings.birthYear < 1901) {
            ziWeiBtnText.setVisibility(View.GONE);
            qmBtnText.setVisibility(View.GONE);
            telteBexBtnText.setVisibility(View.GONE);
            shiErGongBtnText.setVisibility(View.GONE);
        }
        moreBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.setMingModeAndRefresh(BzShowForm.this);
            }
        });
        benqiWxHealthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.openHealth(BzShowForm.this);
            }
        });
// -------------------- Wuxing Combination Display --------------------
        String A = ChartSettings.yearPillar.substring(0, 1);
        String B = ChartSettings.yearPillar.substring(1, 2);
        String C = ChartSettings.monthPillar.substring(0, 1);
        String D = ChartSettings.monthPillar.substring(1, 2);
        String E = ChartSettings.dayPillar.substring(0, 1);
        String F = ChartSettings.dayPillar.substring(1, 2);
        String G = ChartSettings.hourPillar.substring(0, 1);
        String H = ChartSettings.hourPillar.substring(1, 2);

        // Stems go to stemTriad. Branches go in year, month, day, hour order to each branchTriad
        // lookup.
        String ganHe = GanZhiTables.stemTriad(A, C, E, G);
        String ganHeZhiHuiSanWuXing = GanZhiTables.branchTriadA(B, D, F, H);
        String ganHeZhiSanHeWuXing = GanZhiTables.branchTriadB(B, D, F, H);
        String ganHeLiuHeZhiWuxing = GanZhiTables.branchTriadC(B, D, F, H);
        String zhiCongShiWuXing = GanZhiTables.branchTriadD(B, D, F, H);
        String zhiXingShiWuXing = GanZhiTables.branchTriadE(B, D, F, H);
        String guiChuanWuXing = GanZhiTables.branchTriadF(B, D, F, H);
        String zhiJiaGongWuXing = GanZhiTables.branchTriadG(B, D, F, H);
        // Results are trimmed only when non-null. The length checks below still dereference them,
        // so a null return throws.
        if (ganHe != null) ganHe = ganHe.trim();
        if (ganHeZhiHuiSanWuXing != null) ganHeZhiHuiSanWuXing = ganHeZhiHuiSanWuXing.trim();
        if (ganHeZhiSanHeWuXing != null) ganHeZhiSanHeWuXing = ganHeZhiSanHeWuXing.trim();
        if (ganHeLiuHeZhiWuxing != null) ganHeLiuHeZhiWuxing = ganHeLiuHeZhiWuxing.trim();
        if (zhiCongShiWuXing != null) zhiCongShiWuXing = zhiCongShiWuXing.trim();
        if (zhiXingShiWuXing != null) zhiXingShiWuXing = zhiXingShiWuXing.trim();
        if (guiChuanWuXing != null) guiChuanWuXing = guiChuanWuXing.trim();
        if (zhiJiaGongWuXing != null) zhiJiaGongWuXing = zhiJiaGongWuXing.trim();
        // An empty result hides the whole section, including its label, rather than showing a
        // blank row.
        if (ganHe.length() > 0) ganHeText.setText(ganHe);
        else sectionGanHe.setVisibility(View.GONE);
        if (ganHeZhiHuiSanWuXing.length() > 0) sanHuiText.setText(ganHeZhiHuiSanWuXing);
        else section3Hui.setVisibility(View.GONE);
        if (ganHeZhiSanHeWuXing.length() > 0) sanHeText.setText(ganHeZhiSanHeWuXing);
        else section3He.setVisibility(View.GONE);
        if (ganHeLiuHeZhiWuxing.length() > 0) liuHeText.setText(ganHeLiuHeZhiWuxing);
        else section6He.setVisibility(View.GONE);
        if (zhiCongShiWuXing.length() > 0) congText.setText(zhiCongShiWuXing);
        else sectionCong.setVisibility(View.GONE);
        if (zhiXingShiWuXing.length() > 0) xingText.setText(zhiXingShiWuXing);
        else sectionXing.setVisibility(View.GONE);
        if (guiChuanWuXing.length() > 0) chuanText.setText(guiChuanWuXing);
        else sectionChuan.setVisibility(View.GONE);
        if (zhiJiaGongWuXing.length() > 0) jiaGongText.setText(zhiJiaGongWuXing);
        else sectionJiaGong.setVisibility(View.GONE);
//======================================================================
        String dynXs;
        String yearGz = baziChart.yearGanZhi;
        String monthGz = baziChart.monthGanZhi;
        String dayGz = baziChart.dayGanZhi;
        String hourGz = baziChart.hourGanZhi;
        // Scores are only computed when all four GanZhi are two characters. Otherwise the count
        // line stays empty.
        if (yearGz != null && monthGz != null && dayGz != null && hourGz != null && yearGz.length() == 2
                && monthGz.length() == 2 && dayGz.length() == 2 && hourGz.length() == 2) {
            String aGan = GanZhiTables.stemName(yearGz.substring(0, 1));
            String bGan = GanZhiTables.stemName(monthGz.substring(0, 1));
            String cGan = GanZhiTables.stemName(dayGz.substring(0, 1));
            String dGan = GanZhiTables.stemName(hourGz.substring(0, 1));
            String[] yearSlots  = ZodiacSettings.slotsFor(yearGz.substring(1, 2));
            String[] monthSlots = ZodiacSettings.slotsFor(monthGz.substring(1, 2));
            String[] daySlots   = ZodiacSettings.slotsFor(dayGz.substring(1, 2));
            String[] hourSlots  = ZodiacSettings.slotsFor(hourGz.substring(1, 2));
            // Each element is scored separately over the four stems and all branch slots.
            int goldScore  = GanZhiTables.elementScore("金", aGan, bGan, cGan, dGan,
                    yearSlots, monthSlots, daySlots, hourSlots);
            int waterScore = GanZhiTables.elementScore("水", aGan, bGan, cGan, dGan,
                    yearSlots, monthSlots, daySlots, hourSlots);
            int woodScore  = GanZhiTables.elementScore("木", aGan, bGan, cGan, dGan,
                    yearSlots, monthSlots, daySlots, hourSlots);
            int fireScore  = GanZhiTables.elementScore("火", aGan, bGan, cGan, dGan,
                    yearSlots, monthSlots, daySlots, hourSlots);
            int earthScore = GanZhiTables.elementScore("土", aGan, bGan, cGan, dGan,
                    yearSlots, monthSlots, daySlots, hourSlots);
            // Produces the line "金 g  水 w  木 m  火 f  土 e" with two spaces between elements.
            StringBuilder builder = StringUtils.newBuilder("金 ", goldScore, "  水 ", waterScore, "  木 ");
            StringUtils.appendPairs(builder, woodScore, "  火 ", fireScore, "  土 ");
            dynXs = builder.append(earthScore).toString();
        } else {
            dynXs = "";
        }
        wuxingCountText.setText(dynXs);

        // The 本气 line is shown only when the private "bzotherset" preference "zhongshubenqi" is
        // true. It defaults to hidden.
        SharedPreferences sp1 = getSharedPreferences("bzotherset", Context.MODE_PRIVATE);
        boolean haveResource1 = sp1.getBoolean("zhongshubenqi", false);
        if(haveResource1){
            benqiWxLayout.setVisibility(View.VISIBLE);
            String benqiText;
            String bYear = baziChart.yearGanZhi;
            String bm = baziChart.monthGanZhi;
            String bd = baziChart.dayGanZhi;
            String bt = baziChart.hourGanZhi;
            if (bYear != null && bm != null && bd != null && bt != null && bYear.length() == 2 && bm.length() == 2 && bd.length() == 2 && bt.length() == 2) {
                String aGan = GanZhiTables.stemName(bYear.substring(0, 1));
                String bGan = GanZhiTables.stemName(bm.substring(0, 1));
                String cGan = GanZhiTables.stemName(bd.substring(0, 1));
                String dGan = GanZhiTables.stemName(bt.substring(0, 1));
                String[] year = ZodiacSettings.slotsFor(bYear.substring(1, 2));
                String[] months = ZodiacSettings.slotsFor(bm.substring(1, 2));
                String[] day = ZodiacSettings.slotsFor(bd.substring(1, 2));
                String[] time = ZodiacSettings.slotsFor(bt.substring(1, 2));
                // Only slot [0] of each branch is used, so the 本气 score ignores the other slots.
                // slotsFor must return at least one element.
                int goldYearScore = GanZhiTables.elementScoreSingle("金", aGan, bGan, cGan, dGan, year[0], months[0], day[0], time[0]);
                int waterYearScore = GanZhiTables.elementScoreSingle("水", aGan, bGan, cGan, dGan, year[0], months[0], day[0], time[0]);
                int woodYearScore = GanZhiTables.elementScoreSingle("木", aGan, bGan, cGan, dGan, year[0], months[0], day[0], time[0]);
                int fireYearScore = GanZhiTables.elementScoreSingle("火", aGan, bGan, cGan, dGan, year[0], months[0], day[0], time[0]);
                int earthYearScore = GanZhiTables.elementScoreSingle("土", aGan, bGan, cGan, dGan, year[0], months[0], day[0], time[0]);
                StringBuilder builder = StringUtils.newBuilder("金 ", goldYearScore, "  水 ", waterYearScore, "  木 ");
                StringUtils.appendPairs(builder, woodYearScore, "  火 ", fireYearScore, "  土 ");
                // The line is tagged with the suffix " (本气)" to tell it apart from the full count.
                benqiText = StringUtils.appendAndBuild(builder, earthYearScore, " (本气)");
            } else {
                benqiText = "";
            }
            benqiWxCountText.setText(benqiText);
        }else {
            benqiWxLayout.setVisibility(View.GONE);
        }
//==========================================================
        ArrayList<LuckPillar> entries = baziChart.entries;
        // Throws if baziChart.yearGanZhi is null or empty. The null/length guards used above for
        // the score lines do not protect this lookup.
        String yearStemZhui = baziChart.yearGanZhi.substring(0, 1);
        int yunQiOffset1 = baziChart.yearOffset;
        String zhuiHunList = "";
        // Year stem against each luck pillar's branch: 追魂 and 铲度 pairs
        for (int i = 1; i < entries.size(); i++) {
            String ganZhiZhui = entries.get(i).ganZhi;
            int startY = entries.get(i).startYear;
            if (ganZhiZhui == null || ganZhiZhui.length() != 2) {
                continue;
            }
            String branchZhui = ganZhiZhui.substring(1, 2);
            // 追魂 match: each pair of year stems maps to two branches. For example, a 甲 or 己 year
            // stem matches a luck pillar on 未 or 申.
            boolean boolZhui = ((yearStemZhui.equals("甲") || yearStemZhui.equals("己"))
                    && (branchZhui.equals("未") || branchZhui.equals("申")))
                    || ((yearStemZhui.equals("乙") || yearStemZhui.equals("庚"))
                    && (branchZhui.equals("卯") || branchZhui.equals("辰")))
                    || ((yearStemZhui.equals("丙") || yearStemZhui.equals("辛"))
                    && (branchZhui.equals("寅") || branchZhui.equals("丑")))
                    || ((yearStemZhui.equals("丁") || yearStemZhui.equals("壬"))
                    && (branchZhui.equals("亥") || branchZhui.equals("子")))
                    || ((yearStemZhui.equals("戊") || yearStemZhui.equals("癸"))
                    && (branchZhui.equals("酉") || branchZhui.equals("戌")));
            if (boolZhui) {
                // A newline is inserted only when the list already has text, so the first line has
                // no leading break.
                String zhuiLine = StringUtils.concatTriple(
                        zhuiHunList.length() > 0 ? StringUtils.concatPair(zhuiHunList, "\n") : zhuiHunList,
                        ganZhiZhui, "(追魂)");
                // The range end is padded from startY with a span of 10, for example "1990-"
                // followed by the padded end year.
                String zhuiYears = StringUtils.padTo(startY, 10,
                        new StringBuilder().append(zhuiLine).append("  ").append(startY).append("-"));
                // Age is counted inclusively from yearOffset. For example, startY 1990 with
                // yearOffset 1985 gives age 6.
                int ageStartZhui = startY - yunQiOffset1 + 1;
                // The 岁 range is built the same way from the start age, closing with "岁)".
                zhuiHunList = StringUtils.padToSuffixed(ageStartZhui, 10,
                        new StringBuilder().append(zhuiYears).append("(").append(ageStartZhui).append("岁-"), "岁)");
            }
            // 铲度 match, tested independently of 追魂. One pillar can add both a 追魂 and a 铲度 line.
            // 丙/辛 and 丁/壬 share the same branches 申/未.
            boolean chanGrid = ((yearStemZhui.equals("甲") || yearStemZhui.equals("己"))
                    && (branchZhui.equals("丑") || branchZhui.equals("寅")))
                    || ((yearStemZhui.equals("乙") || yearStemZhui.equals("庚"))
                    && (branchZhui.equals("酉") || branchZhui.equals("戌")))
                    || ((yearStemZhui.equals("丙") || yearStemZhui.equals("辛"))
                    && (branchZhui.equals("申") || branchZhui.equals("未")))
                    || ((yearStemZhui.equals("丁") || yearStemZhui.equals("壬"))
                    && (branchZhui.equals("申") || branchZhui.equals("未")))
                    || ((yearStemZhui.equals("戊") || yearStemZhui.equals("癸"))
                    && (branchZhui.equals("巳") || branchZhui.equals("午")));
            if (chanGrid) {
                // This separator is appended to the accumulated list before concatTriple, so both
                // branches give one entry per line.
                if (zhuiHunList.length() > 0) {
                    zhuiHunList = StringUtils.concatPair(zhuiHunList, "\n");
                }
                String chanLine = StringUtils.concatTriple(zhuiHunList, ganZhiZhui, "(铲度)");
                String chanYears = StringUtils.padTo(startY, 10,
                        new StringBuilder().append(chanLine).append("  ").append(startY).append("-"));
                int ageStartZhui2 = startY - yunQiOffset1 + 1;
                zhuiHunList = StringUtils.padToSuffixed(ageStartZhui2, 10,
                        new StringBuilder().append(chanYears).append("(").append(ageStartZhui2).append("岁-"), "岁)");
            }
        }
        // Stored in a field so the click handler below reads the finished text instead of
        // recomputing it.
        pageText001 = zhuiHunList;


        zhcdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm form = BzShowForm.this;
                String str = form.pageText001;
                // The whole accumulated list is sent to ZuiChanForm under the extra key "zuichan".
                // It may be empty when no pillar matched.
                Intent intent = new Intent(form, ZuiChanForm.class);
                intent.putExtra("zuichan", str);
                form.startActivity(intent);
            }

        });

        mdlxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BzShowForm.openLuMa(BzShowForm.this);
            }
        });
        // ===================================================================
        String wxStr = "";
        // This is a second score, recomputed from the ChartSettings pillars rather than from
        // baziChart. It is shown in wuxingText.
        BaziChart chartObj = new BaziChart(ChartSettings.yearPillar, ChartSettings.monthPillar, ChartSettings.dayPillar, ChartSettings.hourPillar);
        int totalScore = 0;
        for (int i = 0; i < chartObj.results.size(); i++) {
            totalScore = totalScore + chartObj.results.get(i).score;
        }
        // A zero or negative total leaves the line empty. An element missing from the results
        // shows as 0. Only the first matching Candidate per element is used.
        if (totalScore > 0) {
            int goldSc = 0;
            for (int i = 0; i < chartObj.results.size(); i++) {
                Candidate c = chartObj.results.get(i);
                if (c.word.equals("金")) { goldSc = c.score; break; }
            }
            int waterSc = 0;
            for (int i = 0; i < chartObj.results.size(); i++) {
                Candidate c = chartObj.results.get(i);
                if (c.word.equals("水")) { waterSc = c.score; break; }
            }
            int woodSc = 0;
            for (int i = 0; i < chartObj.results.size(); i++) {
                Candidate c = chartObj.results.get(i);
                if (c.word.equals("木")) { woodSc = c.score; break; }
            }
            int fireSc = 0;
            for (int i = 0; i < chartObj.results.size(); i++) {
                Candidate c = chartObj.results.get(i);
                if (c.word.equals("火")) { fireSc = c.score; break; }
            }
            int earthSc = 0;
            for (int i = 0; i < chartObj.results.size(); i++) {
                Candidate c = chartObj.results.get(i);
                if (c.word.equals("土")) { earthSc = c.score; break; }
            }
            // Here elements are separated by a single space, unlike the double-spaced count lines
            // above.
            StringBuilder builder = StringUtils.newBuilder("金 ", goldSc, " 水 ", waterSc, " 木 ");
            StringUtils.appendPairs(builder, woodSc, " 火 ", fireSc, " 土 ");
            wxStr = builder.append(earthSc).toString();
        }
        wuxingText.setText(wxStr);
        // The analysis container starts collapsed. The toggle handlers above reopen it.
        analysisContainer.setVisibility(View.GONE);
        // With no hour known, the note, toggle and close views are hidden, so the analysis cannot
        // be expanded. Null checks guard each view, and closeText is not assigned in this method.
        if (ChartSettings.noHour) {
            if (analysisNoteView != null) analysisNoteView.setVisibility(View.GONE);
            if (expandToggleView2 != null) expandToggleView2.setVisibility(View.GONE);
            if (closeText != null) closeText.setVisibility(View.GONE);
        }
        // lab16Text is looked up last, after all the handlers are wired. Nothing in this method
        // reads it.
        lab16Text = findViewById(R.id.bz_show_form_lab16_tv);
    }

}
