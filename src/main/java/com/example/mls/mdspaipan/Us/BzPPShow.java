/*
 * Shows a four-pillar birth chart built from the birth data held in the static fields of
 * ChartSettings, and on confirm hands a short stem and branch text back to the caller. onCreate
 * inflates the chart layout into an ElementColorViews holder and blanks its views. A single-pass
 * do/while(false) block then converts between lunar and solar dates, may undo summer time, may
 * shift to true solar time, and builds and computes a LunarCalendar; any failing step breaks out
 * with success still false. On success every view is filled from ChartSettings pillars,
 * GanZhiTables lookups, the computed chart and FortuneStars, and the luck grid is set up.
 * ChartSettings is both read and rewritten along the way, so these steps depend on their order.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.StringUtils;
import app.settings.AppSettings;
import app.settings.FortuneStars;
import app.ui.listeners.ArgumentProcessor;
import app.ui.listeners.Bounds;
import app.ui.listeners.CalendarFactory;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LuckAdapter;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.PillarData;
import app.ui.listeners.TimeParser;
import app.ui.listeners2.ChartSettings;
import app.ui.listeners2.ElementColorViews;

import com.example.mls.mdspaipan.R;

import java.util.Calendar;

/**
 * Owns a single ElementColorViews holder per screen. All chart work happens once, in onCreate; no
 * lifecycle method other than onCreate is overridden.
 */
public class BzPPShow extends Activity {
    /**
     * Set in onCreate before any calculation, so it is non-null by the time the confirm listener
     * runs, even when the chart failed. The listener still checks it together with the success
     * flag.
     */
    public ElementColorViews chartPanel = null;

    /**
     * Shared by the back and confirm listeners so both leave the screen the same way; the confirm
     * path sets its result before calling this.
     */
    public static void closeActivity(BzPPShow activity)
    {
        activity.finish();
    }

    /**
     * Builds the whole screen in one pass: view lookup, date conversion and chart computation,
     * view filling, then the two title-bar listeners. The computed view tree is attached to the
     * page only when the computation succeeded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bz_ppshow);
        LinearLayout ppview = (LinearLayout)this.findViewById(R.id.bz_pp_show_pp_view_ll);
        ImageView okIV = (ImageView)this.findViewById(R.id.bz_pp_show_title_ok_iv);
        ImageView backIV = (ImageView)this.findViewById(R.id.bz_pp_show_title_back_iv);

        // Back only finishes the activity and sets no result, so the caller receives no chart
        // text.
        backIV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeActivity(BzPPShow.this);
            }
        });

        // The holder is stored in the field right away, because the confirm listener created at
        // the end of onCreate reads it through BzPPShow.this.
        ElementColorViews chartPanel = new ElementColorViews(this);
        this.chartPanel = chartPanel;
        // Inflated without a parent; it stays detached until the success check near the end adds
        // it to ppview, so a failed chart leaves the page without it.
        View contentView = chartPanel.rootView = chartPanel.activity.getLayoutInflater().inflate(R.layout.activity_bz_ppview, null);

        chartPanel.nameView = (TextView)contentView.findViewById(R.id.bz_show_form_mzname_tv);
        LinearLayout ll = (LinearLayout)contentView.findViewById(R.id.bz_show_form_mzname_ll);

        // The name comes straight from ChartSettings and is shown even when the later calculation
        // fails and the view is never attached.
        chartPanel.nameView.setText(ChartSettings.personName);
        chartPanel.solarBirthView = (TextView)contentView.findViewById(R.id.bz_show_form_yalbothday_tv);
        chartPanel.lunarBirthView = (TextView)contentView.findViewById(R.id.bz_show_form_nlbothday_tv);
        chartPanel.termBirthView = (TextView)contentView.findViewById(R.id.bz_show_form_jqbothday_tv);
        chartPanel.trueSolarView = (TextView)contentView.findViewById(R.id.bz_show_form_rstbothday_tv);
        chartPanel.trueSolarLayout = (LinearLayout)contentView.findViewById(R.id.bz_show_form_rstbothday_ll);
        // Hidden by default; it is made visible further down only when true solar time was used
        // and the chart succeeded.
        chartPanel.trueSolarLayout.setVisibility(View.GONE);
        chartPanel.sexNoteView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_note_sex_tv);
        // Starts empty and receives a two-stem pair when the luck note is built; it stays empty if
        // the day stem matches none of the five pairs.
        String tmp_s = "";
        chartPanel.sexNoteView.setText("");
        chartPanel.yearGrowthView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_year_zs_tv);
        chartPanel.monthGrowthView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_month_zs_tv);
        chartPanel.dayGrowthView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_day_zs_tv);
        chartPanel.timeGrowthView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_time_zs_tv);
        chartPanel.yearGrowthView.setText("");
        chartPanel.monthGrowthView.setText("");
        chartPanel.dayGrowthView.setText("");
        chartPanel.timeGrowthView.setText("");
        chartPanel.yearNaYinView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_year_nayin_tv);
        chartPanel.monthNaYinView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_month_nayin_tv);
        chartPanel.dayNaYinView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_day_nayin_tv);
        chartPanel.timeNaYinView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_time_nayin_tv);
        chartPanel.yearNaYinView.setText("");
        chartPanel.monthNaYinView.setText("");
        chartPanel.dayNaYinView.setText("");
        chartPanel.timeNaYinView.setText("");
        LinearLayout ll3 = (LinearLayout)contentView.findViewById(R.id.bz_show_form_bz_minggong_ll);
        chartPanel.mingGongView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_minggong_tv);
        chartPanel.shenGongView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_shengong_tv);
        chartPanel.taiYuanView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_taiyuan_tv);
        chartPanel.mingGongView.setText("");
        chartPanel.taiYuanView.setText("");
        chartPanel.shenGongView.setText("");
        // Red text is set here once, so the later success branch only has to set the text of these
        // three views.
        chartPanel.mingGongView.setTextColor(Color.rgb(240, 10, 10));
        chartPanel.taiYuanView.setTextColor(Color.rgb(240, 10, 10));
        chartPanel.shenGongView.setTextColor(Color.rgb(240, 10, 10));
        chartPanel.yearGanGodView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_yeargan_shishen_tv);
        chartPanel.monthGanGodView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_monthgan_shishen_tv);
        chartPanel.dayGanGodView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_daygan_shishen_tv);
        chartPanel.timeGanGodView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_timegan_shishen_tv);
        chartPanel.yearGanGodView.setText("");
        chartPanel.monthGanGodView.setText("");
        chartPanel.dayGanGodView.setText("");
        chartPanel.timeGanGodView.setText("");
        chartPanel.yearGanView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_yeargan_tv);
        chartPanel.yearZhiView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_yearzhi_tv);
        chartPanel.monthGanView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_monthgan_tv);
        chartPanel.monthZhiView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_monthzhi_tv);
        chartPanel.dayGanView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_daygan_tv);
        chartPanel.dayZhiView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_dayzhi_tv);
        chartPanel.timeGanView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_timegan_tv);
        chartPanel.timeZhiView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_timezhi_tv);
        chartPanel.yearGanView.setText("");
        chartPanel.yearZhiView.setText("");
        chartPanel.monthGanView.setText("");
        chartPanel.monthZhiView.setText("");
        chartPanel.dayGanView.setText("");
        chartPanel.dayZhiView.setText("");
        chartPanel.timeGanView.setText("");
        chartPanel.timeZhiView.setText("");
        chartPanel.voidView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_kw_tv);
        chartPanel.lateZiView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_zwzishi_tv);
        chartPanel.voidView.setText("");
        chartPanel.lateZiView.setText("");
        // Three hidden-stem slots per branch; each slot is filled later only when the lookup gives
        // something other than "0", so unused slots keep the blank set here.
        chartPanel.yearHidden0View = (TextView)contentView.findViewById(R.id.bz_show_form_bz_yearzhi_cang0_tv);
        chartPanel.yearHidden1View = (TextView)contentView.findViewById(R.id.bz_show_form_bz_yearzhi_cang1_tv);
        chartPanel.yearHidden2View = (TextView)contentView.findViewById(R.id.bz_show_form_bz_yearzhi_cang2_tv);
        chartPanel.monthHidden0View = (TextView)contentView.findViewById(R.id.bz_show_form_bz_monthzhi_cang0_tv);
        chartPanel.monthHidden1View = (TextView)contentView.findViewById(R.id.bz_show_form_bz_monthzhi_cang1_tv);
        chartPanel.monthHidden2View = (TextView)contentView.findViewById(R.id.bz_show_form_bz_monthzhi_cang2_tv);
        chartPanel.dayHidden0View = (TextView)contentView.findViewById(R.id.bz_show_form_bz_dayzhi_cang0_tv);
        chartPanel.dayHidden1View = (TextView)contentView.findViewById(R.id.bz_show_form_bz_dayzhi_cang1_tv);
        chartPanel.dayHidden2View = (TextView)contentView.findViewById(R.id.bz_show_form_bz_dayzhi_cang2_tv);
        chartPanel.timeHidden0View = (TextView)contentView.findViewById(R.id.bz_show_form_bz_timezhi_cang0_tv);
        chartPanel.timeHidden1View = (TextView)contentView.findViewById(R.id.bz_show_form_bz_timezhi_cang1_tv);
        chartPanel.timeHidden2View = (TextView)contentView.findViewById(R.id.bz_show_form_bz_timezhi_cang2_tv);
        chartPanel.yearHidden0View.setText("");
        chartPanel.yearHidden1View.setText("");
        chartPanel.yearHidden2View.setText("");
        chartPanel.monthHidden0View.setText("");
        chartPanel.monthHidden1View.setText("");
        chartPanel.monthHidden2View.setText("");
        chartPanel.dayHidden0View.setText("");
        chartPanel.dayHidden1View.setText("");
        chartPanel.dayHidden2View.setText("");
        chartPanel.timeHidden0View.setText("");
        chartPanel.timeHidden1View.setText("");
        chartPanel.timeHidden2View.setText("");
        chartPanel.yearStarsView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_year_shensa_tv);
        chartPanel.monthStarsView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_month_shensa_tv);
        chartPanel.dayStarsView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_day_shensa_tv);
        chartPanel.timeStarsView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_time_shensa_tv);
        chartPanel.guanKaStarsView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_guanka_shensa_tv);
        chartPanel.otherStarsView = (TextView)contentView.findViewById(R.id.bz_show_form_bz_other_shensa_tv);
        LinearLayout ll2_2 = (LinearLayout)contentView.findViewById(R.id.bz_show_form_luck_note_ll);

        chartPanel.sepLayout = (LinearLayout)contentView.findViewById(R.id.bz_show_form_luck_note_sep_ll);
        // The separator stays hidden; no code here makes it visible again.
        chartPanel.sepLayout.setVisibility(View.GONE);

        chartPanel.luckChangeView = (TextView)contentView.findViewById(R.id.bz_show_form_daytochangeluck_tv);
        chartPanel.currentLuckNameView = (TextView)contentView.findViewById(R.id.bz_show_form_current_luckname_tv);
        chartPanel.currentLuckNoteView = (TextView)contentView.findViewById(R.id.bz_show_form_current_luck_note_tv);
        chartPanel.gridView = (GridView)contentView.findViewById(R.id.bz_show_form_luckname_list_gv);
        // Created before the loop but used only on the older true-solar path, where the city
        // string has no commas.
        TimeParser timeParser = new TimeParser();
        boolean success = false;
        //noinspection ConstantConditions
        do {
            //1, 出生日期在农历与公历之间换算
            if( !ChartSettings.yalMode ) { //按农历输入, 此时需要算公历日期
                // Lunar-input mode, with running passed as the leap-month flag. A null result
                // means the date could not be converted, and breaking here skips the whole
                // computation with success still false.
                PillarData slrDate = LunarConverter.lunarToSolar(ChartSettings.lunarYear, ChartSettings.lunarMonth, ChartSettings.lunarDay, ChartSettings.running);
                if (slrDate == null) {
                    break;
                }
                // The converted values are written back into the shared birth fields, so later
                // steps and the displayed solar text use this converted date.
                ChartSettings.birthYear = slrDate.pillarIndex;
                ChartSettings.birthMonth = slrDate.yearValue;
                ChartSettings.birthDay = slrDate.monthValue;
                ChartSettings.chartTitle = StringUtils.newBuilder("").append(slrDate.dayValue).toString();
                ChartSettings.chartSubtitle = slrDate.title;
                ChartSettings.chartNote = slrDate.subtitle;
            } else {//按公历计算, 此时需要算农历时间
                // Solar-input mode converts only when birthYear is above 1900. Otherwise the lunar
                // fields, titles and leap flag keep whatever values they already held.
                if( ChartSettings.birthYear > 1900) {
                    PillarData dateData = LunarConverter.solarToLunar(ChartSettings.birthYear, ChartSettings.birthMonth, ChartSettings.birthDay);
                    ChartSettings.lunarYear = dateData.dayValue;
                    ChartSettings.lunarMonth = dateData.hourValue;
                    ChartSettings.lunarDay = dateData.extra;
                    ChartSettings.chartTitle = StringUtils.newBuilder("").append(dateData.dayValue).toString();
                    ChartSettings.chartSubtitle = dateData.title;
                    ChartSettings.chartNote = dateData.subtitle;
                    // The leap flag is overwritten here, so the lunar text built later shows 年闰
                    // whenever the conversion reports a leap month.
                    ChartSettings.running = dateData.flagged;
                }
            }
            //此时盘的日期都已确定, 可以进行计算
            if( ChartSettings.summerTime ){//夏令时校正
                // Runs only when the summer-time option is on and the helper says the entered time
                // falls in summer time. The converted time replaces all five birth fields in
                // place, so every later step and the displayed solar time use standard time.
                Bounds stime = new Bounds(ChartSettings.birthYear, ChartSettings.birthMonth, ChartSettings.birthDay, ChartSettings.birthHour, ChartSettings.birthMinute);
                if(AppHelpers.isSummerTime(stime)){
                    Bounds etime_ = AppHelpers.summerToStandardTime(stime);
                    if(etime_ != null) {
                        ChartSettings.birthYear = etime_.start;
                        ChartSettings.birthMonth = etime_.end;
                        ChartSettings.birthDay = etime_.count;
                        ChartSettings.birthHour = etime_.width;
                        ChartSettings.birthMinute = etime_.height;
                    } else {
                        Log.v("test", "tDate!=null");
                    }
                }
            }

            int minute;
            // With isReal set, the chart uses true solar time worked out from a longitude or a
            // city; otherwise the birth fields (possibly already summer-time corrected) are copied
            // unchanged into the holder.
            if( ChartSettings.isReal )
            {
                Calendar stDateC;
                // The date text joins year, month, day and hour with '-', ' ' and ':' and passes
                // the minute and a ':01' tail to appendIntAndText. The same text goes to every
                // CalendarFactory or TimeParser call below.
                String strD2 = StringUtils.appendIntAndText(StringUtils.newBuilder("").append(ChartSettings.birthYear).append("-")
                        .append(ChartSettings.birthMonth).append("-")
                        .append(ChartSettings.birthDay).append(" ")
                        .append(ChartSettings.birthHour).append(":"), ChartSettings.birthMinute, ":01");
                Bounds stime = new Bounds(ChartSettings.birthYear, ChartSettings.birthMonth, ChartSettings.birthDay, ChartSettings.birthHour, ChartSettings.birthMinute);
                // Checked again on the birth fields as they stand now, which may already have been
                // shifted back to standard time above.
                boolean summer = AppHelpers.isSummerTime(stime);//是否处于夏令时

                // An explicit longitude string takes priority over the city setting and goes
                // straight to CalendarFactory.
                if (ChartSettings.hasDjjd) {
                    stDateC = new CalendarFactory().create(ChartSettings.djjdStr, strD2, summer);

                } else {
                    // Without a longitude or a city there is no way to work out true solar time,
                    // so the chart is abandoned.
                    if (ChartSettings.city.length() < 1) {
                        break;//不能计算
                    }
                    String cdStr_ = ChartSettings.city;
                    String[] cityParts = cdStr_.split(",");
                    // A comma in the city setting selects the newer path: ArgumentProcessor turns
                    // the city text into a comma-separated string, and its first field is passed
                    // to CalendarFactory as the location value.
                    if (cityParts.length > 1) {
                        CalendarFactory cFactory = StringUtils.logNewCalendarFactory("test", "new realtime");
                        ArgumentProcessor ap = new ArgumentProcessor();
                        ChartSettings.textI0 = ap.process(cdStr_);
                        String str = ChartSettings.textI0;
                        String[] lonParts = str.split(",");
                        // String.split drops trailing empty strings, so a result made only of
                        // commas yields a zero-length array; that case ends the calculation.
                        if (lonParts.length < 1) {
                            break;
                        }
                        String timeStr = lonParts[0];
                        // The display name is rebuilt from two or three city parts; with four or
                        // more parts textH0 keeps its previous value.
                        if (cityParts.length == 3) {
                            ChartSettings.textH0 = ap.join(cityParts[0], cityParts[1], cityParts[2]);
                        }
                        if (cityParts.length == 2) {
                            ChartSettings.textH0 = ap.join(cityParts[0], cityParts[1], "");
                        }
                        stDateC = cFactory.create(timeStr, strD2, summer);
                    } else {
                        Log.v("test", "old realtime");
                        // Older path for a plain city name. TimeParser produces both the corrected
                        // calendar and a description, which are saved into textH0 and textM.
                        stDateC = timeParser.parse(strD2, ChartSettings.city);//计算真太阳时
                        String zcd_str_ = timeParser.describe(ChartSettings.city);
                        ChartSettings.textH0 = ChartSettings.city;
                        ChartSettings.textM = zcd_str_;
                    }
                }
                // Any of the three true-solar paths may return null; the chart then fails instead
                // of falling back to the entered time.
                if (stDateC == null) {
                    break;
                }
                chartPanel.calcYear = stDateC.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so 1 is added to keep calcMonth in the 1 to 12
                // range used by the plain birth fields.
                chartPanel.calcMonth = stDateC.get(Calendar.MONTH) + 1;
                chartPanel.calcDay = stDateC.get(Calendar.DATE);
                chartPanel.calcHour = stDateC.get(Calendar.HOUR_OF_DAY);
                minute = stDateC.get(Calendar.MINUTE);
            } else {
                chartPanel.calcYear = ChartSettings.birthYear;
                chartPanel.calcMonth = ChartSettings.birthMonth;
                chartPanel.calcDay = ChartSettings.birthDay;
                chartPanel.calcHour = ChartSettings.birthHour;
                minute = ChartSettings.birthMinute;
            }
            chartPanel.calcMinute = minute;
            // Chained assignments copy the time used for the chart into ChartSettings counters as
            // well as local variables, so other code reading those fields sees the same values
            // that were passed to LunarCalendar.
            int lYear = ChartSettings.zIndex = chartPanel.calcYear;
            int lMonth = ChartSettings.counterA0 = chartPanel.calcMonth;
            int lDay = ChartSettings.counterB0 = chartPanel.calcDay;
            int lHour = ChartSettings.counterC0 = chartPanel.calcHour;
            ChartSettings.counterD0 = minute;

            //2, 根据排盘日期建立命盘
            LunarCalendar chartPP = chartPanel.chart = new LunarCalendar(lYear, lMonth, lDay, lHour, minute, ChartSettings.sex);
            //3, 开始计算命盘数据, 进行四柱入局及大运信息的排定计算
            chartPP.altRules = ChartSettings.zaoMode;
            chartPP.variant = AppSettings.getZaoWanZi(chartPanel.activity);
            // compute's return value decides everything after the loop: false leaves the view
            // detached and makes the confirm button return nothing.
            success = chartPP.compute();

        } while (false);
        if (success)
        {
            LunarCalendar chartPP = chartPanel.chart;
            String str2;
            //本家八字数据, 盘面信息已计算完成,接下来刷新盘面
            if( ChartSettings.sex == 1){
                // Only sex value 1 gets 乾造; every other value, not just 0, gets 坤造.
                chartPanel.sexNoteView.setText("乾造:");
            } else {
                chartPanel.sexNoteView.setText("坤造:");
            }
            // The four pillars are read from ChartSettings, not from chartPP. Each string needs at
            // least two characters, stem first and branch second, or substring throws.
            String rGan = ChartSettings.dayPillar.substring(0, 1);                //日干
            String rZhi = ChartSettings.dayPillar.substring(1, 2);                //日支
            String yGan = ChartSettings.yearPillar.substring(0, 1);               //年干
            String yZhi = ChartSettings.yearPillar.substring(1, 2);               //年支
            String mGan = ChartSettings.monthPillar.substring(0, 1);               //月干
            String mZhi = ChartSettings.monthPillar.substring(1, 2);               //月支
            String tGan = ChartSettings.hourPillar.substring(0, 1);               //时干
            String tZhi = ChartSettings.hourPillar.substring(1, 2);               //时支

            // Ten-god labels are worked out relative to the day stem, which is why the day pillar
            // itself is later labeled 日干 instead of being looked up.
            String yg_ss = GanZhiTables.tenGod(rGan, yGan);
            String mg_ss = GanZhiTables.tenGod(rGan, mGan);
            String tg_ss = GanZhiTables.tenGod(rGan, tGan);

            // Each hidden-stem array is indexed 0 to 2 below, so the lookup must return at least
            // three entries; "0" marks an empty slot.
            String[] yzcg = GanZhiTables.hiddenStems(yZhi);
            String[] mzcg = GanZhiTables.hiddenStems(mZhi);
            String[] rzcg = GanZhiTables.hiddenStems(rZhi);
            String[] tzcg = GanZhiTables.hiddenStems(tZhi);

            // Life stages are all measured for the day stem against each of the four branches.
            String yzzs = GanZhiTables.lifeStage(rGan, yZhi);
            String mezs = GanZhiTables.lifeStage(rGan, mZhi);
            String rzzs = GanZhiTables.lifeStage(rGan, rZhi);
            String tzzs = GanZhiTables.lifeStage(rGan, tZhi);


            /////////////////////////////////////////////
            str2 = StringUtils.appendIntAndText(StringUtils.newBuilder("出生时间: 阳历").append(ChartSettings.birthYear).append("年")
                    .append(ChartSettings.birthMonth).append("月").append(ChartSettings.birthDay).append("日")
                    .append(ChartSettings.birthHour).append("时"), ChartSettings.birthMinute, "分");
            // The corrected-time label is appended whenever the option is on, even if the entered
            // time was outside summer time and nothing changed.
            if (ChartSettings.summerTime)
                str2 = StringUtils.concat(str2, "(夏令时校正)");
            chartPanel.solarBirthView.setText(str2);
            // The lunar line uses chartSubtitle and chartNote as the month and day text, filled by
            // whichever conversion ran above; ellipsize receives the hour pillar with bounds 1 to
            // 2, its branch character, plus the 时 suffix.
            String yearText = ChartSettings.running ? "年闰" : "年";
            StringBuilder lunarBuilder = StringUtils.newBuilder("出生时间: 农历").append(ChartSettings.lunarYear).append(yearText)
                    .append(ChartSettings.chartSubtitle).append("月").append(ChartSettings.chartNote);
            str2 = StringUtils.ellipsize(ChartSettings.hourPillar, 1, 2, lunarBuilder, "时");
            chartPanel.lunarBirthView.setText(str2);
            // The true-solar line shows the holder's calc fields, that is the corrected time
            // actually used for the chart, followed by the longitude or city in brackets.
            if (ChartSettings.isReal) {
                chartPanel.trueSolarLayout.setVisibility(View.VISIBLE);
                str2 = StringUtils.appendIntAndText(new StringBuilder().append("真太阳时:").append(chartPanel.calcYear).append("年")
                        .append(chartPanel.calcMonth).append("月")
                        .append(chartPanel.calcDay).append("日")
                        .append(chartPanel.calcHour).append("时"), chartPanel.calcMinute, "分");
                StringBuilder solarBuilder;
                if (ChartSettings.hasDjjd) {
                    solarBuilder = StringUtils.appendLabel(str2, "(东经");
                    str2 = StringUtils.concat(solarBuilder, ChartSettings.djjdStr, ")");
                } else {
                    solarBuilder = StringUtils.appendLabel(str2, "(");
                    str2 = StringUtils.concat(solarBuilder, ChartSettings.city, ")");
                }
                chartPanel.trueSolarView.setText(str2);
            }
            // daysSinceTerm is shifted by one so the term's own day reads as 第1日.
            int dayIndex = chartPP.daysSinceTerm + 1;
            String dayText = StringUtils.concatInt("", dayIndex);
            str2 = StringUtils.newBuilder("出生于").append(ChartSettings.pendingText).append("后第").append(dayIndex).append("日").toString();
            // The spans assume the text is 出生于 (3 chars) + term text + 后第 (2 chars) + day number +
            // 日, and that pendingText has the same length as chartPP.termName. Example: a 2-char
            // term and day 15 give m=2, n=5, so green covers chars 3 to 5 and red covers 7 to 9,
            // the digits "15".
            int m = chartPP.termName.length();
            int n = m + 3;
            int m2 = n + 2 + dayText.length();
            SpannableStringBuilder spStr = new SpannableStringBuilder(str2);
            spStr.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), 3, n, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), n + 2, m2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            chartPanel.termBirthView.setText(spStr);

            chartPanel.yearGanGodView.setText(yg_ss);
            chartPanel.yearGanView.setText(yGan);
            chartPanel.yearZhiView.setText(yZhi);
            // Fake bold is applied on the view's own paint, so it affects only these pillar
            // characters; ganCreateName and zhiCreateName then receive each view with its
            // character.
            chartPanel.yearGanView.getPaint().setFakeBoldText(true);
            chartPanel.yearZhiView.getPaint().setFakeBoldText(true);
            chartPanel.ganCreateName(chartPanel.yearGanView, yGan);
            chartPanel.zhiCreateName(chartPanel.yearZhiView, yZhi);
            // A slot whose lookup is "0" is skipped, leaving the blank text set during view setup.
            // Filled slots show the stem, a space and its ten-god label relative to the day stem.
            if (!yzcg[0].equals("0")) {
                String ss_ = GanZhiTables.tenGod(rGan, yzcg[0]);
                String s = StringUtils.styleGanBuilder(chartPanel, chartPanel.yearHidden0View, yzcg[0], yzcg[0], " ").append(ss_).toString();
                chartPanel.yearHidden0View.setText(s);
            }
            if (!yzcg[1].equals("0")) {
                String ss_ = GanZhiTables.tenGod(rGan, yzcg[1]);
                String s = StringUtils.styleGanBuilder(chartPanel, chartPanel.yearHidden1View, yzcg[1], yzcg[1], " ").append(ss_).toString();
                chartPanel.yearHidden1View.setText(s);
            }
            if (!yzcg[2].equals("0")) {
                String ss_ = GanZhiTables.tenGod(rGan, yzcg[2]);
                String s = StringUtils.styleGanBuilder(chartPanel, chartPanel.yearHidden2View, yzcg[2], yzcg[2], " ").append(ss_).toString();
                chartPanel.yearHidden2View.setText(s);
            }
            // The month column repeats the year column's steps with the month stem, branch and
            // hidden stems.
            chartPanel.monthGanGodView.setText(mg_ss);
            chartPanel.monthGanView.setText(mGan);
            chartPanel.monthZhiView.setText(mZhi);
            chartPanel.monthGanView.getPaint().setFakeBoldText(true);
            chartPanel.monthZhiView.getPaint().setFakeBoldText(true);
            chartPanel.ganCreateName(chartPanel.monthGanView, mGan);
            chartPanel.zhiCreateName(chartPanel.monthZhiView, mZhi);
            if (!mzcg[0].equals("0")) {
                String ss_ = GanZhiTables.tenGod(rGan, mzcg[0]);
                String s = StringUtils.styleGanBuilder(chartPanel, chartPanel.monthHidden0View, mzcg[0], mzcg[0], " ").append(ss_).toString();
                chartPanel.monthHidden0View.setText(s);
            }
            if (!mzcg[1].equals("0")) {
                String ss_ = GanZhiTables.tenGod(rGan, mzcg[1]);
                String s = StringUtils.styleGanBuilder(chartPanel, chartPanel.monthHidden1View, mzcg[1], mzcg[1], " ").append(ss_).toString();
                chartPanel.monthHidden1View.setText(s);
            }
            if (!mzcg[2].equals("0")) {
                String ss_ = GanZhiTables.tenGod(rGan, mzcg[2]);
                String s = StringUtils.styleGanBuilder(chartPanel, chartPanel.monthHidden2View, mzcg[2], mzcg[2], " ").append(ss_).toString();
                chartPanel.monthHidden2View.setText(s);

            }

            // The day stem is the reference for every ten-god lookup, so its own cell is given the
            // fixed label 日干.
            chartPanel.dayGanGodView.setText("日干");
            chartPanel.dayGanView.setText(rGan);
            chartPanel.dayZhiView.setText(rZhi);
            chartPanel.dayGanView.getPaint().setFakeBoldText(true);
            chartPanel.dayZhiView.getPaint().setFakeBoldText(true);
            chartPanel.ganCreateName(chartPanel.dayGanView, rGan);
            chartPanel.zhiCreateName(chartPanel.dayZhiView, rZhi);
            if (!rzcg[0].equals("0")) {
                String ss_ = GanZhiTables.tenGod(rGan, rzcg[0]);
                String s = StringUtils.styleGanBuilder(chartPanel, chartPanel.dayHidden0View, rzcg[0], rzcg[0], " ").append(ss_).toString();
                chartPanel.dayHidden0View.setText(s);
            }
            if (!rzcg[1].equals("0")) {
                String ss_ = GanZhiTables.tenGod(rGan, rzcg[1]);
                String s = StringUtils.styleGanBuilder(chartPanel, chartPanel.dayHidden1View, rzcg[1], rzcg[1], " ").append(ss_).toString();
                chartPanel.dayHidden1View.setText(s);
            }
            if (!rzcg[2].equals("0")) {
                String ss_ = GanZhiTables.tenGod(rGan, rzcg[2]);
                String s = StringUtils.styleGanBuilder(chartPanel, chartPanel.dayHidden2View, rzcg[2], rzcg[2], " ").append(ss_).toString();
                chartPanel.dayHidden2View.setText(s);
            }

            // The hour column follows the same steps as the year and month columns.
            chartPanel.timeGanGodView.setText(tg_ss);
            chartPanel.timeGanView.setText(tGan);
            chartPanel.timeZhiView.setText(tZhi);
            chartPanel.timeGanView.getPaint().setFakeBoldText(true);
            chartPanel.timeZhiView.getPaint().setFakeBoldText(true);
            chartPanel.ganCreateName(chartPanel.timeGanView, tGan);
            chartPanel.zhiCreateName(chartPanel.timeZhiView, tZhi);
            if (!tzcg[0].equals("0")) {
                String ss_ = GanZhiTables.tenGod(rGan, tzcg[0]);
                String s = StringUtils.styleGanBuilder(chartPanel, chartPanel.timeHidden0View, tzcg[0], tzcg[0], " ").append(ss_).toString();
                chartPanel.timeHidden0View.setText(s);
            }
            if (!tzcg[1].equals("0")) {
                String ss_ = GanZhiTables.tenGod(rGan, tzcg[1]);
                String s = StringUtils.styleGanBuilder(chartPanel, chartPanel.timeHidden1View, tzcg[1], tzcg[1], " ").append(ss_).toString();
                chartPanel.timeHidden1View.setText(s);
            }
            if (!tzcg[2].equals("0")) {
                String ss_ = GanZhiTables.tenGod(rGan, tzcg[2]);
                String s = StringUtils.styleGanBuilder(chartPanel, chartPanel.timeHidden2View, tzcg[2], tzcg[2], " ").append(ss_).toString();
                chartPanel.timeHidden2View.setText(s);
            }
            //空亡
            String kw = GanZhiTables.voidBranches(ChartSettings.dayPillar);
            // A null result leaves the void view empty; otherwise the branches are shown in red
            // inside [ and 空].
            if (kw != null) {
                StringUtils.setJoined("[", kw, "空]", chartPanel.voidView);
                chartPanel.voidView.setTextColor(Color.rgb(230, 10, 10));
            }
            //晚子时
            boolean zwzsh = ChartSettings.zaoMode;
            // The late-zi tag appears only in zaoMode, with a 子 hour branch and birthHour equal to
            // 23. That test reads the entered or summer-corrected birthHour, not the true-solar
            // calcHour.
            if (zwzsh) {
                if (tZhi.equals("子") && ChartSettings.birthHour == 23) {
                    chartPanel.lateZiView.setText("[晚子时]");
                    chartPanel.lateZiView.setTextColor(Color.rgb(230, 10, 10));
                    String zwz = AppSettings.getZaoWanZi(chartPanel.activity);
                    // These two setting values replace the tag text with [盲晚子] while keeping the
                    // red color set just above.
                    if (zwz.equals("mpzwz24") || zwz.equals("mpzwz2340")) {
                        chartPanel.lateZiView.setText("[盲晚子]");
                    }
                }
            }
            // Na-yin is looked up from the full two-character pillar strings in ChartSettings.
            String yNaYin = GanZhiTables.naYin(ChartSettings.yearPillar);
            chartPanel.yearNaYinView.setText(yNaYin);
            String mnaYin = GanZhiTables.naYin(ChartSettings.monthPillar);
            chartPanel.monthNaYinView.setText(mnaYin);
            String rNaYin = GanZhiTables.naYin(ChartSettings.dayPillar);
            chartPanel.dayNaYinView.setText(rNaYin);
            String tNaYin = GanZhiTables.naYin(ChartSettings.hourPillar);
            chartPanel.timeNaYinView.setText(tNaYin);


            chartPanel.yearGrowthView.setText(yzzs);
            chartPanel.monthGrowthView.setText(mezs);
            chartPanel.dayGrowthView.setText(rzzs);
            chartPanel.timeGrowthView.setText(tzzs);
            // The three palace lines pair each chart label with its own na-yin: taiYuan from
            // dayLabel, mingGong from monthLabel2 and shenGong from yearLabel, following the
            // fields as they are named in LunarCalendar.
            chartPanel.taiYuanView.setText( chartPP.dayLabel + " (" + GanZhiTables.naYin(chartPP.dayLabel) + ")");
            chartPanel.mingGongView.setText( chartPP.monthLabel2 + " (" + GanZhiTables.naYin(chartPP.monthLabel2) + ")");
            chartPanel.shenGongView.setText( chartPP.yearLabel + " (" + GanZhiTables.naYin(chartPP.yearLabel) + ")");
            //////神煞算法///////
            FortuneStars sh = new FortuneStars(chartPP.mode, chartPP.yearGanZhi, chartPP.monthGanZhi, chartPP.dayGanZhi, chartPP.hourGanZhi, chartPP.monthLabel2, chartPanel.activity);
            // Every star list is requested with false, and the year, month, day, hour and
            // secondary lists go through joinTags; the guanka line instead takes
            // getDayRuleStarsText, which already returns text.
            String y_s_str = sh.joinTags(sh.getYearStars(false));
            String m_s_str = sh.joinTags(sh.getMonthStars(false));
            String r_s_str = sh.joinTags(sh.getDayStars(false));
            String t_s_str = sh.joinTags(sh.getHourStars(false));
            String k_s_str = sh.getDayRuleStarsText(false);
            String o_s_str = sh.joinTags(sh.getSecondaryStars(false));
            chartPanel.yearStarsView.setText(y_s_str);
            chartPanel.monthStarsView.setText(m_s_str);
            chartPanel.dayStarsView.setText(r_s_str);
            chartPanel.timeStarsView.setText(t_s_str);
            chartPanel.guanKaStarsView.setText(k_s_str);
            chartPanel.otherStarsView.setText(o_s_str);
            // All six star views share the red used for the palace lines.
            chartPanel.yearStarsView.setTextColor(Color.rgb(240, 10, 10));
            chartPanel.monthStarsView.setTextColor(Color.rgb(240, 10, 10));
            chartPanel.dayStarsView.setTextColor(Color.rgb(240, 10, 10));
            chartPanel.timeStarsView.setTextColor(Color.rgb(240, 10, 10));
            chartPanel.guanKaStarsView.setTextColor(Color.rgb(240, 10, 10));
            chartPanel.otherStarsView.setTextColor(Color.rgb(240, 10, 10));

            // luckDayText is built from the chart's dayRemainder and 1 by appendSum; its length is
            // used below to place the last red span.
            String luckDayText = StringUtils.appendSum(chartPP.dayRemainder, 1, new StringBuilder().append(""));
            str2 = "约每逢";
            String dgg = chartPP.dayStemChar;
            // Each check pairs the day stem with the stem five places later (甲己, 乙庚, 丙辛, 丁壬, 戊癸).
            // A day stem outside these ten leaves tmp_s empty, and the first span then covers
            // nothing.
            if (dgg.equals("甲") || dgg.equals("己")) {
                tmp_s = "甲己";
            }
            if (dgg.equals("乙") || dgg.equals("庚")) {
                tmp_s = "乙庚";

            }
            if (dgg.equals("丙") || dgg.equals("辛")) {
                tmp_s = "丙辛";
            }
            if (dgg.equals("丁") || dgg.equals("壬")) {
                tmp_s = "丁壬";
            }
            if (dgg.equals("戊") || dgg.equals("癸")) {
                tmp_s = "戊癸";
            }
            // monthSlot must be a valid index into monthLabels or this throws.
            String mx = GanZhiTables.monthLabels[chartPP.monthSlot];
            StringBuilder luckBuilder = StringUtils.builderOf(str2, tmp_s, "之年", mx, "后第");

            str2 = StringUtils.concat(luckBuilder, luckDayText, "日交脱大运");

            Spannable str3 = new SpannableStringBuilder(str2);
            // The offsets assume the text is 约每逢 (3 chars) + stem pair + 之年 (2) + month label + 后第
            // (2) + day count. Example: a 2-char pair, a 1-char month label and "6" give red 3 to
            // 5, green 7 to 8 and red 10 to 11.
            str3.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), 3, 3 + tmp_s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            str3.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), 3 + tmp_s.length() + 2, 3 + tmp_s.length() + 2 + mx.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            str3.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), 3 + tmp_s.length() + 2 + mx.length() + 2, 3 + tmp_s.length() + 2 + mx.length() + 2 + luckDayText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            chartPanel.luckChangeView.setText(str3);
            //大运盘面列表刷新
            String yunName = chartPP.currentEntryName;
            int index = chartPP.currentEntryIndex;
            // Both a name and a non-negative index are needed before the current luck is shown;
            // otherwise the two views keep the text they got from the layout.
            if (yunName != null && index >= 0) {
                chartPanel.currentLuckNoteView.setText(",当前: ");
                chartPanel.currentLuckNameView.setText(yunName);
            }

            // The adapter is built from the computed chart, so it must come after compute; an
            // extra column is added on top of the chart's entry count.
            chartPanel.adapter = new LuckAdapter(chartPanel.activity, chartPanel.chart);
            chartPanel.gridView.setNumColumns(chartPanel.chart.getEntryCount() + 1);//每步大运占一列
            chartPanel.gridView.setAdapter(chartPanel.adapter);
        } else {
            // Dropping the view on failure means only the empty page and title bar stay visible.
            contentView = null;
        }

        if( contentView != null )
            ppview.addView(contentView);
        // Copied into a final local so the anonymous confirm listener can read the loop's result.
        final boolean chartOk = success;
        //确认后返回八字并退出
        okIV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A result is built only when the calculation succeeded, so pillar strings left
                // from an earlier chart are never returned.
                if (chartOk && BzPPShow.this.chartPanel != null ){
                    // Only sex value 0 gives 女; any other value gives 男.
                    String sexSubstring = "男";
                    if (ChartSettings.sex == 0) {
                        sexSubstring = "女";
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    // The first line takes characters 0 to 1 (the stem) of the year, month and day
                    // pillars with a space separator, then the hour stem without one. A newline is
                    // then appended and used to start a new builder that takes characters 1 to 2
                    // (the branch) the same way, ending with a space and the sex.
                    StringUtils.appendSubstringWithSeparator(ChartSettings.yearPillar, 0, 1, stringBuilder, " ");
                    StringUtils.appendSubstringWithSeparator(ChartSettings.monthPillar, 0, 1, stringBuilder, " ");
                    StringUtils.appendSubstringWithSeparator(ChartSettings.dayPillar, 0, 1, stringBuilder, " ");
                    String timeText = StringUtils.appendSubstring(ChartSettings.hourPillar, 0, 1, stringBuilder);
                    timeText = StringUtils.concat(timeText, "\n");
                    stringBuilder = StringUtils.newBuilder(timeText);
                    StringUtils.appendSubstringWithSeparator(ChartSettings.yearPillar, 1, 2, stringBuilder, " ");
                    StringUtils.appendSubstringWithSeparator(ChartSettings.monthPillar, 1, 2, stringBuilder, " ");
                    StringUtils.appendSubstringWithSeparator(ChartSettings.dayPillar, 1, 2, stringBuilder, " ");
                    timeText = StringUtils.appendSubstring(ChartSettings.hourPillar, 1, 2, stringBuilder);
                    timeText = StringUtils.join(timeText, " ", sexSubstring);
                    Intent intent = new Intent();
                    intent.putExtra("bz_str", timeText);
                    // The result code 2 and the "bz_str" extra are what the calling screen
                    // receives; closeActivity runs afterwards in every case, with or without a
                    // result.
                    BzPPShow.this.setResult(2, intent);
                }
                closeActivity(BzPPShow.this);
            }
        });
    }
}
