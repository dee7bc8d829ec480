/*
 * Shows a chart of years, movements and qi, built from the date settings in the shared static
 * ChartSettings or from values passed in the launching Intent. The start_flag extra picks the
 * mode. Flag 0 converts between the lunar and solar date, can correct for summer time and true
 * solar time, and runs LunarCalendar to get the current and previous qi names. Flag 1 takes the qi
 * names as given, and flag 2 carries only a ganzhi string. GridKeySchedule then turns the pillar
 * or ganzhi text into the strings for the timed or untimed layout. Flag 0 also writes the adjusted
 * dates back into ChartSettings.
 */
package com.example.mls.mdspaipan.wuyun;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.AppSettings;
import app.ui.listeners.ArgumentProcessor;
import app.ui.listeners.Bounds;
import app.ui.listeners.CalendarFactory;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.PillarData;
import app.ui.listeners.TimeParser;
import keyboard.grid.FormToggleListener;
import keyboard.grid.GridKeySchedule;
import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.R;

import java.util.Calendar;

public class WuyunForm extends Activity {
    /**
     * True selects the timed layout throughout onCreate; it is set by start_flag 1, or by
     * start_flag 0 when LunarCalendar.compute() succeeds.
     */
    public boolean hasTime=false;//是否有时间的排盘
    /**
     * Read only when hasTime is false; it gets the "gz" extra under start_flag 2 and stays empty
     * otherwise.
     */
    public String ganZhi="";//若无时间，则传干支
    /**
     * Both names go to the three-argument GridKeySchedule constructor; beforeQiName stays empty
     * unless dayOffsetB is positive or the intent supplies before_qi.
     */
    public String curQiName="",beforeQiName="";//若有时间，则现在的气和之前的气
    /**
     * Never reassigned here, so the six main-qi cells always show this fixed order in both modes.
     */
    public String[] zhuQi={"厥阴风木","少阴君火","少阳相火","太阴湿土","阳明燥金","太阳寒水"};
    /**
     * Both display branches overwrite all six entries from primaryMapped before they are shown, so
     * these starting values only set the length to six.
     */
    public String[] keQi={"少阴","太阴","少阳","阳明","太阳","厥阴"};
    /**
     * Like keQi, both branches overwrite the five entries of zhuYun and keYun from baseCells and
     * shiftedCells before display.
     */
    public String[] zhuYun={"角","徵","宫","商","羽"};
    public String[] keYun={"角","徵","宫","商","羽"};
    /**
     * Assigned only in the timed branch, so both stay null when the chart is built from a bare
     * ganzhi.
     */
    public LinearLayout zhangKaiLayout=null;
    public TextView zhangKaiText=null;
    /**
     * Created only on the start_flag 0 path, after the date has been fixed.
     */
    public LunarCalendar lunarCalendar=null;
    /**
     * The date fed to LunarCalendar: either the true-solar-time Calendar result or the birth
     * fields as they stand; m is 1-based.
     */
    public int y=0,m=0,d=0,hour=0,minute=0;
    /**
     * Filled only on the single-city true-solar path and copied into ChartSettings.textM for the
     * longitude line.
     */
    public String jingDuInfo="";//经度信息
    /**
     * Builds the whole screen in one pass: it works out the date and qi data first, then fills the
     * views only if hasData is still true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.activity_wuyun_form);
        ImageView backIv=(ImageView)findViewById(R.id.wuyun_form_back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts true; any failed conversion clears it, and then only the error toast is shown and
        // no chart view is filled.
        boolean hasData=true;
        Intent initIntent=getIntent();
        if(initIntent!=null) {
            // A missing extra reads as 0, so a plain launch recomputes everything from the current
            // ChartSettings values.
            int startFlag=initIntent.getIntExtra("start_flag",0);
            if(startFlag==0){
                // Cleared so that place text from an earlier chart is not appended to the
                // true-solar line when this run takes a path that never sets them.
                ChartSettings.textI0=ChartSettings.textH0="";
                TimeParser timeParser=new TimeParser();
                Calendar calendar;
                // When yalMode is false, the stored lunar date is the input, and the solar birth
                // fields are derived from it.
                if(!ChartSettings.yalMode) {
                    //按农历排盘
                    //换成阳历
                    PillarData pillarData=LunarConverter.lunarToSolar(ChartSettings.lunarYear,
                            ChartSettings.lunarMonth,ChartSettings.lunarDay,ChartSettings.running);
                    // A null result means the lunar date could not be converted; hasData turns
                    // false and all later computation is skipped.
                    if(pillarData==null){
                        hasData=false;
                    }else{
                        // The PillarData fields are mapped as they stand: pillarIndex, yearValue
                        // and monthValue become the solar year, month and day.
                        ChartSettings.birthYear=pillarData.pillarIndex;
                        ChartSettings.birthMonth=pillarData.yearValue;
                        ChartSettings.birthDay=pillarData.monthValue;
                        ChartSettings.chartTitle=pillarData.dayValue+"";
                        ChartSettings.chartSubtitle=pillarData.title;
                        ChartSettings.chartNote=pillarData.subtitle;
                    }
                }else{
                    //按阳历排盘
                    if(ChartSettings.birthYear>1900) {
                        // Reached only when birthYear is above 1900; otherwise the lunar fields
                        // and the running flag keep whatever values they had before.
                        PillarData pillarData = LunarConverter.solarToLunar(ChartSettings.birthYear,
                                ChartSettings.birthMonth, ChartSettings.birthDay);
                        ChartSettings.lunarYear = pillarData.dayValue;
                        ChartSettings.lunarMonth = pillarData.hourValue;
                        ChartSettings.lunarDay = pillarData.extra;
                        ChartSettings.chartTitle = pillarData.dayValue + "";
                        ChartSettings.chartSubtitle = pillarData.title;
                        ChartSettings.chartNote = pillarData.subtitle;
                        // running later chooses between the "年闰" and "年" labels in the lunar line.
                        ChartSettings.running = pillarData.flagged;
                    }
                }
                if(hasData) {
                    // Copies the entered time into the solar fields before the summer-time step
                    // below can overwrite the birth fields.
                    ChartSettings.solarYear = ChartSettings.birthYear;
                    ChartSettings.solarMonth = ChartSettings.birthMonth;
                    ChartSettings.solarDay = ChartSettings.birthDay;
                    ChartSettings.solarHour = ChartSettings.birthHour;
                    ChartSettings.solarMinute = ChartSettings.birthMinute;
                    // The birth fields are corrected only when the option is on and AppHelpers
                    // reports that the moment falls in summer time; the Bounds fields carry year,
                    // month, day, hour and minute in constructor order.
                    if(ChartSettings.summerTime){
                        Bounds tBounds=new Bounds(ChartSettings.birthYear,ChartSettings.birthMonth,
                                ChartSettings.birthDay,ChartSettings.birthHour,ChartSettings.birthMinute);
                        boolean summer=AppHelpers.isSummerTime(tBounds);
                        if(summer){
                            tBounds=AppHelpers.summerToStandardTime(tBounds);
                            // A null conversion leaves the birth fields uncorrected and only logs.
                            if(tBounds!=null){
                                ChartSettings.birthYear=tBounds.start;
                                ChartSettings.birthMonth=tBounds.end;
                                ChartSettings.birthDay=tBounds.count;
                                ChartSettings.birthHour=tBounds.width;
                                ChartSettings.birthMinute=tBounds.height;
                            }else
                                Log.v("test","tDate!=null");
                        }
                    }

                    // The true-solar-time branch replaces y/m/d/hour/minute with a Calendar that
                    // is computed from a longitude or a city.
                    if (ChartSettings.isReal) {
                        boolean tGoodLongitude1=true;
                        calendar = null;
                        // Unpadded text with seconds fixed at 01, for example 1990, 5, 3, 8, 7
                        // gives "1990-5-3 8:7:01".
                        String birthStr = ChartSettings.birthYear + "-"
                               + ChartSettings.birthMonth + "-"
                               + ChartSettings.birthDay
                               + " " + ChartSettings.birthHour + ":"
                               + ChartSettings.birthMinute + ":01";
                       // Receives the summer-time test on the current birth fields, already
                       // corrected above when applicable, and is passed as the third argument to
                       // CalendarFactory.create.
                       tGoodLongitude1=AppHelpers.isSummerTime(new Bounds(ChartSettings.birthYear,
                             ChartSettings.birthMonth,ChartSettings.birthDay,ChartSettings.birthHour,ChartSettings.birthMinute));
                       // With an explicit longitude string, the city lookup is skipped entirely.
                       if(ChartSettings.hasDjjd){//经传递了东经数字
                          CalendarFactory calc=new CalendarFactory();
                          calendar=calc.create(ChartSettings.djjdStr,birthStr,tGoodLongitude1);
                          if(calendar==null)
                              hasData=false;
                          else{
                               // Calendar.MONTH is zero-based, hence the +1 so m matches the other
                               // month fields.
                               this.y = calendar.get(Calendar.YEAR);
                               this.m = calendar.get(Calendar.MONTH) + 1;
                               this.d = calendar.get(Calendar.DATE);
                               this.hour = calendar.get(Calendar.HOUR_OF_DAY);
                               this.minute = calendar.get(Calendar.MINUTE);
                          }
                       }else{
                           // No longitude and no city leaves no way to compute true solar time, so
                           // the chart is marked as failed.
                           if(ChartSettings.city.length()<1)
                               hasData=false;
                           else{
                               //判断城市名字里面是否有逗号
                               String[] allCity=ChartSettings.city.split(",");
                               String tName="";
                               // A comma-separated city is resolved through ArgumentProcessor; the
                               // first field of its result is the name handed to CalendarFactory,
                               // and the raw result is kept in textI0 for display.
                               if(allCity.length>1) {
                                   Log.v("test", "new realtime");
                                   CalendarFactory calc0809 = new CalendarFactory();
                                   ArgumentProcessor composer = new ArgumentProcessor();
                                   ChartSettings.textI0 = composer.process(ChartSettings.city);
                                   String[] foundCity = ChartSettings.textI0.split(",");
                                   // An empty split result, as from the text ",", gives no name to
                                   // look up.
                                   if(foundCity.length<1)
                                       hasData=false;
                                   else{
                                       tName=foundCity[0];
                                       // For three parts all are joined; two parts are joined with
                                       // an empty third; any other count leaves textH0 empty from
                                       // the reset above.
                                       if(allCity.length==3){
                                           ChartSettings.textH0=composer.join(allCity[0],allCity[1],allCity[2]);
                                       }
                                       if(allCity.length==2){
                                           ChartSettings.textH0=composer.join(allCity[0],allCity[1],"");
                                       }
                                       calendar=calc0809.create(tName,birthStr,tGoodLongitude1);
                                       if(calendar==null)
                                           hasData=false;
                                   }
                               }else {
                                   // A single place name goes through TimeParser, which also
                                   // supplies the longitude text shown later.
                                   Log.v("test", "old realtime");
                                   calendar = timeParser.parse(birthStr, ChartSettings.city);
                                   //获得经度信息
                                   jingDuInfo = timeParser.getLongitude(ChartSettings.city);
                                   ChartSettings.textH0 = ChartSettings.city;
                                   ChartSettings.textM = jingDuInfo;
                                   if (calendar == null)
                                       hasData = false;
                               }
                               // Guards the Calendar reads: on each failure path above, calendar
                               // is null or hasData has already been cleared.
                               if(hasData) {
                                   this.y = calendar.get(Calendar.YEAR);
                                   this.m = calendar.get(Calendar.MONTH) + 1;
                                   this.d = calendar.get(Calendar.DATE);
                                   this.hour = calendar.get(Calendar.HOUR_OF_DAY);
                                   this.minute = calendar.get(Calendar.MINUTE);
                               }
                           }
                       }
                   } else {//不是真太阳时
                       // Without true solar time, the birth fields are used directly, including
                       // any summer-time correction.
                       this.y = ChartSettings.birthYear;
                       this.m = ChartSettings.birthMonth;
                       this.d = ChartSettings.birthDay;
                       this.hour = ChartSettings.birthHour;
                       this.minute = ChartSettings.birthMinute;
                   }
                    // With the hour unknown, hour is forced to 1 whatever was entered, before
                    // LunarCalendar sees it.
                    if (ChartSettings.noHour) {//排盘不考虑时辰
                        hour = 1;
                    }
                    if(hasData) {
                        // Stores the time actually used so the true-solar line can show it, for
                        // example "真太阳时:1990年5月3日7时52分".
                        ChartSettings.zIndex = y;
                        ChartSettings.counterA0 = m;
                        ChartSettings.counterB0 = d;
                        ChartSettings.counterC0 = hour;
                        ChartSettings.counterD0 = minute;
                        // The lunar form of the adjusted date is computed only from 1901 on, and
                        // it is shown only under the same condition further down.
                        if(ChartSettings.zIndex>=1901) {
                          PillarData pillarData=LunarConverter.solarToLunar(y,m,d);
                          ChartSettings.counterE0=pillarData.dayValue;
                          ChartSettings.counterF0=pillarData.hourValue;
                          ChartSettings.counterG0=pillarData.extra;
                        }
                        // The alternate-rule flag and the variant must be set after construction
                        // but before compute(), which uses the five date values and
                        // ChartSettings.sex.
                        lunarCalendar = new LunarCalendar(y, m, d, hour, minute, ChartSettings.sex);
                        lunarCalendar.altRules = ChartSettings.zaoMode;//早子时是否换日
                        lunarCalendar.variant = AppSettings.getZaoWanZi(this);
                        // curQiName is read from ChartSettings.pendingText only after compute()
                        // returns true; a false result fails the whole chart.
                        if (lunarCalendar.compute()) {
                            hasTime = true;
                            //先求前一气
                            if (lunarCalendar.dayOffsetB > 0)
                                beforeQiName = lunarCalendar.prevStemName;
                            // beforeQiName stays empty when dayOffsetB is zero or negative.
                            curQiName = ChartSettings.pendingText;
                            hasData = true;
                        } else hasData = false;
                    }
                }
            }
            // The caller must already have filled ChartSettings.yearPillar and the other pillar
            // strings, since the timed display reads them without recomputing.
            if(startFlag==1){//有时间
                hasTime=true;
                hasData=true;
                // Taken as given from the intent; null is passed on unchanged if the extra is
                // absent.
                beforeQiName=initIntent.getStringExtra("before_qi");
                curQiName=ChartSettings.pendingText;
            }else if(startFlag==2){//只有干支
                hasTime=false;
                hasData=true;
                // Any start_flag other than 0, 1 or 2 leaves hasData true and hasTime false, so
                // the untimed layout is built from an empty ganZhi.
                ganZhi=initIntent.getStringExtra("gz");
            }
        }else{
            hasData=false;
        }
        // The toast is the only output on failure; every view keeps its layout default.
        if(!hasData)
            AppHelpers.showToast(this,"数据有误");
        else{
            TextView timeShowTV=(TextView)findViewById(R.id.wuyun_form_time_tv);
            // The time summary exists only when there is a time; in ganzhi-only mode the view is
            // hidden.
            if(hasTime){
                String showTimeText="";
                // Shows the birth fields after any summer-time correction, which is why the
                // correction label is appended when the option is on.
                if (!ChartSettings.noHour) {//排盘考虑时辰
                    showTimeText="阳历: "+ChartSettings.birthYear+"年"
                            +ChartSettings.birthMonth+"月"
                            +ChartSettings.birthDay+"日"
                            +ChartSettings.birthHour+"时"
                            +ChartSettings.birthMinute+"分";
                    if(ChartSettings.summerTime)
                        showTimeText=showTimeText+"(夏令时校正)";
                }else{//排盘不考虑时辰
                    showTimeText="阳历: "+ChartSettings.birthYear+"年"
                            +ChartSettings.birthMonth+"月"
                            +ChartSettings.birthDay+"日，时辰不详";
                }
                //加入农历时间----
                String ySign=ChartSettings.running ? "年闰" : "年";
                StringBuilder lunarBuilder = new StringBuilder();
                lunarBuilder.append("农历: ");
                if (!ChartSettings.noHour) {//排盘考虑时辰
                    // Lunar line: year, then "年" or "年闰", then chartSubtitle plus "月", chartNote
                    // for the day, and, if the hour is known, the second character of hourPillar
                    // plus "时".
                    lunarBuilder.append(ChartSettings.lunarYear).append(ySign)
                            .append(ChartSettings.chartSubtitle).append("月")
                            .append(ChartSettings.chartNote).append(",");
                    lunarBuilder.append(ChartSettings.hourPillar.substring(1, 2)).append("时");
                }else{
                    lunarBuilder.append(ChartSettings.lunarYear).append(ySign)
                            .append(ChartSettings.chartSubtitle).append("月")
                            .append(ChartSettings.chartNote);
                }
                String lunarText=lunarBuilder.toString();
                //其它计算数据
                String otherText="";
                // Lists the adjusted date stored in zIndex and the counter fields, followed by its
                // lunar form when the year is 1901 or later.
                if (ChartSettings.isReal) {
                    otherText="真太阳时:"
                            +ChartSettings.zIndex+"年"
                            +ChartSettings.counterA0+"月"
                            +ChartSettings.counterB0+"日"
                            +ChartSettings.counterC0+"时"
                            +ChartSettings.counterD0+"分";
                    if(ChartSettings.zIndex>=1901) {
                        otherText=otherText+",农历"
                                    +ChartSettings.counterE0+"年"
                                    +ChartSettings.counterF0+"月"
                                    +ChartSettings.counterG0+"日";
                    }
                    // The hour name from counterC0 is appended only when GanZhiTables returns
                    // non-empty text.
                    String hours=GanZhiTables.getHourName(ChartSettings.counterC0);
                    if(hours.length()>0) {
                        otherText=otherText+" "+hours+"时";
                    }
                    // The place suffix is either the given longitude or textH0 plus textI0; the
                    // extra longitude line appears only on the single-city path, where textI0 is
                    // empty, with the jingDu setting on and textM non-empty.
                    if (ChartSettings.hasDjjd) {
                        otherText=otherText+"(东经"+ChartSettings.djjdStr+")";
                    }else {
                        otherText=otherText+"("+ChartSettings.textH0+ChartSettings.textI0+")";
                        if(ChartSettings.textI0.length()<1&&AppSettings.jingDu&&ChartSettings.textM.length()>0)
                            otherText=otherText+"\n东经"+ChartSettings.textM;
                    }
                }
                // lunarText always begins with "农历: ", so this test always passes.
                if (lunarText.length() > 0)
                    showTimeText=showTimeText+"\n"+lunarText;
                if(otherText.length()>0)
                    showTimeText=showTimeText+"\n"+otherText;
                timeShowTV.setText(showTimeText);
            }else{
                timeShowTV.setVisibility(View.GONE);
            }

            // The year ganzhi comes from the computed year pillar in timed mode, or from the
            // passed string otherwise.
            TextView ganzhiTV=findViewById(R.id.wuyun_form_year_tv);//年干支
            if(hasTime)
                ganzhiTV.setText("干支: "+ChartSettings.yearPillar);
            else
                ganzhiTV.setText("干支: "+ganZhi);

            if(hasTime){
                // The untimed container is hidden so that only one of the two layouts remains
                // visible.
                LinearLayout timeLayout=(LinearLayout)findViewById(R.id.wuyun_whole_wuyunliuqi_notime_ll);
                timeLayout.setVisibility(View.GONE);//隐藏无时的界面

                TextView sitianTV=(TextView)findViewById(R.id.wuyun_form_sitian_tv);//司天
                TextView keqiTV=(TextView)findViewById(R.id.wuyun_form_keqi_tv);//时间主客气
                TextView suiyunTV=(TextView)findViewById(R.id.wuyun_form_suiyun_tv);//岁运
                TextView zhuqiTV=(TextView)findViewById(R.id.wuyun_form_zhuqi_tv);//主气
                TextView zaiquanTV=(TextView)findViewById(R.id.wuyun_form_zaiquan_tv);//在泉
                TextView jieqiTV=(TextView)findViewById(R.id.wuyun_form_jieqi_tv);//节气
                TextView wuyinTV=(TextView)findViewById(R.id.wuyun_form_wuyin_tv);//五音
                TextView zhuyunShowTV=(TextView)findViewById(R.id.wuyun_form_zhuyun_time_tv);//主运
                // Both the year-movement view and the main-movement view show firstDisplay; the
                // remaining fields map one to one onto their labelled views.
                GridKeySchedule ganzhi=new GridKeySchedule(ChartSettings.yearPillar, curQiName, beforeQiName);
                suiyunTV.setText(ganzhi.firstDisplay);
                sitianTV.setText(ganzhi.secondGlyph);
                zaiquanTV.setText(ganzhi.secondTransform);
                zhuqiTV.setText(ganzhi.lookupKey);
                keqiTV.setText(ganzhi.resolvedValue);
                jieqiTV.setText("节气: "+ganzhi.selectedKey);
                wuyinTV.setText(ganzhi.combinedPrefix);
                zhuyunShowTV.setText(ganzhi.firstDisplay);
                // primaryMapped must hold at least six entries and baseCells and shiftedCells at
                // least five, or these copies throw.
                for(int i=0;i<6;i++)
                    keQi[i]=ganzhi.primaryMapped[i];
                for(int i=0;i<5;i++){
                    zhuYun[i]=ganzhi.baseCells[i];
                    keYun[i]=ganzhi.shiftedCells[i];
                }
            }else{
                // The timed container is hidden; the single-argument constructor works from the
                // ganzhi text alone, so no current qi or solar term is available and the
                // solar-term view is hidden.
                LinearLayout timeLayout=(LinearLayout)findViewById(R.id.wuyun_whole_wuyunliuqi_time_ll);
                timeLayout.setVisibility(View.GONE);//隐藏有时的界面

                TextView sitianTV=(TextView)findViewById(R.id.wuyun_form_sitian_notime_tv);//司天
                TextView suiyunTV=(TextView)findViewById(R.id.wuyun_form_suiyun_notime_tv);//岁运
                TextView zaiquanTV=(TextView)findViewById(R.id.wuyun_form_zaiquan_notime_tv);//在泉
                TextView wuyinTV=(TextView)findViewById(R.id.wuyun_form_wuyin_tv);//五音
                TextView jieqiTV=(TextView)findViewById(R.id.wuyun_form_jieqi_tv);//节气
                TextView zhuyunShowTV=(TextView)findViewById(R.id.wuyun_form_zhuyun_time_tv);//主运
                // Builds the untimed values from ganZhi, which is empty under any start_flag other
                // than 2.
                GridKeySchedule ganzhi=new GridKeySchedule(ganZhi);
                suiyunTV.setText(ganzhi.firstDisplay);
                sitianTV.setText(ganzhi.secondGlyph);
                zaiquanTV.setText(ganzhi.secondTransform);
                wuyinTV.setText(ganzhi.combinedPrefix);
                zhuyunShowTV.setText(ganzhi.firstDisplay);
                jieqiTV.setVisibility(View.GONE);
                for(int i=0;i<6;i++)
                    keQi[i]=ganzhi.primaryMapped[i];
                for(int i=0;i<5;i++){
                    zhuYun[i]=ganzhi.baseCells[i];
                    keYun[i]=ganzhi.shiftedCells[i];
                }
            }

            //显示四柱
            if(hasTime){
                // The four-pillar grid is shown only in timed mode, because it needs the year,
                // month, day and hour pillars.
                TextView yearZhuyunTV=(TextView)findViewById(R.id.wuyun_form_year_zhuyun_tv);//年主运
                TextView monthZhuyunTV=(TextView)findViewById(R.id.wuyun_form_month_zhuyun_tv);//月主运
                TextView dayZhuyunTV=(TextView)findViewById(R.id.wuyun_form_day_zhuyun_tv);//日主运
                TextView timeZhuyunTV=(TextView)findViewById(R.id.wuyun_form_time_zhuyun_tv);//时主运

                TextView yearSitianTV=(TextView)findViewById(R.id.wuyun_form_year_sitian_tv);//年司天
                TextView monthSitianTV=(TextView)findViewById(R.id.wuyun_form_month_sitian_tv);//月司天
                TextView daySitianTV=(TextView)findViewById(R.id.wuyun_form_day_sitian_tv);//日司天
                TextView timeSitianTV=(TextView)findViewById(R.id.wuyun_form_time_sitian_tv);//时司天

                TextView yearGanTV=(TextView)findViewById(R.id.wuyun_form_year_gan_tv);//年干
                TextView monthGanTV=(TextView)findViewById(R.id.wuyun_form_month_gan_tv);//月干
                TextView dayGanTV=(TextView)findViewById(R.id.wuyun_form_day_gan_tv);//日干
                TextView timeGanTV=(TextView)findViewById(R.id.wuyun_form_time_gan_tv);//时干

                TextView yearZhiTV=(TextView)findViewById(R.id.wuyun_form_year_zhi_tv);//年支
                TextView monthZhiTV=(TextView)findViewById(R.id.wuyun_form_month_zhi_tv);//月支
                TextView dayZhiTV=(TextView)findViewById(R.id.wuyun_form_day_zhi_tv);//日支
                TextView timeZhiTV=(TextView)findViewById(R.id.wuyun_form_time_zhi_tv);//时支

                // A separate GridKeySchedule for each pillar, filled through updatePair, supplies
                // that pillar's sitian glyph and movement text.
                GridKeySchedule yearZW=new GridKeySchedule();
                yearZW.updatePair(ChartSettings.yearPillar);

                GridKeySchedule monthZW=new GridKeySchedule();
                monthZW.updatePair(ChartSettings.monthPillar);

                GridKeySchedule dayZW=new GridKeySchedule();
                dayZW.updatePair(ChartSettings.dayPillar);

                GridKeySchedule hourZW=new GridKeySchedule();
                hourZW.updatePair(ChartSettings.hourPillar);

                yearSitianTV.setText(yearZW.secondGlyph);
                monthSitianTV.setText(monthZW.secondGlyph);
                daySitianTV.setText(dayZW.secondGlyph);
                timeSitianTV.setText(hourZW.secondGlyph);

                yearZhuyunTV.setText(yearZW.firstDisplay);
                monthZhuyunTV.setText(monthZW.firstDisplay);
                dayZhuyunTV.setText(dayZW.firstDisplay);
                timeZhuyunTV.setText(hourZW.firstDisplay);

                // Each pillar string needs at least two characters: the first is shown as the stem
                // and the second as the branch.
                yearGanTV.setText(ChartSettings.yearPillar.substring(0,1));
                yearZhiTV.setText(ChartSettings.yearPillar.substring(1,2));

                monthGanTV.setText(ChartSettings.monthPillar.substring(0,1));
                monthZhiTV.setText(ChartSettings.monthPillar.substring(1,2));

                dayGanTV.setText(ChartSettings.dayPillar.substring(0,1));
                dayZhiTV.setText(ChartSettings.dayPillar.substring(1,2));

                timeGanTV.setText(ChartSettings.hourPillar.substring(0,1));
                timeZhiTV.setText(ChartSettings.hourPillar.substring(1,2));

                // The expandable section starts hidden, and FormToggleListener is given this
                // activity to show or hide it when the text is tapped.
                zhangKaiLayout=(LinearLayout)findViewById(R.id.wuyun_form_zhangkai_ll);
                zhangKaiText=(TextView)findViewById(R.id.wuyun_form_zhangkai_tv);
                zhangKaiLayout.setVisibility(View.GONE);
                //设置zhangKaiTV的点击事件
                zhangKaiText.setOnClickListener(new FormToggleListener(this));
            }else{
                // Without a time there are no pillars to show, so the whole four-pillar section is
                // hidden.
                LinearLayout sizhuLayout=(LinearLayout)findViewById(R.id.wuyun_form_sizhu_ll);
                sizhuLayout.setVisibility(View.GONE);//隐藏四柱界面
            }

            //五个主运与五个客运
            TextView zhuyun1TV=(TextView)findViewById(R.id.wuyun_form_zhuyun1_tv);//第一个主运
            TextView zhuyun2TV=(TextView)findViewById(R.id.wuyun_form_zhuyun2_tv);//第二个主运
            TextView zhuyun3TV=(TextView)findViewById(R.id.wuyun_form_zhuyun3_tv);//第三个主运
            TextView zhuyun4TV=(TextView)findViewById(R.id.wuyun_form_zhuyun4_tv);//第四个主运
            TextView zhuyun5TV=(TextView)findViewById(R.id.wuyun_form_zhuyun5_tv);//第五个主运

            TextView keyun1TV=(TextView)findViewById(R.id.wuyun_form_keyun1_tv);//第一个客运
            TextView keyun2TV=(TextView)findViewById(R.id.wuyun_form_keyun2_tv);//第二个客运
            TextView keyun3TV=(TextView)findViewById(R.id.wuyun_form_keyun3_tv);//第三个客运
            TextView keyun4TV=(TextView)findViewById(R.id.wuyun_form_keyun4_tv);//第四个客运
            TextView keyun5TV=(TextView)findViewById(R.id.wuyun_form_keyun5_tv);//第五个客运

            // By this point zhuYun and keYun hold the values copied in whichever branch ran.
            zhuyun1TV.setText(zhuYun[0]);
            zhuyun2TV.setText(zhuYun[1]);
            zhuyun3TV.setText(zhuYun[2]);
            zhuyun4TV.setText(zhuYun[3]);
            zhuyun5TV.setText(zhuYun[4]);

            keyun1TV.setText(keYun[0]);
            keyun2TV.setText(keYun[1]);
            keyun3TV.setText(keYun[2]);
            keyun4TV.setText(keYun[3]);
            keyun5TV.setText(keYun[4]);

            //六个主气，与六个客气
            TextView zhuqi1TV=(TextView)findViewById(R.id.wuyun_form_zhuqi1_tv);//第一位主气
            TextView zhuqi2TV=(TextView)findViewById(R.id.wuyun_form_zhuqi2_tv);//第二位主气
            TextView zhuqi3TV=(TextView)findViewById(R.id.wuyun_form_zhuqi3_tv);//第三位主气
            TextView zhuqi4TV=(TextView)findViewById(R.id.wuyun_form_zhuqi4_tv);//第四位主气
            TextView zhuqi5TV=(TextView)findViewById(R.id.wuyun_form_zhuqi5_tv);//第五位主气
            TextView zhuqi6TV=(TextView)findViewById(R.id.wuyun_form_zhuqi6_tv);//第六位主气

            TextView keqi1TV=(TextView)findViewById(R.id.wuyun_form_keqi1_tv);//第一位客气
            TextView keqi2TV=(TextView)findViewById(R.id.wuyun_form_keqi2_tv);//第二位客气
            TextView keqi3TV=(TextView)findViewById(R.id.wuyun_form_keqi3_tv);//第三位客气
            TextView keqi4TV=(TextView)findViewById(R.id.wuyun_form_keqi4_tv);//第四位客气
            TextView keqi5TV=(TextView)findViewById(R.id.wuyun_form_keqi5_tv);//第五位客气
            TextView keqi6TV=(TextView)findViewById(R.id.wuyun_form_keqi6_tv);//第六位客气

            // The main qi always come from the fixed zhuQi order, while keQi shows this chart's
            // computed sequence.
            zhuqi1TV.setText(zhuQi[0]);
            zhuqi2TV.setText(zhuQi[1]);
            zhuqi3TV.setText(zhuQi[2]);
            zhuqi4TV.setText(zhuQi[3]);
            zhuqi5TV.setText(zhuQi[4]);
            zhuqi6TV.setText(zhuQi[5]);

            keqi1TV.setText(keQi[0]);
            keqi2TV.setText(keQi[1]);
            keqi3TV.setText(keQi[2]);
            keqi4TV.setText(keQi[3]);
            keqi5TV.setText(keQi[4]);
            keqi6TV.setText(keQi[5]);
        }
    }
}
