package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.ui.listeners.AnalysisLyClickListener;
import app.ui.listeners.AnalysisQmClickListener;
import app.ui.listeners.BzShowFormSecondClickListener;
import app.ui.listeners.BzShowFormTapListener;
import app.ui.listeners.DayGanShenshaClickListener;
import app.ui.listeners.FlowLuckSsMoreClickListener;
import app.ui.listeners.FlowYearSsClickListener;
import app.ui.listeners.ShowFormClearListener;
import app.ui.listeners.ShowFormClickListener;
import app.ui.listeners.ShowFormRunWithTwo;
import app.ui.listeners.ShowFormTextSubmit;
import app.ui.listeners.ShowFormTextSubmitClickListener;
import app.ui.listeners.SwitchToTraditionClickListener;
import app.ui.listeners.TimeGanShishenClickListener;
import app.ui.listeners2.ChartSettings;
import com.example.mls.mdspaipan.R;

public class BzShowForm extends Activity {
public TextView noteJpTv;
public TextView noteCollectionTv; //备注

public TextView titleText = null;
public TextView yearGanShishenTv = null; //年柱天干十神
public TextView yearGanTv = null; //年柱天干
public TextView yearZhiTv = null;
public TextView monthGanShishenTv = null;
public TextView monthGanTv = null;
public TextView monthZhiTv = null;
public TextView dayGanShishenTv = null;
public TextView dayBranchValue = null;
public TextView dayBranchText = null;
public TextView timeGanShishenTv = null;
public TextView timeGanTv = null;
public TextView ganzhiView = null;
public TextView pillarExtraTv = null;

public LinearLayout bottomTabLayout = null;
public TextView bottomTabTv1 = null;
public TextView bottomTabTv2 = null;
public TextView bottomTabTv3 = null;

public TextView birthSolarText = null;
public TextView birthLunarText = null; //农历生日
public TextView chouShenText = null;
public TextView closeText = null;
public TextView luckRowText = null;
public TextView ganHeText = null;
public TextView ganHeLabel = null;
public TextView flowMonthTabText = null;

public TextView flowLuckGanTv = null; //大运天干
public TextView flowLuckZhiTv = null; //大运地支
public TextView flowYearGanTv = null; //流年天干
public TextView flowYearZhiTv = null; //流年地支
public TextView flowMonthGanTv = null; //流月天干
public TextView flowMonthZhiTv = null; //流月地支
public TextView flowDayGanTv = null;
public TextView branchTextView = null;
public TextView dayXyzzLabel = null;
public TextView dayZzLabel = null;

public TextView currentFlowLuckNoteTv = null;
public TextView currentFlowYearNoteTv = null;
public TextView currentFlowMonthNoteTv = null;
public TextView currentFlowDayNoteTv = null;

public TextView currentFlowLuckNoteTv1 = null;
public TextView currentFlowYearNoteTv1 = null;
public TextView currentFlowMonthNoteTv1 = null;
public TextView currentFlowDayNoteTv1 = null;

public LinearLayout currentFlowYearNoteLl = null;
public LinearLayout currentFlowMonthNoteLl = null;
public LinearLayout currentFlowDayNoteLl = null;

public TextView luckGanShishenTv = null; //大运天干十神
public TextView liuYearGanShishenTv = null; //流年天干十神
public TextView liuMonthGanShishenTv = null; //流月天干十神
public TextView liuDayGanShishenTv = null; //流日天干十神
public TextView liuTimeGanShishenTv = null; //流时天干十神

public TextView fxMoreLayout = null;
public TextView liuYearZyNoteTv = null;
//
public TextView dayGanShenshaBtnTv = null;
public TextView flowLuckSsBtnTv = null;
public TextView flowYearSsBtnTv = null;
public TextView flowLuckSsMoreBtnTv = null;
public TextView flowYearSsMoreBtnTv = null;
//
public LinearLayout dayContainer = null;
public LinearLayout flowYearLl = null;
public LinearLayout flowYearLl1 = null;
public LinearLayout flowMonthLl = null;
public LinearLayout flowDayLl = null;
public LinearLayout flowTimeLl = null;

public TextView yearCg00Tv = null;
public TextView yearCg11Tv = null;
public TextView yearCg22Tv = null;
public TextView yearCg33Tv = null;
public TextView yearCgss00Tv = null;
public TextView fortuneLabelTv = null;
public TextView fortuneValueTv = null;
public TextView fortuneNoteTv = null;
public TextView adviceTv = null;
public TextView monthCg11Tv = null;
public TextView hourTipTv = null;
public TextView monthCg33Tv = null;
public TextView monthCgss00Tv = null;
public TextView monthCgss11Tv = null;
public TextView monthCgss22Tv = null;
public TextView extraTipTv = null;

public TextView dayCg00Tv = null;
public TextView dayCg11Tv = null;
public TextView dayCg22Tv = null;
public TextView dayCg33Tv = null;
//
public TextView dayCgss00Tv = null;
public TextView dayCgss11Tv = null;
public TextView dayCgss22Tv = null;
public TextView dayCgss33Tv = null;
//
public TextView dayStemLuckLabel = null;
public TextView dayBranchLuckLabel = null;
public TextView dayThirdLuckLabel = null;
public TextView dayFourthLuckLabel = null;
//
public TextView dayStemLuckValue = null;
public TextView dayBranchLuckValue = null;
public TextView dayThirdLuckValue = null;
public TextView dayFourthLuckValue = null;
//
public LinearLayout yearCgLl = null;
public LinearLayout monthCgLl = null;
public LinearLayout dayCgLl = null;
public LinearLayout timeCgLl = null;
//
public TextView liuLuckCg00Tv = null; //流大运
public TextView liuLuckCg11Tv = null;
public TextView liuLuckCg22Tv = null;
public TextView liuLuckCg33Tv = null;
public TextView liuLuckCgss00Tv = null;
public TextView liuLuckCgss11Tv = null;
public TextView liuLuckCgss22Tv = null;
public TextView liuLuckCgss33Tv = null;
public TextView liuYearCg00Tv = null; //流流年
public TextView liuYearCg11Tv = null;
public TextView liuYearCg22Tv = null;
public TextView liuYearCg33Tv = null;
public TextView liuYearCgss00Tv = null;
public TextView liuYearCgss11Tv = null;
public TextView liuYearCgss22Tv = null;
public TextView liuYearCgss33Tv = null;
public TextView liuMonthCg00Tv = null; //流流月
public TextView liuMonthCg11Tv = null;
public TextView liuMonthCg22Tv = null;
public TextView liuMonthCg33Tv = null;
public TextView liuMonthCgss00Tv = null;
public TextView addressText = null;
public TextView liuMonthCgss22Tv = null;
public TextView liuMonthCgss33Tv = null;
public TextView liuDayCg00Tv = null; //流流日
public TextView extraText = null;
public TextView liuDayCg22Tv = null;
public TextView liuDayCg33Tv = null;
public TextView branchValue1 = null;
public TextView branchValue2 = null;
public TextView branchValue3 = null;
public TextView branchValue4 = null;
public TextView liuTimeCg00Tv = null; //流流时
public TextView liuTimeCg11Tv = null;
public TextView liuTimeCg22Tv = null;
public TextView liuTimeCg33Tv = null;
public TextView liuTimeCgss00Tv = null;
public TextView liuTimeCgss11Tv = null;
public TextView liuTimeCgss22Tv = null;
public TextView liuTimeCgss33Tv = null;
//
public LinearLayout liuLuckCgLl = null;
public LinearLayout liuYearCgLl = null;
public LinearLayout liuMonthCgLl = null;
public LinearLayout liuDayCgLl = null;
public LinearLayout liuTimeCgLl = null;
//
public TextView customYearTv = null; //自定义年
public TextView customMonthTv = null; //自定义月
public TextView customDayTv = null; //自定义日
public TextView customTimeTv = null; //自定义时
//
public TextView customLuckTv = null;
public TextView customLiuYearTv = null;
public TextView customLiuMonthTv = null;
public TextView customLiuDayTv = null;
public TextView customLiuTimeTv = null;
//
public GridView flowYearListGv = null;
public GridView flowMonthListGv = null;
public GridView dayGridView = null;
public GridView flowTimeListGv = null;
//
public TextView analysizeBzNoteLabZz = null;

  /**
   * Looks up every view of the chart screen, stores it in the public fields that the click
   * listeners reach through this activity, clears placeholder text and hides entries the chart
   * cannot support. It must run after the content view holding these ids is set, since each lookup
   * returns null otherwise and the first setText or setOnClickListener on it throws.
   */
  public final void bindViews() {
    // The three init helpers run first, so any field they assign is already bound when the lookups
    // below start.
    initLoadingViews();
    initTitleBar();
    initMzViews();
    birthSolarText = (TextView) findViewById(R.id.bz_show_form_yalbothday_tv);
    birthLunarText = (TextView) findViewById(R.id.bz_show_form_nlbothday_tv);
    titleText = (TextView) findViewById(R.id.bz_show_form_bz_note_sex_tv);
    // The title is blanked here and filled in later, so a stale layout placeholder never shows
    // before the chart text is set.
    titleText.setText("");
    yearGanShishenTv = (TextView) findViewById(R.id.bz_show_form_bz_yeargan_shishen_tv);
    monthGanShishenTv = (TextView) findViewById(R.id.bz_show_form_bz_monthgan_shishen_tv);
    dayGanShishenTv = (TextView) findViewById(R.id.bz_show_form_bz_daygan_shishen_tv);
    timeGanShishenTv = (TextView) findViewById(R.id.bz_show_form_bz_timegan_shishen_tv);

    luckGanShishenTv = (TextView) findViewById(R.id.bz_show_form_bz_luck_gan_shishen_tv);
    liuYearGanShishenTv = (TextView) findViewById(R.id.bz_show_form_bz_liuyear_gan_shishen_tv);
    liuMonthGanShishenTv = (TextView) findViewById(R.id.bz_show_form_bz_liumonth_gan_shishen_tv);
    liuDayGanShishenTv = (TextView) findViewById(R.id.bz_show_form_bz_liuday_gan_shishen_tv);
    liuTimeGanShishenTv = (TextView) findViewById(R.id.bz_show_form_bz_liutime_gan_shishen_tv);
    // yearGanSegTv is not declared among the fields above, so it belongs to another part of this
    // class; it gets the clear listener and is hidden together with the two analysis labels.
    yearGanSegTv = (TextView) findViewById(R.id.bz_show_form_bz_yeargan_seg_tv);
    yearGanSegTv.setOnClickListener(new ShowFormClearListener(this));
    yearGanShishenTv.setText("");
    monthGanShishenTv.setText("");
    dayGanShishenTv.setText("");
    timeGanShishenTv.setText("");
    luckGanShishenTv.setText("");
    liuYearGanShishenTv.setText("");
    liuMonthGanShishenTv.setText("");
    liuDayGanShishenTv.setText("");
    liuTimeGanShishenTv.setText("");
    // Only the first two analysis labels get click listeners here; labels 3 to 7 are bound and
    // left without one.
    analysisQmLabel = (TextView) findViewById(R.id.bz_show_form_analysize_lb_qm);
    analysisLyLabel = (TextView) findViewById(R.id.bz_show_form_analysize_lb_ly);
    analysisLabelTv3 = (TextView) findViewById(R.id.bz_show_form_analysize_lb_tv3);
    analysisLabelTv4 = (TextView) findViewById(R.id.bz_show_form_analysize_lb_tv4);
    analysisLabelTv5 = (TextView) findViewById(R.id.bz_show_form_analysize_lb_tv5);
    analysisLabelTv6 = (TextView) findViewById(R.id.bz_show_form_analysize_lb_tv6);
    analysisLabelTv7 = (TextView) findViewById(R.id.bz_show_form_analysize_lb_tv7);
    analysisQmLabel.setOnClickListener(new AnalysisQmClickListener(this));
    analysisLyLabel.setOnClickListener(new AnalysisLyClickListener(this));
    // these entries are hidden for years before 1901 or when the flag is set
    if (ChartSettings.birthYear < 1901) {
        analysisQmLabel.setVisibility(View.INVISIBLE);
        analysisLyLabel.setVisibility(View.INVISIBLE);
        yearGanSegTv.setVisibility(View.INVISIBLE);
    }
    if (ChartSettings.noHour) {
        analysisQmLabel.setVisibility(View.INVISIBLE);
        analysisLyLabel.setVisibility(View.INVISIBLE);
        yearGanSegTv.setVisibility(View.INVISIBLE);
    }
    // Each of the three stem ten-god labels gets its own listener class; the day stem label gets
    // none.
    yearGanShishenTv.setOnClickListener(new ShowFormTextSubmit(this));
    monthGanShishenTv.setOnClickListener(new ShowFormTextSubmitClickListener(this));
    timeGanShishenTv.setOnClickListener(new TimeGanShishenClickListener(this));
    analysizeBzNoteLabZz = (TextView) findViewById(R.id.bz_show_form_analysizebz_notelab_zz);
    noteLabelTv6 = (TextView) findViewById(R.id.bz_show_form_analysizebz_notelab_tv6);
    zshideLabel = (TextView) findViewById(R.id.bz_show_form_analysizebz_zshidelab);
    yearCg00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_year_cg00_tv);
    yearCg11Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_year_cg11_tv);
    yearCg22Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_year_cg22_tv);
    yearCg33Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_year_cg33_tv);

    yearCgss00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_year_cgss00_tv);
    // Several fields bind to ids whose names follow the cg or cgss grid pattern while the field
    // names say something else, such as fortuneLabelTv on the year cgss11 cell. Go by the id to
    // find the cell on screen, not by the field name.
    fortuneLabelTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_year_cgss11_tv);
    fortuneValueTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_year_cgss22_tv);
    fortuneNoteTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_year_cgss33_tv);

    adviceTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_month_cg00_tv);
    monthCg11Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_month_cg11_tv);
    hourTipTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_month_cg22_tv);
    monthCg33Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_month_cg33_tv);
    //
    monthCgss00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_month_cgss00_tv);
    monthCgss11Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_month_cgss11_tv);
    monthCgss22Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_month_cgss22_tv);
    extraTipTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_month_cgss33_tv);
    //
    dayCg00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_day_cg00_tv);
    dayCg11Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_day_cg11_tv);
    dayCg22Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_day_cg22_tv);
    dayCg33Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_day_cg33_tv);
    //
    dayCgss00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_day_cgss00_tv);
    dayCgss11Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_day_cgss11_tv);
    dayCgss22Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_day_cgss22_tv);
    dayCgss33Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_day_cgss33_tv);
    //
    dayStemLuckLabel = (TextView) findViewById(R.id.bz_analysize_show_form_bz_time_cg00_tv);
    dayBranchLuckLabel = (TextView) findViewById(R.id.bz_analysize_show_form_bz_time_cg11_tv);
    dayThirdLuckLabel = (TextView) findViewById(R.id.bz_analysize_show_form_bz_time_cg22_tv);
    dayFourthLuckLabel = (TextView) findViewById(R.id.bz_analysize_show_form_bz_time_cg33_tv);
    //
    dayStemLuckValue = (TextView) findViewById(R.id.bz_analysize_show_form_bz_time_cgss00_tv);
    dayBranchLuckValue = (TextView) findViewById(R.id.bz_analysize_show_form_bz_time_cgss11_tv);
    dayThirdLuckValue = (TextView) findViewById(R.id.bz_analysize_show_form_bz_time_cgss22_tv);
    dayFourthLuckValue = (TextView) findViewById(R.id.bz_analysize_show_form_bz_time_cgss33_tv);
    //
    yearCgLl = (LinearLayout) findViewById(R.id.bz_analysize_show_form_bz_year_cg_ll);
    monthCgLl = (LinearLayout) findViewById(R.id.bz_analysize_show_form_bz_month_cg_ll);
    dayCgLl = (LinearLayout) findViewById(R.id.bz_analysize_show_form_bz_day_cg_ll);
    timeCgLl = (LinearLayout) findViewById(R.id.bz_analysize_show_form_bz_time_cg_ll);
    //
    liuLuckCg00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuluck_cg00_tv);
    liuLuckCg11Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuluck_cg11_tv);
    liuLuckCg22Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuluck_cg22_tv);
    liuLuckCg33Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuluck_cg33_tv);
    liuLuckCgss00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuluck_cgss00_tv);
    liuLuckCgss11Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuluck_cgss11_tv);
    liuLuckCgss22Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuluck_cgss22_tv);
    liuLuckCgss33Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuluck_cgss33_tv);
    //
    liuYearCg00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuyear_cg00_tv);
    liuYearCg11Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuyear_cg11_tv);
    liuYearCg22Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuyear_cg22_tv);
    liuYearCg33Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuyear_cg33_tv);
    liuYearCgss00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuyear_cgss00_tv);
    liuYearCgss11Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuyear_cgss11_tv);
    liuYearCgss22Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuyear_cgss22_tv);
    liuYearCgss33Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuyear_cgss33_tv);
    //
    liuMonthCg00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liumonth_cg00_tv);
    liuMonthCg11Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liumonth_cg11_tv);
    liuMonthCg22Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liumonth_cg22_tv);
    liuMonthCg33Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liumonth_cg33_tv);
    liuMonthCgss00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liumonth_cgss00_tv);
    // addressText, extraText and branchValue1 to branchValue4 also fill cells of the liumonth and
    // liuday grids; keep this in mind before reusing those names for other views.
    addressText = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liumonth_cgss11_tv);
    liuMonthCgss22Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liumonth_cgss22_tv);
    liuMonthCgss33Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liumonth_cgss33_tv);
    //
    liuDayCg00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuday_cg00_tv);
    extraText = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuday_cg11_tv);
    liuDayCg22Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuday_cg22_tv);
    liuDayCg33Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuday_cg33_tv);
    //
    branchValue1 = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuday_cgss00_tv);
    branchValue2 = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuday_cgss11_tv);
    branchValue3 = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuday_cgss22_tv);
    branchValue4 = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liuday_cgss33_tv);
    //
    liuTimeCg00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liutime_cg00_tv);
    liuTimeCg11Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liutime_cg11_tv);
    liuTimeCg22Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liutime_cg22_tv);
    liuTimeCg33Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liutime_cg33_tv);
    liuTimeCgss00Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liutime_cgss00_tv);
    liuTimeCgss11Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liutime_cgss11_tv);
    liuTimeCgss22Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liutime_cgss22_tv);
    liuTimeCgss33Tv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_liutime_cgss33_tv);
    //
    liuLuckCgLl = (LinearLayout) findViewById(R.id.bz_analysize_show_form_bz_liuluck_cg_ll);
    liuYearCgLl = (LinearLayout) findViewById(R.id.bz_analysize_show_form_bz_liuyear_cg_ll);
    liuMonthCgLl = (LinearLayout) findViewById(R.id.bz_analysize_show_form_bz_liumonth_cg_ll);
    liuDayCgLl = (LinearLayout) findViewById(R.id.bz_analysize_show_form_bz_liuday_cg_ll);
    liuTimeCgLl = (LinearLayout) findViewById(R.id.bz_analysize_show_form_bz_liutime_cg_ll);
    //
    customYearTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_cgzdy_yeartv);
    customMonthTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_cgzdy_monthtv);
    customDayTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_cgzdy_daytv);
    customTimeTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_cgzdy_timetv);
    //
    customLuckTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_cgzdy_lucktv);
    customLiuYearTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_cgzdy_liuyeartv);
    customLiuMonthTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_cgzdy_liumonthtv);
    customLiuDayTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_cgzdy_liudaytv);
    customLiuTimeTv = (TextView) findViewById(R.id.bz_analysize_show_form_bz_cgzdy_liutimetv);
    // This lookup and its listener sit in the middle of the grid bindings; they can move anywhere
    // after the content view is set, since nothing else here depends on the order.
    noteJpTv = (TextView) findViewById(R.id.bz_show_form_bz_note_jp_tv);
    noteJpTv.setOnClickListener(new BzShowFormSecondClickListener(this));
    //
    dayContainer = (LinearLayout) findViewById(R.id.analysize_bz_show_flow_luck_ll);
    flowYearLl = (LinearLayout) findViewById(R.id.analysize_bz_show_flow_year_ll);
    flowYearLl1 = (LinearLayout) findViewById(R.id.analysize_bz_show_flow_year_ll1);
    flowMonthLl = (LinearLayout) findViewById(R.id.analysize_bz_show_flow_month_ll);
    flowDayLl = (LinearLayout) findViewById(R.id.analysize_bz_show_flow_day_ll);
    flowTimeLl = (LinearLayout) findViewById(R.id.analysize_bz_show_flow_time_ll);
    // fxMoreLayout is a TextView, despite its name, and is bound to the luck note id. It and the
    // year note are set to GONE, so they take no space until other code shows them.
    fxMoreLayout = (TextView) findViewById(R.id.bz_analysize_show_form_liuluck_zy_note_tv);
    liuYearZyNoteTv = (TextView) findViewById(R.id.bz_analysize_show_form_liuyear_zy_note_tv);

    dayGanShenshaBtnTv = (TextView) findViewById(R.id.bz_show_form_bz_daygan_shensha_btn_tv);
    flowLuckSsBtnTv = (TextView) findViewById(R.id.analysize_bz_show_flow_luck_ss_btn_tv);
    flowYearSsBtnTv = (TextView) findViewById(R.id.analysize_bz_show_flow_year_ss_btn_tv);
    flowLuckSsMoreBtnTv = (TextView) findViewById(R.id.analysize_bz_show_flow_luck_ss_morebtn_tv);
    flowYearSsMoreBtnTv = (TextView) findViewById(R.id.analysize_bz_show_flow_year_ss_morebtn_tv);
    // These two checks mirror the ones above for the analysis labels: the day stem shensha button
    // is hidden before 1901 or when there is no hour, and its listener is still attached below.
    if (ChartSettings.birthYear < 1901) dayGanShenshaBtnTv.setVisibility(View.INVISIBLE);
    if (ChartSettings.noHour) { dayGanShenshaBtnTv.setVisibility(View.INVISIBLE); }
    fxMoreLayout.setVisibility(View.GONE);
    liuYearZyNoteTv.setVisibility(View.GONE);

    flowLuckSsBtnTv.setOnClickListener(new BzShowFormTapListener(this));
    flowYearSsBtnTv.setOnClickListener(new FlowYearSsClickListener(this));
    dayGanShenshaBtnTv.setOnClickListener(new DayGanShenshaClickListener(this));
    flowLuckSsMoreBtnTv.setOnClickListener(new FlowLuckSsMoreClickListener(this));
    // The year "more" button uses the general ShowFormClickListener, while the luck "more" button
    // has its own class.
    flowYearSsMoreBtnTv.setOnClickListener(new ShowFormClickListener(this));
    //
    yearGanTv = (TextView) findViewById(R.id.bz_show_form_bz_yeargan_tv);
    yearZhiTv = (TextView) findViewById(R.id.bz_show_form_bz_yearzhi_tv);
    monthGanTv = (TextView) findViewById(R.id.bz_show_form_bz_monthgan_tv);
    monthZhiTv = (TextView) findViewById(R.id.bz_show_form_bz_monthzhi_tv);
    // dayBranchValue holds the day stem id and ganzhiView the hour branch id. The names differ
    // from the year and month naming pattern, so check the id before changing either one.
    dayBranchValue = (TextView) findViewById(R.id.bz_show_form_bz_daygan_tv);
    dayBranchText = (TextView) findViewById(R.id.bz_show_form_bz_dayzhi_tv);
    timeGanTv = (TextView) findViewById(R.id.bz_show_form_bz_timegan_tv);
    ganzhiView = (TextView) findViewById(R.id.bz_show_form_bz_timezhi_tv);
    yearGanTv.setText("");
    yearZhiTv.setText("");
    monthGanTv.setText("");
    monthZhiTv.setText("");
    dayBranchValue.setText("");
    dayBranchText.setText("");
    timeGanTv.setText("");
    ganzhiView.setText("");
    //
    noteCollectionTv = (TextView) findViewById(R.id.bz_show_form_bz_note_collection2_tv);
    noteCollectionTv.setOnClickListener(new ShowFormRunWithTwo(this));
    // When either the note flag or the collection flag is set, the label text shows that the chart
    // has a note; otherwise the layout's own text stays.
    if (ChartSettings.noteFlag || ChartSettings.collectionFlag) { noteCollectionTv.setText("[备注]"); }
    //
    flowLuckGanTv = (TextView) findViewById(R.id.bz_show_form_bz_flowluck_gan_tv);
    flowLuckZhiTv = (TextView) findViewById(R.id.bz_show_form_bz_flowluck_zhi_tv);
    flowYearGanTv = (TextView) findViewById(R.id.bz_show_form_bz_flowyear_gan_tv);
    flowYearZhiTv = (TextView) findViewById(R.id.bz_show_form_bz_flowyear_zhi_tv);
    flowMonthGanTv = (TextView) findViewById(R.id.bz_show_form_bz_flowmonth_gan_tv);
    flowMonthZhiTv = (TextView) findViewById(R.id.bz_show_form_bz_flowmonth_zhi_tv);
    flowDayGanTv = (TextView) findViewById(R.id.bz_show_form_bz_flowday_gan_tv);
    branchTextView = (TextView) findViewById(R.id.bz_show_form_bz_flowday_zhi_tv);
    // dayXyzzLabel and dayZzLabel show the flow hour stem and branch, even though their names say
    // day.
    dayXyzzLabel = (TextView) findViewById(R.id.bz_show_form_bz_flowtime_gan_tv);
    dayZzLabel = (TextView) findViewById(R.id.bz_show_form_bz_flowtime_zhi_tv);
    //
    currentFlowLuckNoteTv = (TextView) findViewById(R.id.bz_show_form_bz_current_flowluck_note_tv);
    currentFlowYearNoteTv = (TextView) findViewById(R.id.bz_show_form_bz_current_flowyear_note_tv);
    currentFlowMonthNoteTv = (TextView) findViewById(R.id.bz_show_form_bz_current_flowmonth_note_tv);
    currentFlowDayNoteTv = (TextView) findViewById(R.id.bz_show_form_bz_current_flowday_note_tv);
    //
    currentFlowLuckNoteTv1 = (TextView) findViewById(R.id.bz_show_form_bz_current_flowluck_note_tv1);
    currentFlowYearNoteTv1 = (TextView) findViewById(R.id.bz_show_form_bz_current_flowyear_note_tv1);
    currentFlowMonthNoteTv1 = (TextView) findViewById(R.id.bz_show_form_bz_current_flowmonth_note_tv1);
    currentFlowDayNoteTv1 = (TextView) findViewById(R.id.bz_show_form_bz_current_flowday_note_tv1);
    currentFlowYearNoteLl = (LinearLayout) findViewById(R.id.bz_show_form_bz_current_flowyear_note_ll);
    currentFlowMonthNoteLl = (LinearLayout) findViewById(R.id.bz_show_form_bz_current_flowmonth_note_ll);
    currentFlowDayNoteLl = (LinearLayout) findViewById(R.id.bz_show_form_bz_current_flowday_note_ll);
    // The note text views are cleared, but their "1" twins and the three note layouts are left as
    // the layout has them.
    flowLuckGanTv.setText("");
    flowLuckZhiTv.setText("");
    flowYearGanTv.setText("");
    flowYearZhiTv.setText("");
    flowMonthGanTv.setText("");
    flowMonthZhiTv.setText("");
    flowDayGanTv.setText("");
    branchTextView.setText("");
    dayXyzzLabel.setText("");
    dayZzLabel.setText("");
    currentFlowLuckNoteTv.setText("");
    currentFlowYearNoteTv.setText("");
    currentFlowMonthNoteTv.setText("");
    currentFlowDayNoteTv.setText("");
    //
    initLuckViews();
    // The four grids are only bound here; the adapters are attached elsewhere.
    flowYearListGv = (GridView) findViewById(R.id.bz_show_form_flowyear_list_gv);
    flowMonthListGv = (GridView) findViewById(R.id.bz_show_form_flowmonth_list_gv);
    dayGridView = (GridView) findViewById(R.id.bz_show_form_flowday_list_gv);
    flowTimeListGv = (GridView) findViewById(R.id.bz_show_form_flowtime_list_gv);
    //
    switchToTraditionTv = (TextView) findViewById(R.id.bz_show_form_switch_to_tradition_tv);
    switchToTraditionTv.setOnClickListener(new SwitchToTraditionClickListener(this));
  }
}
