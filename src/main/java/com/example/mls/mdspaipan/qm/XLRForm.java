/*
 * Computes a six-palace chart for one moment and shows it in a grid. onCreate reads a question, a
 * reported number and a mobile string from the launching intent. It then resolves the moment
 * through the shared static TimeSettings fields: lunar or solar conversion, summer-time and
 * true-solar-time correction, and a LunarCalendar whose hour pillar yields the hour branch. From
 * the lunar month, the lunar day, the hour branch and, when present, the number's digits or an
 * 11-character mobile string, it chooses the month, day and time palaces. It also fills per-palace
 * arrays of branches, relations, spirits, gates and phases. fillHeaderViews then writes the input
 * summary, and fillGridCells copies the arrays into the six palace columns and sets the three
 * lesson names that onCreate displays last.
 */
package com.example.mls.mdspaipan.qm;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.ReportText;
import app.settings.AppSettings;
import app.ui.listeners.TimeParser;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.ArgumentProcessor;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners.PillarData;
import app.ui.listeners.Bounds;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.CalendarFactory;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.util.Calendar;

public class XLRForm extends Activity {
    /**
     * Each palace n (1 to 6) has six text cells. Column n shows kcArray[n-1] and slot n-1 of
     * ziRowW, latticeB, ziRowK, ziRowT and ziRowI. All are null until onCreate looks them up,
     * which happens only after the date inputs pass validation.
     */
    public TextView tianxingCell1 = null;
    public TextView keCell1 = null;
    public TextView zhiCell1 = null;
    public TextView bamenCell1 = null;
    public TextView liushenCell1 = null;
    public TextView zishenCell1 = null;

    public TextView tianxingCell2 = null;
    public TextView keCell2 = null;
    public TextView zhiCell2 = null;
    public TextView bamenCell2 = null;
    public TextView liushenCell2 = null;
    public TextView zishenCell2 = null;

    public TextView tianxingCell3 = null;
    public TextView keCell3 = null;
    public TextView zhiCell3 = null;
    public TextView bamenCell3 = null;
    public TextView liushenCell3 = null;
    public TextView zishenCell3 = null;

    public TextView tianxingCell4 = null;
    public TextView keCell4 = null;
    public TextView zhiCell4 = null;
    public TextView bamenCell4 = null;
    public TextView liushenCell4 = null;
    public TextView zishenCell4 = null;

    public TextView tianxingCell5 = null;
    public TextView keCell5 = null;
    public TextView zhiCell5 = null;
    public TextView bamenCell5 = null;
    public TextView liushenCell5 = null;
    public TextView zishenCell5 = null;

    public TextView tianxingCell6 = null;
    public TextView keCell6 = null;
    public TextView zhiCell6 = null;
    public TextView bamenCell6 = null;
    public TextView liushenCell6 = null;
    public TextView zishenCell6 = null;

    /**
     * Day and month markers, one per palace. fillGridCells hides every marker except the one in
     * the palace whose number equals drd or mrd.
     */
    public TextView dayCell1 = null;
    public TextView dayCell2 = null;
    public TextView dayCell3 = null;
    public TextView dayCell4 = null;
    public TextView dayCell5 = null;
    public TextView dayCell6 = null;

    public TextView monthCell1 = null;
    public TextView monthCell2 = null;
    public TextView monthCell3 = null;
    public TextView monthCell4 = null;
    public TextView monthCell5 = null;
    public TextView monthCell6 = null;


    // 地支
    public String[] dCArray = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    // 小六壬六宫
    public String[] kcArray = {"大安", "留连", "速喜", "赤口", "小吉", "空亡"};
    //八门
    public String[] bsArray = {"休门", "生门", "伤门", "杜门", "景门", "死门", "惊门", "开门"};
    // 阴支
    public String[] ycArray = {"巳", "未", "酉", "亥", "丑", "卯"};
    // 阳支
    public String[] gdArray = {"辰", "午", "申", "戌", "子", "寅"};
    // 六神
    public String[] ysArray = {"青龙", "朱雀", "勾陈", "螣蛇", "白虎", "玄武"};
    // 五行
    public String[] wxArray = {"木", "火", "土", "金", "水", "天空"};


    // 时辰地支
    public String time = "";
    // 农历月，农历日
    public int month = 0;
    public int day = 0;
    // 时辰序号
    public int timein = 0;
    // 日课、时课、月课所在宫
    public int drd = 0;
    public int trd = 0;
    public int mrd = 0;
    // 八门
    public String[] latticeB = {"", "", "", "", "", ""};
    // 地支
    public String[] ziRowT = {"", "", "", "", "", ""};
    // 对应六神
    public String[] ziRowK = {"", "", "", "", "", ""};
    // 六亲
    public String[] ziRowI = {"", "", "", "", "", ""};
    // 五行
    public String[] ziRowW = {"", "", "", "", "", ""};

    // 六亲表：第0行为六亲名，其余每行首列为自身地支
    public String[][] digit1 = {
            {"自身", "兄弟", "子孙", "官鬼", "妻财", "父母"},
            {"子", "辰", "寅", "戌", "午", "申"},
            {"丑", "未", "酉", "卯", "亥", "巳"},
            {"寅", "辰", "午", "申", "戌", "子"},
            {"卯", "未", "巳", "酉", "丑", "亥"},
            {"辰", "戌", "申", "寅", "子", "午"},
            {"巳", "未", "丑", "亥", "酉", "卯"},
            {"午", "戌", "辰", "子", "申", "寅"},
            {"未", "丑", "酉", "卯", "亥", "巳"},
            {"申", "戌", "子", "午", "寅", "辰"},
            {"酉", "丑", "亥", "巳", "卯", "未"},
            {"戌", "辰", "申", "寅", "子", "午"},
            {"亥", "丑", "卯", "未", "巳", "酉"}};

    /**
     * Question text from the intent; null or empty hides the question view at the end of onCreate.
     */
    public String question = "";
    // 报测数字
    public int num1 = -1;
    /**
     * num1, num2 and num3 hold the reported number's decimal digits from the left, with -1 meaning
     * not given; onCreate resets all three before splitting.
     */
    public int num2 = -1;
    public int num3 = -1;

    /**
     * Raw mobile extra. The digit-based choices of day palace, self branch and gate start apply
     * only when it has exactly 11 characters; any other length falls back to num1 to num3 or to
     * the calendar values.
     */
    public String Mobile = "";
    // 自身地支
    public String ziS = "";

    /**
     * Held as a field because the mask checkbox listener rewrites its text after fillHeaderViews
     * has returned.
     */
    public TextView mobileTv = null;
    // 月课日课时课
    public String yksz = "";
    public String dksz = "";
    public String tksz = "";
    /**
     * Stays null when the date stages fail before it is built; its hourGanZhi supplies the hour
     * branch stored in time.
     */
    public LunarCalendar cc = null;
    // 真太阳时
    public int djjdYear1 = 0;
    public int djjdMonth1 = 0;
    public int djjdDay1 = 0;
    public int djjdHour1 = 0;
    public int djjdMinute1 = 0;
    /**
     * Set only on the single-field city path of true solar time, from TimeParser.describe, and
     * also copied into TimeSettings.textM for the header.
     */
    public String realtime = "";

    /**
     * The note screen reads ReportText.content, so it has to be set before the activity starts.
     */
    public static void openNoteForm(XLRForm form) {
        ReportText.content = "type_xlrgua";
        Intent intent = new Intent(form,
                NoteForm.class);
        form.startActivity(intent);
    }

    public static void closeForm(XLRForm form) {
        form.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below, since every later view
        // lookup resolves against this layout.
        setContentView(R.layout.activity_xlrform);

        // 标题栏返回
        ImageView titBackIv = (ImageView) this.findViewById(R.id.activity_xlr_title_back_iv);
        titBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//处理点击事件
                XLRForm.closeForm(XLRForm.this);
            }
        });
        // 接收传参
        Intent lastIntent = this.getIntent();
        // With no intent the activity shows a toast and returns, leaving the layout without chart
        // data.
        if (lastIntent != null) {
            lastIntent.getBooleanExtra("from_bz", false);
            question = lastIntent.getStringExtra("question");
            question = lastIntent.getStringExtra("question");
            // 报数
            int num = lastIntent.getIntExtra("num", -1);
            Mobile = lastIntent.getStringExtra("mobile");
            // 设置报数
            num1 = -1;
            num2 = -1;
            num3 = -1;
            // num is split into decimal digits: 7 gives num1 7; 47 gives 4 and 7; 305 gives 3, 0
            // and 5, where a num2 of 0 later acts like an absent digit because the checks test
            // above 0. From 1000 up num1 keeps every leading digit, e.g. 1234 gives 12, 3, 4. Zero
            // or a negative value leaves all three at -1.
            if (num > 0) {
                if (num < 10) {
                    // 个数
                    num1 = num;
                } else if (num < 100) {
                    // 十数
                    num1 = num / 10;
                    // 个数
                    num2 = num % 10;
                } else {
                    // 百数
                    num1 = num / 100;
                    // 十数
                    num2 = (num % 100) / 10;
                    // 个数
                    num3 = num % 10;

                }

            }
        } else {
            AppHelpers.showToast(this, "数据错误");
            return;
        }
        // 获取时间
        TimeSettings.textI0 = "";
        // Both location strings are cleared first, so the true-solar-time line in fillHeaderViews
        // only shows location text produced during this run.
        TimeSettings.textH0 = "";
        TimeParser dtp = new TimeParser();
        // dValid gates each stage in turn: date conversion, summer-time and true-solar correction,
        // then LunarCalendar.compute. Once it is false, later stages are skipped and the activity
        // ends on the error toast.
        boolean dValid = true;
        if (!TimeSettings.yalMode) {//通过农历获取阳历
            // Lunar input mode converts the stored lunar date, with the leap flag running, to
            // solar. It copies the returned PillarData fields into the birth date and the chart
            // title, subtitle and note; a null result marks the input invalid.
            PillarData tDate = LunarConverter.lunarToSolar(TimeSettings.lunarYear,
                    TimeSettings.lunarMonth, TimeSettings.lunarDay, TimeSettings.running);
            if (tDate != null) {
                TimeSettings.birthYear = tDate.pillarIndex;
                TimeSettings.birthMonth = tDate.yearValue;
                TimeSettings.birthDay = tDate.monthValue;
                TimeSettings.chartTitle = new StringBuilder("").append(tDate.dayValue).toString();
                TimeSettings.chartSubtitle = tDate.title;
                TimeSettings.chartNote = tDate.subtitle;
            } else {
                dValid = false;
            }
        } else {//通过阳历获取农历
            // Solar input mode converts only when birthYear is after 1900; otherwise the lunar
            // fields keep their previous values and dValid stays true.
            if (TimeSettings.birthYear > 1900) {
                PillarData tDate = LunarConverter.solarToLunar(
                        TimeSettings.birthYear,
                        TimeSettings.birthMonth,
                        TimeSettings.birthDay
                        );
                TimeSettings.lunarYear = tDate.dayValue;
                TimeSettings.lunarMonth = tDate.hourValue;
                TimeSettings.lunarDay = tDate.extra;
                TimeSettings.chartTitle = new StringBuilder("")
                        .append(tDate.dayValue).toString();
                TimeSettings.chartSubtitle = tDate.title;
                TimeSettings.chartNote = tDate.subtitle;
                TimeSettings.running = tDate.flagged;
            }

        }
        if (dValid) {
            // 保存输入的阳历
            TimeSettings.solarYear = TimeSettings.birthYear;
            // The solar fields keep the date as entered, before the summer-time and true-solar
            // steps below overwrite the birth fields or derive the djjd fields from them.
            TimeSettings.solarMonth = TimeSettings.birthMonth;
            TimeSettings.solarDay = TimeSettings.birthDay;
            TimeSettings.solarHour = TimeSettings.birthHour;
            TimeSettings.solarMinute = TimeSettings.birthMinute;
            // 夏令时校正
            if (TimeSettings.summerTime) {
                // 原阳历
                Bounds tmpOriginalDate = new Bounds(
                        TimeSettings.birthYear,
                        TimeSettings.birthMonth,
                        TimeSettings.birthDay,
                        TimeSettings.birthHour,
                        TimeSettings.birthMinute);
                // The birth fields are replaced by the standard-time result only when summerTime
                // is on and the entered moment falls in summer time; a null result leaves them
                // unchanged.
                if (AppHelpers.isSummerTime(tmpOriginalDate)) {
                    Bounds tDate = AppHelpers.summerToStandardTime(tmpOriginalDate);
                    if (tDate != null) {
                        TimeSettings.birthYear = tDate.start;
                        TimeSettings.birthMonth = tDate.end;
                        TimeSettings.birthDay = tDate.count;
                        TimeSettings.birthHour = tDate.width;
                        TimeSettings.birthMinute = tDate.height;

                    } else {
                        Log.v("test", "tDate!=null");
                    }
                }
            }
            // 真太阳时
            if (TimeSettings.isReal) {

                // Builds an unpadded timestamp such as 2020-5-3 14:7:01 for CalendarFactory or
                // TimeParser; the seconds are fixed at 01.
                StringBuilder tTimeString
                        = new StringBuilder("")
                        .append(String.valueOf(TimeSettings.birthYear))
                        .append("-")
                        .append(String.valueOf(TimeSettings.birthMonth))
                        .append("-")
                        .append(String.valueOf(TimeSettings.birthDay))
                        .append(" ")
                        .append(String.valueOf(TimeSettings.birthHour))
                        .append(":")
                        .append(String.valueOf(TimeSettings.birthMinute))
                        .append(":01");
                // The summer-time flag is evaluated on the birth fields after any correction above
                // and passed on to CalendarFactory.
                boolean timeAdjust = AppHelpers.isSummerTime(new Bounds(
                        TimeSettings.birthYear,
                        TimeSettings.birthMonth,
                        TimeSettings.birthDay,
                        TimeSettings.birthHour,
                        TimeSettings.birthMinute));
                Calendar tCalendar;
                // True solar time has three sources: an explicit longitude string when hasDjjd is
                // set, a comma-separated city record, or a single city name handled by TimeParser.
                // Each copies the resulting Calendar fields into the djjd fields, adding 1 to
                // Calendar's 0-based month.
                if (TimeSettings.hasDjjd) {
                    tCalendar = new CalendarFactory()
                            .create(TimeSettings.djjdStr, tTimeString.toString(), timeAdjust);
                    if (tCalendar != null) {
                        djjdYear1 = tCalendar.get(Calendar.YEAR);
                        djjdMonth1 = tCalendar.get(Calendar.MONTH) + 1;
                        djjdDay1 = tCalendar.get(Calendar.DAY_OF_MONTH);
                        djjdHour1 = tCalendar.get(Calendar.HOUR_OF_DAY);
                        djjdMinute1 = tCalendar.get(Calendar.MINUTE);
                        int d1 = tCalendar.get(Calendar.SECOND);
                        // Seconds above 30 add one to the minute, e.g. 14:07:45 gives minute 8.
                        if (d1 > 30)
                            djjdMinute1 += 1;
                    }else{
                        dValid = false;
                    }
                } else {
                    // An empty city with no longitude string cannot give a true solar time, so the
                    // chart is rejected.
                    if (TimeSettings.city.length() < 1) {
                        dValid = false;
                    } else {
                        // More than one comma field selects the processor path. The
                        // ArgumentProcessor output goes to textI0, and its first comma field is
                        // the longitude passed to CalendarFactory.
                        String[] tCityInfo = TimeSettings.city.split(",");
                        if (tCityInfo.length > 1) {
                            Log.v("test", "new realtime");
                            CalendarFactory tFactory = new CalendarFactory();
                            ArgumentProcessor tArgProc = new ArgumentProcessor();
                            TimeSettings.textI0 = tArgProc
                                    .process(TimeSettings.city);
                            String[] tLonInfo = TimeSettings.textI0.split(",");
                            if (tLonInfo.length < 1) {
                                dValid = false;
                            } else {
                                String tLon = tLonInfo[0];
                                // textH0 joins the two or three city fields for display; with any
                                // other field count it stays empty from the reset above.
                                if (tCityInfo.length == 3) {
                                    TimeSettings.textH0
                                            = tArgProc.join(tCityInfo[0], tCityInfo[1], tCityInfo[2]);
                                }
                                if (tCityInfo.length == 2) {
                                    TimeSettings.textH0
                                            = tArgProc.join(tCityInfo[0], tCityInfo[1], "");
                                }
                                tCalendar = tFactory
                                        .create(tLon, tTimeString.toString(), timeAdjust);
                                if (tCalendar != null) {
                                    djjdYear1 = tCalendar.get(Calendar.YEAR);
                                    djjdMonth1 = tCalendar.get(Calendar.MONTH) + 1;
                                    djjdDay1 = tCalendar.get(Calendar.DAY_OF_MONTH);
                                    djjdHour1 = tCalendar.get(Calendar.HOUR_OF_DAY);
                                    djjdMinute1 = tCalendar.get(Calendar.MINUTE);
                                    int d1 = tCalendar.get(Calendar.SECOND);
                                    if (d1 > 30)
                                        djjdMinute1 += 1;
                                }else{
                                    dValid = false;
                                }
                            }
                        } else {
                            Log.v("test", "old realtime");
                            // For a single-field city, TimeParser parses the timestamp for that
                            // city; the city name becomes textH0 and its description goes to
                            // textM.
                            tCalendar = dtp.parse(tTimeString.toString(), TimeSettings.city);
                            realtime = dtp.describe(TimeSettings.city);
                            TimeSettings.textH0 = TimeSettings.city;
                            TimeSettings.textM = realtime;
                            if (tCalendar != null) {
                                djjdYear1 = tCalendar.get(Calendar.YEAR);
                                djjdMonth1 = tCalendar.get(Calendar.MONTH) + 1;
                                djjdDay1 = tCalendar.get(Calendar.DAY_OF_MONTH);
                                djjdHour1 = tCalendar.get(Calendar.HOUR_OF_DAY);
                                djjdMinute1 = tCalendar.get(Calendar.MINUTE);
                                int d1 = tCalendar.get(Calendar.SECOND);
                                if (d1 > 30)
                                    djjdMinute1 += 1;
                            }else{
                                dValid = false;
                            }
                        }
                    }

                }
            } else {
                // 不用真太阳时，直接取阳历
                djjdYear1 = TimeSettings.birthYear;
                djjdMonth1 = TimeSettings.birthMonth;
                djjdDay1 = TimeSettings.birthDay;
                djjdHour1 = TimeSettings.birthHour;
                djjdMinute1 = TimeSettings.birthMinute;
            }
        }

        if(dValid) {
            //时辰不详时，时为1
            if (TimeSettings.noHour) {
                djjdHour1 = 1;
            }
            // These copies of the corrected moment are what fillHeaderViews prints on the
            // true-solar-time line.
            TimeSettings.zIndex = djjdYear1;
            TimeSettings.counterA0 = djjdMonth1;
            TimeSettings.counterB0 = djjdDay1;
            TimeSettings.counterC0 = djjdHour1;
            TimeSettings.counterD0 = djjdMinute1;
            cc = new LunarCalendar(
                    djjdYear1, djjdMonth1, djjdDay1, djjdHour1, djjdMinute1,
                    TimeSettings.sex);
            //调整早子时晚子时
            cc.altRules = TimeSettings.zaoMode;
            // Both options are assigned before compute(); its boolean result becomes dValid, and
            // false ends in the error toast.
            cc.variant = AppSettings.getZaoWanZi(XLRForm.this);

            dValid = cc.compute();
        }

        if (dValid) {
            // month and day come from the lunar fields in TimeSettings, not from cc. They feed the
            // month palace, the day-palace fallback and the gate fallback.
            month = TimeSettings.lunarMonth;
            day = TimeSettings.lunarDay;
            //四柱不标准不能排盘

            if(cc == null){
                AppHelpers.showToast(this, "数据错误");
                return;
            }else if(cc.hourGanZhi == null){
                AppHelpers.showToast(this, "数据错误");
                return;
            }else if(cc.hourGanZhi.length() < 2){
                AppHelpers.showToast(this, "数据错误");
                return;
            }else {
                // The hour pillar's second character is its branch, e.g. 庚午 gives 午. Strings
                // shorter than two characters are rejected above, so substring(1, 2) cannot throw.
                time = cc.hourGanZhi.substring(1, 2);
            }
        } else {
            AppHelpers.showToast(this, "数据错误");
            return;
        }

        // Views are looked up only after validation, so any early return leaves these fields null.
        // fillGridCells needs all 48 ids to exist in the layout.
        tianxingCell1 = (TextView) this.findViewById(R.id.xlr_grid_tianxing_tv1);
        keCell1 = (TextView) this.findViewById(R.id.xlr_grid_ke_tv1);
        zhiCell1 = (TextView) this.findViewById(R.id.xlr_grid_zhi_tv1);
        bamenCell1 = (TextView) this.findViewById(R.id.xlr_grid_bamen_tv1);
        liushenCell1 = (TextView) this.findViewById(R.id.xlr_grid_liushen_tv1);
        zishenCell1 = (TextView) this.findViewById(R.id.xlr_grid_zishen_tv1);

        tianxingCell2 = (TextView) this.findViewById(R.id.xlr_grid_tianxing_tv2);
        keCell2 = (TextView) this.findViewById(R.id.xlr_grid_ke_tv2);
        zhiCell2 = (TextView) this.findViewById(R.id.xlr_grid_zhi_tv2);
        bamenCell2 = (TextView) this.findViewById(R.id.xlr_grid_bamen_tv2);
        liushenCell2 = (TextView) this.findViewById(R.id.xlr_grid_liushen_tv2);
        zishenCell2 = (TextView) this.findViewById(R.id.xlr_grid_zishen_tv2);

        tianxingCell3 = (TextView) this.findViewById(R.id.xlr_grid_tianxing_tv3);
        keCell3 = (TextView) this.findViewById(R.id.xlr_grid_ke_tv3);
        zhiCell3 = (TextView) this.findViewById(R.id.xlr_grid_zhi_tv3);
        bamenCell3 = (TextView) this.findViewById(R.id.xlr_grid_bamen_tv3);
        liushenCell3 = (TextView) this.findViewById(R.id.xlr_grid_liushen_tv3);
        zishenCell3 = (TextView) this.findViewById(R.id.xlr_grid_zishen_tv3);

        tianxingCell4 = (TextView) this.findViewById(R.id.xlr_grid_tianxing_tv4);
        keCell4 = (TextView) this.findViewById(R.id.xlr_grid_ke_tv4);
        zhiCell4 = (TextView) this.findViewById(R.id.xlr_grid_zhi_tv4);
        bamenCell4 = (TextView) this.findViewById(R.id.xlr_grid_bamen_tv4);
        liushenCell4 = (TextView) this.findViewById(R.id.xlr_grid_liushen_tv4);
        zishenCell4 = (TextView) this.findViewById(R.id.xlr_grid_zishen_tv4);

        tianxingCell5 = (TextView) this.findViewById(R.id.xlr_grid_tianxing_tv5);
        keCell5 = (TextView) this.findViewById(R.id.xlr_grid_ke_tv5);
        zhiCell5 = (TextView) this.findViewById(R.id.xlr_grid_zhi_tv5);
        bamenCell5 = (TextView) this.findViewById(R.id.xlr_grid_bamen_tv5);
        liushenCell5 = (TextView) this.findViewById(R.id.xlr_grid_liushen_tv5);
        zishenCell5 = (TextView) this.findViewById(R.id.xlr_grid_zishen_tv5);

        tianxingCell6 = (TextView) this.findViewById(R.id.xlr_grid_tianxing_tv6);
        keCell6 = (TextView) this.findViewById(R.id.xlr_grid_ke_tv6);
        zhiCell6 = (TextView) this.findViewById(R.id.xlr_grid_zhi_tv6);
        bamenCell6 = (TextView) this.findViewById(R.id.xlr_grid_bamen_tv6);
        liushenCell6 = (TextView) this.findViewById(R.id.xlr_grid_liushen_tv6);
        zishenCell6 = (TextView) this.findViewById(R.id.xlr_grid_zishen_tv6);


        dayCell1 = (TextView) this.findViewById(R.id.xlr_grid_ri_tv1);
        dayCell2 = (TextView) this.findViewById(R.id.xlr_grid_ri_tv2);
        dayCell3 = (TextView) this.findViewById(R.id.xlr_grid_ri_tv3);
        dayCell4 = (TextView) this.findViewById(R.id.xlr_grid_ri_tv4);
        dayCell5 = (TextView) this.findViewById(R.id.xlr_grid_ri_tv5);
        dayCell6 = (TextView) this.findViewById(R.id.xlr_grid_ri_tv6);

        monthCell1 = (TextView) this.findViewById(R.id.xlr_grid_yue_tv1);
        monthCell2 = (TextView) this.findViewById(R.id.xlr_grid_yue_tv2);
        monthCell3 = (TextView) this.findViewById(R.id.xlr_grid_yue_tv3);
        monthCell4 = (TextView) this.findViewById(R.id.xlr_grid_yue_tv4);
        monthCell5 = (TextView) this.findViewById(R.id.xlr_grid_yue_tv5);
        monthCell6 = (TextView) this.findViewById(R.id.xlr_grid_yue_tv6);

        // 时辰地支的序号，找不到时为0
        String td = time;
        int dBnum = -1;
        for (int i = 0; i < 12; i++) {
            if (dCArray[i].equals(td)) {
                dBnum = i;

                break;
            }
        }
        // timein is the 1-based branch index: 子 gives 1 and 午 gives 7. A branch not in dCArray
        // leaves dBnum at -1 and timein at 0.
        timein = dBnum + 1;
        // mlv stays -1 unless an 11-character mobile string is present; later steps rely on its
        // sign to choose between the mobile digits and the fallbacks.
        int mlv = -1;
        // 农历月求月课
        mrd = month % 6;
        // Month palace is the lunar month modulo 6 with 0 mapped to 6, e.g. month 8 gives 2 and
        // month 12 gives 6.
        if (mrd == 0) {
            mrd = 6;
        }

        String HSMobile = Mobile;

        // Day palace from the mobile string is the sum of its last six characters modulo 6, with 0
        // mapped to 6. Last digits 3,4,5,6,7,8 sum to 33, and 33 % 6 gives 3.
        if (HSMobile != null && HSMobile.length() == 11) {
            char ch11 = HSMobile.charAt(10);
            char ch10 = HSMobile.charAt(9);
            char ch9 = HSMobile.charAt(8);
            char ch8 = HSMobile.charAt(7);
            char ch7 = HSMobile.charAt(6);
            char ch6 = HSMobile.charAt(5);

            // Every character read here must be a digit, or Integer.parseInt throws
            // NumberFormatException.
            int ch11_i = Integer.parseInt("" + ch11);
            int ch10_i = Integer.parseInt("" + ch10);
            int ch9_i = Integer.parseInt("" + ch9);
            int ch8_i = Integer.parseInt("" + ch8);
            int ch7_i = Integer.parseInt("" + ch7);
            int ch6_i = Integer.parseInt("" + ch6);

            // 根据电话号码获取
            mlv = (ch11_i + ch10_i + ch9_i + ch8_i + ch7_i + ch6_i) % 6;
            if (mlv == 0) {
                mlv = 6;
            }
            StringBuilder tDebugText
                    = new StringBuilder("ri ch11_i+ch10_i+ch9_i+ch8_i+ch7_i+ch6_i ")
                    .append(ch11_i).append(",").append(ch10_i).append(",")
                    .append(ch9_i).append(",").append(ch8_i).append(",")
                    .append(ch7_i).append(",").append(ch6_i)
                    .append(" ").append(mlv);
            Log.v("test", tDebugText.toString());

        }
        // 日课
        drd = mlv;

        // 未根据电话获取
        if (drd < 0) {
            // Without mobile digits, a reported number uses num1 % 6, so 7 gives 1. Otherwise the
            // day palace counts on from the month palace with (day - 1 + mrd) % 6; lunar month 8,
            // day 15 gives (14 + 2) % 6 = 4.
            if (num1 > 0) {
                drd = num1;
                drd = num1 % 6;
            } else {
                // 农历月日
                drd = (day - 1 + mrd) % 6;
            }
        }
        // 0 maps to 6, so drd names a palace from 1 to 6; num1 of 6 gives 0 and therefore palace
        // 6.
        if (drd == 0)
            drd = 6;
        // Time branch from the mobile string is the sum of the last four characters modulo 12,
        // with 0 mapped to 12. This gives a 1-based index into dCArray.
        int tlv = -1;
        // 时课
        if (HSMobile != null && HSMobile.length() == 11) {
            char ch11 = HSMobile.charAt(10);
            char ch10 = HSMobile.charAt(9);
            char ch9 = HSMobile.charAt(8);
            char ch8 = HSMobile.charAt(7);

            int ch11_i = Integer.parseInt("" + ch11);
            int ch10_i = Integer.parseInt("" + ch10);
            int ch9_i  = Integer.parseInt("" + ch9);
            int ch8_i  = Integer.parseInt("" + ch8);

            // 根据电话号码获取
            tlv = (ch11_i + ch10_i + ch9_i + ch8_i) % 12;
            if (tlv == 0) {
                tlv = 12;
            }
            StringBuilder tDebugText
                    = new StringBuilder("time ch11_i+ch10_i+ch9_i+ch8_i ")
                    .append(ch11_i).append(",").append(ch10_i).append(",")
                    .append(ch9_i).append(",").append(ch8_i)
                    .append(" ").append(tlv);
            Log.v("test", tDebugText.toString());

        }
        // tlv keeps -1 without an 11-character mobile string, which selects the fallback branch
        // below.
        trd = tlv;

        // 未根据电话获取
        if (tlv < 0) {

            // With no second digit, the self branch is the hour branch, and the time palace counts
            // timein on from the day palace; timein 7 and drd 4 give (6 + 4) % 6 = 4.
            if (num2 <= 0) {
                trd = (timein - 1 + drd) % 6;
                ziS = time;
            } else {
                // A second digit replaces the hour branch. num2 of 3 picks dCArray[2], 寅, and the
                // time palace is (3 - 1 + drd) % 6.
                timein = num2;
                if (num2 == 0) {
                    timein = 12;
                }
                ziS = dCArray[timein - 1];
                trd = (timein - 1 + drd) % 6;
            }
        } else {
            // The mobile branch is counted from the day palace the same way, using the 1-based
            // tlv. tlv 12 with drd 1 gives (11 + 1) % 6 = 0, which maps to palace 6.
            ziS = dCArray[tlv - 1];
            trd = (tlv - 1 + drd) % 6;
        }

        if (trd == 0)
            trd = 6;

        Log.v("test", "nlmonth " + month + " nlday " + day + " time " + time + timein);
        Log.v("test", "month " + mrd + "day " + drd + "time " + trd);
        Log.v("test", "formDiZhi _ziShen " + ziS);

        // 自身地支是否为阳支
        int siChong = 0;
        // siChong is 1 when the self branch is one of the six yang branches in gdArray and 0
        // otherwise; it picks which branch ring is laid out.
        for (int i = 0; i < 6; i++) {
            if (gdArray[i].equals(ziS)) {
                siChong = 1;
                break;
            }
        }
        if(siChong != 0) {
            // 从时课所在宫起排阳支
            int fxs = -1;
            for (int i = 0; i < 6; i++) {
                if (gdArray[i].equals(ziS)) {
                    fxs = i;
                    break;
                }
            }
            // The ring starts at the time palace with the self branch and continues in gdArray
            // order, wrapping at 6. With ziS 午 (index 1) and trd 4, slots 3, 4, 5, 0, 1, 2 get 午,
            // 申, 戌, 子, 寅, 辰.
            if (fxs >= 0 && trd >= 1) {
                for (int i = 0; i < 6; i++) {
                    ziRowT[(trd - 1 + i) % 6] = gdArray[(fxs + i) % 6];
                }
            }
        } else {
            // 从时课所在宫起排阴支
            int fxs = -1;
            for (int i = 0; i < 6; i++) {
                if (ycArray[i].equals(ziS)) {
                    fxs = i;
                    break;
                }
            }
            // The yin ring ycArray is laid out the same way. A self branch found in neither ring
            // leaves fxs at -1 and every ziRowT slot empty.
            if (fxs >= 0 && trd >= 1) {
                for (int i = 0; i < 6; i++) {
                    ziRowT[(trd - 1 + i) % 6] = ycArray[(fxs + i) % 6];
                }
            }
        }

        // 按自身地支查各宫地支的六亲
        for (int i = 0; i < 6; i++) {
            // Each palace branch is looked up in the self branch's row of digit1 and named by that
            // column's header. Row 午 holds 申 in column 4, so a palace with 申 gets 妻财.
            String tmpZs = ziS;
            String tmpZh = ziRowT[i];
            int row;
            // Finds the digit1 row whose first column equals the self branch; a row value of 13
            // means no such row.
            for (row = 1; row < 13 && !digit1[row][0].equals(tmpZs); row++) {
            }
            String tmpQin;
            if (row < 13) {
                int col;
                // Columns start at 1, so the self branch itself is never matched and its palace
                // gets an empty relation; fillGridCells shows 自身 there instead.
                for (col = 1; col < 6 && !digit1[row][col].equals(tmpZh); col++) {
                }
                if (col < 6) {
                    tmpQin = digit1[0][col];
                } else {
                    tmpQin = "";
                }
            } else {
                tmpQin = "";
            }
            ziRowI[i] = tmpQin;
        }

        // 排六神，从日课所在宫起
        if (drd >= 1) {
            // The six spirits start at the day palace in ysArray order: drd 4 puts ysArray[0] in
            // slot 3, then continues through slots 4, 5, 0, 1, 2.
            for (int i = 0; i < 6; i++) {
                ziRowK[(drd - 1 + i) % 6] = ysArray[i];
            }
        }


        // Gate start from the mobile string is all eleven characters summed modulo 8, with 0
        // mapped to 8. This overwrites mlv, which is -1 otherwise, so its sign still tells whether
        // mobile digits exist.
        if (HSMobile != null && HSMobile.length() == 11) {
            char ch11 = HSMobile.charAt(10);
            char ch10 = HSMobile.charAt(9);
            char ch9  = HSMobile.charAt(8);
            char ch8  = HSMobile.charAt(7);
            char ch7  = HSMobile.charAt(6);
            char ch6  = HSMobile.charAt(5);
            char ch5  = HSMobile.charAt(4);
            char ch4  = HSMobile.charAt(3);
            char ch3  = HSMobile.charAt(2);
            char ch2  = HSMobile.charAt(1);
            char ch1  = HSMobile.charAt(0);

            int ch11_i = Integer.parseInt("" + ch11);
            int ch10_i = Integer.parseInt("" + ch10);
            int ch9_i  = Integer.parseInt("" + ch9);
            int ch8_i  = Integer.parseInt("" + ch8);
            int ch7_i  = Integer.parseInt("" + ch7);
            int ch6_i  = Integer.parseInt("" + ch6);
            int ch5_i  = Integer.parseInt("" + ch5);
            int ch4_i  = Integer.parseInt("" + ch4);
            int ch3_i  = Integer.parseInt("" + ch3);
            int ch2_i  = Integer.parseInt("" + ch2);
            int ch1_i  = Integer.parseInt("" + ch1);

            mlv = (ch11_i + ch10_i + ch9_i + ch8_i + ch7_i + ch6_i
                    + ch5_i + ch4_i + ch3_i + ch2_i + ch1_i) % 8;
            if (mlv == 0) {
                mlv = 8;
            }
            StringBuilder tDebugText
                    = new StringBuilder("bamen ch11_i+ch10_i+ch9_i+ch8_i+ch7_i+ch6_i ")
                    .append(ch11_i).append(",").append(ch10_i).append(",")
                    .append(ch9_i).append(",").append(ch8_i).append(",")
                    .append(ch7_i).append(",").append(ch6_i);
            Log.v("test", tDebugText.toString());
            tDebugText = new StringBuilder("ch5_i+ch4_i+ch3_i+ch2_i+ch1_i ")
                    .append(ch5_i).append(",").append(ch4_i).append(",")
                    .append(ch3_i).append(",").append(ch2_i).append(",").append(ch1_i);
            Log.v("test", tDebugText.toString());

            Log.v("test", "index " + mlv);

        }
        // timm is the 1-based start index into bsArray.
        int timm = -1;

        // 未根据电话获取

        if (mlv < 0) {
            // With num3 above 0 the start is num3 % 8. Otherwise, num2 above 0 gives (num1 + num2)
            // % 8, e.g. 47 gives 11 % 8 = 3. Otherwise num1, or month + day without a number, plus
            // timein is used, e.g. 8 + 15 + 7 = 30 and 30 % 8 = 6.
            if (num3 <= 0) {
                if (num2 > 0) {
                    timm = (num1 +num2);
                    timm = timm % 8;
                } else {
                    if (num1 > 0) {
                        timm = num1;
                    } else {
                        timm = month + day;
                    }
                    timm = (timm + timein);
                    timm = timm % 8;
                }
            } else {
                timm = num3;
                timm = timm % 8;
            }
        }else{
            timm = mlv;
        }
        // 0 maps to 8, so timm ranges from 1 to 8 here.
        if (timm == 0)
            timm = 8;

        // 排门
        if (timm > 0) {
            // Gates are laid from the day palace, starting at bsArray[timm - 1]. With timm 6 and
            // drd 4, slots 3, 4, 5, 0, 1, 2 get bsArray[5], [6], [7], [0], [1], [2], so only six
            // of the eight gates appear.
            int xh8 = timm - 1;
            if (drd >= 1) {
                for (int i = 0; i < 6; i++) {
                    latticeB[(drd - 1 + i) % 6] = bsArray[(xh8 + i) % 8];
                }
            }
        }


        // 排五行
        for (int i = 0; i < 6; i++) {
            // Five-phase labels also start at the day palace, in wxArray order. This relies on drd
            // being 1 to 6, which every path above yields when the lunar day is at least 1.
            ziRowW[(drd - 1 + i) % 6] = wxArray[i];
        }

        // fillGridCells assigns yksz, dksz and tksz, so the three lesson views can only be filled
        // after it returns.
        fillHeaderViews();
        fillGridCells();
        TextView questionTv = (TextView) findViewById(R.id.activity_xlr_question_tv);
        TextView yueKeTv = (TextView) findViewById(R.id.activity_xlr_yueke_tv);
        TextView riKeTv = (TextView) findViewById(R.id.activity_xlr_rike_tv);
        TextView timeKeTv = (TextView) findViewById(R.id.activity_xlr_timeke_tv);
        yueKeTv.setText(yksz);
        riKeTv.setText(dksz);
        timeKeTv.setText(tksz);
        // A null or empty question hides the view instead of showing a bare label.
        if(question==null || question.length() <1){
            questionTv.setVisibility(View.GONE);
        }else{
            questionTv.setText("占问: " + question);
        }
    }

    /**
     * Copies the six palace slots into the grid. Palace n uses kcArray[n-1] as its name and index
     * n-1 of the arrays filled in onCreate. The palace equal to trd shows 自身 and its branch in
     * red, and every other palace shows relation plus branch. The names of the palaces equal to
     * mrd, drd and trd are saved in yksz, dksz and tksz.
     */
    public final void fillGridCells() {

        String t;
        //------------------------------------------
        t =kcArray[0];
        //GridCell 1
        tianxingCell1.setText(ziRowW[0]);
        keCell1.setText(t);
        // The branch-pair labels are fixed per palace and do not depend on the chart.
        zhiCell1.setText("寅卯");
        bamenCell1.setText(latticeB[0]);
        liushenCell1.setText(ziRowK[0]);
        // Only the time palace gets the red self label, and its name becomes the time lesson.
        if (trd == 1) {
            zishenCell1.setText("自身" + ziRowT[0]);
            zishenCell1.setTextColor(Color.rgb(255, 2, 1));
            tksz = t;
        } else {
            zishenCell1.setText(ziRowI[0] + ziRowT[0]);
        }
        // Month and day markers stay visible only in their own palace. The others are set to GONE
        // and never back to VISIBLE, so this method expects freshly inflated views.
        if (mrd == 1) {
            yksz = t;
        } else {
            monthCell1.setVisibility(View.GONE);
        }

        if (drd == 1) {
            dksz = t;
        } else {
            dayCell1.setVisibility(View.GONE);
        }

        //------------------------------------------
        t =kcArray[1];
        //GridCell 2
        tianxingCell2.setText(ziRowW[1]);
        // Palaces 2 to 6 repeat the palace 1 steps, with each index shifted by one.
        keCell2.setText(t);
        zhiCell2.setText("巳午");
        bamenCell2.setText(latticeB[1]);
        liushenCell2.setText(ziRowK[1]);
        if (trd == 2) {
            zishenCell2.setText("自身" + ziRowT[1]);
            zishenCell2.setTextColor(Color.rgb(255, 2, 1));
            tksz = t;
        } else {
            zishenCell2.setText(ziRowI[1] + ziRowT[1]);
        }
        if (mrd == 2) {
            yksz = t;
        } else {
            monthCell2.setVisibility(View.GONE);
        }
        if (drd == 2) {
            dksz = t;
        } else {
            dayCell2.setVisibility(View.GONE);
        }

        //------------------------------------------

        t =kcArray[2];
        //GridCell 3

        tianxingCell3.setText(ziRowW[2]);
        keCell3.setText(t);
        zhiCell3.setText("戌未");
        bamenCell3.setText(latticeB[2]);
        liushenCell3.setText(ziRowK[2]);
        if (trd == 3) {
            zishenCell3.setText("自身" + ziRowT[2]);
            zishenCell3.setTextColor(Color.rgb(255, 2, 1));
            tksz = t;
        } else {
            zishenCell3.setText(ziRowI[2] + ziRowT[2]);
        }
        if (mrd == 3) {
            yksz = t;
        } else {
            monthCell3.setVisibility(View.GONE);
        }
        if (drd == 3) {
            dksz = t;
        } else {
            dayCell3.setVisibility(View.GONE);
        }

        //------------------------------------------

        t =kcArray[3];
        //GridCell 4

        tianxingCell4.setText(ziRowW[3]);
        keCell4.setText(t);
        zhiCell4.setText("申酉");
        bamenCell4.setText(latticeB[3]);
        liushenCell4.setText(ziRowK[3]);
        if (trd == 4) {
            zishenCell4.setText("自身" + ziRowT[3]);
            zishenCell4.setTextColor(Color.rgb(255, 2, 1));
            tksz = t;
        } else {
            zishenCell4.setText(ziRowI[3] + ziRowT[3]);
        }
        if (mrd == 4) {
            yksz = t;
        } else {
            monthCell4.setVisibility(View.GONE);
        }
        if (drd == 4) {
            dksz = t;
        } else {
            dayCell4.setVisibility(View.GONE);
        }

        //------------------------------------------

        t =kcArray[4];
        //GridCell 5

        tianxingCell5.setText(ziRowW[4]);
        keCell5.setText(t);
        zhiCell5.setText("亥子");
        bamenCell5.setText(latticeB[4]);
        liushenCell5.setText(ziRowK[4]);
        if (trd == 5) {
            zishenCell5.setText("自身" + ziRowT[4]);
            zishenCell5.setTextColor(Color.rgb(255, 2, 1));
            tksz = t;
        } else {
            zishenCell5.setText(ziRowI[4] + ziRowT[4]);
        }
        if (mrd == 5) {
            yksz = t;
        } else {
            monthCell5.setVisibility(View.GONE);
        }
        if (drd == 5) {
            dksz = t;
        } else {
            dayCell5.setVisibility(View.GONE);
        }

        //------------------------------------------

        t =kcArray[5];
        //GridCell 6

        tianxingCell6.setText(ziRowW[5]);
        keCell6.setText(t);
        zhiCell6.setText("辰丑");
        bamenCell6.setText(latticeB[5]);
        liushenCell6.setText(ziRowK[5]);
        if (trd == 6) {
            zishenCell6.setText("自身" + ziRowT[5]);
            zishenCell6.setTextColor(Color.rgb(255, 2, 1));
            tksz = t;
        } else {
            zishenCell6.setText(ziRowI[5] + ziRowT[5]);
        }
        if (mrd == 6) {
            yksz = t;
        } else {
            monthCell6.setVisibility(View.GONE);
        }
        if (drd == 6) {
            dksz = t;
        } else {
            dayCell6.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header with the entered solar time, the lunar date with hour branch, the optional
     * true-solar time with location, the reported number, the four pillars, and the mobile line
     * with its mask checkbox. It reads TimeSettings fields written during onCreate's date stages,
     * so it must run after them.
     */
    public final void fillHeaderViews() {

        TextView yaltime_tv=(TextView) findViewById(R.id.activity_xlr_yaltime_tv);
        TextView nltime_tv=(TextView) findViewById(R.id.activity_xlr_nltime_tv);
        TextView realtime_tv=(TextView) findViewById(R.id.activity_xlr_realtime_tv);
        TextView number_tv=(TextView) findViewById(R.id.activity_xlr_number_tv);
        TextView bz_tv=(TextView) findViewById(R.id.activity_xlr_bz_tv);
        mobileTv = (TextView) findViewById(R.id.activity_xlr_mobile_tv);
        final CheckBox mobile_mask_cb = (CheckBox)findViewById(R.id.activity_xlr_mobile_mask_cb);

        // 笔记
        TextView note_tv = (TextView) findViewById(R.id.activity_xlr_note_tv);
        // The note link goes through openNoteForm, which sets the report type before starting the
        // note screen.
        note_tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                XLRForm.openNoteForm(XLRForm.this);
            }
        });
        String yaltimex = "";
        // The solar line prints the birth fields, which by now carry any summer-time correction.
        // The summer-time note is appended whenever summerTime is on.
        if (!TimeSettings.noHour) {
            StringBuilder tTimeString
                    = new StringBuilder("阳历: ")
                    .append(TimeSettings.birthYear).append("年")
                    .append(TimeSettings.birthMonth).append("月")
                    .append(TimeSettings.birthDay).append("日")
                    .append(TimeSettings.birthHour).append("时")
                    .append(TimeSettings.birthMinute).append("分");
            if (TimeSettings.summerTime) {
                tTimeString.append("\n").append("(夏令时校正)");
            }
            yaltimex = tTimeString.toString();
        } else {
            StringBuilder tTimeString
                    = new StringBuilder("阳历: ")
                    .append(TimeSettings.birthYear).append("年")
                    .append(TimeSettings.birthMonth).append("月")
                    .append(TimeSettings.birthDay).append("日")
                    .append("，时辰不详");
            yaltimex = tTimeString.toString();
        }
        yaltime_tv.setText(yaltimex);
        // 农历
        StringBuilder nltimex = new StringBuilder();
        String tRun;
        // running marks a leap month and inserts the leap marker after 年.
        if (TimeSettings.running) {
            tRun = "年闰";
        } else {
            tRun = "年";
        }
        if (!TimeSettings.noHour) {
            nltimex
                    .append("农历: ")
                    .append(TimeSettings.lunarYear).append(tRun)
                    .append(TimeSettings.chartSubtitle).append("月")
                    .append(TimeSettings.chartNote).append(",");
            // This needs TimeSettings.hourPillar to hold at least two characters; its second
            // character is the hour branch.
            nltimex.append(TimeSettings.hourPillar.substring(1, 2)).append("时");
        } else {
            nltimex
                    .append("农历: ")
                    .append(TimeSettings.lunarYear).append(tRun)
                    .append(TimeSettings.chartSubtitle).append("月")
                    .append(TimeSettings.chartNote);
        }
        nltime_tv.setText(nltimex.toString());
//------------------------------------------
        realtime_tv.setVisibility(View.GONE);
        //显示真太阳时

        if (TimeSettings.isReal) {
            // The line is visible only when true solar time is on, and it prints the counters
            // stored in onCreate from the corrected moment.
            realtime_tv.setVisibility(View.VISIBLE);
            StringBuilder tTimeString2
                    = new StringBuilder("真太阳时:")
                    .append(TimeSettings.zIndex)
                    .append("年")
                    .append(TimeSettings.counterA0)
                    .append("月")
                    .append(TimeSettings.counterB0)
                    .append("日")
                    .append(TimeSettings.counterC0)
                    .append("时")
                    .append(TimeSettings.counterD0)
                    .append("分");
            String djjdx = tTimeString2.toString();
            // An empty name from GanZhiTables leaves the line without an hour branch.
            String tCzzShi = GanZhiTables.hourBranchName(TimeSettings.counterC0);
            if (tCzzShi.length() > 0) {
                StringBuilder tTimeString = new StringBuilder("")
                    .append(djjdx)
                    .append(" ")
                    .append(tCzzShi)
                    .append("时");
                djjdx = tTimeString.toString();
            }
            String timexx2;
            // The location suffix is the longitude string when hasDjjd is set. Otherwise it is the
            // city display text plus the processor output, followed by textM when the processor
            // produced nothing and AppSettings.jingDu is on.
            if (TimeSettings.hasDjjd) {
                timexx2 = djjdx + "\n(东经";
                timexx2 += TimeSettings.djjdStr + ")";

            } else {
                timexx2 = djjdx + "\n(";
                timexx2 += TimeSettings.textH0;
                timexx2 += TimeSettings.textI0 + ")";
                if (TimeSettings.textI0.length() < 1 && AppSettings.jingDu && TimeSettings.textM.length() > 0) {
                    timexx2 += "\n东经" + TimeSettings.textM;
                }
            }

            realtime_tv.setText(timexx2);


        }
        // 报数
        if (num1 > 0) {
            String t1 = "报数: "+ num1;
            number_tv.setText(t1);
        } else {
            number_tv.setVisibility(View.GONE);
        }
        // Each later check overwrites the text, so the line lists as many digits as were reported:
        // 305 shows 3和0和5.
        if (num2 > 0) {
            String t1 = "报数: "+ num1;
            t1 += "和";
            t1 += num2;
            number_tv.setText(t1);
        }
        if (num3 > 0) {
            String t1 = "报数: "+ num1;
            t1 += "和";
            t1 += num2;
            t1 += "和";
            t1 += num3;
            number_tv.setText(t1);
        }
        {//显示四柱

            // Shows the four pillar strings from TimeSettings, separated by two spaces.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("四柱: ")
                    .append(TimeSettings.yearPillar)
                    .append("  ")
                    .append(TimeSettings.monthPillar)
                    .append("  ")
                    .append(TimeSettings.dayPillar)
                    .append("  ")
                    .append(TimeSettings.hourPillar);
            bz_tv.setText(stringBuilder.toString());
        }
        // 手机号码
        if (Mobile != null && Mobile.length() == 11) {
            // The full mobile string is shown by default.
            StringBuilder tMobile = new StringBuilder();
            tMobile.append("手机号码: ").append(Mobile);
            mobileTv.setText(tMobile.toString());

        } else {
            // When the mobile string is not 11 characters, both the number and the mask checkbox
            // are hidden, so the listener below can only be triggered for 11-character strings.
            mobileTv.setVisibility(View.GONE);
            // 选择是否隐藏号码
            mobile_mask_cb.setVisibility(View.GONE);
        }
        mobile_mask_cb
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {// 监听事件
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // 手机号码
                        if (Mobile != null || Mobile.length() == 11) {
                            StringBuilder tMobile = null;
                            if (isChecked) {
                                if (mobileTv != null) {
                                    tMobile = new StringBuilder();
                                    tMobile.append("手机号码: ");
                                    // Masking keeps the first character and characters 6 to 10,
                                    // and replaces characters 1 to 5 with four asterisks.
                                    tMobile.append(Mobile.substring(0, 1)).append("****");
                                    tMobile.append(Mobile.substring(6, 11));
                                } else {
                                    return;
                                }
                            } else {
                                if (mobileTv != null) {
                                    tMobile = new StringBuilder();
                                    tMobile.append("手机号码: ").append(Mobile);
                                } else {
                                    return;
                                }

                            }
                            mobileTv.setText(tMobile.toString());

                        }
                    }
                });
    }
}
