package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.config.NoteDisplayFlags;
import app.settings.AppSettings;
import app.settings.CsAccess;
import app.ui.listeners.BzShowFormButtonZero;
import app.ui.listeners.BzShowFormExpandListener;
import app.ui.listeners.BzShowFormRefresh;
import app.ui.listeners.BzShowFormSecondActionListener;
import app.ui.listeners.BzShowFormSubmitTextFourthListener;
import app.ui.listeners.BzShowFormSubmitTextListener;
import app.ui.listeners.BzShowFormThirdActionListener;
import app.ui.listeners.BzShowFormYClickListener;
import app.ui.listeners.CsClickListener;
import app.ui.listeners.DayShenShaClickListener;
import app.ui.listeners.GuanKaShenShaClickListener;
import app.ui.listeners.MonthShenShaClickListener;
import app.ui.listeners.MonthShiShenClickListener;
import app.ui.listeners.NoteCollection2ClickListener;
import app.ui.listeners.NoteCollectionClickListener;
import app.ui.listeners.NoteJpClickListener;
import app.ui.listeners.NoteJpShuSiClickListener;
import app.ui.listeners.NoteZwClickListener;
import app.ui.listeners.OtherShenShaClickListener;
import app.ui.listeners.SanJiaoDetailClickListener;
import app.ui.listeners.ShenShaChangeClickListener;
import app.ui.listeners.ShenShaQueryClickListener;
import app.ui.listeners.SwitchToAnalysisClickListener;
import app.ui.listeners.TimeShenShaClickListener;
import app.ui.listeners.TimeShiShenClickListener;
import app.ui.listeners.TitleBackClickListener;
import app.ui.listeners.WuYunMoreClickListener;
import app.ui.listeners.YearShenShaClickListener;
import app.ui.listeners.YearShiShenClickListener;
import com.example.mls.mdspaipan.R;

/**
 * Chart display screen. The public view fields are read and written by the click listeners in
 * app.ui.listeners, which each receive this activity. Every field stays null until initViews() has
 * run.
 */
public class BzShowForm extends Activity {

    public TextView noteZwText;
    public TextView noteJpText;
    public TextView noteCollection2Text;
    public TextView noteJpShuSiText;
    public TextView noteCollectionText;

    public TextView titleText = null;

    public TextView dateTextView = null;

    public RelativeLayout headerLayout2 = null;
    public RelativeLayout footerLayout = null;

    public LinearLayout contentLayout = null;

    public TextView labelText = null;
    public TextView infoText2 = null;
    public TextView dayNaYin = null;
    public TextView hourPillarText = null;

    public TextView yearGanShiShenText = null;
    public TextView dateText = null;

    public TextView yearZhiText = null;
    public TextView yearCang0Text = null;
    public TextView yearCang1Text = null;

    public TextView hourText = null;
    public TextView yearCang3Text = null;
    public TextView dayView = null;
    public TextView dayLabel = null;

    public TextView monthGanShiShenText = null;
    public TextView monthGanText = null;
    public TextView monthZhiText = null;
    public TextView monthBranchValue = null;

    public TextView dayStemLabel = null;
    public TextView bzText = null;
    public TextView monthCang3Text = null;
    public TextView mingGongText = null;

    public TextView monthBranchSymbol = null;
    public TextView dateInfoText = null;
    public TextView dayBranchValue = null;
    public TextView dayBranchText = null;
    public TextView dayHiddenStem1 = null;
    public TextView dayHiddenStem2 = null;
    public TextView dayHiddenStem3 = null;
    public TextView dayHiddenStem4 = null;

    public TextView ageTextView = null;

    public TextView dayBranchSymbol = null;
    public TextView timeGanShiShenText = null;
    public TextView hourStemText = null;
    public TextView ganzhiView = null;

    public TextView hourHiddenStem1 = null;
    public TextView hourHiddenStem2 = null;

    public TextView fortuneText = null;
    public TextView dayGanzhiView = null;

    public TextView hourStemSymbol = null;
    public TextView hourBranchSymbol = null;

    public TextView customCangYear = null;
    public TextView customCangMonth = null;
    public TextView customCangDay = null;
    public TextView customCangTime = null;

    public LinearLayout cangGanLayout = null;
    public LinearLayout baziLayout = null;
    public LinearLayout detailLayout = null;
    public TextView detailTitleText = null;
    public TextView detailText = null;
    public TextView analysisText = null;
    public TextView ageText2 = null;
    public TextView ageLabelText2 = null;
    public TextView genderView = null;

    public TextView dayBranchBold = null;
    public TextView hourBranchBold = null;
    public TextView flowMonthLabel = null;
    public TextView flowMonthValue = null;

    public TextView bottomText = null;
    public LinearLayout zzzsLayout = null;
    public TextView zzzsNoteText = null;
    public TextView zzzsYearText = null;

    public TextView zzzsMonthText = null;
    public TextView zzzsDayText = null;
    public TextView zzzsTimeText = null;
    public LinearLayout szkwLayout = null;

    public TextView adjustView = null;
    public TextView bottomBarSubText = null;
    public TextView endAgeView = null;
    public TextView copyButtonText = null;
    public TextView flowHourValue = null;
    public LinearLayout feixingLayout = null;
    public TextView feixingNoteText = null;
    public TextView feixingYearText = null;
    public TextView feixingMonthText = null;
    public TextView feixingDayText = null;
    public TextView feixingTimeText = null;
    public TextView branchView = null;
    public TextView zwZiShiText = null;
    public TextView birthSolarText = null;
    public TextView birthLunarText = null;
    public TextView ageText = null;
    public TextView resultText = null;

    public LinearLayout optionLayout = null;
    public TextView yearZsText = null;
    public TextView monthZsText = null;
    public TextView dayZsText = null;
    public TextView timeZsText = null;
    public LinearLayout mingGongLayout = null;
    public LinearLayout mingGuaLayout = null;
    public TextView mingGuaLabelText = null;
    public TextView mingGuaText = null;
    public LinearLayout extraLayout = null;
    public TextView bookmarkView = null;
    public TextView analysisView = null;
    public TextView analysisLabelView = null;
    public LinearLayout jieqiRow = null;

    public TextView bottomLabel = null;
    public TextView errorText = null;
    public TextView huaGenTv = null;
    public TextView huaGenLabTv = null;

    public LinearLayout bottomLayout = null;
    public TextView infoText = null;
    public TextView shouMingLabTv = null;

    public LinearLayout shouMingLayout = null;
    public TextView panelTitleText = null;
    public TextView deityText = null;
    public TextView wenChangLabelText = null;
    public TextView dayMasterText = null;

    public TextView jiShenText = null;
    public TextView monthShenShaTv = null;
    public TextView dayShenShaTv = null;
    public TextView timeShenShaTv = null;

    public TextView guanKaShenShaTv = null;
    public TextView chouShenText = null;
    public TextView closeText = null;

    public TextView luckyRow = null;
    public LinearLayout luckNoteLayout = null;
    public LinearLayout luckNoteSepLayout = null;

    public TextView currentFlowYearNoteTv = null;
    public TextView currentFlowMonthNoteTv = null;
    public TextView currentFlowDayNoteTv = null;
    public TextView currentFlowLuckNoteTv1 = null;
    public TextView currentFlowYearNoteTv1 = null;
    public TextView altText2 = null;

    public LinearLayout currentFlowMonthNoteLl = null;
    public LinearLayout currentFlowDayNoteLl = null;
    public LinearLayout birthJieqiLayout = null;
    public TextView solarInfoText = null;
    public TextView jieqiButtonText = null;
    public boolean isNoteExpanded = false;
    public TextView infoLineText = null;
    public TextView infoLabelText = null;
    public TextView infoValueText = null;
    public TextView infoNoteText = null;
    public TextView infoExtraText = null;
    public TextView fortuneLabelTv = null;
    public TextView fortuneValueTv = null;

    public TextView fortuneNoteTv = null;

    public TextView adviceTv = null;

    public TextView hourTipTv = null;
    public TextView extraTipLabelTv = null;

    public TextView extraTipTv = null;
    public TextView mingGongTv = null;
    public TextView mingGongNoteTv = null;
    public TextView nextJieText = null;
    public TextView currentCycleText = null;
    public TextView festivalLabelText = null;
    public TextView renYuanNoteTv = null;

    public LinearLayout extraInfoRow = null;

    public TextView wuYunLabelText = null;
    public TextView suiYunLabTv = null;

    public TextView nameView = null;
    public TextView wuYinLabelText = null;
    public TextView descriptionView = null;

    public TextView siTianLabTv = null;

    public TextView levelView = null;

    // Looks up the chart-screen views, sets their initial text and colours,
    // and attaches their click listeners.
    public final void initViews() {

        // Runs before any lookup below. Keep it first so that anything it sets up exists before
        // the title bar and the chart rows are wired.
        initLoadingViews();

        // findViewById only finds these views once the activity's content view is set, so
        // initViews must be called after setContentView. Otherwise each lookup returns null and
        // the first setText or setOnClickListener throws.
        this.dateTextView = findViewById(R.id.bz_show_form_title_cutimg_tv);

        // The back button is kept only as a local, because nothing outside this method reads it
        // after its listener is attached.
        TextView view = findViewById(R.id.bz_show_form_title_back_tv);

        this.headerLayout2 = findViewById(R.id.bz_show_form_title_rl);
        this.footerLayout = findViewById(R.id.bz_show_form_simple_title_rl);
        this.contentLayout = findViewById(R.id.bz_show_form_bz_shensa_ll);

        // Tapping the date text in the title bar triggers BzShowFormRefresh with this activity.
        this.dateTextView.setOnClickListener(new BzShowFormRefresh(this));

        view.setOnClickListener(new TitleBackClickListener(this));

        // The simple title bar starts hidden, so only the full header is shown at first.
        this.footerLayout.setVisibility(View.GONE);

        // The title bar views are set up here, after both header layouts have been looked up and
        // the simple one has been hidden.
        initTitleBar();

        initMzViews();

        birthSolarText = findViewById(R.id.bz_show_form_yalbothday_tv);
        birthLunarText = findViewById(R.id.bz_show_form_nlbothday_tv);
        ageText = findViewById(R.id.bz_show_form_jqbothday_tv);
        resultText = findViewById(R.id.bz_show_form_rstbothday_tv);

        optionLayout = findViewById(R.id.bz_show_form_rstbothday_ll);
        // The birth-day result row starts hidden.
        this.optionLayout.setVisibility(View.GONE);

        this.birthJieqiLayout = findViewById(R.id.bz_show_form_bothdayjieqi_ll);
        this.solarInfoText = findViewById(R.id.bz_show_form_bothdayjieqi_tv);
        this.jieqiButtonText = findViewById(R.id.bz_show_form_nlbothday_jq_btn_tv);

        // The expand listener is attached before the row is hidden, so the button is ready for the
        // first tap. The button shows or hides the birth solar-term row, which starts GONE.
        this.jieqiButtonText.setOnClickListener(new BzShowFormExpandListener(this));
        this.birthJieqiLayout.setVisibility(View.GONE);

        this.titleText = findViewById(R.id.bz_show_form_bz_note_sex_tv);
        // Cleared here and filled in later once a chart is computed. The same applies to every
        // setText("") below, so an unfilled chart shows blanks rather than layout placeholder
        // text.
        this.titleText.setText("");

        this.yearZsText = findViewById(R.id.bz_show_form_bz_year_zs_tv);
        this.monthZsText = findViewById(R.id.bz_show_form_bz_month_zs_tv);
        this.dayZsText = findViewById(R.id.bz_show_form_bz_day_zs_tv);
        this.timeZsText = findViewById(R.id.bz_show_form_bz_time_zs_tv);

        this.yearZsText.setText("");
        this.monthZsText.setText("");
        this.dayZsText.setText("");
        this.timeZsText.setText("");

        // The four "zs" cells each get a different listener class: year, month, day and time, in
        // that order.
        this.yearZsText.setOnClickListener(new BzShowFormYClickListener(this));
        this.monthZsText.setOnClickListener(new BzShowFormButtonZero(this));
        this.dayZsText.setOnClickListener(new
                BzShowFormSubmitTextFourthListener(this));
        this.timeZsText.setOnClickListener(new BzShowFormSubmitTextListener(this));

        // The field names in this block do not follow the ids. labelText, infoText2, dayNaYin and
        // hourPillarText are bound to the year, month, day and time nayin cells, in that order.
        this.labelText = findViewById(R.id.bz_show_form_bz_year_nayin_tv);
        this.infoText2 = findViewById(R.id.bz_show_form_bz_month_nayin_tv);
        this.dayNaYin = findViewById(R.id.bz_show_form_bz_day_nayin_tv);
        this.hourPillarText = findViewById(R.id.bz_show_form_bz_time_nayin_tv);

        this.labelText.setText("");
        this.infoText2.setText("");
        this.dayNaYin.setText("");
        this.hourPillarText.setText("");

        this.mingGongLayout = findViewById(R.id.bz_show_form_bz_minggong_ll);
        this.mingGongTv = findViewById(R.id.bz_show_form_bz_minggong_tv);
        this.mingGongNoteTv = findViewById(R.id.bz_show_form_bz_minggong_note_tv);
        // nextJieText is bound to the shengong cell, currentCycleText to the taiyuan cell and
        // festivalLabelText to the renyuan cell. Use the id, not the field name, to know what each
        // view shows.
        this.nextJieText = findViewById(R.id.bz_show_form_bz_shengong_tv);

        this.currentCycleText = findViewById(R.id.bz_show_form_bz_taiyuan_tv);
        this.festivalLabelText = findViewById(R.id.bz_show_form_bz_renyuan_tv);
        this.renYuanNoteTv = findViewById(R.id.bz_show_form_bz_renyuan_note_tv);

        // mingGongNoteTv and renYuanNoteTv are not cleared here, so they keep their layout text.
        // They work as tappable labels.
        this.mingGongTv.setText("");

        this.currentCycleText.setText("");
        this.nextJieText.setText("");
        this.festivalLabelText.setText("");

        // All six palace views share the same red, rgb(240, 10, 10). Change them together so the
        // row stays uniform.
        this.mingGongTv.setTextColor(Color.rgb(240, 10, 10));
        this.mingGongNoteTv.setTextColor(Color.rgb(240, 10, 10));
        this.currentCycleText.setTextColor(Color.rgb(240, 10, 10));
        this.nextJieText.setTextColor(Color.rgb(240, 10, 10));
        this.festivalLabelText.setTextColor(Color.rgb(240, 10, 10));
        this.renYuanNoteTv.setTextColor(Color.rgb(240, 10, 10));

        // The renyuan note and the minggong note open different actions, through the second and
        // third action listeners.
        this.renYuanNoteTv.setOnClickListener(new
                BzShowFormSecondActionListener(this));
        this.mingGongNoteTv.setOnClickListener(new
                BzShowFormThirdActionListener(this));

        // The lab1 to lab4 labels are only looked up here. Their text and colour come from the
        // layout or from later code.
        this.lab1Text = findViewById(R.id.bz_show_form_lab1_tv);

        this.lab2Text = findViewById(R.id.bz_show_form_lab2_tv);
        this.lab3Text = findViewById(R.id.bz_show_form_lab3_tv);
        this.lab4Text = findViewById(R.id.bz_show_form_lab4_tv);

        // Each row below has the same shape: one container, one note label, then year, month, day
        // and time cells in that order.
        this.zzzsLayout = findViewById(R.id.bz_show_form_zzzs_ll);
        this.zzzsNoteText = findViewById(R.id.bz_show_form_zzzs_note_tv);
        this.zzzsYearText = findViewById(R.id.bz_show_form_zzzs_year_tv);
        this.zzzsMonthText = findViewById(R.id.bz_show_form_zzzs_month_tv);
        this.zzzsDayText = findViewById(R.id.bz_show_form_zzzs_day_tv);
        this.zzzsTimeText = findViewById(R.id.bz_show_form_zzzs_time_tv);

        this.szkwLayout = findViewById(R.id.bz_show_form_szkw_ll);
        // The szkw cells sit under unrelated-looking names. adjustView is the note, then
        // bottomBarSubText, endAgeView, copyButtonText and flowHourValue are the year, month, day
        // and time cells.
        this.adjustView = findViewById(R.id.bz_show_form_szkw_note_tv);
        this.bottomBarSubText = findViewById(R.id.bz_show_form_szkw_year_tv);
        this.endAgeView = findViewById(R.id.bz_show_form_szkw_month_tv);
        this.copyButtonText = findViewById(R.id.bz_show_form_szkw_day_tv);
        this.flowHourValue = findViewById(R.id.bz_show_form_szkw_time_tv);

        this.mingGuaLayout = findViewById(R.id.bz_show_form_bz_minggua_ll);
        this.mingGuaLabelText = findViewById(R.id.bz_show_form_bz_minggua_lab_tv);
        this.mingGuaText = findViewById(R.id.bz_show_form_bz_minggua_tv);

        this.feixingLayout = findViewById(R.id.bz_show_form_feixing_ll);
        this.feixingNoteText = findViewById(R.id.bz_show_form_feixing_note_tv);
        this.feixingYearText = findViewById(R.id.bz_show_form_feixing_year_tv);
        this.feixingMonthText = findViewById(R.id.bz_show_form_feixing_month_tv);
        this.feixingDayText = findViewById(R.id.bz_show_form_feixing_day_tv);
        this.feixingTimeText = findViewById(R.id.bz_show_form_feixing_time_tv);

        // The sanjiao row is held in extraLayout. bookmarkView is its label, analysisView its
        // value and analysisLabelView its detail button, which gets the SanJiaoDetail listener
        // further down.
        this.extraLayout = findViewById(R.id.bz_show_form_bz_sanjiao_ll);
        this.bookmarkView = findViewById(R.id.bz_show_form_bz_sanjiao_lab_tv);
        this.analysisView = findViewById(R.id.bz_show_form_bz_sanjiao_tv);
        this.analysisLabelView = findViewById(R.id.bz_show_form_bz_sanjiao_detail_tv);

        // The liyue row is a list of label and value pairs. Each value view is looked up right
        // after its label.
        this.liYueLayout = findViewById(R.id.bz_show_form_bz_liyue_ll);
        this.liYueLabelText = findViewById(R.id.bz_show_form_bz_liyue_lab_tv);
        this.daLiYueLabelText = findViewById(R.id.bz_show_form_bz_daliyue_lab_tv);
        this.daLiYueText = findViewById(R.id.bz_show_form_bz_daliyue_tv);
        this.xiaoLiYueLabelText = findViewById(R.id.bz_show_form_bz_xiaoliyue_lab_tv);
        this.xiaoLiYueText = findViewById(R.id.bz_show_form_bz_xiaoliyue_tv);
        this.jinHunNianLabelText = findViewById(R.id.bz_show_form_bz_jinhunnian_lab_tv);
        this.jinHunNianText = findViewById(R.id.bz_show_form_bz_jinhunnian_tv);
        this.fangFuYueLabelText = findViewById(R.id.bz_show_form_bz_fangfuyue_lab_tv);
        this.fangFuYueText = findViewById(R.id.bz_show_form_bz_fangfuyue_tv);
        this.fangMuYueLabelText = findViewById(R.id.bz_show_form_bz_fangmuyue_lab_tv);
        this.fangMuYueText = findViewById(R.id.bz_show_form_bz_fangmuyue_tv);
        this.fuMuYueLabelText = findViewById(R.id.bz_show_form_bz_fumuyue_lab_tv);
        this.fuMuYueText = findViewById(R.id.bz_show_form_bz_fumuyue_tv);
        this.wengGuYueLabelText = findViewById(R.id.bz_show_form_bz_wengguyue_lab_tv);
        this.wengGuYueText = findViewById(R.id.bz_show_form_bz_wengguyue_tv);

        // The wuyun row: suiyun, wuyin, sitian, zaiquan, zhuqi and keqi values are held in
        // nameView, descriptionView, levelView, mainView, sideView and extraView. Only the "more"
        // view is clickable.
        this.extraInfoRow = findViewById(R.id.bz_show_form_bz_wuyun_ll);
        this.wuYunLabelText = findViewById(R.id.bz_show_form_bz_wuyun_lab_tv);
        this.suiYunLabTv = findViewById(R.id.bz_show_form_bz_wuyun_suiyun_lab_tv);
        this.nameView = findViewById(R.id.bz_show_form_bz_wuyun_suiyun_tv);
        this.wuYinLabelText = findViewById(R.id.bz_show_form_bz_wuyun_wuyin_lab_tv);
        this.descriptionView = findViewById(R.id.bz_show_form_bz_wuyun_wuyin_tv);
        this.siTianLabTv = findViewById(R.id.bz_show_form_bz_wuyun_sitian_lab_tv);
        this.levelView = findViewById(R.id.bz_show_form_bz_wuyun_sitian_tv);
        this.zaiQuanLabelText = findViewById(R.id.bz_show_form_bz_wuyun_zaiquan_lab_tv);
        this.mainView = findViewById(R.id.bz_show_form_bz_wuyun_zaiquan_tv);
        this.zhuQiLabelText = findViewById(R.id.bz_show_form_bz_wuyun_zhuqi_lab_tv);
        this.sideView = findViewById(R.id.bz_show_form_bz_wuyun_zhuqi_tv);
        this.keQiLabelText = findViewById(R.id.bz_show_form_bz_wuyun_keqi_lab_tv);
        this.extraView = findViewById(R.id.bz_show_form_bz_wuyun_keqi_tv);
        this.wuYunMoreText = findViewById(R.id.bz_show_form_bz_wuyun_more_tv);
        this.wuYunMoreText.setOnClickListener(new WuYunMoreClickListener(this));

        // The xingzuo row is held in jieqiRow, with bottomLabel as its label and errorText as its
        // value. Those names do not describe what the views show.
        this.jieqiRow = findViewById(R.id.bz_show_form_bz_xingzuo_ll);
        this.bottomLabel = findViewById(R.id.bz_show_form_bz_xingzuo_lab_tv);
        this.errorText = findViewById(R.id.bz_show_form_bz_xingzuo_tv);
        this.bottomLayout = findViewById(R.id.bz_show_form_bz_huagen_ll);
        this.huaGenLabTv = findViewById(R.id.bz_show_form_bz_huagen_lab_tv);
        this.huaGenTv = findViewById(R.id.bz_show_form_bz_huagen_tv);
        this.shouMingLayout = findViewById(R.id.bz_show_form_bz_shouming_ll);
        this.shouMingLabTv = findViewById(R.id.bz_show_form_bz_shouming_lab_tv);
        this.infoText = findViewById(R.id.bz_show_form_bz_shouming_tv);
        // The taohua label and value are panelTitleText and deityText. The wenchang value is
        // dayMasterText.
        this.panelTitleText = findViewById(R.id.bz_show_form_bz_taohua_lab_tv);
        this.deityText = findViewById(R.id.bz_show_form_bz_taohua_tv);
        this.wenChangLabelText = findViewById(R.id.bz_show_form_bz_wenchang_lab_tv);
        this.dayMasterText = findViewById(R.id.bz_show_form_bz_wenchang_tv);

        // Only the value views are cleared and coloured red. Their labels keep their layout text
        // and colour.
        this.mingGuaText.setText("");
        this.deityText.setText("");
        this.dayMasterText.setText("");
        this.mingGuaText.setTextColor(Color.rgb(240, 10, 10));
        this.deityText.setTextColor(Color.rgb(240, 10, 10));
        this.dayMasterText.setTextColor(Color.rgb(240, 10, 10));
        this.analysisLabelView.setOnClickListener(new SanJiaoDetailClickListener(this));

        // Ten-god cells above the four stems. The day cell, dateInfoText, is cleared but gets no
        // click listener, while year, month and time each open their own listener.
        this.yearGanShiShenText = findViewById(R.id.bz_show_form_bz_yeargan_shishen_tv);
        this.monthGanShiShenText = findViewById(R.id.bz_show_form_bz_monthgan_shishen_tv);
        this.dateInfoText = findViewById(R.id.bz_show_form_bz_daygan_shishen_tv);
        this.timeGanShiShenText = findViewById(R.id.bz_show_form_bz_timegan_shishen_tv);
        this.yearGanShiShenText.setText("");
        this.monthGanShiShenText.setText("");
        this.dateInfoText.setText("");
        this.timeGanShiShenText.setText("");
        this.yearGanShiShenText.setOnClickListener(new YearShiShenClickListener(this));
        this.monthGanShiShenText.setOnClickListener(new MonthShiShenClickListener(this));
        this.timeGanShiShenText.setOnClickListener(new TimeShiShenClickListener(this));

        // Stem and branch cells for the four pillars, followed by their wx cells, in year, month,
        // day, time order. The field names do not match the ids: for example, dateText is the year
        // stem and dayBranchValue is the day stem.
        this.dateText = findViewById(R.id.bz_show_form_bz_yeargan_tv);
        this.yearZhiText = findViewById(R.id.bz_show_form_bz_yearzhi_tv);
        this.monthGanText = findViewById(R.id.bz_show_form_bz_monthgan_tv);
        this.monthZhiText = findViewById(R.id.bz_show_form_bz_monthzhi_tv);
        this.dayBranchValue = findViewById(R.id.bz_show_form_bz_daygan_tv);
        this.dayBranchText = findViewById(R.id.bz_show_form_bz_dayzhi_tv);
        this.hourStemText = findViewById(R.id.bz_show_form_bz_timegan_tv);
        this.ganzhiView = findViewById(R.id.bz_show_form_bz_timezhi_tv);
        this.dayView = findViewById(R.id.bz_show_form_bz_yeargan_wx_tv);
        this.dayLabel = findViewById(R.id.bz_show_form_bz_yearzhi_wx_tv);
        this.mingGongText = findViewById(R.id.bz_show_form_bz_monthgan_wx_tv);
        this.monthBranchSymbol = findViewById(R.id.bz_show_form_bz_monthzhi_wx_tv);
        this.ageTextView = findViewById(R.id.bz_show_form_bz_daygan_wx_tv);
        this.dayBranchSymbol = findViewById(R.id.bz_show_form_bz_dayzhi_wx_tv);
        this.hourStemSymbol = findViewById(R.id.bz_show_form_bz_timegan_wx_tv);
        this.hourBranchSymbol = findViewById(R.id.bz_show_form_bz_timezhi_wx_tv);
        // Stem, branch and wx cells are all blanked together. If a cell is added to the grid,
        // clear it here too, or it will show layout text until the chart is filled.
        this.dateText.setText("");
        this.yearZhiText.setText("");
        this.monthGanText.setText("");
        this.monthZhiText.setText("");
        this.dayBranchValue.setText("");
        this.dayBranchText.setText("");
        this.hourStemText.setText("");
        this.ganzhiView.setText("");
        this.dayView.setText("");
        this.dayLabel.setText("");
        this.mingGongText.setText("");
        this.monthBranchSymbol.setText("");
        this.ageTextView.setText("");
        this.dayBranchSymbol.setText("");
        this.hourStemSymbol.setText("");
        this.hourBranchSymbol.setText("");

        // The second grid, under the bz_ss ids, mirrors the pillar layout, with eight cells
        // ordered year stem, year branch and so on through time branch.
        this.baziLayout = findViewById(R.id.bz_show_form_bz_ll);
        this.detailLayout = findViewById(R.id.bz_show_form_ss_ll);
        this.flowMonthLabel = findViewById(R.id.bz_show_form_bz_note_sex_ss_tv);
        this.flowMonthValue = findViewById(R.id.bz_show_form_bz_kw_ss_tv);
        this.bottomText = findViewById(R.id.bz_show_form_bz_zwzishi_ss_tv);
        this.detailTitleText = findViewById(R.id.bz_ss_yeargan_tv);
        this.ageLabelText2 = findViewById(R.id.bz_ss_yearzhi_tv);
        this.detailText = findViewById(R.id.bz_ss_monthgan_tv);
        this.genderView = findViewById(R.id.bz_ss_monthzhi_tv);
        this.analysisText = findViewById(R.id.bz_ss_daygan_tv);
        this.dayBranchBold = findViewById(R.id.bz_ss_dayzhi_tv);
        this.ageText2 = findViewById(R.id.bz_ss_timegan_tv);
        this.hourBranchBold = findViewById(R.id.bz_ss_timezhi_tv);
        this.detailTitleText.setText("");
        this.ageLabelText2.setText("");
        this.detailText.setText("");
        this.genderView.setText("");
        this.analysisText.setText("");
        this.dayBranchBold.setText("");
        this.ageText2.setText("");
        this.hourBranchBold.setText("");
        // flowMonthLabel is looked up but not cleared, unlike flowMonthValue and bottomText.
        this.flowMonthValue.setText("");
        this.bottomText.setText("");

        this.branchView = findViewById(R.id.bz_show_form_bz_kw_tv);
        this.zwZiShiText = findViewById(R.id.bz_show_form_bz_zwzishi_tv);
        this.branchView.setText("");
        this.zwZiShiText.setText("");

        // Hidden-stem grid: four slots, cang0 to cang3, for each of the four branches, in year,
        // month, day, time order, giving 16 views. Several of these fields have names from other
        // rows; for example, hourText is the year branch's cang2 slot and fortuneText is the time
        // branch's cang2 slot.
        this.yearCang0Text = findViewById(R.id.bz_show_form_bz_yearzhi_cang0_tv);
        this.yearCang1Text = findViewById(R.id.bz_show_form_bz_yearzhi_cang1_tv);
        this.hourText = findViewById(R.id.bz_show_form_bz_yearzhi_cang2_tv);
        this.yearCang3Text = findViewById(R.id.bz_show_form_bz_yearzhi_cang3_tv);
        this.monthBranchValue = findViewById(R.id.bz_show_form_bz_monthzhi_cang0_tv);
        this.dayStemLabel = findViewById(R.id.bz_show_form_bz_monthzhi_cang1_tv);
        this.bzText = findViewById(R.id.bz_show_form_bz_monthzhi_cang2_tv);
        this.monthCang3Text = findViewById(R.id.bz_show_form_bz_monthzhi_cang3_tv);
        this.dayHiddenStem1 = findViewById(R.id.bz_show_form_bz_dayzhi_cang0_tv);
        this.dayHiddenStem2 = findViewById(R.id.bz_show_form_bz_dayzhi_cang1_tv);
        this.dayHiddenStem3 = findViewById(R.id.bz_show_form_bz_dayzhi_cang2_tv);
        this.dayHiddenStem4 = findViewById(R.id.bz_show_form_bz_dayzhi_cang3_tv);
        this.hourHiddenStem1 = findViewById(R.id.bz_show_form_bz_timezhi_cang0_tv);
        this.hourHiddenStem2 = findViewById(R.id.bz_show_form_bz_timezhi_cang1_tv);
        this.fortuneText = findViewById(R.id.bz_show_form_bz_timezhi_cang2_tv);
        this.dayGanzhiView = findViewById(R.id.bz_show_form_bz_timezhi_cang3_tv);
        // The per-pillar custom hidden-stem views and their container are only looked up here.
        // They are neither cleared nor given listeners.
        this.customCangYear = findViewById(R.id.bz_show_form_bz_cgzdy_yeartv);
        this.customCangMonth = findViewById(R.id.bz_show_form_bz_cgzdy_monthtv);
        this.customCangDay = findViewById(R.id.bz_show_form_bz_cgzdy_daytv);
        this.customCangTime = findViewById(R.id.bz_show_form_bz_cgzdy_timetv);
        this.cangGanLayout = findViewById(R.id.bz_show_form_bz_canggan_ll);
        this.yearCang0Text.setText("");
        this.yearCang1Text.setText("");
        this.hourText.setText("");
        this.yearCang3Text.setText("");
        this.monthBranchValue.setText("");
        this.dayStemLabel.setText("");
        this.bzText.setText("");
        this.monthCang3Text.setText("");
        this.dayHiddenStem1.setText("");
        this.dayHiddenStem2.setText("");
        this.dayHiddenStem3.setText("");
        this.dayHiddenStem4.setText("");
        this.hourHiddenStem1.setText("");
        this.hourHiddenStem2.setText("");
        this.fortuneText.setText("");
        this.dayGanzhiView.setText("");

        this.noteZwText = findViewById(R.id.bz_show_form_bz_notezw_tv);
        this.noteJpText = findViewById(R.id.bz_show_form_bz_note_jp_tv);
        this.noteCollection2Text = findViewById(R.id.bz_show_form_bz_note_collection2_tv);
        this.noteJpShuSiText = findViewById(R.id.bz_show_form_bz_note_jp_shusi_tv);
        this.noteCollectionText = findViewById(R.id.bz_show_form_bz_note_collection_tv);
        this.noteJpText.setOnClickListener(new NoteJpClickListener(this));
        this.noteJpShuSiText.setOnClickListener(new NoteJpShuSiClickListener(this));
        this.noteCollection2Text.setOnClickListener(new NoteCollection2ClickListener(this));
        this.noteCollectionText.setOnClickListener(new NoteCollectionClickListener(this));
        // The remark label is written only when either remark mode flag is set. With both flags
        // off, the two collection views keep whatever text the layout gives them.
        if (NoteDisplayFlags.primaryRemarkMode || NoteDisplayFlags.secondaryRemarkMode) {
            this.noteCollection2Text.setText("[\u5907\u6ce8]");
            this.noteCollectionText.setText("[\u5907\u6ce8]");
        }
        // The main note view's listener is attached after the optional label change. The order
        // does not matter because setText leaves listeners alone.
        this.noteZwText.setOnClickListener(new NoteZwClickListener(this));

        // Shensha row: the year value is held in jiShenText and the "other" value in chouShenText.
        // closeText is the query button and luckyRow is the change button, even though the names
        // suggest otherwise.
        this.jiShenText = findViewById(R.id.bz_show_form_bz_year_shensa_tv);
        this.monthShenShaTv = findViewById(R.id.bz_show_form_bz_month_shensa_tv);
        this.dayShenShaTv = findViewById(R.id.bz_show_form_bz_day_shensa_tv);
        this.timeShenShaTv = findViewById(R.id.bz_show_form_bz_time_shensa_tv);
        this.guanKaShenShaTv = findViewById(R.id.bz_show_form_bz_guanka_shensa_tv);
        this.chouShenText = findViewById(R.id.bz_show_form_bz_other_shensa_tv);
        this.closeText = findViewById(R.id.bz_show_form_ss_query_tv);
        this.luckyRow = findViewById(R.id.bz_show_form_ss_change_tv);
        this.closeText.setOnClickListener(new ShenShaQueryClickListener(this));
        this.luckyRow.setOnClickListener(new ShenShaChangeClickListener(this));
        this.jiShenText.setOnClickListener(new YearShenShaClickListener(this));
        this.monthShenShaTv.setOnClickListener(new MonthShenShaClickListener(this));
        this.dayShenShaTv.setOnClickListener(new DayShenShaClickListener(this));
        this.timeShenShaTv.setOnClickListener(new TimeShenShaClickListener(this));
        this.guanKaShenShaTv.setOnClickListener(new GuanKaShenShaClickListener(this));
        this.chouShenText.setOnClickListener(new OtherShenShaClickListener(this));

        this.luckNoteLayout = findViewById(R.id.bz_show_form_luck_note_ll);
        this.luckNoteSepLayout = findViewById(R.id.bz_show_form_luck_note_sep_ll);
        // The luck-note separator starts hidden. Only the separator is hidden here; the luck-note
        // layout itself stays visible.
        this.luckNoteSepLayout.setVisibility(View.GONE);

        // Luck views are set up after the shensha row, so any code in initLuckViews that reads
        // these fields sees them assigned.
        initLuckViews();

        this.switchToAnalysisText = findViewById(R.id.bz_show_form_switch_to_analysis_tv);
        this.switchToAnalysisText.setOnClickListener(new SwitchToAnalysisClickListener(this));

        // The cs entry is shown only when both checks pass. Either one failing hides it.
        this.csText = findViewById(R.id.bz_show_form_cs_tv);
        this.csText.setOnClickListener(new CsClickListener(this));
        // These branches only ever set GONE and never set VISIBLE. If initViews runs again after a
        // setting changes to enabled, the view stays hidden unless something else shows it.
        if (!AppSettings.isCsEnabled(this)) {
            this.csText.setVisibility(View.GONE);
        }
        // This check is separate from the settings check above, so being available does not
        // override the user's setting, and the setting does not override being unavailable.
        if (!CsAccess.isAvailable(this)) {
            this.csText.setVisibility(View.GONE);
        }
    }
}
