/*
 * Fills a list with a header row followed by one row per LuckPillar in chart.entries, showing the
 * pillar's name, starting year, starting age and up to ten year cells. Rows can be tapped to open
 * note and analysis screens. getView chooses among three renderers: its own inline path,
 * getLuckView (same layout with the zs, nayin and shishen cells hidden) and getSimpleLuckView (a
 * reduced layout with no tap handlers). Styling comes from static flags in AppSettings,
 * ChartSettings and MemberAuth, read each time a row is rendered, plus four display flags fixed in
 * the constructor. The static helpers open the analysis screen only after login and membership
 * checks, and pass their data through static fields of ZodiacHelper and FlagState set before
 * startActivity.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import a.b.k.AppHelpers;
import app.bazi.analysis.BaziChart;
import app.bazi.analysis.FlagState;
import app.bazi.analysis.ZodiacHelper;
import app.settings.AppSettings;
import app.settings.FontScale;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.ui.listeners2.ChartSettings;
import app.util.StringUtils;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.liunian.SimpleAnalysizeView;
import com.example.mls.mdspaipan.zw.MingciNoteView;

/**
 * Every row request inflates a new view and does not use convertView, so each row starts from the
 * layout's defaults. Cells a row does not fill, such as year cells past the pillar's item count,
 * keep whatever the layout defines.
 */
public class LuckAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to read shared preferences and as the context of every Intent. The
     * static helpers reach the activity only through this field.
     */
    public Activity activity;
    /**
     * Backs rows 1..n. The renderers also read its year, currentYear, nominalAge, defaultTime,
     * monthGanZhi, currentEntry and term fields each time a row is drawn, so edits to the chart
     * take effect on the next render without a new adapter.
     */
    public LunarCalendar chart;
    /**
     * When true, the pillar name is written on two lines (stem, newline, branch), and the header
     * placeholder also uses two lines.
     */
    public boolean showGanZhi;
    /**
     * Gates the small text under each year cell (palaces or labels). nayinView is governed by
     * AppSettings.naYin instead. Forced false for users who are neither members nor pending.
     */
    public boolean showNaYin;
    /**
     * Selects palaces over labels for the small text under year cells. It is true only when
     * smallDisplayType returned 2.
     */
    public boolean bigFont;
    /**
     * When true, the shishen cell shows abbreviated ten gods for both stem and branch. Otherwise
     * it shows only the stem's full ten god.
     */
    public boolean showShiShen;

    /**
     * All four display flags are read once here. Later changes to the luck setting, the display
     * type or the bzotherset preference take effect only in a new adapter.
     */
    public LuckAdapter(Activity activity, LunarCalendar chart) {
        this.activity = null;
        this.chart = null;
        this.showGanZhi = false;
        this.showNaYin = false;
        this.bigFont = false;
        this.showShiShen = false;
        this.activity = activity;
        this.chart = chart;
        // Publishes the chart's day, month and year labels in static fields of ZodiacHelper. Each
        // new adapter overwrites them, so later reads see the values of the most recently built
        // adapter.
        ZodiacHelper.lastTag = chart.dayLabel;
        ZodiacHelper.ganZhi = chart.monthLabel2;
        ZodiacHelper.lastKey = chart.yearLabel;
        this.showGanZhi = AppSettings.getLuckSs(activity);
        // textMode is only compared with 2. Any other value leaves bigFont false.
        int textMode = AppHelpers.smallDisplayType(this.activity);
        this.showNaYin = AppHelpers.isSmallDisplay(this.activity);
        if(textMode == 2) {
            this.bigFont = true;
        }

        // Mode 0 is Context.MODE_PRIVATE. A missing key yields false.
        this.showShiShen = this.activity.getSharedPreferences("bzotherset", 0).getBoolean("shangshishen", false);
        // The membership gate runs after the preference and display reads, so for a non-member
        // neither a stored true nor a small display can turn these cells on.
        if(!MemberAuth.isMemberOrPending()) {
            this.showNaYin = false;
            this.showShiShen = false;
        }

    }

    /**
     * Starts MingciNoteView with the given text under the extra key m. No login or membership
     * check is made here, unlike the two analysis helpers.
     */
    public static void openNoteActivity(LuckAdapter dispatcher, String name) {
        Intent intent = new Intent(dispatcher.activity, MingciNoteView.class);
        intent.putExtra("m", name);
        dispatcher.activity.startActivity(intent);
    }

    /**
     * The && short-circuits, so checkAuth and its upgrade or renew dialogs run only after
     * requireLogin returns true. If either check fails, nothing else happens and no static field
     * is written.
     */
    public static void openLuckAnalysis(LuckAdapter dispatcher, String luck) {
        if(LoginManager.requireLogin(dispatcher.activity) && dispatcher.checkAuth()) {
            // Stored before the length test, so a null or malformed name still reaches
            // ZodiacHelper.luckName, and the screen still opens.
            ZodiacHelper.luckName = luck;
            // Only an exact two-character name is split: character 0 becomes the stem and
            // character 1 the branch, so 甲子 gives stem 甲 and branch 子. Any other length skips the
            // analysis but still starts the screen below.
            if(luck != null && luck.length() == 2) {
                String stem = luck.substring(0, 1);
                String branch = luck.substring(1, 2);
                // A new BaziChart built from the four pillars held in ChartSettings. Flow and
                // clash fields are blanked so that only the luck pillar is set. The object is
                // local and is not kept by this method after analyzeLuckPillar returns.
                BaziChart analysis = new BaziChart();
                analysis.setPillars(ChartSettings.yearPillar, ChartSettings.monthPillar, ChartSettings.dayPillar, ChartSettings.hourPillar);
                analysis.luckStem = stem;
                analysis.luckBranch = branch;
                analysis.flowStem = "";
                analysis.flowBranch = "";
                analysis.luckClashStem = "";
                analysis.analyzeLuckPillar();
            }

            // The screen learns which kind of analysis to show from FlagState.analysisType, so
            // this must be written before startActivity. openLiuNianAnalysis writes liuyear
            // instead.
            FlagState.analysisType = "luck";
            Intent intent = new Intent(dispatcher.activity, SimpleAnalysizeView.class);
            dispatcher.activity.startActivity(intent);
        }
    }

    /**
     * Same gate and order as openLuckAnalysis, but for one year cell. luck, year and age are
     * published in ZodiacHelper. When year has exactly two characters, it becomes the flow stem
     * and branch. The luck stem and branch of this BaziChart are not set, and luckClashStem is
     * cleared before analyzeFlowYear.
     */
    public static void openLiuNianAnalysis(LuckAdapter dispatcher, String luck, String year, int age) {
        if(LoginManager.requireLogin(dispatcher.activity) && dispatcher.checkAuth()) {
            ZodiacHelper.luckName = luck;
            ZodiacHelper.yearName = year;
            // Stored exactly as the caller passes it; it is neither checked nor derived here.
            ZodiacHelper.yearAge = age;
            if(year != null && year.length() == 2) {
                String stem = year.substring(0, 1);
                String branch = year.substring(1, 2);
                BaziChart analysis = new BaziChart();
                analysis.setPillars(ChartSettings.yearPillar, ChartSettings.monthPillar, ChartSettings.dayPillar, ChartSettings.hourPillar);
                analysis.flowStem = stem;
                analysis.flowBranch = branch;
                analysis.luckClashStem = "";
                analysis.analyzeFlowYear();
            }

            FlagState.analysisType = "liuyear";
            Intent intent = new Intent(dispatcher.activity, SimpleAnalysizeView.class);
            dispatcher.activity.startActivity(intent);
        }
    }

    // State 0 and 2 show a prompt instead of granting access.
    public boolean checkAuth() {
        Activity activity = this.activity;
        // The state is refreshed on every call before it is read, so a change in membership is
        // picked up by the next tap.
        MemberAuth.refreshMemberState(activity);
        // Logs the refreshed state under the tag test before branching.
        StringUtils.appendAndLog(new StringBuilder().append("checkAuth "), MemberAuth.memberState, "test");
        int state = MemberAuth.memberState;
        boolean authorized = false;
        if(state == 0) {
            MemberAuth.showUpgradeDialog(activity);
        } else if(state == 2) {
            MemberAuth.showRenewDialog(activity);
        } else {
            // Every other state value, including negative ones and anything above 2, counts as
            // authorized.
            authorized = true;
        }

        return authorized;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // counterB4 == 2 hands the row to an alternate renderer: isMostSimpleDisplay true picks
        // getLuckView, false picks getSimpleLuckView. Any other counterB4 value renders inline
        // below with the full layout and all cells.
        if(ChartSettings.counterB4 == 2) {
            if(AppHelpers.isMostSimpleDisplay(this.activity)) {
                return this.getLuckView(position);
            } else {
                return this.getSimpleLuckView(position);
            }
        } else {
            // Inflating with a null parent means the inflater applies no layout params to the
            // root; the list supplies its own params when it adds the view.
            View view = this.activity.getLayoutInflater().inflate(R.layout.luck_gd_item, (ViewGroup)null);
            // All 27 cells (seven fixed cells, ten year cells and ten small cells) are looked up
            // before the position test, because the header path and the data path both style the
            // same set.
            TextView zsView = (TextView)view.findViewById(R.id.luck_gd_list_luck_zs_tv);
            TextView nayinView = (TextView)view.findViewById(R.id.luck_gd_list_luck_nayin_tv);
            TextView shishenView = (TextView)view.findViewById(R.id.luck_gd_list_luck_sshen_tv);
            TextView nameView = (TextView)view.findViewById(R.id.luck_gd_list_luck_name_tv);
            TextView nameBgView = (TextView)view.findViewById(R.id.luck_gd_list_luck_name_bg_tv);
            TextView startYearView = (TextView)view.findViewById(R.id.luck_gd_list_item_startyear_tv);
            TextView startAgeView = (TextView)view.findViewById(R.id.luck_gd_list_item_startage_tv);
            TextView year1View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear1);
            TextView year2View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear2);
            TextView year3View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear3);
            TextView year4View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear4);
            TextView year5View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear5);
            TextView year6View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear6);
            TextView year7View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear7);
            TextView year8View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear8);
            TextView year9View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear9);
            TextView year10View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear10);
            TextView small1View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small1);
            TextView small2View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small2);
            TextView small3View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small3);
            TextView small4View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small4);
            TextView small5View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small5);
            TextView small6View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small6);
            TextView small7View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small7);
            TextView small8View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small8);
            TextView small9View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small9);
            TextView small10View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small10);
            // Runs before the position test, so renFlag hides the zs cell in every row, header
            // included. 8 is View.GONE, so the hidden cell takes no space.
            if(AppSettings.renFlag) {
                zsView.setVisibility(8);
            }

            // Row 0 is the header: it shows column labels in red rgb(240,10,10) at 13sp and reads
            // no pillar.
            if(position == 0) {
                zsView.setText("长生:");
                zsView.setTextSize(13.0F);
                zsView.setTextColor(Color.rgb(240, 10, 10));
                nayinView.setTextSize(13.0F);
                nayinView.setText("纳音:");
                nayinView.setTextColor(Color.rgb(240, 10, 10));
                // Hidden under the same AppSettings.naYin test that data rows use, so the header
                // label and the column stay in step.
                if(!AppSettings.naYin) {
                    nayinView.setVisibility(8);
                }

                shishenView.setText("十神:");
                shishenView.setTextColor(Color.rgb(240, 10, 10));
                // The placeholder follows showGanZhi, matching the line count data rows give the
                // name: two lines when it is on, one when it is off.
                nameBgView.setText(this.showGanZhi?"甲\n子":"甲");
                nameView.setTextSize(13.0F);
                nameView.setText("大运:");
                nameView.setTextColor(Color.rgb(240, 10, 10));
                startAgeView.setTextSize(13.0F);
                // The nominal-age caption is chosen when anQyShuiSui is off and the chart counts
                // nominal age. The qiYunType test below can still switch it to nominal, matching
                // how data rows recompute age for those three qiYunType values.
                if(!AppSettings.anQyShuiSui && this.chart.nominalAge) {
                    startAgeView.setText("虚岁:");
                } else {
                    startAgeView.setText("实岁:");
                }

                if((AppSettings.qiYunType.equals("as_lj") || AppSettings.qiYunType.equals("as_simple") || AppSettings.qiYunType.equals("as_sr")) && this.chart.nominalAge) {
                    startAgeView.setText("虚岁:");
                }

                startAgeView.setTextColor(Color.rgb(240, 10, 10));
                startYearView.setTextSize(13.0F);
                startYearView.setText("年份:");
                startYearView.setTextColor(Color.rgb(240, 10, 10));
                year1View.setTextSize(13.0F);
                year1View.setText("流年:");
                year1View.setTextColor(Color.rgb(240, 10, 10));
                // In this row year1View holds a label, so the small cell under it is hidden.
                small1View.setVisibility(8);
                // Font scaling runs after the 13sp sizes are set, so for any property both touch,
                // the scaling call writes last.
                FontScale.applyFontScale(zsView, 0);
                FontScale.applyFontScale(nayinView, 0);
                FontScale.applyFontScale(shishenView, 0);
                FontScale.applyFontScale(nameView, 0);
                FontScale.applyFontScale(nameBgView, 0);
                FontScale.applyFontScale(startYearView, 0);
                FontScale.applyFontScale(startAgeView, 0);
                FontScale.applyFontScale(year1View, 0);
                FontScale.applyFontScale(year2View, 0);
                FontScale.applyFontScale(year3View, 0);
                FontScale.applyFontScale(year4View, 0);
                FontScale.applyFontScale(year5View, 0);
                FontScale.applyFontScale(year6View, 0);
                FontScale.applyFontScale(year7View, 0);
                FontScale.applyFontScale(year8View, 0);
                FontScale.applyFontScale(year9View, 0);
                FontScale.applyFontScale(year10View, 0);
                FontScale.applyFontScale(small1View, 0);
                FontScale.applyFontScale(small2View, 0);
                FontScale.applyFontScale(small3View, 0);
                FontScale.applyFontScale(small4View, 0);
                FontScale.applyFontScale(small5View, 0);
                FontScale.applyFontScale(small6View, 0);
                FontScale.applyFontScale(small7View, 0);
                FontScale.applyFontScale(small8View, 0);
                FontScale.applyFontScale(small9View, 0);
                FontScale.applyFontScale(small10View, 0);
                // cunColor turns the labelled header cells dark grey rgb(8,8,8), overriding the
                // red set above. Cells never coloured in the header keep their layout colours.
                if(AppSettings.cunColor) {
                    zsView.setTextColor(Color.rgb(8, 8, 8));
                    nayinView.setTextColor(Color.rgb(8, 8, 8));
                    shishenView.setTextColor(Color.rgb(8, 8, 8));
                    nameView.setTextColor(Color.rgb(8, 8, 8));
                    nameBgView.setTextColor(Color.rgb(8, 8, 8));
                    year1View.setTextColor(Color.rgb(8, 8, 8));
                    StringUtils.setTextColors(8, 8, 8, startYearView, 8, 8, 8, startAgeView);
                }
            } else {
                // Position 1 maps to entries.get(0), and the clamp keeps the index non-negative.
                // entries must hold at least getCount() - 1 items, or get throws.
                int index = position - 1;
                int pillarIndex;
                if(index < 0) {
                    pillarIndex = 0;
                } else {
                    pillarIndex = index;
                }

                // The pillar supplies ganZhi, solarYear, items, palaces and labels for every cell
                // of this row.
                LuckPillar pillar = this.chart.entries.get(pillarIndex);
                // name must have at least two characters, or the substring(1, 2) calls below throw
                // StringIndexOutOfBoundsException. Character 0 is read as the stem and character 1
                // as the branch.
                String name = pillar.ganZhi;
                // The zs text for the branch comes from the chart's fiveElements when nayinZs is
                // on, and otherwise from the day stem in ChartSettings. Each path attaches its own
                // listener class holding that text.
                if(AppSettings.nayinZs) {
                    String zs = GanZhiTables.stageByNayin(this.chart.fiveElements, name.substring(1, 2));
                    zsView.setText(zs);
                    zsView.setOnClickListener(new ActionAltClickListener(this, zs));
                } else {
                    String zs = GanZhiTables.lifeStage(ChartSettings.dayStem, name.substring(1, 2));
                    zsView.setText(zs);
                    zsView.setOnClickListener(new ActionAClickListener(this, zs));
                }

                // The text is filled even when the cell is hidden just after.
                nayinView.setText(GanZhiTables.naYin(name));
                if(!AppSettings.naYin) {
                    nayinView.setVisibility(8);
                }

                // With showShiShen, the cell joins the shortTenGod forms of the stem's and the
                // branch's ten gods, but the listener still receives only the stem's full ten god.
                // Without it, the cell shows that full stem ten god.
                if(this.showShiShen) {
                    String stemGod = GanZhiTables.tenGod(ChartSettings.dayStem, name.substring(0, 1));
                    String branchGod = GanZhiTables.tenGod(ChartSettings.dayStem, name.substring(1, 2));
                    shishenView.setText(GanZhiTables.shortTenGod(stemGod) + GanZhiTables.shortTenGod(branchGod));
                    shishenView.setOnClickListener(new ActionClickListener(this, stemGod));
                } else {
                    String stemGod = GanZhiTables.tenGod(ChartSettings.dayStem, name.substring(0, 1));
                    shishenView.setText(stemGod);
                    shishenView.setOnClickListener(new StringActionClickListener(this, stemGod));
                }

                boolean beforeLuck;
                // Two-line form: stem at index 0, newline at index 1, branch at index 2. The spans
                // below rely on these positions.
                if(this.showGanZhi) {
                    String stem = pillar.ganZhi.substring(0, 1);
                    String branch = pillar.ganZhi.substring(1, 2);
                    String text = StringUtils.join(stem, "\n", branch);
                    // A pillar equal to the chart's monthGanZhi gets the two-line before-luck
                    // label and no name tap handler. The spans below still colour its two
                    // characters by the pillar's own stem and branch elements.
                    if(name.equals(this.chart.monthGanZhi)) {
                        text = "运\n前";
                        beforeLuck = true;
                    } else {
                        beforeLuck = false;
                    }

                    // Element colouring needs luckColor on, a member or pending user, and cunColor
                    // off; otherwise the text is plain. Span flag 34 is
                    // Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                    if(!AppSettings.luckColor || !MemberAuth.isMemberOrPending() || AppSettings.cunColor) {
                        nameView.setText(text);
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder(text);
                        // Span 0..1 colours the stem by elementOf, and span 2..3 colours the
                        // branch by branchElement, skipping the newline at index 1.
                        builder.setSpan(new ForegroundColorSpan(this.elementColor(GanZhiTables.elementOf(stem))), 0, 1, 34);
                        builder.setSpan(new ForegroundColorSpan(this.elementColor(GanZhiTables.branchElement(branch))), 2, 3, 34);
                        nameView.setText(builder);
                    }
                } else {
                    String text = pillar.ganZhi;
                    if(text.equals(this.chart.monthGanZhi)) {
                        // When the pillar is pre-luck, the flat text "运前" is coloured by the stem
                        // and branch of the pillar, since stem and branch are still read from
                        // pillar.ganZhi.
                        text = "运前";
                        beforeLuck = true;
                    } else {
                        beforeLuck = false;
                    }

                    if(!AppSettings.luckColor || !MemberAuth.isMemberOrPending() || AppSettings.cunColor) {
                        nameView.setText(text);
                    } else {
                        String stem = pillar.ganZhi.substring(0, 1);
                        String branch = pillar.ganZhi.substring(1, 2);
                        SpannableStringBuilder builder = new SpannableStringBuilder(text);
                        builder.setSpan(new ForegroundColorSpan(this.elementColor(GanZhiTables.elementOf(stem))), 0, 1, 34);
                        // Single-line text has no newline, so the branch span moves to 1..2.
                        builder.setSpan(new ForegroundColorSpan(this.elementColor(GanZhiTables.branchElement(branch))), 1, 2, 34);
                        nameView.setText(builder);
                    }
                }

                // luckName is the raw ganZhi, not the before-luck label, so the year-cell
                // listeners receive the pillar name even in the before-luck row.
                String luckName = pillar.ganZhi;
                if(!beforeLuck) {
                    nameView.setOnClickListener(new ActionBClickListener(this, luckName));
                }

                // Every data row draws its name with fake bold. The real bold typeface below is
                // applied only to the current pillar.
                nameView.getPaint().setFakeBoldText(true);
                boolean highlighted;
                // A row is the current pillar only when currentEntryName is set, currentEntryIndex
                // is non-negative and it equals this row's pillar index, so a negative index marks
                // no row. highlighted later turns the name and all ten year cells red.
                if(this.chart.currentEntryName != null && this.chart.currentEntryIndex >= 0 && this.chart.currentEntryIndex == pillarIndex) {
                    if(AppSettings.luckColor && !this.chart.defaultTime) {
                        nameView.setTypeface(Typeface.DEFAULT_BOLD);
                    }

                    highlighted = true;
                } else {
                    highlighted = false;
                }

                // Compared below with each year item's count to mark the current year.
                int currentYear = this.chart.currentYear;
                int age;
                String startAge;
                // Nominal branch: chart.year 1990 and solarYear 1998 give 1998 - 1990 + 1 = 9,
                // with no startAge text. Otherwise age is solarYear - ChartSettings.extraCount,
                // and a result of 0 is raised to 1.
                if(!AppSettings.anQyShuiSui && this.chart.nominalAge) {
                    age = pillar.solarYear - this.chart.year + 1;
                    startAge = "";
                } else {
                    age = pillar.solarYear - ChartSettings.extraCount;
                    if(age == 0) {
                        age = 1;
                    }

                    // With sanJiaoFlag, the cell text becomes cycle.slot. Worked through with
                    // termCycle 3 and termSlot 4: position 1 gives 0.0 when startsWithMonth, else
                    // 3.4. Position 3 gives (3 - 2) * 10 + 3 = 13, so 13.4, when startsWithMonth;
                    // else index 2 * 10 + 3 = 23, so 23.4. A chart that starts with the month
                    // pillar therefore counts decades from one row further down.
                    if(AppSettings.sanJiaoFlag) {
                        if(position == 1) {
                            if(this.chart.startsWithMonth()) {
                                startAge = "0.0";
                            } else {
                                startAge = StringUtils.newBuilder("").append(this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                            }
                        } else if(this.chart.startsWithMonth()) {
                            startAge = StringUtils.newBuilder("").append((position - 2) * 10 + this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                        } else {
                            startAge = StringUtils.newBuilder("").append(index * 10 + this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                        }
                    } else {
                        startAge = "";
                    }
                }

                // For these three qiYunType values, this block runs after the branch above and
                // overrides it: nominalAge forces the nominal age, and sanJiaoFlag rebuilds
                // startAge with the same formulas. The cycle.slot text thus appears even where the
                // first branch left startAge empty.
                if(AppSettings.qiYunType.equals("as_lj") || AppSettings.qiYunType.equals("as_simple") || AppSettings.qiYunType.equals("as_sr")) {
                    if(this.chart.nominalAge) {
                        age = pillar.solarYear - this.chart.year + 1;
                    }

                    if(AppSettings.sanJiaoFlag) {
                        if(position == 1) {
                            if(this.chart.startsWithMonth()) {
                                startAge = "0.0";
                            } else {
                                startAge = StringUtils.newBuilder("").append(this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                            }
                        } else if(this.chart.startsWithMonth()) {
                            startAge = StringUtils.newBuilder("").append((position - 2) * 10 + this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                        } else {
                            startAge = StringUtils.newBuilder("").append(index * 10 + this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                        }
                    }
                }

                // Ages of 0 or below show as 1. The cycle.slot string takes precedence whenever
                // sanJiaoFlag is on and the string is non-empty.
                String ageText = StringUtils.concatInt("", age <= 0 ? 1 : age);
                if(AppSettings.sanJiaoFlag && startAge.length() > 0) {
                    startAgeView.setText(startAge);
                } else {
                    startAgeView.setText(ageText);
                }

                // The start year is written as the plain digits of solarYear.
                StringUtils.appendAndSetText(StringUtils.newBuilder(""), pillar.solarYear, startYearView);
                // Nominal age at the pillar's start (solarYear - chart.year + 1), computed
                // whatever the age mode above. Each year-cell listener receives it along with
                // luckName and that year's name.
                int luckStartAge = pillar.solarYear - this.chart.year + 1;
                // Year cells 1..10 map to items 0..9, and each is filled only if the pillar has
                // that many items. A null name leaves the cell's text and tap handler unset. With
                // showNaYin on, palaces or labels must have at least as many entries as items, or
                // the array access throws.
                if(pillar.items.size() > 0) {
                    String year = pillar.items.get(0).name;
                    if(year != null) {
                        year1View.setText(year);
                        // Each of the ten year cells gets its own listener class. All take the
                        // same four arguments, so the cell's slot is what distinguishes them.
                        year1View.setOnClickListener(new StepBaseClickListener(this, luckName, year, luckStartAge));
                    }

                    if(this.showNaYin) {
                        if(this.bigFont) {
                            small1View.setText(pillar.palaces[0]);
                        } else {
                            small1View.setText(pillar.labels[0]);
                        }

                        small1View.setVisibility(0);
                    } else {
                        small1View.setText("");
                        small1View.setVisibility(8);
                    }

                    // A year item whose count equals chart.currentYear is drawn red, unless
                    // cunColor or defaultTime is set. The same test repeats for cells 2 to 10.
                    if(pillar.items.get(0).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                        year1View.setTextColor(Color.rgb(240, 10, 10));
                    }
                }

                if(pillar.items.size() > 1) {
                    String year = pillar.items.get(1).name;
                    if(year != null) {
                        year2View.setText(year);
                        year2View.setOnClickListener(new StepForwardOneClickListener(this, luckName, year, luckStartAge));
                    }

                    if(this.showNaYin) {
                        if(this.bigFont) {
                            small2View.setText(pillar.palaces[1]);
                        } else {
                            small2View.setText(pillar.labels[1]);
                        }

                        small2View.setVisibility(0);
                    } else {
                        small2View.setText("");
                        small2View.setVisibility(8);
                    }

                    if(pillar.items.get(1).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                        year2View.setTextColor(Color.rgb(240, 10, 10));
                    }
                }

                if(pillar.items.size() > 2) {
                    String year = pillar.items.get(2).name;
                    if(year != null) {
                        year3View.setText(year);
                        year3View.setOnClickListener(new StepForwardTwoClickListener(this, luckName, year, luckStartAge));
                    }

                    if(this.showNaYin) {
                        if(this.bigFont) {
                            small3View.setText(pillar.palaces[2]);
                        } else {
                            small3View.setText(pillar.labels[2]);
                        }

                        small3View.setVisibility(0);
                    } else {
                        small3View.setText("");
                        small3View.setVisibility(8);
                    }

                    if(pillar.items.get(2).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                        year3View.setTextColor(Color.rgb(240, 10, 10));
                    }
                }

                if(pillar.items.size() > 3) {
                    String year = pillar.items.get(3).name;
                    if(year != null) {
                        year4View.setText(year);
                        year4View.setOnClickListener(new ActionOffset3ClickListener(this, luckName, year, luckStartAge));
                    }

                    if(this.showNaYin) {
                        if(this.bigFont) {
                            small4View.setText(pillar.palaces[3]);
                        } else {
                            small4View.setText(pillar.labels[3]);
                        }

                        small4View.setVisibility(0);
                    } else {
                        small4View.setText("");
                        small4View.setVisibility(8);
                    }

                    if(pillar.items.get(3).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                        year4View.setTextColor(Color.rgb(240, 10, 10));
                    }
                }

                if(pillar.items.size() > 4) {
                    String year = pillar.items.get(4).name;
                    if(year != null) {
                        year5View.setText(year);
                        year5View.setOnClickListener(new StepForwardFourClickListener(this, luckName, year, luckStartAge));
                    }

                    if(this.showNaYin) {
                        if(this.bigFont) {
                            small5View.setText(pillar.palaces[4]);
                        } else {
                            small5View.setText(pillar.labels[4]);
                        }

                        small5View.setVisibility(0);
                    } else {
                        small5View.setText("");
                        small5View.setVisibility(8);
                    }

                    if(pillar.items.get(4).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                        year5View.setTextColor(Color.rgb(240, 10, 10));
                    }
                }

                if(pillar.items.size() > 5) {
                    String year = pillar.items.get(5).name;
                    if(year != null) {
                        year6View.setText(year);
                        year6View.setOnClickListener(new StepForwardFiveClickListener(this, luckName, year, luckStartAge));
                    }

                    if(this.showNaYin) {
                        if(this.bigFont) {
                            small6View.setText(pillar.palaces[5]);
                        } else {
                            small6View.setText(pillar.labels[5]);
                        }

                        small6View.setVisibility(0);
                    } else {
                        small6View.setText("");
                        small6View.setVisibility(8);
                    }

                    if(pillar.items.get(5).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                        year6View.setTextColor(Color.rgb(240, 10, 10));
                    }
                }

                if(pillar.items.size() > 6) {
                    String year = pillar.items.get(6).name;
                    if(year != null) {
                        year7View.setText(year);
                        year7View.setOnClickListener(new StepForwardSixClickListener(this, luckName, year, luckStartAge));
                    }

                    if(this.showNaYin) {
                        if(this.bigFont) {
                            small7View.setText(pillar.palaces[6]);
                        } else {
                            small7View.setText(pillar.labels[6]);
                        }

                        small7View.setVisibility(0);
                    } else {
                        small7View.setText("");
                        small7View.setVisibility(8);
                    }

                    if(pillar.items.get(6).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                        year7View.setTextColor(Color.rgb(240, 10, 10));
                    }
                }

                if(pillar.items.size() > 7) {
                    String year = pillar.items.get(7).name;
                    if(year != null) {
                        year8View.setText(year);
                        year8View.setOnClickListener(new ActionOffset7ClickListener(this, luckName, year, luckStartAge));
                    }

                    if(this.showNaYin) {
                        if(this.bigFont) {
                            small8View.setText(pillar.palaces[7]);
                        } else {
                            small8View.setText(pillar.labels[7]);
                        }

                        small8View.setVisibility(0);
                    } else {
                        small8View.setText("");
                        small8View.setVisibility(8);
                    }

                    if(pillar.items.get(7).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                        year8View.setTextColor(Color.rgb(240, 10, 10));
                    }
                }

                if(pillar.items.size() > 8) {
                    String year = pillar.items.get(8).name;
                    if(year != null) {
                        year9View.setText(year);
                        year9View.setOnClickListener(new ActionOffset8ClickListener(this, luckName, year, luckStartAge));
                    }

                    if(this.showNaYin) {
                        if(this.bigFont) {
                            small9View.setText(pillar.palaces[8]);
                        } else {
                            small9View.setText(pillar.labels[8]);
                        }

                        small9View.setVisibility(0);
                    } else {
                        small9View.setText("");
                        small9View.setVisibility(8);
                    }

                    if(pillar.items.get(8).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                        year9View.setTextColor(Color.rgb(240, 10, 10));
                    }
                }

                if(pillar.items.size() > 9) {
                    String year = pillar.items.get(9).name;
                    if(year != null) {
                        year10View.setText(year);
                        year10View.setOnClickListener(new OffsetClickListener(this, luckName, year, luckStartAge));
                    }

                    if(this.showNaYin) {
                        small10View.setText(this.bigFont ? pillar.palaces[9] : pillar.labels[9]);
                        small10View.setVisibility(0);
                    } else {
                        small10View.setText("");
                        small10View.setVisibility(8);
                    }

                    if(pillar.items.get(9).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                        year10View.setTextColor(Color.rgb(240, 10, 10));
                    }
                }

                // The current-pillar highlight comes after the per-year test, so it overrides it:
                // the name and all ten year cells turn red. On a name carrying element spans, the
                // spans cover both visible characters, so the red base colour shows only on plain
                // names.
                if(highlighted && !this.chart.defaultTime && !AppSettings.cunColor) {
                    nameView.setTextColor(Color.rgb(240, 10, 10));
                    year1View.setTextColor(Color.rgb(240, 10, 10));
                    year2View.setTextColor(Color.rgb(240, 10, 10));
                    year3View.setTextColor(Color.rgb(240, 10, 10));
                    year4View.setTextColor(Color.rgb(240, 10, 10));
                    year5View.setTextColor(Color.rgb(240, 10, 10));
                    year6View.setTextColor(Color.rgb(240, 10, 10));
                    year7View.setTextColor(Color.rgb(240, 10, 10));
                    year8View.setTextColor(Color.rgb(240, 10, 10));
                    StringUtils.setTextColors(240, 10, 10, year9View, 240, 10, 10, year10View);
                }

                // Scaling runs after all texts and colours are set, on every cell of the row,
                // including empty and hidden ones.
                FontScale.applyFontScale(zsView, 0);
                FontScale.applyFontScale(nayinView, 0);
                FontScale.applyFontScale(shishenView, 0);
                FontScale.applyFontScale(nameView, 0);
                FontScale.applyFontScale(nameBgView, 0);
                FontScale.applyFontScale(startYearView, 0);
                FontScale.applyFontScale(startAgeView, 0);
                FontScale.applyFontScale(year1View, 0);
                FontScale.applyFontScale(year2View, 0);
                FontScale.applyFontScale(year3View, 0);
                FontScale.applyFontScale(year4View, 0);
                FontScale.applyFontScale(year5View, 0);
                FontScale.applyFontScale(year6View, 0);
                FontScale.applyFontScale(year7View, 0);
                FontScale.applyFontScale(year8View, 0);
                FontScale.applyFontScale(year9View, 0);
                FontScale.applyFontScale(year10View, 0);
                FontScale.applyFontScale(small1View, 0);
                FontScale.applyFontScale(small2View, 0);
                FontScale.applyFontScale(small3View, 0);
                FontScale.applyFontScale(small4View, 0);
                FontScale.applyFontScale(small5View, 0);
                FontScale.applyFontScale(small6View, 0);
                FontScale.applyFontScale(small7View, 0);
                FontScale.applyFontScale(small8View, 0);
                FontScale.applyFontScale(small9View, 0);
                FontScale.applyFontScale(small10View, 0);
            }

            return view;
        }
    }

    /**
     * Same layout and row logic as the inline path of getView, with these differences: the zs,
     * nayin and shishen cells are hidden in every row, other listener classes are attached,
     * renFlag is not read, and name colouring does not check membership.
     */
    public View getLuckView(int position) {
        View view = this.activity.getLayoutInflater().inflate(R.layout.luck_gd_item, (ViewGroup)null);
        TextView zsView = (TextView)view.findViewById(R.id.luck_gd_list_luck_zs_tv);
        TextView nayinView = (TextView)view.findViewById(R.id.luck_gd_list_luck_nayin_tv);
        TextView shishenView = (TextView)view.findViewById(R.id.luck_gd_list_luck_sshen_tv);
        TextView nameView = (TextView)view.findViewById(R.id.luck_gd_list_luck_name_tv);
        TextView nameBgView = (TextView)view.findViewById(R.id.luck_gd_list_luck_name_bg_tv);
        TextView startYearView = (TextView)view.findViewById(R.id.luck_gd_list_item_startyear_tv);
        TextView startAgeView = (TextView)view.findViewById(R.id.luck_gd_list_item_startage_tv);
        TextView year1View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear1);
        TextView year2View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear2);
        TextView year3View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear3);
        TextView year4View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear4);
        TextView year5View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear5);
        TextView year6View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear6);
        TextView year7View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear7);
        TextView year8View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear8);
        TextView year9View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear9);
        TextView year10View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear10);
        TextView small1View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small1);
        TextView small2View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small2);
        TextView small3View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small3);
        TextView small4View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small4);
        TextView small5View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small5);
        TextView small6View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small6);
        TextView small7View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small7);
        TextView small8View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small8);
        TextView small9View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small9);
        TextView small10View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear_small10);
        // Hidden before the header branch. Texts and listeners set on these cells later stay
        // attached but are not displayed.
        zsView.setVisibility(8);
        nayinView.setVisibility(8);
        shishenView.setVisibility(8);
        if(position == 0) {
            zsView.setText("长生:");
            zsView.setTextSize(13.0F);
            zsView.setTextColor(Color.rgb(240, 10, 10));
            nayinView.setTextSize(13.0F);
            nayinView.setText("纳音:");
            nayinView.setTextColor(Color.rgb(240, 10, 10));
            if(!AppSettings.naYin) {
                nayinView.setVisibility(8);
            }

            shishenView.setText("十神:");
            shishenView.setTextColor(Color.rgb(240, 10, 10));
            nameBgView.setText(this.showGanZhi?"甲\n子":"甲");
            nameView.setTextSize(13.0F);
            nameView.setText("大运:");
            nameView.setTextColor(Color.rgb(240, 10, 10));
            startAgeView.setTextSize(13.0F);
            if(!AppSettings.anQyShuiSui && this.chart.nominalAge) {
                startAgeView.setText("虚岁:");
            } else {
                startAgeView.setText("实岁:");
            }

            if((AppSettings.qiYunType.equals("as_lj") || AppSettings.qiYunType.equals("as_simple") || AppSettings.qiYunType.equals("as_sr")) && this.chart.nominalAge) {
                startAgeView.setText("虚岁:");
            }

            startAgeView.setTextColor(Color.rgb(240, 10, 10));
            startYearView.setTextSize(13.0F);
            startYearView.setText("年份:");
            startYearView.setTextColor(Color.rgb(240, 10, 10));
            year1View.setTextSize(13.0F);
            year1View.setText("流年:");
            year1View.setTextColor(Color.rgb(240, 10, 10));
            small1View.setVisibility(8);
            FontScale.applyFontScale(zsView, 0);
            FontScale.applyFontScale(nayinView, 0);
            FontScale.applyFontScale(shishenView, 0);
            FontScale.applyFontScale(nameView, 0);
            FontScale.applyFontScale(nameBgView, 0);
            FontScale.applyFontScale(startYearView, 0);
            FontScale.applyFontScale(startAgeView, 0);
            FontScale.applyFontScale(year1View, 0);
            FontScale.applyFontScale(year2View, 0);
            FontScale.applyFontScale(year3View, 0);
            FontScale.applyFontScale(year4View, 0);
            FontScale.applyFontScale(year5View, 0);
            FontScale.applyFontScale(year6View, 0);
            FontScale.applyFontScale(year7View, 0);
            FontScale.applyFontScale(year8View, 0);
            FontScale.applyFontScale(year9View, 0);
            FontScale.applyFontScale(year10View, 0);
            FontScale.applyFontScale(small1View, 0);
            FontScale.applyFontScale(small2View, 0);
            FontScale.applyFontScale(small3View, 0);
            FontScale.applyFontScale(small4View, 0);
            FontScale.applyFontScale(small5View, 0);
            FontScale.applyFontScale(small6View, 0);
            FontScale.applyFontScale(small7View, 0);
            FontScale.applyFontScale(small8View, 0);
            FontScale.applyFontScale(small9View, 0);
            FontScale.applyFontScale(small10View, 0);
            if(AppSettings.cunColor) {
                zsView.setTextColor(Color.rgb(8, 8, 8));
                nayinView.setTextColor(Color.rgb(8, 8, 8));
                shishenView.setTextColor(Color.rgb(8, 8, 8));
                nameView.setTextColor(Color.rgb(8, 8, 8));
                nameBgView.setTextColor(Color.rgb(8, 8, 8));
                year1View.setTextColor(Color.rgb(8, 8, 8));
                StringUtils.setTextColors(8, 8, 8, startYearView, 8, 8, 8, startAgeView);
            }

            // The header returns early, so the data path below always has position of at least 1.
            return view;
        }

        int index = position - 1;
        int pillarIndex;
        if(index < 0) {
            pillarIndex = 0;
        } else {
            pillarIndex = index;
        }

        LuckPillar pillar = this.chart.entries.get(pillarIndex);
        String name = pillar.ganZhi;
        // Same zs choice as getView's inline path, with EntryActionPrimary or DisplayActionClick
        // as the tap handler.
        if(AppSettings.nayinZs) {
            String zs = GanZhiTables.stageByNayin(this.chart.fiveElements, name.substring(1, 2));
            zsView.setText(zs);
            zsView.setOnClickListener(new EntryActionPrimary(this, zs));
        } else {
            String zs = GanZhiTables.lifeStage(ChartSettings.dayStem, name.substring(1, 2));
            zsView.setText(zs);
            zsView.setOnClickListener(new DisplayActionClick(this, zs));
        }

        nayinView.setText(GanZhiTables.naYin(name));
        if(!AppSettings.naYin) {
            nayinView.setVisibility(8);
        }

        // Same ten-god text rule as the inline path. The cell is hidden in this renderer, but its
        // text and listener are still set.
        if(this.showShiShen) {
            String stemGod = GanZhiTables.tenGod(ChartSettings.dayStem, name.substring(0, 1));
            String branchGod = GanZhiTables.tenGod(ChartSettings.dayStem, name.substring(1, 2));
            shishenView.setText(GanZhiTables.shortTenGod(stemGod) + GanZhiTables.shortTenGod(branchGod));
            shishenView.setOnClickListener(new PromptClickListener(this, stemGod));
        } else {
            String stemGod = GanZhiTables.tenGod(ChartSettings.dayStem, name.substring(0, 1));
            shishenView.setText(stemGod);
            shishenView.setOnClickListener(new EntryActionSecondary(this, stemGod));
        }

        boolean beforeLuck;
        if(this.showGanZhi) {
            String stem = pillar.ganZhi.substring(0, 1);
            String branch = pillar.ganZhi.substring(1, 2);
            String text = StringUtils.join(stem, "\n", branch);
            // Same before-luck substitution as the inline path: the label replaces the name, and
            // beforeLuck suppresses the name tap handler.
            if(name.equals(this.chart.monthGanZhi)) {
                text = "运\n前";
                beforeLuck = true;
            } else {
                beforeLuck = false;
            }

            // Only luckColor and cunColor decide colouring here; MemberAuth is not consulted.
            if(!AppSettings.luckColor || AppSettings.cunColor) {
                nameView.setText(text);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new ForegroundColorSpan(this.elementColor(GanZhiTables.elementOf(stem))), 0, 1, 34);
                builder.setSpan(new ForegroundColorSpan(this.elementColor(GanZhiTables.branchElement(branch))), 2, 3, 34);
                nameView.setText(builder);
            }
        } else {
            String text = pillar.ganZhi;
            if(text.equals(this.chart.monthGanZhi)) {
                text = "运前";
                beforeLuck = true;
            } else {
                beforeLuck = false;
            }

            if(!AppSettings.luckColor || AppSettings.cunColor) {
                nameView.setText(text);
            } else {
                String stem = pillar.ganZhi.substring(0, 1);
                String branch = pillar.ganZhi.substring(1, 2);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new ForegroundColorSpan(this.elementColor(GanZhiTables.elementOf(stem))), 0, 1, 34);
                builder.setSpan(new ForegroundColorSpan(this.elementColor(GanZhiTables.branchElement(branch))), 1, 2, 34);
                nameView.setText(builder);
            }
        }

        String luckName = pillar.ganZhi;
        if(!beforeLuck) {
            nameView.setOnClickListener(new EntryActionTertiary(this, luckName));
        }

        nameView.getPaint().setFakeBoldText(true);
        boolean highlighted;
        // Same current-pillar test as the inline path, with bold applied only when luckColor is on
        // and defaultTime is off.
        if(this.chart.currentEntryName != null && this.chart.currentEntryIndex >= 0 && this.chart.currentEntryIndex == pillarIndex) {
            if(AppSettings.luckColor && !this.chart.defaultTime) {
                nameView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            highlighted = true;
        } else {
            highlighted = false;
        }

        int currentYear = this.chart.currentYear;
        int age;
        String startAge;
        // Same age rules and cycle.slot formulas as the inline path of getView, including the
        // later override for the three qiYunType values.
        if(!AppSettings.anQyShuiSui && this.chart.nominalAge) {
            age = pillar.solarYear - this.chart.year + 1;
            startAge = "";
        } else {
            age = pillar.solarYear - ChartSettings.extraCount;
            if(age == 0) {
                age = 1;
            }

            if(AppSettings.sanJiaoFlag) {
                if(position == 1) {
                    if(this.chart.startsWithMonth()) {
                        startAge = "0.0";
                    } else {
                        startAge = StringUtils.newBuilder("").append(this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                    }
                } else if(this.chart.startsWithMonth()) {
                    startAge = StringUtils.newBuilder("").append((position - 2) * 10 + this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                } else {
                    startAge = StringUtils.newBuilder("").append(index * 10 + this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                }
            } else {
                startAge = "";
            }
        }

        if(AppSettings.qiYunType.equals("as_lj") || AppSettings.qiYunType.equals("as_simple") || AppSettings.qiYunType.equals("as_sr")) {
            if(this.chart.nominalAge) {
                age = pillar.solarYear - this.chart.year + 1;
            }

            if(AppSettings.sanJiaoFlag) {
                if(position == 1) {
                    if(this.chart.startsWithMonth()) {
                        startAge = "0.0";
                    } else {
                        startAge = StringUtils.newBuilder("").append(this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                    }
                } else if(this.chart.startsWithMonth()) {
                    startAge = StringUtils.newBuilder("").append((position - 2) * 10 + this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                } else {
                    startAge = StringUtils.newBuilder("").append(index * 10 + this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                }
            }
        }

        String ageText = StringUtils.concatInt("", age <= 0 ? 1 : age);
        if(AppSettings.sanJiaoFlag && startAge.length() > 0) {
            startAgeView.setText(startAge);
        } else {
            startAgeView.setText(ageText);
        }

        StringUtils.appendAndSetText(StringUtils.newBuilder(""), pillar.solarYear, startYearView);
        // Passed unchanged to all ten year-cell listeners of this row.
        int luckStartAge = pillar.solarYear - this.chart.year + 1;
        // Year cells follow the same size, null and current-year rules as the inline path, with
        // PickerItemClick and its sibling classes as tap handlers.
        if(pillar.items.size() > 0) {
            String year = pillar.items.get(0).name;
            if(year != null) {
                year1View.setText(year);
                year1View.setOnClickListener(new PickerItemClick(this, luckName, year, luckStartAge));
            }

            if(this.showNaYin) {
                small1View.setText(this.bigFont ? pillar.palaces[0] : pillar.labels[0]);
                small1View.setVisibility(0);
            } else {
                small1View.setText("");
                small1View.setVisibility(8);
            }

            if(pillar.items.get(0).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                year1View.setTextColor(Color.rgb(240, 10, 10));
            }
        }

        if(pillar.items.size() > 1) {
            String year = pillar.items.get(1).name;
            if(year != null) {
                year2View.setText(year);
                year2View.setOnClickListener(new PickerItemClickOffset1(this, luckName, year, luckStartAge));
            }

            if(this.showNaYin) {
                if(this.bigFont) {
                    small2View.setText(pillar.palaces[1]);
                } else {
                    small2View.setText(pillar.labels[1]);
                }

                small2View.setVisibility(0);
            } else {
                small2View.setText("");
                small2View.setVisibility(8);
            }

            if(pillar.items.get(1).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                year2View.setTextColor(Color.rgb(240, 10, 10));
            }
        }

        if(pillar.items.size() > 2) {
            String year = pillar.items.get(2).name;
            if(year != null) {
                year3View.setText(year);
                year3View.setOnClickListener(new PickerItemClickOffset2(this, luckName, year, luckStartAge));
            }

            if(this.showNaYin) {
                if(this.bigFont) {
                    small3View.setText(pillar.palaces[2]);
                } else {
                    small3View.setText(pillar.labels[2]);
                }

                small3View.setVisibility(0);
            } else {
                small3View.setText("");
                small3View.setVisibility(8);
            }

            if(pillar.items.get(2).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                year3View.setTextColor(Color.rgb(240, 10, 10));
            }
        }

        if(pillar.items.size() > 3) {
            String year = pillar.items.get(3).name;
            if(year != null) {
                year4View.setText(year);
                year4View.setOnClickListener(new PickerItemClickOffset3(this, luckName, year, luckStartAge));
            }

            if(this.showNaYin) {
                if(this.bigFont) {
                    small4View.setText(pillar.palaces[3]);
                } else {
                    small4View.setText(pillar.labels[3]);
                }

                small4View.setVisibility(0);
            } else {
                small4View.setText("");
                small4View.setVisibility(8);
            }

            if(pillar.items.get(3).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                year4View.setTextColor(Color.rgb(240, 10, 10));
            }
        }

        if(pillar.items.size() > 4) {
            String year = pillar.items.get(4).name;
            if(year != null) {
                year5View.setText(year);
                year5View.setOnClickListener(new LiuNianOffsetFourClickListener(this, luckName, year, luckStartAge));
            }

            if(this.showNaYin) {
                if(this.bigFont) {
                    small5View.setText(pillar.palaces[4]);
                } else {
                    small5View.setText(pillar.labels[4]);
                }

                small5View.setVisibility(0);
            } else {
                small5View.setText("");
                small5View.setVisibility(8);
            }

            if(pillar.items.get(4).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                year5View.setTextColor(Color.rgb(240, 10, 10));
            }
        }

        if(pillar.items.size() > 5) {
            String year = pillar.items.get(5).name;
            if(year != null) {
                year6View.setText(year);
                year6View.setOnClickListener(new LiuNianOffsetFiveClickListener(this, luckName, year, luckStartAge));
            }

            if(this.showNaYin) {
                if(this.bigFont) {
                    small6View.setText(pillar.palaces[5]);
                } else {
                    small6View.setText(pillar.labels[5]);
                }

                small6View.setVisibility(0);
            } else {
                small6View.setText("");
                small6View.setVisibility(8);
            }

            if(pillar.items.get(5).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                year6View.setTextColor(Color.rgb(240, 10, 10));
            }
        }

        if(pillar.items.size() > 6) {
            String year = pillar.items.get(6).name;
            if(year != null) {
                year7View.setText(year);
                year7View.setOnClickListener(new LiuNianOffsetSixClickListener(this, luckName, year, luckStartAge));
            }

            if(this.showNaYin) {
                if(this.bigFont) {
                    small7View.setText(pillar.palaces[6]);
                } else {
                    small7View.setText(pillar.labels[6]);
                }

                small7View.setVisibility(0);
            } else {
                small7View.setText("");
                small7View.setVisibility(8);
            }

            if(pillar.items.get(6).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                year7View.setTextColor(Color.rgb(240, 10, 10));
            }
        }

        if(pillar.items.size() > 7) {
            String year = pillar.items.get(7).name;
            if(year != null) {
                year8View.setText(year);
                year8View.setOnClickListener(new ShortOffsetClickListener(this, luckName, year, luckStartAge));
            }

            if(this.showNaYin) {
                if(this.bigFont) {
                    small8View.setText(pillar.palaces[7]);
                } else {
                    small8View.setText(pillar.labels[7]);
                }

                small8View.setVisibility(0);
            } else {
                small8View.setText("");
                small8View.setVisibility(8);
            }

            if(pillar.items.get(7).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                year8View.setTextColor(Color.rgb(240, 10, 10));
            }
        }

        if(pillar.items.size() > 8) {
            String year = pillar.items.get(8).name;
            if(year != null) {
                year9View.setText(year);
                year9View.setOnClickListener(new LongOffsetClickListener(this, luckName, year, luckStartAge));
            }

            if(this.showNaYin) {
                if(this.bigFont) {
                    small9View.setText(pillar.palaces[8]);
                } else {
                    small9View.setText(pillar.labels[8]);
                }

                small9View.setVisibility(0);
            } else {
                small9View.setText("");
                small9View.setVisibility(8);
            }

            if(pillar.items.get(8).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                year9View.setTextColor(Color.rgb(240, 10, 10));
            }
        }

        if(pillar.items.size() > 9) {
            String year = pillar.items.get(9).name;
            if(year != null) {
                year10View.setText(year);
                year10View.setOnClickListener(new DisplayOffsetClick(this, luckName, year, luckStartAge));
            }

            if(this.showNaYin) {
                if(this.bigFont) {
                    small10View.setText(pillar.palaces[9]);
                } else {
                    small10View.setText(pillar.labels[9]);
                }

                small10View.setVisibility(0);
            } else {
                small10View.setText("");
                small10View.setVisibility(8);
            }

            if(pillar.items.get(9).count == currentYear && !AppSettings.cunColor && !this.chart.defaultTime) {
                year10View.setTextColor(Color.rgb(240, 10, 10));
            }
        }

        // As in the inline path, the current pillar turns the name and every year cell red unless
        // defaultTime or cunColor is set.
        if(highlighted && !this.chart.defaultTime && !AppSettings.cunColor) {
            nameView.setTextColor(Color.rgb(240, 10, 10));
            year1View.setTextColor(Color.rgb(240, 10, 10));
            year2View.setTextColor(Color.rgb(240, 10, 10));
            year3View.setTextColor(Color.rgb(240, 10, 10));
            year4View.setTextColor(Color.rgb(240, 10, 10));
            year5View.setTextColor(Color.rgb(240, 10, 10));
            year6View.setTextColor(Color.rgb(240, 10, 10));
            year7View.setTextColor(Color.rgb(240, 10, 10));
            year8View.setTextColor(Color.rgb(240, 10, 10));
            StringUtils.setTextColors(240, 10, 10, year9View, 240, 10, 10, year10View);
        }

        FontScale.applyFontScale(zsView, 0);
        FontScale.applyFontScale(nayinView, 0);
        FontScale.applyFontScale(shishenView, 0);
        FontScale.applyFontScale(nameView, 0);
        FontScale.applyFontScale(nameBgView, 0);
        FontScale.applyFontScale(startYearView, 0);
        FontScale.applyFontScale(startAgeView, 0);
        FontScale.applyFontScale(year1View, 0);
        FontScale.applyFontScale(year2View, 0);
        FontScale.applyFontScale(year3View, 0);
        FontScale.applyFontScale(year4View, 0);
        FontScale.applyFontScale(year5View, 0);
        FontScale.applyFontScale(year6View, 0);
        FontScale.applyFontScale(year7View, 0);
        FontScale.applyFontScale(year8View, 0);
        FontScale.applyFontScale(year9View, 0);
        FontScale.applyFontScale(year10View, 0);
        FontScale.applyFontScale(small1View, 0);
        FontScale.applyFontScale(small2View, 0);
        FontScale.applyFontScale(small3View, 0);
        FontScale.applyFontScale(small4View, 0);
        FontScale.applyFontScale(small5View, 0);
        FontScale.applyFontScale(small6View, 0);
        FontScale.applyFontScale(small7View, 0);
        FontScale.applyFontScale(small8View, 0);
        FontScale.applyFontScale(small9View, 0);
        FontScale.applyFontScale(small10View, 0);
        return view;
    }

    /**
     * Reduced row with shishen, name, start year, start age and one year cell. No tap handlers are
     * attached, the before-luck label is never substituted, and the red marks for the current year
     * and the current pillar ignore cunColor and defaultTime.
     */
    public View getSimpleLuckView(int position) {
        // Only six cells are looked up in luck_gd_item_simple; the zs, nayin and small cells play
        // no part here.
        View view = this.activity.getLayoutInflater().inflate(R.layout.luck_gd_item_simple, (ViewGroup)null);
        TextView shishenView = (TextView)view.findViewById(R.id.luck_gd_list_luck_sshen_tv);
        TextView nameView = (TextView)view.findViewById(R.id.luck_gd_list_luck_name_tv);
        TextView nameBgView = (TextView)view.findViewById(R.id.luck_gd_list_luck_name_bg_tv);
        TextView startYearView = (TextView)view.findViewById(R.id.luck_gd_list_item_startyear_tv);
        TextView startAgeView = (TextView)view.findViewById(R.id.luck_gd_list_item_startage_tv);
        TextView year1View = (TextView)view.findViewById(R.id.luck_gd_list_item_fyear1);
        if(position == 0) {
            shishenView.setText("十神:");
            shishenView.setTextColor(Color.rgb(240, 10, 10));
            shishenView.setTextSize(13.0F);
            // The placeholder follows showGanZhi, matching the one- or two-line name of the data
            // rows.
            nameBgView.setText(this.showGanZhi?"甲\n子":"甲");
            nameView.setText("大运:");
            nameView.setTextColor(Color.rgb(240, 10, 10));
            nameView.setTextSize(13.0F);
            if(!AppSettings.anQyShuiSui && this.chart.nominalAge) {
                startAgeView.setText("虚岁:");
            } else {
                startAgeView.setText("实岁:");
            }

            if((AppSettings.qiYunType.equals("as_lj") || AppSettings.qiYunType.equals("as_simple") || AppSettings.qiYunType.equals("as_sr")) && this.chart.nominalAge) {
                startAgeView.setText("虚岁:");
            }

            startAgeView.setTextColor(Color.rgb(240, 10, 10));
            startAgeView.setTextSize(13.0F);
            startYearView.setText("年份:");
            startYearView.setTextColor(Color.rgb(240, 10, 10));
            startYearView.setTextSize(13.0F);
            year1View.setText("流年:");
            year1View.setTextColor(Color.rgb(240, 10, 10));
            year1View.setTextSize(13.0F);
            FontScale.applyFontScale(shishenView, 0);
            FontScale.applyFontScale(nameView, 0);
            FontScale.applyFontScale(nameBgView, 0);
            FontScale.applyFontScale(startYearView, 0);
            FontScale.applyFontScale(startAgeView, 0);
            FontScale.applyFontScale(year1View, 0);
            // cunColor greys all six header cells, overriding the red set above.
            if(AppSettings.cunColor) {
                shishenView.setTextColor(Color.rgb(8, 8, 8));
                nameView.setTextColor(Color.rgb(8, 8, 8));
                nameBgView.setTextColor(Color.rgb(8, 8, 8));
                startYearView.setTextColor(Color.rgb(8, 8, 8));
                startAgeView.setTextColor(Color.rgb(8, 8, 8));
                year1View.setTextColor(Color.rgb(8, 8, 8));
            }

            return view;
        } else {
            // The clamped index also serves as the pillar index in the current-pillar test.
            // entries must hold at least position items.
            int index = position - 1;
            if(index < 0) {
                index = 0;
            }

            LuckPillar pillar = this.chart.entries.get(index);
            String name = pillar.ganZhi;
            // Always the stem's full ten god; showShiShen is not read in this layout.
            shishenView.setText(GanZhiTables.tenGod(ChartSettings.dayStem, name.substring(0, 1)));
            if(this.showGanZhi) {
                String stem = pillar.ganZhi.substring(0, 1);
                String branch = pillar.ganZhi.substring(1, 2);
                String text = StringUtils.join(stem, "\n", branch);
                // Colouring depends only on luckColor and cunColor; membership is not checked
                // here. The span positions follow the same one- or two-line layout as the other
                // renderers.
                if(AppSettings.luckColor && !AppSettings.cunColor) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                    builder.setSpan(new ForegroundColorSpan(this.elementColor(GanZhiTables.elementOf(stem))), 0, 1, 34);
                    builder.setSpan(new ForegroundColorSpan(this.elementColor(GanZhiTables.branchElement(branch))), 2, 3, 34);
                    nameView.setText(builder);
                } else {
                    nameView.setText(text);
                }
            } else if(AppSettings.luckColor && !AppSettings.cunColor) {
                String stem = pillar.ganZhi.substring(0, 1);
                String branch = pillar.ganZhi.substring(1, 2);
                SpannableStringBuilder builder = new SpannableStringBuilder(pillar.ganZhi);
                builder.setSpan(new ForegroundColorSpan(this.elementColor(GanZhiTables.elementOf(stem))), 0, 1, 34);
                builder.setSpan(new ForegroundColorSpan(this.elementColor(GanZhiTables.branchElement(branch))), 1, 2, 34);
                nameView.setText(builder);
            } else {
                nameView.setText(pillar.ganZhi);
            }

            nameView.getPaint().setFakeBoldText(true);
            boolean highlighted;
            if(this.chart.currentEntryName != null && this.chart.currentEntryIndex >= 0 && this.chart.currentEntryIndex == index) {
                // Here the bold typeface for the current pillar needs only luckColor; defaultTime
                // is not tested.
                if(AppSettings.luckColor) {
                    nameView.setTypeface(Typeface.DEFAULT_BOLD);
                }

                highlighted = true;
            } else {
                highlighted = false;
            }

            int currentYear = this.chart.currentYear;
            // shownStartAge is the cycle.slot text actually displayed. It starts as 0.0 and keeps
            // that value for position 1 when the qiYunType branch runs with sanJiaoFlag on.
            String shownStartAge = "0.0";
            int age;
            String startAge;
            if(!AppSettings.anQyShuiSui && this.chart.nominalAge) {
                age = pillar.solarYear - this.chart.year + 1;
                startAge = "";
            } else {
                age = pillar.solarYear - ChartSettings.extraCount;
                if(age == 0) {
                    age = 1;
                }

                // Unlike the full layout, startsWithMonth is not read: position 1 is always 0.0,
                // and position p gives (p - 2) * 10 + termCycle. For example, termCycle 3,
                // termSlot 4 and position 5 give 33.4.
                if(AppSettings.sanJiaoFlag) {
                    if(position == 1) {
                        startAge = "0.0";
                    } else {
                        startAge = StringUtils.newBuilder("").append((position - 2) * 10 + this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                    }
                } else {
                    startAge = "";
                }
            }

            // For other qiYunType values, the computed startAge is shown as it is. For the three
            // listed values, the age becomes nominal when nominalAge is set. With sanJiaoFlag, the
            // cycle.slot text is rebuilt for every row but the first, so it appears even when the
            // branch above left startAge empty.
            if(!AppSettings.qiYunType.equals("as_lj") && !AppSettings.qiYunType.equals("as_simple") && !AppSettings.qiYunType.equals("as_sr")) {
                shownStartAge = startAge;
            } else {
                if(this.chart.nominalAge) {
                    age = pillar.solarYear - this.chart.year + 1;
                }

                if(AppSettings.sanJiaoFlag) {
                    if(position != 1) {
                        shownStartAge = StringUtils.newBuilder("").append((position - 2) * 10 + this.chart.termCycle).append(".").append(this.chart.termSlot).toString();
                    }
                } else {
                    shownStartAge = startAge;
                }
            }

            // Age 0 or below shows as 1. With sanJiaoFlag on, a non-empty cycle.slot text replaces
            // it.
            String ageText = StringUtils.concatInt("", age > 0 ? age : 1);
            if(AppSettings.sanJiaoFlag && shownStartAge.length() > 0) {
                startAgeView.setText(shownStartAge);
            } else {
                startAgeView.setText(ageText);
            }

            StringUtils.appendAndSetText(StringUtils.newBuilder(""), pillar.solarYear, startYearView);
            // Only the first year item is shown. If its count equals chart.currentYear, it is
            // drawn red.
            if(pillar.items.size() > 0) {
                String year = pillar.items.get(0).name;
                if(year != null) {
                    year1View.setText(year);
                }

                if(pillar.items.get(0).count == currentYear) {
                    year1View.setTextColor(Color.rgb(240, 10, 10));
                }
            }

            // The current pillar turns the name and the single year cell red. This is set after
            // the per-year test, so it overrides it.
            if(highlighted) {
                StringUtils.setTextColors(240, 10, 10, nameView, 240, 10, 10, year1View);
            }

            FontScale.applyFontScale(shishenView, 0);
            FontScale.applyFontScale(nameView, 0);
            FontScale.applyFontScale(nameBgView, 0);
            FontScale.applyFontScale(startYearView, 0);
            FontScale.applyFontScale(startAgeView, 0);
            FontScale.applyFontScale(year1View, 0);
            return view;
        }
    }

    // Text colour for a five-element name; dark grey when unknown.
    public final int elementColor(String element) {
        int rgb = Color.rgb(8, 8, 8);
        if(element == null) {
            return rgb;
        }

        // Each test keeps the previous colour unless its name matches, and the names are distinct,
        // so at most one replaces the default: 木 gives (34,160,54), 火 (230,10,10), 土 (199,97,20),
        // 金 (0,0,205) and 水 (10,10,10). Any other value stays at (8,8,8).
        int color = element.equals("木") ? Color.rgb(34, 160, 54) : rgb;
        color = element.equals("火") ? Color.rgb(230, 10, 10) : color;
        color = element.equals("土") ? Color.rgb(199, 97, 20) : color;
        color = element.equals("金") ? Color.rgb(0, 0, 205) : color;
        return element.equals("水") ? Color.rgb(10, 10, 10) : color;
    }

    @Override
    public int getCount() {
        // Adds one row for the header at position 0. Row p reads entries.get(p - 1), so
        // getEntryCount must not exceed the size of entries.
        return this.chart.getEntryCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object, so getItem returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0L;
    }

}
