package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.calendar.FontAdjustPopup;
import app.calendar.NotePopup;
import app.bazi.analysis.BaziChart;
import app.ui.listeners2.UserProfile;
import app.ui.listeners.BottomMenuPopup;
import app.ui.listeners.ChoiceItem;
import app.ui.listeners.DayGridAdapter;
import app.ui.listeners.FlowTimeAdapter;
import app.ui.listeners.FlowYearAdapter;
import app.ui.listeners.LuckAdapter;
import app.ui.listeners.LuckGridAdapter;
import app.ui.listeners.LuckPillar;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners.MonthDayBuilder;
import app.ui.listeners.MonthGridAdapter;
import app.ui.listeners.MonthTable;
import app.ui.listeners.PillarData;
import com.example.mls.mdspaipan.R;
import java.util.ArrayList;
import java.util.List;
import app.common.ToastHelper;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.Toast;
import app.settings.AppSettings;
import app.settings.HistoryDb;
import app.settings.LoginManager;
import app.settings.MemberAuth;

import app.ui.listeners.ArgumentProcessor;
import app.ui.listeners.Bounds;
import app.ui.listeners.BzShowFormDialogOk;
import app.ui.listeners.CalendarFactory;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.ManageAllFilesPermissionClick;
import app.ui.listeners.ShowFormDialogConfirm;
import app.ui.listeners.ShowFormDialogConfirm2;
import app.ui.listeners.ShowFormListPickDialog;
import app.ui.listeners.TimeParser;
import com.example.mls.mdspaipan.Us.ArticInput;
import com.example.mls.mdspaipan.cg.CgShowView;
import com.example.mls.mdspaipan.ly.ShowTelteBexForm;
import com.example.mls.mdspaipan.qm.QmActivity;
import java.util.Calendar;
import a.b.k.AppHelpers;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import app.bazi.analysis.FlagState;
import app.settings.SetFormState;
import app.settings.ZodiacSettings;
import app.settings.DivinationUtil;
import app.ui.listeners.BzShowFormConfirmListener;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.ShowFormDialogListener;
import app.util.StringUtils;
import com.example.mls.mdspaipan.astrology.SimpleAstrologyCicleView;
import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;
import com.example.mls.mdspaipan.calnelix.CalnelixForm;
import com.example.mls.mdspaipan.liunian.ShiErGongView;
import com.example.mls.mdspaipan.liunian.SimpleAnalysizeView;
import com.example.mls.mdspaipan.qizheng.QizhengForm;
import com.example.mls.mdspaipan.sanjiao.HealthForm;
import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;
import com.example.mls.mdspaipan.wnl.WnlSingleForm;
import com.example.mls.mdspaipan.wuyun.WuyunForm;
import com.example.mls.mdspaipan.zw.MingciNoteView;
import com.example.mls.mdspaipan.zw.ZwView;
import android.view.Gravity;
import android.view.ViewGroup;
import app.calendar2.Options;
import app.calendar2.BaziCalculator;
import almanac.core.LunarDayInfo;
import almanac.core.LunarMarriageRules;
import app.ui.listeners2.TimeSettings;
import android.text.Spanned;
import android.widget.AdapterView;
import app.bazi.analysis.ZodiacHelper;
import app.ui.listeners.AnalysisNoteClickListener;
import app.ui.listeners2.ChartSettings;
import android.util.TypedValue;
import app.settings.CollectionEditor;
import app.settings.FontScale;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import app.settings.RefreshState;
import app.ui.listeners.BzShowFormToggleListener;
import app.ui.listeners.BzShowFormConfirmListener2;
import app.ui.listeners.PermissionSettingsListener;
import app.ui.listeners.ShowFormThread;
import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;
import app.ui.listeners.ShowFormTelteBexClick;
import app.ui.listeners.ShowFormQmPaipanClick;
import app.ui.listeners.BzShowFormSecondClickListener;
import app.ui.listeners.BzShowFormTapListener;
import app.ui.listeners.DayGanShenshaClickListener;
import app.ui.listeners.ShowFormDListener;
import app.ui.listeners.BzShowFormUClickListener;
import app.ui.listeners.ShowFormClearListener;
import app.ui.listeners.ShowFormClickListener;
import app.ui.listeners.ShowFormRunWithTwo;
import app.ui.listeners.ShowFormTextSubmit;
import app.ui.listeners.ShowFormTextSubmitClickListener;
import app.ui.listeners.SwitchToTraditionClickListener;
import app.ui.listeners.TimeGanShishenClickListener;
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
import app.ui.listeners.BzShowFormButtonTwo;
import app.ui.listeners.NoteJpClickListener;
import app.ui.listeners.NoteJpShuSiClickListener;
import app.ui.listeners.NoteZwClickListener;
import app.ui.listeners.OtherShenShaClickListener;
import app.ui.listeners.ShenShaChangeClickListener;
import app.ui.listeners.ShenShaQueryClickListener;
import app.ui.listeners.SwitchToAnalysisClickListener;
import app.ui.listeners.TimeShenShaClickListener;
import app.ui.listeners.TimeShiShenClickListener;
import app.ui.listeners.ShowFormActionB;
import app.ui.listeners.BzShowFormActionListener;
import app.ui.listeners.YearShenShaClickListener;
import app.ui.listeners.YearShiShenClickListener;
import app.ui.listeners.Candidate;
import app.settings.HistoryRecord;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.widget.ListAdapter;
import app.settings.FileCopier;
import app.settings.StoragePaths;
import java.io.File;
import java.io.FileOutputStream;
import app.settings.FortuneStars;
import app.ui.listeners.AlmanacCalculator;
import java.text.SimpleDateFormat;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import app.settings.PagedListActivity2;
import app.ui.listeners2.ValuePair;
import com.example.mls.mdspaipan.Us.EditableUserNote;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import app.settings.HistoryDatabase;
import java.lang.ref.WeakReference;
import app.settings2.AppState;

/**
 * Activity that holds the view and state fields for a chart display screen. Almost every field
 * starts null, empty or false, so code that reads one before the layout is bound must handle that
 * default.
 */
public class BzShowForm extends Activity {

    public TextView itemView001;
    public TextView itemView002;
    public TextView mzLocationText;
    public LinearLayout luckNameListLayout;
    public NotePopup noteDialog;
    public FontAdjustPopup fontAdjustPopup;
    public TextView itemView003;
    public TextView itemView004;
    public TextView ganzhiText;
    public TextView noteCollection;
    public TextView textLabel009;

    /**
     * The handler is built during field initialization with this activity passed in, so it exists
     * before onCreate runs. Anything it reads from the activity at that point may still be unset.
     */
    public MessageHandler handler = new MessageHandler(this);

    public TextView titleText = null;
    public RelativeLayout headerLayout = null;
    public ImageView spinnerImage = null;
    public ImageView collectionIcon = null;
    public TextView dateTextView = null;
    public TextView itemView006 = null;
    public RelativeLayout headerLayout2 = null;
    public RelativeLayout footerLayout = null;
    public LinearLayout contentLayout = null;
    public TextView labelText = null;
    public TextView infoText2 = null;
    public TextView dayNaYin = null;
    public TextView hourPillarText = null;
    public TextView headerTextP = null;
    public TextView dateText = null;
    public TextView headerTextR = null;
    public TextView textLabel020 =  null;
    public TextView textLabel021 = null;
    public TextView hourText = null;
    public TextView headerTextV = null;
    public TextView dayView = null;
    public TextView dayLabel = null;
    public TextView headerTextY = null;
    public TextView itemView011 = null;
    public TextView itemView012 = null;
    public TextView monthBranchValue = null;
    public TextView dayStemLabel = null;
    public TextView bzText = null;
    public TextView textLabel032 = null;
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
    public TextView headerTextQ = null;
    public TextView dayunYearText2 = null;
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
    public LinearLayout baziLayout = null;
    public LinearLayout detailLayout = null;
    public LinearLayout detailLayout2 = null;
    public TextView detailTitleText = null;
    public TextView detailText = null;
    public TextView analysisText = null;
    public TextView ageText2 = null;
    public TextView ageLabelText = null;
    public TextView genderView = null;
    public TextView dayBranchBold = null;
    public TextView hourBranchBold = null;
    public TextView flowMonthLabel = null;
    public TextView flowMonthValue = null;
    public TextView bottomText = null;
    public LinearLayout bottomLayoutR0 = null;
    public TextView textLabel068 =  null;
    public TextView bottomTextT0 = null;
    public TextView bottomTextU0 = null;
    public TextView bottomTextV0 = null;
    public TextView bottomTextW0 = null;
    public LinearLayout panelLayout007 = null;
    public TextView adjustView = null;
    public TextView bottomBarSubText = null;
    public TextView endAgeView = null;
    public TextView copyButtonText = null;
    public TextView flowHourValue = null;
    public LinearLayout bottomLayoutD0 = null;
    public TextView flowTitleLabel = null;
    public TextView flowTitleValue = null;
    public TextView flowNoteLabel = null;
    public TextView flowNoteValue = null;
    public TextView flowStemLabel = null;
    public TextView branchView = null;
    public TextView extraTextK0 = null;
    public TextView birthSolarText = null;
    public TextView birthLunarText = null;
    public TextView ageText = null;
    public TextView resultText = null;
    public LinearLayout optionLayout = null;
    public TextView branchLabelView = null;
    public TextView dayZsTv = null;
    public TextView dayunYearText4 = null;
    public TextView dayunYearText3 = null;
    public LinearLayout mingGongLayout = null;
    public LinearLayout actionLayout = null;
    public TextView lunarMonthText = null;
    public TextView ganZhiBirthText = null;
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
    public LinearLayout modeLayoutK1 = null;
    public TextView panelTitleText = null;
    public TextView deityText = null;
    public TextView textLabel106 = null;
    public TextView dayMasterText = null;
    public TextView jiShenText = null;
    public TextView monthShenShaTv = null;
    public TextView dayShenShaTv = null;
    public TextView textLabel111 = null;
    public TextView guanKaShenShaTv = null;
    public TextView chouShenText = null;
    public TextView closeText = null;
    public TextView luckyRow = null;
    public TextView ganHeText = null;
    public TextView ganHeLabel = null;
    public TextView itemView024 = null;
    public TextView itemView025 = null;
    public TextView itemView026 = null;
    public TextView itemView027 = null;
    public TextView itemView028 = null;
    public TextView itemView029 = null;
    public TextView itemView030 = null;
    public TextView itemView031 = null;
    public TextView itemView032 = null;
    public TextView itemView033 = null;
    public TextView itemView034 = null;
    public TextView itemView035 = null;
    public TextView itemView036 = null;
    public TextView itemView037 = null;
    public TextView itemView038 = null;
    public TextView birthInfoView = null;
    public TextView currentLuckNameText = null;
    public TextView currentLabel = null;
    public TextView itemView040 = null;
    public LinearLayout luckLayoutS1 = null;
    public LinearLayout luckLayoutT1 = null;
    public GridView dayGrid = null;
    public TextView flowLuckGanTv = null;
    public TextView flowLuckZhiTv = null;
    public TextView flowYearGanTv = null;
    public TextView flowYearZhiTv = null;
    public TextView altText = null;
    public TextView flowMonthZhiTv = null;
    public TextView flowDayGanTv = null;
    public TextView branchTextView = null;
    public TextView dayXyzzLabel = null;
    public TextView dayZzLabel = null;
    public TextView currentFlowLuckNoteTv1 = null;
    public TextView currentFlowYearNoteTv = null;
    public TextView currentFlowMonthNoteTv = null;
    public TextView currentFlowDayNoteTv = null;
    public TextView currentFlowLuckNoteTv2 = null;
    public TextView currentFlowYearNoteTv1 = null;
    public TextView altText2 = null;
    public TextView currentFlowDayNoteTv1 = null;
    public LinearLayout currentFlowYearNoteLl = null;
    public LinearLayout currentFlowMonthNoteLl = null;
    public LinearLayout currentFlowDayNoteLl = null;
    public LinearLayout panelLayout021 = null;
    public TextView solarInfoText = null;
    public TextView detailTextT2 = null;
    public boolean isNoteExpanded = false;
    public TextView itemView059 = null;
    public TextView itemView060 = null;
    public TextView itemView061 = null;
    public TextView itemView062 = null;
    public TextView itemView063 = null;
    public LunarCalendar lunarCalendar = null;
    public TextView fxMoreTv = null;
    public TextView itemView065 = null;
    /**
     * Starts at -1 so it can be told apart from any mode value that has actually been saved.
     */
    public int   savedStorageMode = -1;
    public boolean fxExpanded = false;
    public boolean liuyearFxExpanded = false;
    public TextView dayGanShenshaBtnTv = null;
    public TextView flowLuckSsBtnTv = null;
    public TextView flowYearSsBtnTv = null;
    public TextView flowLuckSsMoreBtnTv = null;
    public TextView flowYearSsMoreBtnTv = null;
    public BaziChart fontAdjuster = new BaziChart();
    public LinearLayout dayContainer = null;
    public LinearLayout flowYearLl = null;
    public LinearLayout flowYearLl1 = null;
    public LinearLayout flowMonthLl = null;
    public LinearLayout flowDayLl = null;
    public LinearLayout flowTimeLl = null;
    public TextView itemView071 = null;
    public TextView itemView072 = null;
    public TextView itemView073 = null;
    public TextView itemView074 = null;
    public TextView itemView075 = null;
    public TextView fortuneLabelTv = null;
    public TextView fortuneValueTv = null;
    public TextView fortuneNoteTv = null;
    public TextView adviceTv = null;
    public TextView itemView080 = null;
    public TextView hourTipTv = null;
    public TextView itemView082 = null;
    public TextView itemView083 = null;
    public TextView itemView084 = null;
    public TextView itemView085 = null;
    public TextView extraTipTv = null;
    public TextView dayCg00Tv = null;
    public TextView dayCg11Tv = null;
    public TextView dayCg22Tv = null;
    public TextView dayCg33Tv = null;
    public TextView dayCgss00Tv = null;
    public TextView dayCgss11Tv = null;
    public TextView dayCgss22Tv = null;
    public TextView dayCgss33Tv = null;
    public TextView dayStemLuckLabel = null;
    public TextView dayBranchLuckLabel = null;
    public TextView dayThirdLuckLabel = null;
    public TextView dayFourthLuckLabel = null;
    public TextView dayStemLuckValue = null;
    public TextView dayBranchLuckValue = null;
    public TextView dayThirdLuckValue = null;
    public TextView dayFourthLuckValue = null;
    public LinearLayout luckRowA = null;
    public LinearLayout luckRowB = null;
    public LinearLayout dayCgLl = null;
    public LinearLayout luckRowD = null;
    public TextView itemView103 = null;
    public TextView itemView104 =  null;
    public TextView itemView105 = null;
    public TextView itemView106 =  null;
    public TextView itemView107 =  null;
    public TextView itemView108 = null;
    public TextView itemView109 = null;
    public TextView itemView110 =  null;
    public TextView itemView111 = null;
    public TextView itemView112 = null;
    public TextView itemView113 = null;
    public TextView itemView114 = null;
    public TextView itemView115 = null;
    public TextView itemView116 = null;
    public TextView itemView117 = null;
    public TextView itemView118 = null;
    public TextView itemView119 = null;
    public TextView itemView120 = null;
    public TextView itemView121 =  null;
    public TextView itemView122 = null;
    public TextView itemView123 = null;
    public TextView addressText = null;
    public TextView gridText5 = null;
    public TextView itemView126 = null;
    public TextView itemView127 =  null;
    public TextView extraText = null;
    public TextView itemView129 = null;
    public TextView itemView130 = null;
    public TextView branchValue1 = null;
    public TextView branchValue2 = null;
    public TextView branchValue3 = null;
    public TextView branchValue4 = null;
    public TextView itemView135 = null;
    public  TextView itemView136 = null;
    public TextView itemView137 = null;
    public TextView itemView138 = null;
    public TextView gridText8 = null;
    public TextView itemView140 = null;
    public TextView itemView141 = null;
    public TextView extraTextS4 = null;
    public LinearLayout liuLuckCgLl = null;
    public LinearLayout liuYearCgLl = null;
    public LinearLayout liuMonthCgLl = null;
    public LinearLayout liuDayCgLl = null;
    public LinearLayout liuTimeCgLl = null;
    public TextView customYearTv =  null;
    public TextView customMonthTv = null;
    public TextView customDayTv = null;
    public TextView customTimeTv = null;
    public TextView customLuckTv = null;
    public TextView customLiuYearTv =  null;
    public TextView customLiuMonthTv =  null;
    public TextView customLiuDayTv = null;
    public TextView customLiuTimeTv = null;
    public TextView ageCycleText =  null;
    public TextView mingGongNoteTv = null;
    public TextView nextJieText =  null;
    public TextView currentCycleText =  null;
    public TextView festivalLabelText =  null;
    public TextView renYuanNoteTv =  null;
    public LinearLayout analysisContainer = null;
    public TextView analysisNoteView = null;
    public TextView expandToggleView2 = null;
    public boolean pageFlag004 = false;
    public String  pageText001 = "";
    public LinearLayout extraInfoRow = null;
    public TextView textLabel258 =  null;
    public TextView suiYunLabTv = null;
    public TextView nameView =  null;
    public TextView textLabel261 = null;
    public TextView descriptionView = null;
    public TextView siTianLabTv = null;
    public TextView levelView = null;
    public TextView sideTextA =  null;
    public TextView mainView =  null;
    public TextView textLabel267 = null;
    public TextView sideView = null;
    public TextView textLabel269 = null;
    public TextView extraView =  null;
    public TextView textLabel271 = null;
    public GridView flowYearListGv = null;
    public FlowYearAdapter calendar = null;
    public GridView flowMonthListGv = null;
    public MonthGridAdapter monthAdapter = null;
    public GridView dayGridView =  null;
    public DayGridAdapter dayAdapter = null;
    public GridView flowTimeListGv =  null;
    public FlowTimeAdapter gridAdapter004 = null;
    // 显示样式名称
    /**
     * The index order matters: ShowFormDialogListener receives the chosen position from this
     * array.
     */
    public String[] modeNames =  new String[]{"传统", "全屏", "精简", "分析"};
    /**
     * The birth date and time fields start at 0 until a chart is loaded, so a 0 here means no
     * value has been set rather than a real date.
     */
    public int birthYear = 0;
    public int birthMonth = 0;
    public int birthDay = 0;
    public int birthHour = 0;
    public int birthMinute = 0;
    public String dongJingValue = "";
    public LuckAdapter adapter = null;
    public String analysisText2 = "";
    public String festivalText = "";
    public LuckGridAdapter cardAdapter = null;
    public  PillarData currentDayLuck = null;
    public LuckPillar pageData003 =  null;
    public MonthTable pageData004 = null;
    public MonthDayBuilder pageData005 = null;
    /**
     * These lists are created empty and not null, so code can iterate them before any data arrives
     * without a null check.
     */
    public ArrayList<String> pageNames =  new ArrayList<>();
    public List<MonthTable> pageList001 = new ArrayList<>();
    public List<MonthDayBuilder> pageList002 = new ArrayList<>();
    public List<PillarData> pageList003 = new ArrayList<>();
    public List<ChoiceItem> pageList004 = new ArrayList<>();
    public TextView itemView153 = null;
    public TextView itemView154 = null;
    public TextView itemView155 = null;
    public TextView itemView156 = null;
    public TextView itemView157 = null;
    public TextView itemView158 = null;
    public TextView itemView159 = null;
    public TextView itemView160 = null;
    public TextView itemView161 = null;
    public  TextView itemView162 =  null;
    public TextView textLabel282 = null;
    public TextView textLabel283 = null;
    public TextView textLabel284 = null;
    public TextView textLabel285 = null;
    public TextView textLabel286 = null;
    public TextView textLabel287 = null;
    public TextView analysizeBzNoteLabZz = null;
    public TextView cellTextA =  null;
    public TextView cellTextB =  null;
    public View contentView002 = null;
    public View analysisView002 = null;
    /**
     * Both flags start false. They are plain fields with no synchronization, so they are only
     * consistent when read and written on the main thread.
     */
    public boolean finishing = false;
    /** 从调起方返回则返回 */
    public boolean finishOnBack = false;
    public LinearLayout panelLayout039 = null;
    public String lastLabel = "";
    public UserProfile settings = null;

    // 功能按钮点击
    public View.OnClickListener bottomButtonClickListener = v -> {
        switch (v.getId()) {
            case R.id.pp_cg_btn_ll:
                openCgView(this);
                break;
            case R.id.pp_collect_btn_ll:
                collectNote(this, 2);
                break;
            case R.id.pp_cs_btn_ll:
                openSummary(this);
                break;
            case R.id.pp_cut_copy_btn_ll:
                copyBaZi(this);
                break;
            case R.id.pp_cut_jp_btn_ll:
                applyCutJump(this);
                break;
            case R.id.pp_dlr_btn_ll:
                openCalnelix(this);
                break;
            case R.id.pp_edit_note_btn_ll:
                // The edit note mode is written to shared AppState before editNote is called. The
                // same value 4 is set in noteEditClickListener, so both entry points hand editNote
                // the same mode; change them together.
                AppState.mode = 4;
                editNote(this);
                break;
            case R.id.pp_font_btn_ll:
                this.showFontDialog();
                break;
            case R.id.pp_qm_btn_ll:
                openQmPaipan(this);
                break;
            case R.id.pp_seg_btn_ll:
                openShiErGong(this);
                break;
            case R.id.pp_share_btn_ll:
                shareChart(this);
                break;
            case R.id.pp_show_note_btn_ll: {
                // The note data is loaded before the popup is built, so the popup sees the current
                // notes. A new NotePopup is made on every click and replaces the old reference in
                // noteDialog.
                BzShowForm form = this;
                form.loadUserItem();
                // The popup gets noteEditClickListener, so an edit tap inside it goes through the
                // same path as the edit button, and it gets the current settings, which may still
                // be null.
                form.noteDialog = new NotePopup(form, form.noteEditClickListener, form.settings);
                form.noteDialog.show();
                break;
            }
            case R.id.pp_zwds_btn_ll:
                openZwView(this);
                break;
            default:
                break;
        }
    };

    // 笔记编辑点击
    public View.OnClickListener noteEditClickListener = v -> {
        // Only the edit view inside the note popup acts here. Taps on any other view that shares
        // this listener are ignored.
        if (v.getId() == R.id.pp_bottom_note_edit_tv) {
            AppState.mode = 4;
            editNote(this);
        }
    };

    // 字体调整点击
    public View.OnClickListener onFontAdjustClick = v -> {
        // Increase passes 1 and decrease passes 2 to adjustFontSize, so the second argument is a
        // direction code and not a step size. Reset goes through a separate call.
        switch (v.getId()) {
            case R.id.pp_bottom_adjust_font_add:
                adjustFontSize(this, 1);
                break;
            case R.id.pp_bottom_adjust_font_reset:
                resetFontScale(this);
                break;
            case R.id.pp_bottom_adjust_font_sub:
                adjustFontSize(this, 2);
                break;
            default:
                break;
        }
    };

    public TextView itemView163 = null;
    public TextView itemView164 = null;
    public TextView itemView165 = null;
    public TextView itemView166 = null;
    public TextView itemView167 = null;
    public TextView itemView168 = null;
    public TextView itemView169 = null;
    public TextView itemView170 = null;
    public TextView itemView171 = null;
    public TextView itemView172 = null;
    public TextView itemView173 = null;
    public TextView itemView174 = null;
    public TextView itemView175 = null;
    public TextView itemView176 = null;
    public TextView itemView177 = null;
    public TextView itemView178 = null;
    public TextView itemView179 = null;
    public TextView itemView180 = null;
    public TextView itemView181 = null;
    public TextView itemView182 = null;
    public TextView itemView183 = null;
    public TextView itemView184 = null;
    public TextView itemView185 = null;
    public TextView itemView186 = null;
    public TextView itemView187 = null;
    public TextView itemView188 = null;
    public TextView itemView189 = null;
    public TextView itemView190 = null;
    public TextView itemView191 = null;
    public LinearLayout panelLayout040 = null;
    public TextView itemView192 = null;
    public TextView itemView193 = null;
    public TextView itemView194 = null;
    public TextView itemView195 = null;
    public TextView itemView196 = null;
    public TextView itemView197 = null;
    public TextView itemView198 = null;
    public TextView itemView199 = null;
    public LinearLayout panelLayout041 = null;
    public TextView itemView200 = null;
    public TextView itemView201 = null;
    public TextView itemView202 = null;
    public TextView itemView203 = null;
    public TextView itemView204 = null;
    public TextView itemView205 = null;
    public TextView itemView206 = null;
    public TextView itemView207 = null;
    public TextView itemView208 = null;
    public TextView itemView209 = null;
    public TextView itemView210 = null;
    public TextView itemView211 = null;
    public TextView itemView212 = null;
    public TextView itemView213 = null;
    public TextView itemView214 = null;
    public TextView itemView215 = null;
    public TextView itemView216 = null;
    public TextView itemView217 = null;
    public TextView itemView218 = null;
    public TextView itemView219 = null;
    public TextView itemView220 = null;
    public TextView itemView221 = null;
    public TextView itemView222 = null;
    // 存储读写权限
    public String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public String savedText = "";
    public List<String> labelList = new ArrayList<>();
    public List<String> valueList = new ArrayList<>();
/**
 * Display screen for a Bazi chart: display mode switching, chart computation,
 * query and share actions, clipboard copying, storage permission prompts and font scaling.
 */

    public TextView modeTitleText;
    public TextView subTitleText;
    public TextView noteText;
    public TextView textLabel003 = null;
    public TextView textLabel004 = null;
    public TextView textLabel005 = null;
    public TextView infoTextView = null;
    public TextView textLabel060 = null;
    public TextView textLabel061 = null;
    public TextView hourView = null;
    public LinearLayout cangGanLayout = null;
    public TextView bottomHintText = null;
    public LinearLayout resultLayout = null;
    public LunarCalendar baziChart = null;
    public String timeZoneName = "";
    public String luckStartText = "";
    public View contentView = null;
    public LinearLayout benqiWxLayout = null;
    public TextView extraView2 = null;
    public String appName = "";
    /** 当前申请的权限 */
    public List<String> permissionNames = new ArrayList<>();

    /**
     * 切换显示模式
     */
    public static void setMode(BzShowForm form, int mode) {
        // Transitions are decided by the mode in effect before the switch;
        // ChartSettings.showStyle is only written after the per-mode teardown below, so each
        // block sees the old mode.
        int currentMode = ChartSettings.showStyle;
        if (mode != currentMode) {
            if (currentMode == 0) {
                if (mode == 1) {
                    form.showDetailView();
                }
                if (mode == 2) {
                    form.showSimpleView();
                    form.adapter.notifyDataSetChanged();
                    form.refreshDisplay();
                }
                if (mode == 3) {
                    form.showFullView();
                }
            }
            // These checks reread ChartSettings.showStyle rather than currentMode; since it has
            // not been updated yet they match the same old mode, and at most one block runs.
            if (ChartSettings.showStyle == 1) {
                form.showFullView();
                if (mode == 2) {
                    form.showSimpleView();
                    form.adapter.notifyDataSetChanged();
                }
                if (mode == 3) {
                    form.showFullView();
                }
            }
            if (ChartSettings.showStyle == 2) {
                if (ToastHelper.isWideScreen(form)) {
                    form.showHeaderViews();
                    form.showExtraViews();
                }
                // Leaving mode 2 on a wide screen first brings back the header and extra views
                // before the default view is restored.
                form.showFullView();
                form.adapter.notifyDataSetChanged();
                if (mode == 1) {
                    form.showDetailView();
                }
                // Any target other than 3 hides the most-simple checkbox; mode 3 reloads the
                // layout anyway.
                if (mode == 3) {
                    form.showFullView();
                } else {
                    ((CheckBox) form.findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_mostsimple_cb))
                            .setVisibility(View.GONE);
                }
            }
            // Leaving mode 3 replaces the whole content view, so every view field must be re-bound
            // by initViews before the later refresh calls touch them.
            if (ChartSettings.showStyle == 3) {
                // 重新加载整个布局
                form.setContentView(form.contentView = form.getLayoutInflater()
                        .inflate(com.example.mls.mdspaipan.R.layout.activity_bz_show_form, null));
                form.initViews();
                form.refreshDisplay();
                form.refreshViews(0);
                form.showFullView();
                form.initDetailPanel();
                form.adjustGridHeight();
                if (mode == 1) {
                    form.showDetailView();
                }
                if (mode == 2) {
                    form.showSimpleView();
                    form.adapter.notifyDataSetChanged();
                }
            }
            // The new mode is stored in memory and persisted before the title and colors are
            // refreshed, so those calls see the new mode.
            ChartSettings.showStyle = mode;
            AppSettings.setBzPaipanType(form, mode);
            form.modeTitleText.setText(ChartSettings.modeTitle);
            // Mode 3 skips refreshDisplay; callers that enter mode 3 handle its display through
            // showFullView.
            if (mode != 3) {
                form.refreshDisplay();
            }
            form.resetTextColors();
        }
    }

    /**
     * Opens the query screen only for charts with a known hour that pass checkAuth; the chart's
     * mingGong value is passed along as the "mg" extra.
     */
    public static void openQuerySs(BzShowForm form) {
        if (ChartSettings.noHour) {
            ToastHelper.showToast(form, "\u65f6\u8fb0\u4e0d\u786e\u5b9a\u7684\u76d8\u9762\u4e0d\u652f\u6301\u67e5\u8be2");
        } else if (form.checkAuth()) {
            FlagState.fromChart = true;
            Intent intent = new Intent(form, QuerySsForm.class);
            intent.putExtra("mg", form.baziChart.monthLabel2);
            form.startActivity(intent);
        }
    }

    /**
     * 换算出生时间（农历、夏令时、真太阳时）并实例化八字
     */
    public static void recalculate(BzShowForm form) {
        // Cleared first so a failed or non-city run never shows the time zone or location of a
        // previous chart.
        ChartSettings.textI0 = "";
        ChartSettings.textH0 = "";
        TimeParser timeParser = new TimeParser();
        boolean computed = false;
        // Every failure breaks out of this labeled block with computed still false, and the
        // handler then gets 1000222 instead of 1000111.
        compute: {
            // When not in yalMode the lunar date is the input and the solar date is derived from
            // it; otherwise the solar date is the input and the lunar fields are filled from it.
            if (!ChartSettings.yalMode) {
                PillarData lunar = LunarConverter.lunarToSolar(ChartSettings.lunarYear, ChartSettings.lunarMonth,
                        ChartSettings.lunarDay, ChartSettings.running);
                if (lunar == null) {
                    break compute;
                }
                ChartSettings.birthYear = lunar.pillarIndex;
                ChartSettings.birthMonth = lunar.yearValue;
                ChartSettings.birthDay = lunar.monthValue;
                ChartSettings.chartTitle = "" + lunar.dayValue;
                ChartSettings.chartSubtitle = lunar.title;
                ChartSettings.chartNote = lunar.subtitle;
            } else {
                int year = ChartSettings.birthYear;
                // Solar-to-lunar conversion only runs for years after 1900; earlier years leave
                // the lunar fields as they were.
                if (year > 1900) {
                    PillarData lunar = LunarConverter.solarToLunar(year, ChartSettings.birthMonth, ChartSettings.birthDay);
                    ChartSettings.lunarYear = lunar.dayValue;
                    ChartSettings.lunarMonth = lunar.hourValue;
                    ChartSettings.lunarDay = lunar.extra;
                    ChartSettings.chartTitle = "" + lunar.dayValue;
                    ChartSettings.chartSubtitle = lunar.title;
                    ChartSettings.chartNote = lunar.subtitle;
                    ChartSettings.running = lunar.flagged;
                }
            }
            // The entered solar time is saved before daylight-saving and true-solar corrections
            // overwrite the birth fields.
            ChartSettings.solarYear = ChartSettings.birthYear;
            ChartSettings.solarMonth = ChartSettings.birthMonth;
            ChartSettings.solarDay = ChartSettings.birthDay;
            ChartSettings.solarHour = ChartSettings.birthHour;
            ChartSettings.solarMinute = ChartSettings.birthMinute;
            // 夏令时
            if (ChartSettings.summerTime) {
                Bounds dateTime = new Bounds(ChartSettings.birthYear, ChartSettings.birthMonth, ChartSettings.birthDay,
                        ChartSettings.birthHour, ChartSettings.birthMinute);
                // Only times that fall inside daylight saving are shifted back to standard time;
                // if the conversion returns null the entered time is kept.
                if (ToastHelper.isSummerTime(dateTime)) {
                    Bounds standardTime = ToastHelper.toStandardTime(dateTime);
                    if (standardTime != null) {
                        ChartSettings.birthYear = standardTime.start;
                        ChartSettings.birthMonth = standardTime.end;
                        ChartSettings.birthDay = standardTime.count;
                        ChartSettings.birthHour = standardTime.width;
                        ChartSettings.birthMinute = standardTime.height;
                    } else {
                        Log.v("test", "tDate!=null");
                    }
                }
            }
            int minute;
            // 真太阳时
            if (ChartSettings.isReal && !ChartSettings.noHour) {
                // The date string carries a fixed ":01" seconds part; month and day are not
                // zero-padded, e.g. "1990-3-5 8:7:01".
                String dateText = "" + ChartSettings.birthYear + "-" + ChartSettings.birthMonth + "-"
                        + ChartSettings.birthDay + " " + ChartSettings.birthHour + ":" + ChartSettings.birthMinute + ":01";
                boolean summer = ToastHelper.isSummerTime(new Bounds(ChartSettings.birthYear, ChartSettings.birthMonth,
                        ChartSettings.birthDay, ChartSettings.birthHour, ChartSettings.birthMinute));
                // A stored djjdStr takes precedence over the city for the conversion.
                if (ChartSettings.hasDjjd) {
                    Calendar calendar = new CalendarFactory().create(ChartSettings.djjdStr, dateText, summer);
                    if (calendar == null) {
                        break compute;
                    }
                    form.birthYear = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so one is added to get 1–12.
                    form.birthMonth = calendar.get(Calendar.MONTH) + 1;
                    form.birthDay = calendar.get(Calendar.DAY_OF_MONTH);
                    form.birthHour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                } else {
                    // True solar time needs a city; an empty city ends the computation as a
                    // failure.
                    if (ChartSettings.city.length() < 1) {
                        break compute;
                    }
                    String[] cityParts = ChartSettings.city.split(",");
                    Calendar calendar;
                    // A city with comma-separated parts goes through the time-zone resolver; a
                    // single name goes through TimeParser.
                    if (cityParts.length > 1) {
                        Log.v("test", "new realtime");
                        CalendarFactory factory = new CalendarFactory();
                        ArgumentProcessor processor = new ArgumentProcessor();
                        String[] zoneParts = (ChartSettings.textI0 = processor.process(ChartSettings.city))
                                .split(",");
                        // Failure is only detected when the split gives no parts; the first part
                        // is taken as the zone name.
                        if (zoneParts.length < 1) {
                            break compute;
                        }
                        String zoneName = zoneParts[0];
                        // Three parts give a full location description; two parts pass an empty
                        // third field.
                        if (cityParts.length == 3) {
                            ChartSettings.textH0 = processor.join(cityParts[0], cityParts[1], cityParts[2]);
                        }
                        if (cityParts.length == 2) {
                            ChartSettings.textH0 = processor.join(cityParts[0], cityParts[1], "");
                        }
                        calendar = factory.create(zoneName, dateText, summer);
                        if (calendar == null) {
                            break compute;
                        }
                    } else {
                        Log.v("test", "old realtime");
                        calendar = timeParser.parse(dateText, ChartSettings.city);
                        // The zone name and location are recorded before the null check, so they
                        // stay set even when parsing fails.
                        String zoneName = form.timeZoneName = timeParser.describe(ChartSettings.city);
                        ChartSettings.textH0 = ChartSettings.city;
                        ChartSettings.textM = zoneName;
                        if (calendar == null) {
                            break compute;
                        }
                    }
                    form.birthYear = calendar.get(Calendar.YEAR);
                    form.birthMonth = calendar.get(Calendar.MONTH) + 1;
                    form.birthDay = calendar.get(Calendar.DAY_OF_MONTH);
                    form.birthHour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                }
            } else {
                form.birthYear = ChartSettings.birthYear;
                form.birthMonth = ChartSettings.birthMonth;
                form.birthDay = ChartSettings.birthDay;
                form.birthHour = ChartSettings.birthHour;
                minute = ChartSettings.birthMinute;
            }
            form.birthMinute = minute;
            // With an unknown hour the chart is built at hour 1 as a fixed placeholder.
            if (ChartSettings.noHour) {
                form.birthHour = 1;
            }
            int year = form.birthYear;
            ChartSettings.zIndex = year;
            int month = ChartSettings.counterA0 = form.birthMonth;
            int day = ChartSettings.counterB0 = form.birthDay;
            ChartSettings.counterC0 = form.birthHour;
            ChartSettings.counterD0 = form.birthMinute;
            // Adjusted lunar fields are only filled from 1901 on; earlier years leave the previous
            // values.
            if (year >= 1901) {
                PillarData lunar = LunarConverter.solarToLunar(year, month, day);
                ChartSettings.counterE0 = lunar.dayValue;
                ChartSettings.counterF0 = lunar.hourValue;
                ChartSettings.counterG0 = lunar.extra;
            }
            LunarCalendar chart = new LunarCalendar(form.birthYear, form.birthMonth, form.birthDay, form.birthHour,
                    form.birthMinute, ChartSettings.sex);
            form.baziChart = form.bz = chart;
            // Settings are applied to the chart before compute() so they affect its result.
            chart.altRules = ChartSettings.zaoMode;
            chart.variant = AppSettings.getZaoWanZi(form);
            computed = form.baziChart.compute();
        }
        // Success or failure is reported through the handler, so the result is handled by the
        // message code rather than a return value.
        form.handler.sendEmptyMessage(computed ? 1000111 : 1000222);
    }

    /**
     * Called after a failed computation: shows an error toast, stops the spinner, hides the header
     * and closes the screen.
     */
    public static void showInputError(BzShowForm form) {
        Toast.makeText(form, "\u8f93\u5165\u6570\u636e\u6709\u8bef", Toast.LENGTH_LONG).show();
        form.spinnerImage.clearAnimation();
        form.headerLayout.setVisibility(View.GONE);
        form.finish();
    }

    public static void openCgView(BzShowForm form) {
        form.startActivity(new Intent(form, CgShowView.class));
    }

    /**
     * 截屏前检查存储权限
     */
    public static void applyCutJump(BzShowForm form) {
        // From Android R on, saving needs all-files access; earlier versions check the runtime
        // storage permission.
        int sdk = Build.VERSION.SDK_INT;
        boolean granted = false;
        if (sdk >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                granted = true;
            }
        } else {
            // The permission names are set before needsStoragePermission so any prompt it shows
            // can name them.
            form.permissionNames.clear();
            form.permissionNames.add("\u8bbf\u95ee\u5916\u90e8\u5b58\u50a8");
            form.permissionNames.add("\u8bfb\u5916\u90e8\u6743\u9650");
            if (!form.needsStoragePermission()) {
                granted = true;
            }
        }
        if (granted) {
            form.saveScreenshot();
        } else {
            Log.v("test", "requestPermission()");
            form.permissionNames.clear();
            form.permissionNames.add("\u8bbf\u95ee\u5916\u90e8\u5b58\u50a8");
            form.permissionNames.add("\u8bfb\u5916\u90e8\u6743\u9650");
            // If a rationale is needed a dialog explains it first; otherwise the permission is
            // requested directly.
            if (form.needsStoragePermission()) {
                AlertDialog.Builder builder;
                DialogInterface.OnClickListener listener;
                // On R and later the positive button leads to the all-files access screen; below R
                // it uses the list-pick handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    builder = new AlertDialog.Builder(form).setTitle("\u8bf7\u5f00\u542f\u6743\u9650")
                            .setMessage("\u5f00\u542f\uff1a\u5b58\u50a8\u6743\u9650\n\n\u4ee5\u4fdd\u5b58\u622a\u5c4f\u56fe\u7247\n\n(\u5728\u5f39\u51fa\u7684\u5e94\u7528\u5217\u8868\u4e2d\u627e\u5230\u672c\u5e94\u7528\uff0c\u5f00\u542f\u6743\u9650)")
                            .setPositiveButton("\u7acb\u5373\u5f00\u542f", new ManageAllFilesPermissionClick(form));
                    listener = new ShowFormDialogConfirm(form);
                } else {
                    builder = new AlertDialog.Builder(form).setTitle("\u8bf7\u5f00\u542f\u6743\u9650")
                            .setMessage("\u8bf7\u5f00\u542f\u6743\u9650: " + form.appName
                                    + "\n\n\u4ee5\u4fdd\u5b58\u622a\u5c4f\u56fe\u7247")
                            .setPositiveButton("\u7acb\u5373\u5f00\u542f", new ShowFormListPickDialog(form));
                    listener = new ShowFormDialogConfirm2(form);
                }
                builder.setNegativeButton("\u53d6\u6d88", listener).show();
            } else {
                form.requestStoragePermission();
            }
        }
    }

    public static void openQmPaipan(BzShowForm form) {
        // When this screen was opened by another screen, going to Sellatec just returns to the
        // caller.
        if (form.finishOnBack) {
            form.finish();
        } else {
            String message;
            // Sellatec is refused before 1901 and for charts with an unknown hour; a failed login or
            // auth returns without a toast.
            if (ChartSettings.birthYear < 1901) {
                message = "\u4e0d\u652f\u63011901\u5e74\u4ee5\u524d\u7684\u5947\u95e8\u6392\u76d8";
            } else {
                if (!ChartSettings.noHour) {
                    if (!LoginManager.requireLogin(form) || !form.checkAuth()) {
                        return;
                    }
                    LunarCalendar chart = form.baziChart;
                    // The next-qi text is preferred when nextQiCount is positive, then the
                    // previous-qi text, otherwise an empty string.
                    String prevQi = chart.daysSinceTerm > 0 ? chart.termName : "";
                    LunarCalendar chart2 = form.baziChart;
                    String beforeQi = chart2.nextQiCount > 0 ? chart2.termNameNext : prevQi;
                    Intent intent = new Intent(form, QmActivity.class);
                    intent.putExtra("beforeqi", beforeQi);
                    intent.putExtra("from_bz", true);
                    form.startActivity(intent);
                    return;
                }
                message = "\u4e0d\u652f\u6301\u65f6\u8fb0\u4e0d\u786e\u5b9a\u7684\u5947\u95e8\u6392\u76d8";
            }
            ToastHelper.showToast(form, message);
        }
    }

    /**
     * 把四柱、大运信息拷贝到剪切板
     */
    public static void copyBaZi(BzShowForm form) {
        int sex = ChartSettings.sex;
        // Sex values 1 and 3 take the first label; any other value takes the second.
        String gender = sex != 1 && sex != 3 ? "\u5764" : "\u4e7e";
        StringBuilder builder = new StringBuilder();
        // Line one holds the first character of each pillar, with the day master in place of the
        // day stem; line two holds the second characters. Each pillar string must have at least
        // two characters.
        builder.append(ChartSettings.yearPillar.substring(0, 1));
        builder.append("  ");
        builder.append(ChartSettings.monthPillar.substring(0, 1));
        builder.append("  ");
        StringBuilder builder1 = builder.append(ChartSettings.dayStem).append("  ");
        builder1.append(ChartSettings.hourPillar.substring(0, 1));
        StringBuilder builder2 = new StringBuilder(builder1.toString() + "\n");
        builder2.append(ChartSettings.yearPillar.substring(1, 2));
        builder2.append("  ");
        builder2.append(ChartSettings.monthPillar.substring(1, 2));
        builder2.append("  ");
        builder2.append(ChartSettings.dayPillar.substring(1, 2));
        builder2.append("  ");
        builder2.append(ChartSettings.hourPillar.substring(1, 2));
        String pillars = builder2.toString() + "   " + gender;
        String luckNames = "";
        // The loop starts at index 1, so luckPillars index 0 is never copied.
        for (int i = 1; i < form.baziChart.entries.size(); i++) {
            LuckPillar pillar = form.baziChart.entries.get(i);
            luckNames = luckNames + pillar.name + "   ";
        }
        // Requires at least two luck pillars; the start text uses the start year of the first one
        // listed.
        LuckPillar firstPillar = form.baziChart.entries.get(1);
        String startText = "" + firstPillar.startYear + "\u5e74" + form.luckStartText;
        String text = "" + pillars + "\n\n" + luckNames + "\n\n" + startText;
        ((ClipboardManager) form.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(form,
                "\u516b\u5b57\u4fe1\u606f\u5df2\u62f7\u8d1d\u81f3\u526a\u5207\u677f\uff0c\u53ef\u7c98\u8d34\u4f7f\u7528\u4e86",
                Toast.LENGTH_SHORT).show();
    }

    public static void shareChart(BzShowForm form) {
        new AlertDialog.Builder(form).setTitle("\u6848\u4f8b\u4ea4\u6d41")
                .setMessage("\u5206\u4eab\u6b64\u6848\u4f8b\u5230 [\u6848\u4f8b\u5206\u4eab] \u6a21\u5757\u5417\uff1f")
                .setPositiveButton("\u786e\u5b9a", new BzShowFormDialogOk(form))
                .setNegativeButton("\u53d6\u6d88", null).show();
    }

    public static void openNote(BzShowForm form) {
        // Saved records and cases open the user note with authMode 4; input and history charts
        // show the note inline unless in mode 3 or the note view is missing.
        if (!ChartSettings.flagF && !ChartSettings.flagI) {
            if (ChartSettings.flagG || ChartSettings.flagH) {
                if (form.noteText != null && ChartSettings.showStyle != 3) {
                    form.showNote();
                } else {
                    form.toggleNotePanel();
                }
            }
        } else {
            AppState.mode = 4;
            form.openUserNote();
        }
    }

    public static void adjustFontSize(BzShowForm form, int level) {
        int mode = ChartSettings.showStyle;
        // Mode 3 applies zoom through setZoomLevel; modes 0–2 rebuild the views at the new level
        // and redraw.
        if (mode != 0 && mode != 1 && mode != 2) {
            form.setZoomLevel(level);
        } else {
            form.refreshViews(level);
            form.refreshDisplay();
        }
    }

    public static void resetFontScale(BzShowForm form) {
        // commit() writes synchronously, so the reset 1.0 scale is already stored when recreate()
        // reloads the screen.
        SharedPreferences.Editor editor = form.getSharedPreferences("app_font", Context.MODE_PRIVATE).edit();
        editor.putFloat("font_scale_dt", 1.0F);
        editor.commit();
        form.recreate();
    }

    public static void shareToArticle(BzShowForm form) {
        if (LoginManager.requireLogin(form) && MemberAuth.checkMember(form)) {
            Intent intent = new Intent(form, ArticInput.class);
            boolean fromRecord = ChartSettings.flagF;
            if (fromRecord) {
                // Only saved records pass their content; the conditional inside is always true at
                // this point.
                intent.putExtra("saved_content", fromRecord ? form.buildUserNoteText() : "");
            }
            intent.putExtra("b_share", true);
            form.startActivity(intent);
        }
    }

    /**
     * Restarts this screen as a fresh instance and closes the current one.
     */
    public static void rearrangeChart(BzShowForm form) {
        form.startActivity(new Intent(form, BzShowForm.class));
        form.finish();
    }

    public static void onStorageDenied(BzShowForm form) {
        // Clears HistoryDb.created when storage access is refused, then tells the user screenshots
        // cannot be used.
        HistoryDb.created = false;
        ToastHelper.showToast(form,
                "\u6ca1\u6709\u5f00\u542f\u5b58\u50a8\u6743\u9650\uff0c\u5c06\u4e0d\u80fd\u4f7f\u7528\u622a\u5c4f\u529f\u80fd");
    }

    public static void openTelteBex(BzShowForm form) {
        String message;
        // Liu Yao uses the same rules as Sellatec: refused before 1901 or without a known hour,
        // silent return on failed login or auth.
        if (ChartSettings.birthYear < 1901) {
            message = "\u4e0d\u652f\u63011901\u5e74\u4ee5\u524d\u7684\u516d\u723b\u6392\u76d8";
        } else {
            if (!ChartSettings.noHour) {
                if (!LoginManager.requireLogin(form) || !form.checkAuth()) {
                    return;
                }
                Intent intent = new Intent(form, ShowTelteBexForm.class);
                intent.putExtra("flag", 0);
                form.startActivity(intent);
                return;
            }
            message = "\u4e0d\u652f\u6301\u65f6\u8fb0\u4e0d\u786e\u5b9a\u7684\u516d\u723b\u6392\u76d8";
        }
        ToastHelper.showToast(form, message);
    }

    /**
     * 打开存储权限的系统设置页
     */
    public static void openPermissionSettings(BzShowForm form) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From R on this opens the general all-files access screen; earlier versions open this
            // app's details page with request code 123.
            form.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
        } else {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", form.getPackageName(), null));
            form.startActivityForResult(intent, 123);
        }
    }
	public TextView noteTextView;
	public RelativeLayout subHeaderLayout = null;
	public TextView birthTimeKeyView = null;
	public TextView genderKeyView = null;
	public TextView mainYunView = null;
	public TextView mangNianKeyView = null;
	public TextView mangNianValueView = null;
	public TextView dayValueView = null;
	public TextView ageValueView = null;
	public TextView cangGanMonth = null;
	public TextView liuyunKeyView = null;
	public TextView monthKeyView = null;
	public TextView monthValueView = null;
	public TextView secondDayKeyView = null;
	public TextView secondDayValueView = null;
	public TextView liuyunValueView = null;
	public TextView noteValueView = null;
	public TextView maxAgeKeyView = null;
	public TextView maxAgeValueView = null;
	public TextView kongWangKeyView = null;
	public TextView kongWangValueView = null;
	public TextView infoLineView = null;
	public TextView startInfoView = null;
	public TextView xiaoyunView = null;
	public TextView mangXiaoyunView = null;
	public TextView yearPillarView = null;
	public TextView dayPillarView = null;
	public TextView timePillarView = null;
	public TextView luckChangeView = null;
	public TextView luckStartView = null;
	public TextView luckAgeView = null;
	public TextView pillarNoteView = null;
	public TextView shiShenView = null;
	public LunarCalendar bz = null;
	public TextView luckFxView = null;
	public TextView liuyearFxView = null;
	public TextView firstCangGanView = null;
	public TextView secondCangGanView = null;
	public TextView thirdCangGanView = null;
	public TextView fourthCangGanView = null;
	public TextView firstCangShenView = null;
	public TextView secondCangShenView = null;
	public TextView thirdCangShenView = null;
	public TextView fourthCangShenView = null;
	public TextView expandToggleView = null;
	public boolean analysisExpanded = false;
	public int modeIndex = 0;
	public LuckAdapter luckAdapter = null;
	public UserProfile bzOtherSet = null;
	public View.OnClickListener menuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == com.example.mls.mdspaipan.R.id.pp_bottom_note_edit_tv) {
				// Mode 4 must be set before editNote runs so the edit screen opens in the right
				// mode.
				AppState.mode = 4;
				BzShowForm.editNote(BzShowForm.this);
			}
		}
	};

	public static void openSetForm(BzShowForm form) {
		// Clearing fromPaipan here, and setting it to true in openChartSettings, tells SetForm
		// which entry point opened it. The "bfrompp" extra carries the same flag.
		SetFormState.fromPaipan = false;
		Intent intent = new Intent(form, SetForm.class);
		intent.putExtra("bfrompp", false);
		form.startActivity(intent);
	}

	public static void openLuckAnalysis(BzShowForm form) {
		// The screen opens only when both the access check and checkAuth pass. checkAuth is not
		// reached if access fails.
		if (LoginManager.requireLogon(form) && form.checkAuth()) {
			FlagState.analysisType = "luck";
			form.startActivity(new Intent(form, SimpleAnalysizeView.class));
		}
	}

	public static void openLiuyearAnalysis(BzShowForm form) {
		if (LoginManager.requireLogon(form) && form.checkAuth()) {
			FlagState.analysisType = "liuyear";
			form.startActivity(new Intent(form, SimpleAnalysizeView.class));
		}
	}

	/**
	 * 切换最简显示模式并保存设置
	 */
	public static void setBzShowListdata(BzShowForm form, boolean mostSimple) {
		if (mostSimple) {
			form.birthTimeKeyView.setVisibility(View.GONE);
			form.mangNianKeyView.setVisibility(View.GONE);
			form.dayStemLabel.setVisibility(View.GONE);
			form.ageTextView.setVisibility(View.GONE);
			// The kongwang views use INVISIBLE rather than GONE, so they keep their space in the
			// row.
			form.kongWangKeyView.setVisibility(View.INVISIBLE);
			form.kongWangValueView.setVisibility(View.INVISIBLE);
		} else {
			form.restoreDetailViews();
			form.restoreExtraViews();
		}
		// commit() writes synchronously, so the saved flag is stored before the list and display
		// are refreshed.
		SharedPreferences.Editor editor = form.getSharedPreferences("bzotherset", 0).edit();
		editor.putBoolean("mostsimpletype", mostSimple);
		editor.commit();
		StringUtils.appendAndLog(new StringBuilder(), "_mostsimpletype ", mostSimple, "test");
		// The adapter must be refreshed after the visibility change so the list rows pick up the
		// new mode.
		form.adapter.notifyDataSetChanged();
		form.refreshDisplay();
	}

	public static void closeForm(BzShowForm form) {
		form.finish();
	}

	public static void openZwView(BzShowForm form) {
		// When the form is already finishing, the chart is not opened and the form just closes.
		if (form.finishing) {
			form.finish();
		} else {
			String alert;
			// Years before 1901 are rejected, as are charts without an exact hour. Both cases end
			// in the alert below.
			if (ChartSettings.birthYear < 1901) {
				alert = "不支持1901年以前的紫微排盘";
			} else {
				if (!ChartSettings.noHour) {
					Intent intent = new Intent(form, ZwView.class);
					intent.putExtra("from_bz", true);
					LunarCalendar chart = form.bz;
					String luckText = "";
					if (chart != null) {
						int num = 0;
						String gan = "";
						String zhi = "";
						// 第一项记起运数，其余各项拆成天干行和地支行
						for (int i = 1; i < form.bz.entries.size(); i++) {
							if (i == 1) {
								num = form.bz.entries.get(i).startIndex;
							}
							String name = form.bz.entries.get(i).ganZhi;
							gan = StringUtils.ellipsize(name, 0, 1, StringUtils.newBuilder(gan), " ");
							zhi = StringUtils.ellipsize(name, 1, 2, StringUtils.newBuilder(zhi), " ");
						}
						// Trimming removes the separator spaces left at the line ends. The result
						// is "num\nstems\nbranches", for example "3\n甲 乙\n子 丑". When bz is null,
						// an empty string is sent instead.
						String ganLine = gan.trim();
						String zhiLine = zhi.trim();
						luckText = StringUtils.concat(new StringBuilder().append("").append(num).append("\n").append("").append(ganLine),
								"\n", zhiLine);
					}
					intent.putExtra("bz_luck", luckText);
					form.startActivity(intent);
					return;
				}
				alert = "不支持时辰不确定的紫微排盘";
			}
			AppHelpers.showToast(form, alert);
		}
	}

	public static void toggleFxMore(BzShowForm form) {
		if (LoginManager.requireLogon(form) && form.checkAuth()) {
			// Flips the luck detail panel and its button label together. The label always shows
			// the action the next tap will perform.
			if (form.fxExpanded) {
				form.flowLuckSsMoreBtnTv.setText("[展开]");
				form.luckFxView.setVisibility(View.GONE);
				form.fxExpanded = false;
			} else {
				form.flowLuckSsMoreBtnTv.setText("[收起]");
				form.luckFxView.setVisibility(View.VISIBLE);
				form.fxExpanded = true;
			}
		}
	}

	public static void toggleLiuyearFxMore(BzShowForm form) {
		Log.v("test", "showLiuyearFxMore");
		if (LoginManager.requireLogon(form) && form.checkAuth()) {
			// Same toggle as showFxMore, for the flow-year panel.
			if (form.liuyearFxExpanded) {
				form.flowYearSsMoreBtnTv.setText("[展开]");
				form.liuyearFxView.setVisibility(View.GONE);
				form.liuyearFxExpanded = false;
			} else {
				form.flowYearSsMoreBtnTv.setText("[收起]");
				form.liuyearFxView.setVisibility(View.VISIBLE);
				form.liuyearFxExpanded = true;
			}
		}
	}

	/**
	 * 收藏案例；未设置存储方式时先询问
	 */
	public static void collectNote(BzShowForm form, int action) {
		// Cases opened from a record or a note always go to the save form in mode 4, whatever the
		// action.
		if (!ChartSettings.flagF && !ChartSettings.flagI) {
			// For a case not yet saved locally or in the cloud, the storage mode is read first and
			// kept in savedStorageMode. Mode 1 opens the save form in mode 2. Any value other than
			// 1 or 2 asks the user to choose. Mode 2 falls through to the action dispatch.
			if (!ChartSettings.flagG && !ChartSettings.flagH) {
				int storageMode = AppHelpers.collectionStoreType(form);
				form.savedStorageMode = storageMode;
				if (storageMode == 1) {
					AppState.mode = 2;
					form.openUserNote();
					return;
				}
				if (storageMode != 2) {
					AlertDialog.Builder builder = new AlertDialog.Builder(form);
					builder.setMessage("请设置收藏的存储方式");
					builder.setPositiveButton("确定", new BzShowFormConfirmListener(form)).setNegativeButton("取消", null)
							.create();
					builder.show();
					return;
				}
				// Action 0 saves a new case and action 2 updates the existing one. Any other
				// action does nothing.
				if (action == 0) {
					form.toggleCollection();
					return;
				}
				if (action != 2) {
					return;
				}
			} else {
				// Already-saved cases skip the storage question and use the same action dispatch.
				if (action == 0) {
					form.toggleCollection();
					return;
				}
				if (action != 2) {
					return;
				}
			}
			form.toggleCollection();
		} else {
			AppState.mode = 4;
			form.openUserNote();
		}
	}

	public static void toggleExpandSectionWithLabel(BzShowForm form) {
		if (LoginManager.requireLogon(form) && form.checkAuth()) {
			LinearLayout layout = form.analysisContainer;
			// Does nothing when the analysis container is absent from this layout.
			if (layout != null) {
				TextView view;
				String label;
				if (!form.analysisExpanded) {
					layout.setVisibility(View.VISIBLE);
					form.analysisExpanded = true;
					view = form.analysisNoteView;
					label = "[收起]";
				} else {
					layout.setVisibility(View.GONE);
					form.analysisExpanded = false;
					view = form.analysisNoteView;
					label = "[展开]";
				}
				view.setText(label);
			}
		}
	}

	public static void toggleAnalysisBoth(BzShowForm form) {
		if (LoginManager.requireLogon(form) && form.checkAuth()) {
			LinearLayout layout = form.analysisContainer;
			if (layout != null) {
				TextView view;
				String label;
				if (!form.analysisExpanded) {
					layout.setVisibility(View.VISIBLE);
					form.analysisExpanded = true;
					view = form.analysisNoteView;
					label = "[收起]";
				} else {
					layout.setVisibility(View.GONE);
					form.analysisExpanded = false;
					view = form.analysisNoteView;
					label = "[展开]";
				}
				view.setText(label);
				// Keeps the second toggle label in step with the first one.
				form.expandToggleView.setText(label);
			}
		}
	}

	public static void openShiErGong(BzShowForm form) {
		form.startActivity(new Intent(form, ShiErGongView.class));
	}

	public static void openQizheng(BzShowForm form) {
		if (LoginManager.requireLogon(form) && form.checkAuth()) {
			Intent intent = new Intent(form, QizhengForm.class);
			intent.putExtra("isfrombz", true);
			form.startActivity(intent);
		}
	}

	public static void openAstrologyCircle(BzShowForm form) {
		if (LoginManager.requireLogon(form) && form.checkAuth()) {
			Intent intent = new Intent(form, SimpleAstrologyCicleView.class);
			intent.putExtra("year", ChartSettings.solarYear);
			intent.putExtra("month", ChartSettings.solarMonth);
			intent.putExtra("day", ChartSettings.solarDay);
			intent.putExtra("hour", ChartSettings.solarHour);
			intent.putExtra("minute", ChartSettings.solarMinute);
			form.startActivity(intent);
		}
	}

	public static void openCalnelix(BzShowForm form) {
		if (ChartSettings.noHour) {
			AppHelpers.showToast(form, "不支持时辰不确定的大六壬排盘");
		} else if (LoginManager.requireLogon(form) && form.checkAuth()) {
			LunarCalendar chart = form.bz;
			// Prefers the next qi name when nextQiCount > 0. Otherwise it uses the previous qi
			// name if prevQiCount > 0, and otherwise an empty string.
			String prevQi = chart.daysSinceTerm > 0 ? chart.termName : "";
			LunarCalendar chart2 = form.bz;
			String beforeQi = chart2.nextQiCount > 0 ? chart2.termNameNext : prevQi;
			Intent intent = new Intent(form, CalnelixForm.class);
			// The extra key here is "beforeqi". The Wuyun screen reads "before_qi" for the same
			// value.
			intent.putExtra("beforeqi", beforeQi);
			intent.putExtra("from_bz", true);
			form.startActivity(intent);
		}
	}

	public static void showPopupMenu(BzShowForm form) {
		// Closes any open popup first so that only one note popup exists at a time.
		form.closeNoteDialog();
		(form.noteDialog = new NotePopup(form, form.menuClickListener, form.bzOtherSet)).show();
	}

	public static void openWnlCalendar(BzShowForm form) {
		if (ChartSettings.birthYear < 1901) {
			AppHelpers.showToast(form, "不支持1901年以前的万年历");
		} else {
			form.startActivity(new Intent(form, WnlSingleForm.class));
		}
	}

	public static void openSanjiao(BzShowForm form) {
		if (form.checkAuth()) {
			String alert;
			// Years up to and including 1901 are rejected here. The Zw and Wnl screens reject only
			// years below 1901.
			if (ChartSettings.birthYear <= 1901) {
				alert = "不支持1900年以前的三角排盘";
			} else {
				if (!ChartSettings.noHour) {
					Intent intent = new Intent(form, SanjiaoForm.class);
					intent.putExtra("current_bzyear", form.bz.currentYear);
					intent.putExtra("isinput", false);
					form.startActivity(intent);
					return;
				}
				alert = "不支持时辰不确定的三角排盘";
			}
			AppHelpers.showToast(form, alert);
		}
	}

	public static void openWuyun(BzShowForm form) {
		if (ChartSettings.noHour) {
			AppHelpers.showToast(form, "不支持时辰不确定的五运六气排盘");
		} else if (LoginManager.requireLogon(form) && form.checkAuth()) {
			LunarCalendar chart = form.bz;
			// Same qi-name choice as in openCalnelix.
			String prevQi = chart.daysSinceTerm > 0 ? chart.termName : "";
			LunarCalendar chart2 = form.bz;
			String beforeQi = chart2.nextQiCount > 0 ? chart2.termNameNext : prevQi;
			Intent intent = new Intent(form, WuyunForm.class);
			intent.putExtra("before_qi", beforeQi);
			intent.putExtra("start_flag", 1);
			form.startActivity(intent);
		}
	}

	public static void setMingModeAndRefresh(BzShowForm form) {
		// View mode 3 is set before showModeView so that the method reads the new mode.
		ChartSettings.showStyle = 3;
		form.showModeView();
	}

	public static void openHealth(BzShowForm form) {
		form.startActivity(new Intent(form, HealthForm.class));
	}

	public static void openLuMa(BzShowForm form) {
		form.startActivity(new Intent(form, LuMaForm.class));
	}

	public static void openRenYuanSiLing(BzShowForm form) {
		form.startActivity(new Intent(form, RenYuanSiLingNote.class));
		// Marks the chart for refresh because the opened note screen may change settings that
		// affect it.
		RefreshState.pending = true;
	}

	public static void openMingGong(BzShowForm form) {
		form.startActivity(new Intent(form, MingGongNote.class));
		RefreshState.pending = true;
	}

	/**
	 * 切换调整选项后重新打开本界面
	 */
	public static void toggleAdjustTime(BzShowForm form) {
		// Flips the stored adjust flag, then restarts this screen so the whole chart is rebuilt
		// with it.
		AppSettings.setSelectedZaoWanZi(form, !AppSettings.getSelectedZaoWanZi(form));
		AppHelpers.showToast(form, "已经调整");
		form.startActivity(new Intent(form, BzShowForm.class));
		form.finish();
	}

	public static void openMingciNote(BzShowForm form, String term) {
		Intent intent = new Intent(form, MingciNoteView.class);
		intent.putExtra("m", term);
		form.startActivity(intent);
	}

	public static void openSetFormFromPp(BzShowForm form) {
		SetFormState.fromPaipan = true;
		Intent intent = new Intent(form, SetForm.class);
		intent.putExtra("bfrompp", true);
		form.startActivity(intent);
		// The refresh flag is set after launching settings so this screen rebuilds when it
		// resumes.
		RefreshState.pending = true;
	}

	public static void openSummary(BzShowForm form) {
		int uncertain;
		// Without an exact hour, the summary never opens and the user gets the no-hour notice
		// before the alert below.
		if (ChartSettings.noHour) {
			AppHelpers.showToast(form, "请输入确定的出生点时");
			uncertain = 1;
		} else {
			uncertain = 0;
		}
		String alert;
		if (uncertain != 0) {
			alert = "能不分析时间不确定的案例";
		} else {
			if (LoginManager.requireLogon(form)) {
				Intent intent;
				// Members get a "gm" case with flags reset. Everyone else gets the "sample" case.
				// Both open the same view.
				if (MemberAuth.isMemberChecked(form)) {
					app.calravio.listener.ChartSettings.nameB = "gm";
					app.calravio.listener.ChartSettings.showPause = false;
					app.calravio.listener.ChartSettings.loadSettings();
					String currentName = form.bz.currentEntryName;
					app.calravio.listener.ChartSettings.showStart = false;
					intent = new Intent(form, SummaryAndAllLucksView.class);
				} else {
					app.calravio.listener.ChartSettings.nameB = "sample";
					app.calravio.listener.ChartSettings.showPause = true;
					app.calravio.listener.ChartSettings.loadSettings();
					app.calravio.listener.ChartSettings.showStart = false;
					intent = new Intent(form, SummaryAndAllLucksView.class);
				}
				form.startActivity(intent);
				return;
			}
			alert = "请先登录";
		}
		AppHelpers.showToast(form, alert);
	}

	public static void chooseDisplayMode(BzShowForm form) {
		AlertDialog.Builder builder = new AlertDialog.Builder(form);
		builder.setItems(form.modeNames, new ShowFormDialogListener(form));
		builder.show();
	}

	/**
	 * 显示交脱大运信息，交运年干标红
	 */
	public final void showLuckChangeInfo() {
		// Builds "即每逢<stems>年交脱大运" and colors only the stems red. The prefix "即每逢" is 3
		// characters, so the span runs from 3 to stems.length() + 3. For example, stems "甲己" give
		// the span 3..5. The flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
		String stems = bz.luckStartYear();
		String text = StringUtils.concat("即每逢", stems, "年", "交脱大运");
		int end = stems.length() + 3;
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), 3, end, 34);
		luckChangeView.setText(builder);
		LunarCalendar chart = bz;
		String entryName = chart.currentEntryName;
		int entryIndex = chart.currentEntryIndex;
		// The current luck name is shown only when a non-empty name and a non-negative index both
		// exist. Otherwise the label keeps whatever text it had.
		if (entryName != null && entryName.length() > 0 && entryIndex >= 0) {
			currentLabel.setText(",当前: ");
			currentLuckNameText.setText(entryName);
		}
		Log.v("test", StringUtils.newBuilder("bz.defaultTime ").append(bz.defaultTime).toString());
		// With the default time, the current-luck label and name are hidden even if they were just
		// filled in above.
		if (bz.defaultTime) {
			currentLabel.setVisibility(View.GONE);
			currentLuckNameText.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示一柱干支及其藏干
	 */
	public final void showFlowDayDetail(String ganzhi) {
		// Needs a string of at least two characters: the stem is taken from char 0 and the branch
		// from char 1.
		String gan = ganzhi.substring(0, 1);
		String zhi = ganzhi.substring(1, 2);
		flowDayGanTv.setText(gan);
		branchTextView.setText(zhi);
		String shiShen = GanZhiTables.tenGod(ChartSettings.dayStem, gan);
		shiShenView.setText(shiShen);
		setElementColorByName(flowDayGanTv, gan);
		setElementColorByCode(branchTextView, zhi);
		flowDayGanTv.getPaint().setFakeBoldText(true);
		branchTextView.getPaint().setFakeBoldText(true);
		ganZhiBirthText.setText(ganzhi);
		// Reads slotZhi[0]..[3], so the slot table must hold four entries. "0" marks an empty
		// slot.
		String[] slotZhi = ZodiacSettings.slotsFor(zhi);
		String dayGan = ChartSettings.dayStem;
		// The custom marker is only ever made visible here, never hidden. It stays shown once the
		// slots have differed from the standard table.
		if (!ZodiacSettings.sameSlots(slotZhi, GanZhiTables.defaultSlots(zhi))) {
			customLiuDayTv.setVisibility(View.VISIBLE);
		}
		// Only the first three slot pairs are cleared here. The fourth pair is either overwritten
		// or hidden below.
		firstCangGanView.setText("");
		firstCangShenView.setText("");
		secondCangGanView.setText("");
		secondCangShenView.setText("");
		thirdCangGanView.setText("");
		thirdCangShenView.setText("");
		// "0" 表示该位置没有藏干
		String stem0 = slotZhi[0];
		// Empty first and second slots are left blank but stay visible, which keeps the layout
		// width. Empty third and fourth slots are hidden with GONE.
		if (!stem0.equals("0")) {
			String label0 = normalizeCode(GanZhiTables.tenGod(dayGan, stem0));
			setElementColorByName(firstCangGanView, stem0);
			setElementColorByName(firstCangShenView, stem0);
			firstCangGanView.setText(stem0);
			firstCangShenView.setText(label0);
		}
		String stem1 = slotZhi[1];
		if (!stem1.equals("0")) {
			String label1 = normalizeCode(GanZhiTables.tenGod(dayGan, stem1));
			setElementColorByName(secondCangGanView, stem1);
			setElementColorByName(secondCangShenView, stem1);
			secondCangGanView.setText(stem1);
			secondCangShenView.setText(label1);
		}
		String stem2 = slotZhi[2];
		if (!stem2.equals("0")) {
			String label2 = normalizeCode(GanZhiTables.tenGod(dayGan, stem2));
			setElementColorByName(thirdCangGanView, stem2);
			setElementColorByName(thirdCangShenView, stem2);
			thirdCangGanView.setText(stem2);
			thirdCangShenView.setText(label2);
			thirdCangGanView.setVisibility(View.VISIBLE);
			thirdCangShenView.setVisibility(View.VISIBLE);
		} else {
			thirdCangGanView.setVisibility(View.GONE);
			thirdCangShenView.setVisibility(View.GONE);
		}
		String stem3 = slotZhi[3];
		if (!stem3.equals("0")) {
			String label3 = normalizeCode(GanZhiTables.tenGod(dayGan, stem3));
			setElementColorByName(fourthCangGanView, stem3);
			setElementColorByName(fourthCangShenView, stem3);
			fourthCangGanView.setText(stem3);
			fourthCangShenView.setText(label3);
			fourthCangGanView.setVisibility(View.VISIBLE);
			fourthCangShenView.setVisibility(View.VISIBLE);
		} else {
			fourthCangGanView.setVisibility(View.GONE);
			fourthCangShenView.setVisibility(View.GONE);
		}
	}
/**
 * Chart display screen. Its show*Pillar methods fill one pillar's stem, branch, hidden stems and
 * ten-god labels. The select*Item methods mark a single list entry as ready and refresh its
 * adapter.
 */

	public TextView currentFlowLuckNoteTv = null;

	public TextView fxMoreLayout = null;
	public int zhuYear = 0;

	public TextView textLabel307 = null;
	public TextView textLabel309 = null;
	public TextView textLabel311 = null;
	public TextView textLabel313 = null;
	public TextView textLabel315 = null;
	public TextView textLabel317 = null;
	public TextView textLabel319 = null;

	public BottomMenuPopup pageState;

	public TextView lab17Text = null;

	public void showBottomMenu(){

		boolean isFullVersion = MemberAuth.canUseFeature(this);
		boolean isVip = MemberAuth.isPaidMember();

		pageState = new BottomMenuPopup(this, bottomButtonClickListener, TimeSettings.flagF, TimeSettings.showStyle, isFullVersion, isVip);

		ViewGroup rootView = pageState.activity.findViewById(android.R.id.content);
		View anchorView = rootView.getChildAt(0);
		pageState.popup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public final void showLuckDetail(String ganzhi){

		// The first two chars are read as stem then branch, so ganzhi must be at least two chars
		// long. A shorter string throws StringIndexOutOfBoundsException.
		String gan = ganzhi.substring(0, 1);
		String zhi = ganzhi.substring(1, 2);

		flowLuckGanTv.setText(gan);
		flowLuckZhiTv.setText(zhi);

		String shishen = GanZhiTables.tenGod(TimeSettings.dayStem, gan);
		itemView059.setText(shishen);

		applyStemColor(flowLuckGanTv, gan);
		applyBranchColor(flowLuckZhiTv, zhi);

		flowLuckGanTv.getPaint().setFakeBoldText(true);
		flowLuckZhiTv.getPaint().setFakeBoldText(true);

		currentFlowLuckNoteTv.setText(ganzhi);


		// Clears stem, branch and auxStem so buildLuckAnalysis only sees the luck stem and branch.
		// Otherwise values left over from an earlier showFlowYearPillar call would be included.
		fontAdjuster.setPillars(TimeSettings.yearPillar, TimeSettings.monthPillar, TimeSettings.dayPillar, TimeSettings.hourPillar);
		fontAdjuster.luckStem = gan;
		fontAdjuster.luckBranch = zhi;

		fontAdjuster.flowStem = "";
		fontAdjuster.flowBranch = "";
		fontAdjuster.luckClashStem = "";
		String xz2 = fontAdjuster.analyzeLuckPillar();
		xz2 = xz2.trim();

		// An empty result hides fxMoreLayout, and nothing here makes it visible again. After that,
		// text set on a later call stays hidden.
		if (xz2.length() > 0) {
			fxMoreLayout.setText(xz2);
		}else {
			fxMoreLayout.setVisibility(View.GONE);
		}


		// 地支藏干
		String cangGan = zhi;
		String gmjz1;
		String gmjz2, gmjz3;
		String dayGan = TimeSettings.dayStem;

		// slotsFor must return at least four entries, because indexes 0 to 3 are read below. The
		// string "0" marks an empty slot.
		String[] zhs = ZodiacSettings.slotsFor(cangGan);
		String[] dzcg = GanZhiTables.hiddenStems(cangGan);
		boolean bb = ZodiacSettings.sameSlots(zhs, dzcg);
		// customLuckTv is only ever turned visible here and never hidden again. Once a branch
		// differs from hiddenStems, the marker stays on for the rest of the screen's life.
		if (!bb) {
			customLuckTv.setVisibility(View.VISIBLE);
		}
		// 清空藏干相关视图的文字，避免旧数据残留
		itemView103.setText("");
		itemView107.setText("");
		itemView104.setText("");
		itemView108.setText("");
		itemView105.setText("");
		itemView109.setText("");


		// Each filled slot writes the hidden stem to the upper view and its ten-god label to the
		// lower view. Both views take the stem's colour.
		gmjz1 = zhs[0];
		// 设置藏干和十神文本
		if (!gmjz1.equals("0")) {
			String string1 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz1));
			applyStemColor(itemView103, gmjz1);
			applyStemColor(itemView107, gmjz1);
			itemView103.setText(gmjz1);
			itemView107.setText(string1);
		}

		gmjz2 = zhs[1];
		if (!gmjz2.equals("0")) {
			String string2 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz2));
			applyStemColor(itemView104, gmjz2);
			applyStemColor(itemView108, gmjz2);
			itemView104.setText(gmjz2);
			itemView108.setText(string2);
		}
		gmjz3 = zhs[2];
		if (!gmjz3.equals("0")) {
			String string3 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz3));
			applyStemColor(itemView105, gmjz3);
			applyStemColor(itemView109, gmjz3);
			itemView105.setText(gmjz3);
			itemView109.setText(string3);
			itemView105.setVisibility(View.VISIBLE);
			itemView109.setVisibility(View.VISIBLE);
		} else {
			itemView105.setVisibility(View.GONE);
			itemView109.setVisibility(View.GONE);
		}
		String gmjz4 = zhs[3];
		if (!gmjz4.equals("0")) {
			String string4 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz4));
			applyStemColor(itemView106, gmjz4);
			applyStemColor(itemView110, gmjz4);
			itemView106.setText(gmjz4);
			itemView110.setText(string4);
			itemView106.setVisibility(View.VISIBLE);
			itemView110.setVisibility(View.VISIBLE);
		} else {
			itemView106.setVisibility(View.GONE);
			itemView110.setVisibility(View.GONE);
		}

		// When showZiZuo is set, this label is the void branches of the pillar's own stem and
		// branch. The label below is measured from the day stem, or from riqiangValue if
		// useRiqiangKw is set.
		if(AppSettings.showZiZuo){

			String string4 = GanZhiTables.kongWang(gan, zhi);

			itemView154.setText(string4);
			itemView154.setVisibility(View.VISIBLE);
		}else {
			itemView154.setVisibility(View.GONE);
		}

		String str;

		if(AppSettings.showSiZhuKwFlag){
			// baziChart must be set before this runs when useRiqiangKw is on, or riqiangValue
			// throws NullPointerException.
			str = GanZhiTables.riqiangKongWang(baziChart.dayGanZhi, zhi);
		} else {
			str = GanZhiTables.kongWang(dayGan, zhi);
		}
		itemView153.setText(str);
	}

	/**
	 * Works like showLuckPillar for the flow-month pillar but has no analysis text and no
	 * void-branch labels. It has the same two-character precondition on ganzhi.
	 */
	public final void showFlowMonthDetail(String ganzhi){

		String gan = ganzhi.substring(0, 1);
		String zhi = ganzhi.substring(1, 2);

		altText.setText(gan);
		flowMonthZhiTv.setText(zhi);

		String shishen = GanZhiTables.tenGod(TimeSettings.dayStem, gan);
		itemView061.setText(shishen);

		applyStemColor(altText, gan);
		applyBranchColor(flowMonthZhiTv, zhi);

		altText.getPaint().setFakeBoldText(true);
		flowMonthZhiTv.getPaint().setFakeBoldText(true);

		currentFlowMonthNoteTv.setText(ganzhi);


		// 地支藏干
		String cangGan = zhi;
		String gmjz1;
		String gmjz2, gmjz3;
		String dayGan = TimeSettings.dayStem;

		String[] zhs = ZodiacSettings.slotsFor(cangGan);
		String[] dzcg = GanZhiTables.hiddenStems(cangGan);
		boolean bb = ZodiacSettings.sameSlots(zhs, dzcg);
		if (!bb) {
			customLiuMonthTv.setVisibility(View.VISIBLE);
		}
		// 清空藏干相关视图的文字，避免旧数据残留
		itemView119.setText("");
		itemView123.setText("");
		itemView120.setText("");
		addressText.setText("");
		itemView121.setText("");
		gridText5.setText("");

		gmjz1 = zhs[0];
		// 设置藏干和十神文本
		if (!gmjz1.equals("0")) {
			String string1 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz1));
			applyStemColor(itemView119, gmjz1);
			applyStemColor(itemView123, gmjz1);
			itemView119.setText(gmjz1);
			itemView123.setText(string1);
		}

		gmjz2 = zhs[1];
		if (!gmjz2.equals("0")) {
			String string2 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz2));
			applyStemColor(itemView120, gmjz2);
			applyStemColor(addressText, gmjz2);
			itemView120.setText(gmjz2);
			addressText.setText(string2);
		}
		gmjz3 = zhs[2];
		if (!gmjz3.equals("0")) {
			String string3 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz3));
			applyStemColor(itemView121, gmjz3);
			applyStemColor(gridText5, gmjz3);
			itemView121.setText(gmjz3);
			gridText5.setText(string3);
			itemView121.setVisibility(View.VISIBLE);
			gridText5.setVisibility(View.VISIBLE);
		} else {
			itemView121.setVisibility(View.GONE);
			gridText5.setVisibility(View.GONE);
		}
		String gmjz4 = zhs[3];
		if (!gmjz4.equals("0")) {
			String string4 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz4));
			applyStemColor(itemView122, gmjz4);
			applyStemColor(itemView126, gmjz4);
			itemView122.setText(gmjz4);
			itemView126.setText(string4);
			itemView122.setVisibility(View.VISIBLE);
			itemView126.setVisibility(View.VISIBLE);
		} else {
			itemView122.setVisibility(View.GONE);
			itemView126.setVisibility(View.GONE);
		}

	}

	/**
	 * Flow-hour version of the same layout. Its marker is customLiuTimeTv and its cells are
	 * itemView135 to 141 plus gridText8 and extraTextS4.
	 */
	public final void showFlowTimeDetail(String ganzhi){

		String gan = ganzhi.substring(0, 1);
		String zhi = ganzhi.substring(1, 2);

		dayXyzzLabel.setText(gan);
		dayZzLabel.setText(zhi);

		String shishen = GanZhiTables.tenGod(TimeSettings.dayStem, gan);
		itemView063.setText(shishen);

		applyStemColor(dayXyzzLabel, gan);
		applyBranchColor(dayZzLabel, zhi);

		dayXyzzLabel.getPaint().setFakeBoldText(true);
		dayZzLabel.getPaint().setFakeBoldText(true);

		// 地支藏干
		String cangGan = zhi;
		String gmjz1;
		String gmjz2, gmjz3;
		String dayGan = TimeSettings.dayStem;

		String[] zhs = ZodiacSettings.slotsFor(cangGan);
		String[] dzcg = GanZhiTables.hiddenStems(cangGan);
		boolean bb = ZodiacSettings.sameSlots(zhs, dzcg);
		if (!bb) {
			customLiuTimeTv.setVisibility(View.VISIBLE);
		}
		// 清空藏干相关视图的文字，避免旧数据残留
		itemView135.setText("");
		gridText8.setText("");
		itemView136.setText("");
		itemView140.setText("");
		itemView137.setText("");
		itemView141.setText("");

		gmjz1 = zhs[0];
		// 设置藏干和十神文本
		if (!gmjz1.equals("0")) {
			String string1 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz1));
			applyStemColor(itemView135, gmjz1);
			applyStemColor(gridText8, gmjz1);
			itemView135.setText(gmjz1);
			gridText8.setText(string1);
		}

		gmjz2 = zhs[1];
		if (!gmjz2.equals("0")) {
			String string2 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz2));
			applyStemColor(itemView136, gmjz2);
			applyStemColor(itemView140, gmjz2);
			itemView136.setText(gmjz2);
			itemView140.setText(string2);
		}
		gmjz3 = zhs[2];
		if (!gmjz3.equals("0")) {
			String string3 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz3));
			applyStemColor(itemView137, gmjz3);
			applyStemColor(itemView141, gmjz3);
			itemView137.setText(gmjz3);
			itemView141.setText(string3);
			itemView137.setVisibility(View.VISIBLE);
			itemView141.setVisibility(View.VISIBLE);
		} else {
			itemView137.setVisibility(View.GONE);
			itemView141.setVisibility(View.GONE);
		}
		String gmjz4 = zhs[3];
		if (!gmjz4.equals("0")) {
			String string4 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz4));
			applyStemColor(itemView138, gmjz4);
			applyStemColor(extraTextS4, gmjz4);
			itemView138.setText(gmjz4);
			extraTextS4.setText(string4);
			itemView138.setVisibility(View.VISIBLE);
			extraTextS4.setVisibility(View.VISIBLE);
		} else {
			itemView138.setVisibility(View.GONE);
			extraTextS4.setVisibility(View.GONE);
		}

	}

	/**
	 * Flow-year version. It fills stem and branch and clears luckStem-independent fields before
	 * buildAnalysis. luckStem and luckBranch are left as the last showLuckPillar set them.
	 */
	public final void showFlowYearDetail(String ganzhi){
		String gan = ganzhi.substring(0, 1);
		String zhi = ganzhi.substring(1, 2);

		flowYearGanTv.setText(gan);
		flowYearZhiTv.setText(zhi);

		String shishen = GanZhiTables.tenGod(TimeSettings.dayStem, gan);
		itemView060.setText(shishen);

		applyStemColor(flowYearGanTv, gan);
		applyBranchColor(flowYearZhiTv, zhi);

		flowYearGanTv.getPaint().setFakeBoldText(true);
		flowYearZhiTv.getPaint().setFakeBoldText(true);

		currentFlowYearNoteTv.setText(ganzhi);

		fontAdjuster.setPillars(TimeSettings.yearPillar, TimeSettings.monthPillar, TimeSettings.dayPillar, TimeSettings.hourPillar);
		fontAdjuster.flowStem = gan;
		fontAdjuster.flowBranch = zhi;
		fontAdjuster.luckClashStem = "";
		String xz2 = fontAdjuster.analyzeFlowYear();

		xz2 = xz2.trim();
		if (xz2.length() > 0) {
			itemView065.setText(xz2);
		}else {
			// Same one-way hide as in showLuckPillar: itemView065 is never made visible again
			// here.
			itemView065.setVisibility(View.GONE);
		}


		// 地支藏干
		String cangGan = zhi;
		String gmjz1;
		String gmjz2, gmjz3;
		String dayGan = TimeSettings.dayStem;

		String[] zhs = ZodiacSettings.slotsFor(cangGan);
		String[] dzcg = GanZhiTables.hiddenStems(cangGan);
		boolean bb = ZodiacSettings.sameSlots(zhs, dzcg);
		if (!bb) {
			customLiuYearTv.setVisibility(View.VISIBLE);
		}
		// 清空藏干相关视图的文字，避免旧数据残留
		itemView111.setText("");
		itemView115.setText("");
		itemView112.setText("");
		itemView116.setText("");
		itemView113.setText("");
		itemView117.setText("");

		gmjz1 = zhs[0];
		// 设置藏干和十神文本
		if (!gmjz1.equals("0")) {
			String string1 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz1));
			applyStemColor(itemView111, gmjz1);
			applyStemColor(itemView115, gmjz1);
			itemView111.setText(gmjz1);
			itemView115.setText(string1);
		}

		gmjz2 = zhs[1];
		if (!gmjz2.equals("0")) {
			String string2 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz2));
			applyStemColor(itemView112, gmjz2);
			applyStemColor(itemView116, gmjz2);
			itemView112.setText(gmjz2);
			itemView116.setText(string2);
		}
		gmjz3 = zhs[2];
		if (!gmjz3.equals("0")) {
			String string3 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz3));
			applyStemColor(itemView113, gmjz3);
			applyStemColor(itemView117, gmjz3);
			itemView113.setText(gmjz3);
			itemView117.setText(string3);
			itemView113.setVisibility(View.VISIBLE);
			itemView117.setVisibility(View.VISIBLE);
		} else {
			itemView113.setVisibility(View.GONE);
			itemView117.setVisibility(View.GONE);
		}
		String gmjz4 = zhs[3];
		if (!gmjz4.equals("0")) {
			String string4 = normalizeCode(GanZhiTables.tenGod(dayGan, gmjz4));
			applyStemColor(itemView114, gmjz4);
			applyStemColor(itemView118, gmjz4);
			itemView114.setText(gmjz4);
			itemView118.setText(string4);
			itemView114.setVisibility(View.VISIBLE);
			itemView118.setVisibility(View.VISIBLE);
		} else {
			itemView114.setVisibility(View.GONE);
			itemView118.setVisibility(View.GONE);
		}
		if(AppSettings.showZiZuo){

			String string4 = GanZhiTables.kongWang(gan, zhi);

			itemView156.setText(string4);
			itemView156.setVisibility(View.VISIBLE);
		}else {
			itemView156.setVisibility(View.GONE);
		}


		String str;

		if(AppSettings.showSiZhuKwFlag){
			str = GanZhiTables.riqiangKongWang(baziChart.dayGanZhi, zhi);
		} else {
			str = GanZhiTables.kongWang(dayGan, zhi);
		}

		itemView155.setText(str);
	}

	/**
	 * An out-of-range index or a null list leaves every ready flag unchanged, but the adapter is
	 * still notified. monthAdapter must be non-null.
	 */
	public final void selectFlowMonthItem(int i){

		if(pageList002 != null && i < pageList002.size() && i >=0){
			for (int j = 0; j < pageList002.size(); j++) {
				pageList002.get(j).ready = false;
			}
			// Exactly one entry ends with ready set to true, so the adapter draws a single
			// selected item.
			pageList002.get(i).ready = true;
		}

		monthAdapter.notifyDataSetChanged();
	}

	public final void selectFlowYearItem(int i){
		if(pageList001 != null && i < pageList001.size() && i >=0){
			for (int j = 0; j < pageList001.size(); j++) {
				pageList001.get(j).ready = false;
			}

			pageList001.get(i).ready = true;

		}
		// Both notifications are sent. notifyDataSetInvalidated makes the adapter view rebuild
		// rather than just rebind.
		flowYearAdapter.notifyDataSetChanged();
		flowYearAdapter.notifyDataSetInvalidated();

	}

	public final void fillExtraInfo(TextView tv1, TextView tv2, TextView tv3, TextView tv4){

		// Only runs for birth years after 1901 with a known hour. Otherwise, and when
		// computePillars fails, the four views keep their old text.
		if (TimeSettings.birthYear > 1901 && !TimeSettings.noHour) {

			boolean a = AppSettings.getFxMidQi(this);


			BaziCalculator baziFengShui = new BaziCalculator();
			Options bp = null;

			int solarYear = TimeSettings.birthYear;
			int solarMonth = TimeSettings.birthMonth;
			int solarDay = TimeSettings.birthDay;

			LunarDayInfo lunar = new LunarDayInfo(solarYear, solarMonth, solarDay,TimeSettings.birthHour, TimeSettings.birthMinute, 1);
			if (lunar.computePillars()) {
				bp = new Options();
				bp.slot1 = baziFengShui.yearLuckOffset(lunar.yearCycleIndex);
				bp.slot3 = baziFengShui.monthXingIndex(lunar);
				// The getFxMidQi setting chooses whether slot5 comes from computeYearLuck or
				// computeMonthLuck.
				if (a) {
					bp.slot5 = baziFengShui.computeYearLuck(solarYear, solarMonth, solarDay, lunar).luckIndex;
				}else {
					bp.slot5 = baziFengShui.computeMonthLuck(solarYear, solarMonth, solarDay, lunar).luckIndex;
				}

				bp.slot6 = baziFengShui.computeStartLuck(solarYear, solarMonth, solarDay, lunar).luckIndex;
			}

			if (bp != null) {
				tv1.setText("" + bp.slot1);
				tv2.setText("" + bp.slot3);

				tv3.setText("" + bp.slot5);
				tv4.setText("" + bp.slot6);
			}
		}
	}

	public final void updateExtraRows(){

		String yearPillar = TimeSettings.yearPillar;
		// Needs a two-character year pillar with the branch in the second position. Any other
		// value leaves every label unchanged.
		if (yearPillar != null && yearPillar.length()==2) {
			String yearBranch = TimeSettings.yearPillar.substring(1, 2);

			LunarMarriageRules service = new LunarMarriageRules();

			String six = service.sixRelation(yearBranch);
			String shehai = service.sheHai(yearBranch);
			String changsheng = "";
			String chadui = "";
			String liuhe = "";
			String sanhe = "";
			// Branches are paired with their opposites, for example 子/午 and 卯/酉, and each pair
			// maps to one fixed two-branch string for chadui, liuhe and sanhe. A branch outside
			// the twelve leaves all three strings empty.
			if (yearBranch.equals("子") || yearBranch.equals("午")) {
				chadui = "卯酉";
			} else if (yearBranch.equals("卯") || yearBranch.equals("酉")) {
				chadui = "午子";
			} else if (yearBranch.equals("寅") || yearBranch.equals("申")) {
				chadui = "巳亥";
			} else if (yearBranch.equals("巳") || yearBranch.equals("亥")) {
				chadui = "寅申";
			} else if (yearBranch.equals("辰") || yearBranch.equals("戌")) {
				chadui = "未丑";
			} else if (yearBranch.equals("丑") || yearBranch.equals("未")) {
				chadui = "辰戌";
			}
			if (yearBranch.equals("子") || yearBranch.equals("午")) {
				liuhe = "辰戌";
			} else if (yearBranch.equals("卯") || yearBranch.equals("酉")) {
				liuhe = "巳亥";
			} else if (yearBranch.equals("寅") || yearBranch.equals("申")) {
				liuhe = "午子";
			} else if (yearBranch.equals("巳") || yearBranch.equals("亥")) {
				liuhe = "未丑";
			} else if (yearBranch.equals("辰") || yearBranch.equals("戌")) {
				liuhe = "寅申";
			} else if (yearBranch.equals("丑") || yearBranch.equals("未")) {
				liuhe = "卯酉";
			}
			if (yearBranch.equals("子") || yearBranch.equals("午")) {
				sanhe = "巳亥";
			} else if (yearBranch.equals("卯") || yearBranch.equals("酉")) {
				sanhe = "辰戌";
			} else if (yearBranch.equals("寅") || yearBranch.equals("申")) {
				sanhe = "未丑";
			} else if (yearBranch.equals("巳") || yearBranch.equals("亥")) {
				sanhe = "午子";
			} else if (yearBranch.equals("辰") || yearBranch.equals("戌")) {
				sanhe = "卯酉";
			} else if (yearBranch.equals("丑") || yearBranch.equals("未")) {
				sanhe = "寅申";
			}
			String GongMing = service.gongMing(yearBranch);
			// When sex is 1, changsheng is the branch seven positions after the year branch,
			// wrapping modulo 12. For example, index 10 gives (10+7)%12 = 5. An unknown branch
			// gives index -1 and leaves the label empty.
			if (TimeSettings.sex == 1) {
				// 年支往后数七位
				int footIndex = GanZhiTables.branchIndex(yearBranch);
				if (footIndex >= 0) {
					int yang1 = (footIndex + 7) % 12;
					changsheng = GanZhiTables.branches[yang1];
				}
			} else {
				changsheng =service.changSheng(yearBranch);
			}


			daLiYueText.setText(six);
			xiaoLiYueText.setText(shehai);
			jinHunNianText.setText(changsheng);
			fangFuYueText.setText(sanhe);
			fangMuYueText.setText(GongMing);
			wengGuYueText.setText(chadui);
			fuMuYueText.setText(liuhe);

		}
	}

	/**
	 * Same single-selection rule as selectMonthItem, applied to baziChart.luckPillars. baziChart
	 * and cardAdapter must be set before this is called.
	 */
	public final void selectLuckItem(int nn){

		List<LuckPillar> listCgDatas = baziChart.entries;
		if(listCgDatas != null && nn < listCgDatas.size() && nn >=0){
			for (int j = 0; j < baziChart.entries.size(); j++) {
				baziChart.entries.get(j).highlighted = false;
			}
			baziChart.entries.get(nn).highlighted = true;
		}

		cardAdapter.notifyDataSetChanged();


	}

	//根据设置显示或隐藏各区域
	public final void showPillarDetails(){
	
		if(AppSettings.cangGan){
			cangGanLayout.setVisibility(View.VISIBLE);

		} else {
			cangGanLayout.setVisibility(View.GONE);

		}

		
		if(AppSettings.naYin){
			labelText.setVisibility(View.VISIBLE);
			infoText2.setVisibility(View.VISIBLE);
			dayNaYin.setVisibility(View.VISIBLE);
			hourPillarText.setVisibility(View.VISIBLE);
		}else{
			labelText.setVisibility(View.GONE);
			infoText2.setVisibility(View.GONE);
			dayNaYin.setVisibility(View.GONE);
			hourPillarText.setVisibility(View.GONE);
		}
		if(AppSettings.mingGong){
			mingGongLayout.setVisibility(View.VISIBLE);
		}else{
			// When the flag is off, hideLuckLayout is called rather than hiding mingGongLayout
			// directly, so whatever that method hides is hidden here too.
			hideLuckLayout();
		}
		if(AppSettings.mingGua){
			mingGuaLayout.setVisibility(View.VISIBLE);
		}else{
			// Likewise, hideBottomViews is used instead of hiding actionLayout directly.
			hideBottomViews();
		}
				
		 if(AppSettings.feiXing && MemberAuth.isMemberOrPending()){
			 feixingLayout.setVisibility(View.VISIBLE);
		 }else{
			 feixingLayout.setVisibility(View.GONE);
		 }
		 
		 if(AppSettings.sanJiao){
		 	extraLayout.setVisibility(View.VISIBLE);
		 }else{
			extraLayout.setVisibility(View.GONE);
		 }


		 if(AppSettings.huaGen){
			 bottomLayout.setVisibility(View.VISIBLE);
		 }else{
			 bottomLayout.setVisibility(View.GONE);
		 }

		if(AppSettings.showShouming){
			shouMingLayout.setVisibility(View.VISIBLE);
		}else{
			shouMingLayout.setVisibility(View.GONE);
		}


		if (AppSettings.typeShenSha && MemberAuth.isMemberOrPending()) {
			detailLayout.setVisibility(View.VISIBLE);
		}else {
			detailLayout.setVisibility(View.GONE);
		}

		if (AppSettings.xingZuo && MemberAuth.isMemberOrPending()) {
			jieqiRow.setVisibility(View.VISIBLE);
		}else {
			jieqiRow.setVisibility(View.GONE);
		}

		// bottomLayoutR0 only requires showZiZuo plus unlock. The void-branch labels in
		// showLuckPillar and showFlowYearPillar check showZiZuo alone.
		if (AppSettings.showZiZuo && MemberAuth.isMemberOrPending()) {
			zzzsLayout.setVisibility(View.VISIBLE);
		}else {
			zzzsLayout.setVisibility(View.GONE);
		}
		Log.v("test", "sizhu "+AppSettings.showSiZhuKw);

		if (AppSettings.showSiZhuKw && MemberAuth.isMemberOrPending()) {
			szkwLayout.setVisibility(View.VISIBLE);
		}else {
			szkwLayout.setVisibility(View.GONE);
		}


		if(AppSettings.dayunFlag){
			contentLayout.setVisibility(View.VISIBLE);
		}else {
			contentLayout.setVisibility(View.GONE);
		}
	}
    public TextView yearTenGodText = null;
    public TextView yearStemText = null;
    public TextView yearBranchText = null;
    public TextView subHeaderText = null;
    public TextView monthTenGodText = null;
    public TextView monthStemText = null;
    public TextView monthBranchText = null;
    public TextView captionText = null;
    public TextView dayLabelText = null;
    public TextView dayStemText = null;
    public TextView hourTenGodText = null;
    public TextView hourStemText = null;
    public TextView hourBranchText = null;
    public LinearLayout summaryLayout = null;
    public LinearLayout noteLayout = null;
    public TextView zhi3HuiText = null;
    public TextView zhi3HuiLabel = null;
    public TextView zhi3HeText = null;
    public TextView zhi3HeLabel = null;
    public TextView zhi6HeText = null;
    public TextView zhi6HeLabel = null;
    public TextView zhiCongText = null;
    public TextView zhiCongLabel = null;
    public TextView zhiXingText = null;
    public TextView zhiXingLabel = null;
    public TextView zhiChuanText = null;
    public TextView zhiChuanLabel = null;
    public TextView zhiJiagongText = null;
    public TextView zhiJiagongLabel = null;
    public TextView qiYunText = null;
    public GridView luckGridView = null;
    public TextView flowMonthGanTv = null;
    public TextView flowDayZhiTv = null;
    public TextView flowTimeGanTv = null;
    public TextView flowTimeZhiTv = null;
    public LinearLayout luckDetailLl = null;
    public TextView yearCg00Tv = null;
    public TextView yearCg11Tv = null;
    public TextView yearCg22Tv = null;
    public TextView yearCg33Tv = null;
    public TextView yearCgss00Tv = null;
    public TextView yearCgss11Tv = null;
    public TextView yearCgss22Tv = null;
    public TextView yearCgss33Tv = null;
    public TextView monthCg00Tv = null;
    public TextView monthCg11Tv = null;
    public TextView monthCg22Tv = null;
    public TextView monthCg33Tv = null;
    public TextView monthCgss00Tv = null;
    public TextView monthCgss11Tv = null;
    public TextView monthCgss22Tv = null;
    public TextView monthCgss33Tv = null;
    public TextView timeCg00Tv = null;
    public TextView timeCg11Tv = null;
    public TextView timeCg22Tv = null;
    public TextView timeCg33Tv = null;
    public TextView timeCgss00Tv = null;
    public TextView timeCgss11Tv = null;
    public TextView timeCgss22Tv = null;
    public TextView timeCgss33Tv = null;
    public LinearLayout yearCgLl = null;
    public LinearLayout monthCgLl = null;
    public LinearLayout timeCgLl = null;
    public TextView extraInfoText = null;
    /**
     * These adapters back the luck, year, month, day and time grids; refreshViews notifies each
     * one that is not null.
     */
    public FlowYearAdapter flowYearAdapter = null;
    public FlowTimeAdapter timeAdapter = null;
    public PillarData currentBzFlowDay = null;

    public final void refreshBaziView() {
        if (ChartSettings.sex == 1) {
            titleText.setText("乾: ");
        } else {
            titleText.setText("坤: ");
        }
        // Every pillar string must hold at least two characters: stem first, branch second. A
        // shorter value throws in substring before anything is shown.
        String rtg = ChartSettings.dayPillar.substring(0, 1);
        String rdz = ChartSettings.dayPillar.substring(1, 2);
        String ptg = ChartSettings.yearPillar.substring(0, 1);
        String pdz = ChartSettings.yearPillar.substring(1, 2);
        String qtg = ChartSettings.monthPillar.substring(0, 1);
        String qdz = ChartSettings.monthPillar.substring(1, 2);
        String stg = ChartSettings.hourPillar.substring(0, 1);
        String sdz = ChartSettings.hourPillar.substring(1, 2);
        // Ten gods of the year, month and hour stems are relative to the day stem; the day pillar
        // shows a sex label instead of a ten god.
        String tPtg = GanZhiTables.tenGod(rtg, ptg);
        String tQtg = GanZhiTables.tenGod(rtg, qtg);
        String tStg = GanZhiTables.tenGod(rtg, stg);
        String solarText;
        // Both solar and lunar lines drop the time part when the birth hour is unknown; the lunar
        // line otherwise names the hour by its branch through hourNameOf.
        if (!ChartSettings.noHour) {
            solarText = StringUtils.newBuilder("阳历").append(ChartSettings.birthYear).append("年").append(ChartSettings.birthMonth).append("月").append(ChartSettings.birthDay).append("日")
                    .append(ChartSettings.birthHour).append("时").append(ChartSettings.birthMinute).append("分").toString();
        } else {
            solarText = StringUtils.newBuilder("阳历").append(ChartSettings.birthYear).append("年").append(ChartSettings.birthMonth).append("月").append(ChartSettings.birthDay)
                    .append("日，时辰不详").toString();
        }
        birthSolarText.setText(solarText);
        // A leap lunar month is written by inserting "闰" right after "年".
        String yearSuffix = ChartSettings.running ? "年闰" : "年";
        String lunarText;
        if (!ChartSettings.noHour) {
            lunarText = StringUtils.newBuilder("农历").append(ChartSettings.lunarYear).append(yearSuffix).append(ChartSettings.chartSubtitle).append("月").append(ChartSettings.chartNote)
                    .append(",").append(GanZhiTables.hourBranchName(ChartSettings.birthHour)).append("时").toString();
        } else {
            lunarText = StringUtils.newBuilder("农历").append(ChartSettings.lunarYear).append(yearSuffix).append(ChartSettings.chartSubtitle).append("月").append(ChartSettings.chartNote)
                    .toString();
        }
        birthLunarText.setText(lunarText);
        // The lunar line is always built but hidden when the chart did not use lunar input; it is
        // never made visible again here.
        if (!baziChart.supportedRange) {
            Log.v("test", "!bz.bNongliUsed analysize");
            birthLunarText.setVisibility(View.GONE);
        }
        yearTenGodText.setText(tPtg);
        yearStemText.setText(ptg);
        yearBranchText.setText(pdz);
        yearStemText.getPaint().setFakeBoldText(true);
        yearBranchText.getPaint().setFakeBoldText(true);
        setElementColorByName(yearStemText, ptg);
        setElementColorByCode(yearBranchText, pdz);
        monthTenGodText.setText(tQtg);
        monthStemText.setText(qtg);
        monthBranchText.setText(qdz);
        monthStemText.getPaint().setFakeBoldText(true);
        monthBranchText.getPaint().setFakeBoldText(true);
        setElementColorByName(monthStemText, qtg);
        setElementColorByCode(monthBranchText, qdz);
        String dayLabelValue = ChartSettings.sex == 1 ? "乾干" : "坤干";
        dayLabelText.setText(dayLabelValue);
        dayStemText.setText(rtg);
        dayBranchText.setText(rdz);
        dayStemText.getPaint().setFakeBoldText(true);
        dayBranchText.getPaint().setFakeBoldText(true);
        setElementColorByName(dayStemText, rtg);
        setElementColorByCode(dayBranchText, rdz);
        hourTenGodText.setText(tStg);
        hourStemText.setText(stg);
        hourBranchText.setText(sdz);
        // The hour pillar is still computed and coloured when the hour is unknown; only its three
        // texts are blanked, so hourPillar must still hold at least two characters.
        if (ChartSettings.noHour) {
            hourTenGodText.setText("");
            hourStemText.setText("");
            hourBranchText.setText("");
        }
        hourStemText.getPaint().setFakeBoldText(true);
        hourBranchText.getPaint().setFakeBoldText(true);
        setElementColorByName(hourStemText, stg);
        setElementColorByCode(hourBranchText, sdz);
        if (!AppSettings.cangGan) {
            yearCgLl.setVisibility(View.GONE);
            monthCgLl.setVisibility(View.GONE);
            dayCgLl.setVisibility(View.GONE);
            timeCgLl.setVisibility(View.GONE);

            liuLuckCgLl.setVisibility(View.GONE);
            liuYearCgLl.setVisibility(View.GONE);
            liuMonthCgLl.setVisibility(View.GONE);
            liuDayCgLl.setVisibility(View.GONE);
            liuTimeCgLl.setVisibility(View.GONE);
        } else {
            yearCgLl.setVisibility(View.VISIBLE);
            monthCgLl.setVisibility(View.VISIBLE);
            dayCgLl.setVisibility(View.VISIBLE);
            timeCgLl.setVisibility(View.VISIBLE);

            liuLuckCgLl.setVisibility(View.VISIBLE);
            liuYearCgLl.setVisibility(View.VISIBLE);
            liuMonthCgLl.setVisibility(View.VISIBLE);
            liuDayCgLl.setVisibility(View.VISIBLE);
            liuTimeCgLl.setVisibility(View.VISIBLE);
            // hidden stems of each branch: configured slots against the default ones
            String[] exYear = ZodiacSettings.slotsFor(baziChart.yearGanZhi.substring(1, 2));
            String[] exMonth = ZodiacSettings.slotsFor(baziChart.monthGanZhi.substring(1, 2));
            String[] exDay = ZodiacSettings.slotsFor(baziChart.dayGanZhi.substring(1, 2));
            String[] exTime = ZodiacSettings.slotsFor(baziChart.hourGanZhi.substring(1, 2));
            String[] defYear = GanZhiTables.defaultSlots(baziChart.yearGanZhi.substring(1, 2));
            String[] defMonth = GanZhiTables.defaultSlots(baziChart.monthGanZhi.substring(1, 2));
            String[] defDay = GanZhiTables.defaultSlots(baziChart.dayGanZhi.substring(1, 2));
            String[] defTime = GanZhiTables.defaultSlots(baziChart.hourGanZhi.substring(1, 2));
            if (!ZodiacSettings.sameSlots(exYear, defYear)) {
                customYearTv.setVisibility(View.VISIBLE);
            }
            if (!ZodiacSettings.sameSlots(exMonth, defMonth)) {
                customMonthTv.setVisibility(View.VISIBLE);
            }
            if (!ZodiacSettings.sameSlots(exDay, defDay)) {
                customDayTv.setVisibility(View.VISIBLE);
            }
            if (!ZodiacSettings.sameSlots(exTime, defTime)) {
                customTimeTv.setVisibility(View.VISIBLE);
            }
            // Ten gods of hidden stems are computed against ChartSettings.dayStem, whereas the
            // visible pillars above use the first character of dayPillar.
            String lunarDayStem = ChartSettings.dayStem;
            // "0" marks an empty hidden-stem slot
            int slot00 = 0;
            String cg00 = exYear[slot00];
            if (!cg00.equals("0")) {
                String tg00 = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg00));
                setElementColorByName(yearCg00Tv, cg00);
                setElementColorByName(yearCgss00Tv, cg00);
                yearCg00Tv.setText(cg00);
                yearCgss00Tv.setText(tg00);
            }
            int slot11 = 1;
            String cg11 = exYear[slot11];
            if (!cg11.equals("0")) {
                String tg11 = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg11));
                setElementColorByName(yearCg11Tv, cg11);
                setElementColorByName(yearCgss11Tv, cg11);
                yearCg11Tv.setText(cg11);
                yearCgss11Tv.setText(tg11);
            }
            int slot22 = 2;
            String cg22 = exYear[slot22];
            if (!cg22.equals("0")) {
                String tg22 = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg22));
                setElementColorByName(yearCg22Tv, cg22);
                setElementColorByName(yearCgss22Tv, cg22);
                yearCg22Tv.setText(cg22);
                yearCgss22Tv.setText(tg22);
            } else {
                yearCg22Tv.setVisibility(View.GONE);
                yearCgss22Tv.setVisibility(View.GONE);
            }
            int slot33 = 3;
            String cg33 = exYear[slot33];
            if (!cg33.equals("0")) {
                String tg33 = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg33));
                setElementColorByName(yearCg33Tv, cg33);
                setElementColorByName(yearCgss33Tv, cg33);
                yearCg33Tv.setText(cg33);
                yearCgss33Tv.setText(tg33);
                yearCg33Tv.setVisibility(View.VISIBLE);
                yearCgss33Tv.setVisibility(View.VISIBLE);
            } else {
                yearCg33Tv.setVisibility(View.GONE);
                yearCgss33Tv.setVisibility(View.GONE);
            }

            int slot00yc = 0;
            String cg00yc = exMonth[slot00yc];
            if (!cg00yc.equals("0")) {
                String tg00yc = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg00yc));
                setElementColorByName(monthCg00Tv, cg00yc);
                setElementColorByName(monthCgss00Tv, cg00yc);
                monthCg00Tv.setText(cg00yc);
                monthCgss00Tv.setText(tg00yc);
            }
            int slot11yc = 1;
            String cg11yc = exMonth[slot11yc];
            if (!cg11yc.equals("0")) {
                String tg11yc = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg11yc));
                setElementColorByName(monthCg11Tv, cg11yc);
                setElementColorByName(monthCgss11Tv, cg11yc);
                monthCg11Tv.setText(cg11yc);
                monthCgss11Tv.setText(tg11yc);
            }
            int slot22yc = 2;
            String cg22yc = exMonth[slot22yc];
            if (!cg22yc.equals("0")) {
                String tg22yc = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg22yc));
                setElementColorByName(monthCg22Tv, cg22yc);
                setElementColorByName(monthCgss22Tv, cg22yc);
                monthCg22Tv.setText(cg22yc);
                monthCgss22Tv.setText(tg22yc);
            } else {
                monthCg22Tv.setVisibility(View.GONE);
                monthCgss22Tv.setVisibility(View.GONE);
            }
            int slot33yc = 3;
            String cg33yc = exMonth[slot33yc];
            if (!cg33yc.equals("0")) {
                String tg33yc = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg33yc));
                setElementColorByName(monthCg33Tv, cg33yc);
                setElementColorByName(monthCgss33Tv, cg33yc);
                monthCg33Tv.setText(cg33yc);
                monthCgss33Tv.setText(tg33yc);
                monthCg33Tv.setVisibility(View.VISIBLE);
                monthCgss33Tv.setVisibility(View.VISIBLE);
            } else {
                monthCg33Tv.setVisibility(View.GONE);
                monthCgss33Tv.setVisibility(View.GONE);
            }

            int slot00r = 0;
            String cg00r = exDay[slot00r];
            if (!cg00r.equals("0")) {
                String tg00r = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg00r));
                setElementColorByName(dayCg00Tv, cg00r);
                setElementColorByName(dayCgss00Tv, cg00r);
                dayCg00Tv.setText(cg00r);
                dayCgss00Tv.setText(tg00r);
            }
            int slot11r = 1;
            String cg11r = exDay[slot11r];
            if (!cg11r.equals("0")) {
                String tg11r = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg11r));
                setElementColorByName(dayCg11Tv, cg11r);
                setElementColorByName(dayCgss11Tv, cg11r);
                dayCg11Tv.setText(cg11r);
                dayCgss11Tv.setText(tg11r);
            }
            int slot22r = 2;
            String cg22r = exDay[slot22r];
            if (!cg22r.equals("0")) {
                String tg22r = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg22r));
                setElementColorByName(dayCg22Tv, cg22r);
                setElementColorByName(dayCgss22Tv, cg22r);
                dayCg22Tv.setText(cg22r);
                dayCgss22Tv.setText(tg22r);
            } else {
                dayCg22Tv.setVisibility(View.GONE);
                dayCgss22Tv.setVisibility(View.GONE);
            }
            int slot33r = 3;
            String cg33r = exDay[slot33r];
            if (!cg33r.equals("0")) {
                String tg33r = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg33r));
                setElementColorByName(dayCg33Tv, cg33r);
                setElementColorByName(dayCgss33Tv, cg33r);
                dayCg33Tv.setText(cg33r);
                dayCgss33Tv.setText(tg33r);
                dayCg33Tv.setVisibility(View.VISIBLE);
                dayCgss33Tv.setVisibility(View.VISIBLE);
            } else {
                dayCg33Tv.setVisibility(View.GONE);
                dayCgss33Tv.setVisibility(View.GONE);
            }

            int slot00t = 0;
            String cg00t = exTime[slot00t];
            if (!cg00t.equals("0")) {
                String tg00t = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg00t));
                setElementColorByName(timeCg00Tv, cg00t);
                setElementColorByName(timeCgss00Tv, cg00t);
                timeCg00Tv.setText(cg00t);
                timeCgss00Tv.setText(tg00t);
            }
            int slot11t = 1;
            String cg11t = exTime[slot11t];
            if (!cg11t.equals("0")) {
                String tg11t = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg11t));
                setElementColorByName(timeCg11Tv, cg11t);
                setElementColorByName(timeCgss11Tv, cg11t);
                timeCg11Tv.setText(cg11t);
                timeCgss11Tv.setText(tg11t);
            }
            int slot22t = 2;
            String cg22t = exTime[slot22t];
            if (!cg22t.equals("0")) {
                String tg22t = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg22t));
                setElementColorByName(timeCg22Tv, cg22t);
                setElementColorByName(timeCgss22Tv, cg22t);
                timeCg22Tv.setText(cg22t);
                timeCgss22Tv.setText(tg22t);
            } else {
                timeCg22Tv.setVisibility(View.GONE);
                timeCgss22Tv.setVisibility(View.GONE);
            }
            int slot33t = 3;
            String cg33t = exTime[slot33t];
            if (!cg33t.equals("0")) {
                String tg33t = normalizeCode(GanZhiTables.tenGod(lunarDayStem, cg33t));
                setElementColorByName(timeCg33Tv, cg33t);
                setElementColorByName(timeCgss33Tv, cg33t);
                timeCg33Tv.setText(cg33t);
                timeCgss33Tv.setText(tg33t);
                timeCg33Tv.setVisibility(View.VISIBLE);
                timeCgss33Tv.setVisibility(View.VISIBLE);
            } else {
                timeCg33Tv.setVisibility(View.GONE);
                timeCgss33Tv.setVisibility(View.GONE);
            }

            // With no birth hour the hour column's hidden stems are made INVISIBLE rather than
            // GONE, so the column keeps its width and the other columns stay aligned.
            if (ChartSettings.noHour) {
                timeCg00Tv.setVisibility(View.INVISIBLE);
                timeCg11Tv.setVisibility(View.INVISIBLE);
                timeCg22Tv.setVisibility(View.INVISIBLE);
                timeCg33Tv.setVisibility(View.INVISIBLE);
                timeCgss00Tv.setVisibility(View.INVISIBLE);
                timeCgss11Tv.setVisibility(View.INVISIBLE);
                timeCgss22Tv.setVisibility(View.INVISIBLE);
                timeCgss33Tv.setVisibility(View.INVISIBLE);
            }
        }

        analysisContainer = (LinearLayout) findViewById(R.id.bz_show_form_bz_fx_ll);
        analysisNoteView = (TextView) findViewById(R.id.bz_show_form_fx_note_tv);
        analysisNoteView.setOnClickListener(new AnalysisNoteClickListener(this));
        LinearLayout ganHeContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_gan_he_ll);
        ganHeText = (TextView) findViewById(R.id.bz_show_form_fx_gan_he_tv);
        ganHeLabel = (TextView) findViewById(R.id.bz_show_form_fx_ganhe_lab_tv);
        LinearLayout zhi3HuiContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_3hui_ll);
        zhi3HuiText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_3hui_tv);
        zhi3HuiLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhi3hui_lab_tv);
        LinearLayout zhi3HeContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_3he_ll);
        zhi3HeText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_3he_tv);
        zhi3HeLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhi3he_lab_tv);
        LinearLayout zhi6HeContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_6he_ll);
        zhi6HeText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_6he_tv);
        zhi6HeLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhi6he_lab_tv);
        LinearLayout zhiCongContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_cong_ll);
        zhiCongText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_cong_tv);
        zhiCongLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhicong_lab_tv);
        LinearLayout zhiXingContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_xing_ll);
        zhiXingText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_xing_tv);
        zhiXingLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhixing_lab_tv);
        LinearLayout zhiChuanContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_chuan_ll);
        zhiChuanText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_chuan_tv);
        zhiChuanLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhichuan_lab_tv);
        LinearLayout zhiJiagongContainer = (LinearLayout) findViewById(R.id.bz_show_form_fx_zhi_jiagong_ll);
        zhiJiagongText = (TextView) findViewById(R.id.bz_show_form_fx_zhi_jiagong_tv);
        zhiJiagongLabel = (TextView) findViewById(R.id.bz_show_form_fx_zhijiagong_lab_tv);

        String yearGan = ChartSettings.yearPillar.substring(0, 1);
        String yearZhi = ChartSettings.yearPillar.substring(1, 2);
        String monthGan = ChartSettings.monthPillar.substring(0, 1);
        String monthZhi = ChartSettings.monthPillar.substring(1, 2);
        String dayGan = ChartSettings.dayPillar.substring(0, 1);
        String dayZhi = ChartSettings.dayPillar.substring(1, 2);
        String hourGan = ChartSettings.hourPillar.substring(0, 1);
        String hourZhi = ChartSettings.hourPillar.substring(1, 2);

        Log.v("test", "initFxViewAnalysize");
        String ganHe = GanZhiTables.findGanHe(yearGan, monthGan, dayGan, hourGan);
        String sanHui = GanZhiTables.findZhiSanHui(yearZhi, monthZhi, dayZhi, hourZhi);
        String sanHe = GanZhiTables.findZhiSanHe(yearZhi, monthZhi, dayZhi, hourZhi);
        String liuHe = GanZhiTables.findZhiLiuHe(yearZhi, monthZhi, dayZhi, hourZhi);
        String cong = GanZhiTables.findZhiCong(yearZhi, monthZhi, dayZhi, hourZhi);
        String xing = GanZhiTables.findZhiXing(yearZhi, monthZhi, dayZhi, hourZhi);
        String chuan = GanZhiTables.findZhiChuan(yearZhi, monthZhi, dayZhi, hourZhi);
        String jiaGong = GanZhiTables.findZhiJiaGong(yearZhi, monthZhi, dayZhi, hourZhi);

        if (ganHe != null) {
            ganHe = ganHe.trim();
        }
        if (sanHui != null) {
            sanHui = sanHui.trim();
        }
        if (sanHe != null) {
            sanHe = sanHe.trim();
        }
        if (liuHe != null) {
            liuHe = liuHe.trim();
        }
        if (cong != null) {
            cong = cong.trim();
        }
        if (xing != null) {
            xing = xing.trim();
        }
        if (chuan != null) {
            chuan = chuan.trim();
        }
        if (jiaGong != null) {
            jiaGong = jiaGong.trim();
        }

        // The eight finder results are trimmed only when non-null, but length() is then called
        // unconditionally, so each finder must return a string (possibly empty) rather than null.
        if (ganHe.length() > 0) {
            ganHeText.setText(ganHe);
        } else {
            // An empty result hides the whole row container, label included, rather than showing a
            // blank value.
            ganHeContainer.setVisibility(View.GONE);
        }

        if (sanHui.length() > 0) {
            zhi3HuiText.setText(sanHui);
        } else {
            zhi3HuiContainer.setVisibility(View.GONE);
        }

        if (sanHe.length() > 0) {
            zhi3HeText.setText(sanHe);
        } else {
            zhi3HeContainer.setVisibility(View.GONE);
        }

        if (liuHe.length() > 0) {
            zhi6HeText.setText(liuHe);
        } else {
            zhi6HeContainer.setVisibility(View.GONE);
        }

        if (cong.length() > 0) {
            zhiCongText.setText(cong);
        } else {
            zhiCongContainer.setVisibility(View.GONE);
        }

        if (xing.length() > 0) {
            zhiXingText.setText(xing);
        } else {
            zhiXingContainer.setVisibility(View.GONE);
        }

        if (chuan.length() > 0) {
            zhiChuanText.setText(chuan);
        } else {
            zhiChuanContainer.setVisibility(View.GONE);
        }

        if (jiaGong.length() > 0) {
            zhiJiagongText.setText(jiaGong);
        } else {
            zhiJiagongContainer.setVisibility(View.GONE);
        }

        // The analysis block is filled in full and then collapsed; its contents are ready for when
        // it is shown again.
        analysisContainer.setVisibility(View.GONE);

        yearXyzzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_year_xyzz_tv);
        yearZzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_year_zz_tv);
        yearKwTv = (TextView) this.findViewById(R.id.bz_show_form_bz_year_kw_tv);
        monthXyzzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_month_xyzz_tv);
        monthZzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_month_zz_tv);
        monthKwTv = (TextView) this.findViewById(R.id.bz_show_form_bz_month_kw_tv);
        dayXyzzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_day_xyzz_tv);
        dayZzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_day_zz_tv);
        dayKwTv = (TextView) this.findViewById(R.id.bz_show_form_bz_day_kw_tv);
        timeXyzzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_time_xyzz_tv);
        timeZzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_time_zz_tv);
        timeKwTv = (TextView) this.findViewById(R.id.bz_show_form_bz_time_kw_tv);
        luckZzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_luck_zz_tv);
        liuYearZzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_liuyear_zz_tv);
        luckXyzzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_luck_xyzz_tv);
        liuYearXyzzTv = (TextView) this.findViewById(R.id.bz_show_form_bz_liuyear_xyzz_tv);
        String yearXyzz;
        String monthXyzz;
        String dayXyzz;
        String timeXyzz;
        // The xyzz line is taken either from the sex with each branch or from the chart's year
        // code with each branch, depending on the nayin setting.
        if (AppSettings.nayinZs) {
            yearXyzz = GanZhiTables.stageByNayin(baziChart.dayStem, baziChart.yearGanZhi.substring(1, 2));
            monthXyzz = GanZhiTables.stageByNayin(baziChart.dayStem, baziChart.monthGanZhi.substring(1, 2));
            dayXyzz = GanZhiTables.stageByNayin(baziChart.dayStem, baziChart.dayGanZhi.substring(1, 2));
            timeXyzz = GanZhiTables.stageByNayin(baziChart.dayStem, baziChart.hourGanZhi.substring(1, 2));
        } else {
            yearXyzz = GanZhiTables.lifeStage(baziChart.dayStem, baziChart.yearGanZhi.substring(1, 2));
            monthXyzz = GanZhiTables.lifeStage(baziChart.dayStem, baziChart.monthGanZhi.substring(1, 2));
            dayXyzz = GanZhiTables.lifeStage(baziChart.dayStem, baziChart.dayGanZhi.substring(1, 2));
            timeXyzz = GanZhiTables.lifeStage(baziChart.dayStem, baziChart.hourGanZhi.substring(1, 2));
        }
        yearXyzzTv.setText(yearXyzz);
        monthXyzzTv.setText(monthXyzz);
        dayXyzzTv.setText(dayXyzz);
        timeXyzzTv.setText(timeXyzz);
        // The self-seat texts pair each pillar's own stem and branch. With the setting off, the
        // four views and their label are GONE; with it on and no birth hour, only the hour entry
        // is made INVISIBLE so the columns stay aligned.
        if (AppSettings.showZiZuo) {
            String yearZz = GanZhiTables.lifeStage(baziChart.yearGanZhi.substring(0, 1), baziChart.yearGanZhi.substring(1, 2));
            String monthZz = GanZhiTables.lifeStage(baziChart.monthGanZhi.substring(0, 1), baziChart.monthGanZhi.substring(1, 2));
            String dayZz = GanZhiTables.lifeStage(baziChart.dayGanZhi.substring(0, 1), baziChart.dayGanZhi.substring(1, 2));
            String timeZz = GanZhiTables.lifeStage(baziChart.hourGanZhi.substring(0, 1), baziChart.hourGanZhi.substring(1, 2));
            yearZzTv.setText(yearZz);
            monthZzTv.setText(monthZz);
            dayZzTv.setText(dayZz);
            timeZzTv.setText(timeZz);
            yearZzTv.setVisibility(View.VISIBLE);
            monthZzTv.setVisibility(View.VISIBLE);
            dayZzTv.setVisibility(View.VISIBLE);
            timeZzTv.setVisibility(View.VISIBLE);
            analysizeBzNoteLabZz.setVisibility(View.VISIBLE);
            if (ChartSettings.noHour) {
                if (timeZzTv != null) {
                    timeZzTv.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            yearZzTv.setVisibility(View.GONE);
            monthZzTv.setVisibility(View.GONE);
            dayZzTv.setVisibility(View.GONE);
            timeZzTv.setVisibility(View.GONE);
            analysizeBzNoteLabZz.setVisibility(View.GONE);
        }
        String yearKw = GanZhiTables.voidBranches(baziChart.yearGanZhi);
        String monthKw = GanZhiTables.voidBranches(baziChart.monthGanZhi);
        String dayKw = GanZhiTables.voidBranches(baziChart.dayGanZhi);
        String timeKw = GanZhiTables.voidBranches(baziChart.hourGanZhi);
        yearKwTv.setText(yearKw);
        monthKwTv.setText(monthKw);
        dayKwTv.setText(dayKw);
        timeKwTv.setText(timeKw);
        // Hour-column xyzz and kw texts are still set but hidden without a birth hour, again
        // INVISIBLE to keep the layout.
        if (ChartSettings.noHour) {
            if (timeXyzzTv != null) {
                timeXyzzTv.setVisibility(View.INVISIBLE);
            }
            if (timeKwTv != null) {
                timeKwTv.setVisibility(View.INVISIBLE);
            }
        }
        // The two simplified start-age modes show the age text with a mode note and defaults, and
        // skip the luck-start sentence, its highlight spans and the name-hiding preference
        // entirely.
        if (AppSettings.qiYunType.equals("as_simple")) {
            qiYunText.setText(buildAgeText() + " (按岁简化)");
            showBirthDefaults();
        } else if (AppSettings.qiYunType.equals("as_sr")) {
            qiYunText.setText(buildAgeText() + " (按岁舍入)");
            showBirthDefaults();
        } else {
            String summaryText;
            if (AppSettings.qiYunType.equals("as_lj")) {
                // Only "as_lj" uses the non-empty variant and appends its own mode note; every
                // other value, including unknown ones, falls through to buildSummaryText.
                summaryText = buildSummaryTextIfNonEmpty();
            } else {
                summaryText = buildSummaryText();
            }
            String prefix;
            if (summaryText.length() > 0) {
                if (AppSettings.qiYunType.equals("as_lj")) {
                    summaryText = StringUtils.concat(summaryText, " (按岁累加)");
                }
                qiYunText.setText(summaryText);
                // The prefix differs only by whether an exact start summary could be shown: "即"
                // when summaryText is present, "约" when it was empty and qiYunText was hidden.
                prefix = "即每逢";
            } else {
                qiYunText.setVisibility(View.GONE);
                prefix = "约每逢";
            }
            StringBuilder stringBuilder = StringUtils.newBuilder("");
            String dayText = StringUtils.appendSum(baziChart.getDayInMonth(), 1, stringBuilder);
            String startLabel = baziChart.luckStartYear();
            String startAge = baziChart.getMonthName();
            String fullText = StringUtils.concat(StringUtils.builderOf(prefix, startLabel, "年", startAge, "后第"), dayText, "日交脱大运");
            luckStartText = StringUtils.concat(startAge, "后", dayText, "日交运");
            // highlight the year label, the start age and the day number
            int i1 = prefix.length();
            int i2 = startLabel.length() + i1;
            int i3 = i2 + 1;
            int i4 = startAge.length() + i3;
            int i5 = i4 + 2;
            int i6 = dayText.length() + i5;

            SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
            // Red marks the year label, green the start age, red again the day number;
            // EXCLUSIVE_INCLUSIVE lets text inserted right at a span's end take its colour.
            ssb.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), i1, i2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), i3, i4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), i5, i6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            birthInfoView.setText(ssb);
            // The stored preference can hide name views after the luck-start line is built; it is
            // read only in this branch, so the simplified modes never apply it.
            if (getSharedPreferences("bzotherset", MODE_PRIVATE).getBoolean("anahideganoper", false)) {
                hideNameViews();
            }
        }
        ZodiacHelper.lastTag = baziChart.dayLabel;
        ZodiacHelper.ganZhi = baziChart.monthLabel2;
        ZodiacHelper.lastKey = baziChart.yearLabel;
        cardAdapter = new LuckGridAdapter(this, baziChart);
        // The luck grid takes its column count from the chart, so the adapter and column count
        // must come from the same baziChart.
        luckGridView.setNumColumns(baziChart.getEntryCount());
        luckGridView.setAdapter(cardAdapter);
        luckGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is checked against luckList so a stray index logs instead of
                // throwing.
                LuckPillar luck = null;
                if (i >= 0 && i < baziChart.entries.size()) {
                    luck = baziChart.entries.get(i);
                }
                if (luck == null) {
                    Log.v("test", "OnLuckGvClick currentBzLuck == null");
                } else {
                    // Choosing a luck period collapses everything below it: month, day and time
                    // lists go GONE and the year/month/day/time headers become INVISIBLE until a
                    // year is tapped.
                    currentFlowYearNoteLl.setVisibility(View.GONE);
                    flowMonthListGv.setVisibility(View.GONE);
                    currentFlowMonthNoteLl.setVisibility(View.GONE);
                    dayGridView.setVisibility(View.GONE);
                    currentFlowDayNoteLl.setVisibility(View.GONE);
                    flowTimeListGv.setVisibility(View.GONE);
                    luckDetailLl.setVisibility(View.VISIBLE);
                    flowYearLl.setVisibility(View.INVISIBLE);
                    flowYearLl1.setVisibility(View.INVISIBLE);
                    flowMonthLl.setVisibility(View.INVISIBLE);
                    flowDayLl.setVisibility(View.INVISIBLE);
                    flowTimeLl.setVisibility(View.INVISIBLE);
                    // The year list and its texts are refilled for the new luck period before the
                    // adapter is told to redraw, so the year grid never draws a mix of two
                    // periods.
                    appendNextEntry(currentLuckYearList, luck.items);
                    fillPillarList(currentLuckYearTexts, luck.labels);
                    currentBzLuck = luck;
                    ZodiacHelper.lastInput = luck.ganZhi;
                    int yearOffset = getYearOffset(luck);
                    float yearStep = getYearStep(i);
                    // flowYearAdapter exists only if the initial luck index was valid; otherwise
                    // tapping a luck cell updates state but no year grid is bound.
                    if (flowYearAdapter != null) {
                        flowYearAdapter.yearOffset = yearOffset;
                        flowYearAdapter.yearStep = yearStep;
                        flowYearAdapter.notifyDataSetChanged();
                    }
                    showLuckDetail(currentBzLuck.ganZhi);
                    // All flow ganzhi labels are cleared because they belonged to the previously
                    // chosen luck period.
                    flowYearGanTv.setText("");
                    flowYearZhiTv.setText("");
                    flowMonthGanTv.setText("");
                    flowMonthZhiTv.setText("");
                    flowDayGanTv.setText("");
                    flowDayZhiTv.setText("");
                    flowTimeGanTv.setText("");
                    flowTimeZhiTv.setText("");
                    selectLuckItem(i);
                }
            }
        });

        selectLuckItem(baziChart.currentEntryIndex);

        // An out-of-range luckIndex leaves currentBzLuck null and skips building the year, month,
        // day and time grids entirely, so those lists stay unbound.
        LuckPillar startLuck = baziChart.currentEntryIndex >= 0 && baziChart.currentEntryIndex < baziChart.entries.size() ? baziChart.entries.get(baziChart.currentEntryIndex) : null;
        currentBzLuck = startLuck;
        if (startLuck == null) {
            Log.v("test", "currentBzLuck == null");
        } else {
            // The assignment inside the call both records the luck ganzhi for ZodiacHelper and
            // passes it to showLuckDetail.
            showLuckDetail(ZodiacHelper.lastInput = startLuck.ganZhi);

            int currentBzYear = baziChart.currentYear;
            appendNextEntry(currentLuckYearList, currentBzLuck.items);
            fillPillarList(currentLuckYearTexts, currentBzLuck.labels);
            int yearOffset = getYearOffset(currentBzLuck);
            // The initial step uses position 0, while a tap uses the tapped luck position.
            float yearStep = getYearStep(0);
            flowYearAdapter = new FlowYearAdapter(this, currentLuckYearList, currentLuckYearTexts, yearOffset, currentBzYear, yearStep);
            this.flowYearListGv.setAdapter(flowYearAdapter);
            // Eleven year columns are set here; the month and time grids use twelve and the day
            // grid eleven.
            this.flowYearListGv.setNumColumns(11);

            this.flowYearListGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A tap may come before any year list exists or beyond its end; both cases
                    // return without changing what is shown.
                    if (currentLuckYearList == null) {
                        return;
                    }
                    if (currentLuckYearList.size() < 1) {
                        Log.v("test", "currentLuckFYearList<1");
                        return;
                    } else if (i >= currentLuckYearList.size()) {
                        Log.v("test", "currentLuckFYearListsize<=pos,size " + currentLuckYearList.size() + ",pos " + i);
                        return;
                    }
                    MonthTable newYear = currentLuckYearList.get(i);
                    currentFlowMonthNoteLl.setVisibility(View.GONE);
                    dayGridView.setVisibility(View.GONE);
                    currentFlowDayNoteLl.setVisibility(View.GONE);
                    flowTimeListGv.setVisibility(View.GONE);
                    currentFlowYearNoteLl.setVisibility(View.VISIBLE);
                    flowMonthListGv.setVisibility(View.VISIBLE);
                    luckDetailLl.setVisibility(View.VISIBLE);
                    flowYearLl.setVisibility(View.VISIBLE);
                    flowYearLl1.setVisibility(View.VISIBLE);
                    flowMonthLl.setVisibility(View.INVISIBLE);
                    flowDayLl.setVisibility(View.INVISIBLE);
                    flowTimeLl.setVisibility(View.INVISIBLE);
                    if (newYear != null) {
                        // Year selected by tapping: luck start index plus grid position; the index
                        // is then counted from the birth lunar year, so the birth year itself
                        // gives 1.
                        ZodiacHelper.selectedYear = currentBzLuck.startIndex + i;
                        ZodiacHelper.selectedIndex = ZodiacHelper.selectedYear - ChartSettings.lunarYear + 1;
                        ZodiacHelper.lastOutput = newYear.name;
                        // fillEntries is called for its side effect, and its result is ignored
                        // here; entries is copied in either way.
                        newYear.fillEntries();
                        flowMonthList.clear();
                        flowMonthList.addAll(newYear.entries);
                        currentBzFlowYear = newYear;
                        // monthAdapter is created only when the initial year's entries filled;
                        // until then the refreshed flowMonthList has no grid to redraw.
                        if (monthAdapter != null) {
                            monthAdapter.notifyDataSetChanged();
                        }
                        showFlowYearDetail(currentBzFlowYear.name);
                        flowMonthGanTv.setText("");
                        flowMonthZhiTv.setText("");
                        flowDayGanTv.setText("");
                        flowDayZhiTv.setText("");
                        flowTimeGanTv.setText("");
                        flowTimeZhiTv.setText("");
                        selectFlowYearItem(i);
                    } else {
                        Log.v("test", "newYear == null");
                    }
                }
            });
            // The initial flow year is looked up by baseYear; if it is absent from the period's
            // list, no month, day or time grid is built.
            MonthTable flowYear = findItemByKey(currentLuckYearList, currentBzYear);
            currentBzFlowYear = flowYear;
            if (flowYear == null) {
                Log.v("test", "currentBzFlowYear == null currentBzYear " + currentBzYear);
            } else {
                int yearIndex = flowYear.index;
                // On first display the year is taken from solarYear and the index from
                // ChartSettings.extraCount, a different base from the tap handler above; both
                // write the same ZodiacHelper fields.
                ZodiacHelper.selectedYear = currentBzLuck.solarYear + yearIndex;
                ZodiacHelper.selectedIndex = ZodiacHelper.selectedYear - ChartSettings.extraCount + 1;
                ZodiacHelper.lastOutput = flowYear.name;

                selectFlowYearItem(yearIndex);
                showFlowYearDetail(currentBzFlowYear.name);
                // A failed fill leaves the month grid unbound and the remaining lower levels
                // unbuilt.
                if (!currentBzFlowYear.fillEntries()) {
                    Log.v("test", "!currentBzFlowYear.initYearMonth()");
                } else {
                    flowMonthList.clear();
                    flowMonthList.addAll(currentBzFlowYear.entries);
                    monthAdapter = new MonthGridAdapter(this, flowMonthList, baziChart.getDisplayIndex());
                    flowMonthListGv.setAdapter(monthAdapter);
                    flowMonthListGv.setNumColumns(12);

                    flowMonthListGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The month tap is ignored if no flow year is set or it has no
                            // entries.
                            if (currentBzFlowYear == null) {
                                return;
                            } else if (currentBzFlowYear.entries.size() < 1) {
                                Log.v("test", "currentBzFlowYear.monthList.size() <1");
                                return;
                            }
                            currentFlowMonthNoteLl.setVisibility(View.VISIBLE);
                            // The day grid is shown even when the tapped month's days fail to
                            // build; in that case flowDayList keeps the previous month's days and
                            // currentBzFlowMonth stays the previously selected month, so the
                            // detail line below shows that earlier month.
                            dayGridView.setVisibility(View.VISIBLE);
                            currentFlowDayNoteLl.setVisibility(View.GONE);
                            flowTimeListGv.setVisibility(View.GONE);
                            luckDetailLl.setVisibility(View.VISIBLE);
                            flowYearLl.setVisibility(View.VISIBLE);
                            flowYearLl1.setVisibility(View.VISIBLE);
                            flowMonthLl.setVisibility(View.VISIBLE);
                            flowDayLl.setVisibility(View.INVISIBLE);
                            flowTimeLl.setVisibility(View.INVISIBLE);

                            // The grid position indexes entries directly, so the grid must be
                            // showing exactly currentBzFlowYear.entries; flowMonthList is refilled
                            // from it on every year change to keep that true.
                            MonthDayBuilder newMonth = currentBzFlowYear.entries.get(i);
                            if (newMonth == null) {
                                Log.v("test", "newMonth == null");
                            } else {
                                if (!newMonth.buildDays(currentBzFlowYear)) {
                                    Log.v("test", "newMonth.initMonthDayList(currentBzFlowYear) fall");
                                } else {
                                    flowDayList.clear();
                                    flowDayList.addAll(newMonth.days);
                                    currentBzFlowMonth = newMonth;
                                }
                                // dayAdapter exists only when the initial month's days built;
                                // before that, refilling flowDayList has nothing to redraw.
                                if (dayAdapter != null) {
                                    dayAdapter.notifyDataSetChanged();
                                }
                                // currentBzFlowMonth can still be null here if the initial month
                                // lookup failed and this month's days also failed to build, in
                                // which case reading label throws.
                                showFlowMonthDetail(currentBzFlowMonth.label);
                                flowDayGanTv.setText("");
                                flowDayZhiTv.setText("");
                                flowTimeGanTv.setText("");
                                flowTimeZhiTv.setText("");
                                selectFlowMonthItem(i);
                            }
                        }
                    });
                    // getMonthIndex is 1-based here: the selection and the entries lookup both
                    // subtract 1, so a month index of 1 selects entries[0], and an index of 0
                    // would read entries[-1].
                    selectFlowMonthItem(baziChart.getDisplayIndex() - 1);
                    MonthDayBuilder flowMonth = currentBzFlowYear.entries.get(baziChart.getDisplayIndex() - 1);
                    currentBzFlowMonth = flowMonth;
                    if (flowMonth == null) {
                        Log.v("test", "currentBzFlowMonth == null");
                    } else {
                        showFlowMonthDetail(flowMonth.label);

                        if (!currentBzFlowMonth.buildDays(currentBzFlowYear)) {
                            Log.v("test", "!currentBzFlowMonth.constructMonthDayList");
                        } else {
                            flowDayList.clear();
                            flowDayList.addAll(currentBzFlowMonth.days);
                            dayAdapter = new DayGridAdapter(this, flowDayList);
                            dayGridView.setAdapter(dayAdapter);
                            dayGridView.setNumColumns(11);
                            setupDayGrid(dayGridView);
                            dayGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The day tap returns early if there is no current month or it
                                    // has no days.
                                    if (currentBzFlowMonth == null) {
                                        return;
                                    } else if (currentBzFlowMonth.days.size() < 1) {
                                        Log.v("test", "currentBzFlowMonth.dayList.size() <1");
                                        return;
                                    }
                                    // The position indexes days directly; flowDayList is refilled
                                    // from currentBzFlowMonth.days whenever the month changes,
                                    // keeping grid and list aligned.
                                    PillarData newDay = currentBzFlowMonth.days.get(i);
                                    if (newDay == null) {
                                        Log.v("test", "newDay == null");
                                    } else {
                                        currentFlowDayNoteLl.setVisibility(View.VISIBLE);
                                        flowTimeListGv.setVisibility(View.VISIBLE);
                                        luckDetailLl.setVisibility(View.VISIBLE);
                                        flowYearLl.setVisibility(View.VISIBLE);
                                        flowYearLl1.setVisibility(View.VISIBLE);
                                        flowMonthLl.setVisibility(View.VISIBLE);
                                        flowDayLl.setVisibility(View.VISIBLE);
                                        flowTimeLl.setVisibility(View.INVISIBLE);
                                        if (!newDay.fillItems()) {
                                            Log.v("test", "newDay.initTimeList() fall");
                                        } else {
                                            flowTimeList.clear();
                                            flowTimeList.addAll(newDay.items);
                                            currentBzFlowDay = newDay;
                                        }
                                        if (timeAdapter != null) {
                                            timeAdapter.notifyDataSetChanged();
                                        }
                                        // When fillItems fails, currentBzFlowDay is left at the
                                        // previous day, so the detail text and the time list both
                                        // still describe that earlier day.
                                        showFlowDayDetail(currentBzFlowDay.text);
                                        flowTimeGanTv.setText("");
                                        flowTimeZhiTv.setText("");
                                        // The single checked flag keeps one highlighted day; all
                                        // are cleared first so the previous selection does not
                                        // stay marked.
                                        if (flowDayList != null) {
                                            if (i < flowDayList.size() && i >= 0) {
                                                for (int j = 0; j < flowDayList.size(); j++) {
                                                    flowDayList.get(j).checked = false;
                                                }
                                                flowDayList.get(i).checked = true;
                                            }
                                        }
                                        // dayAdapter is only assigned when the initial month's
                                        // days built, and this listener is only installed in that
                                        // same branch, so it is non-null whenever this runs.
                                        dayAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            // The initial day comes from findDayItem; if it returns null the time
                            // grid is never created.
                            PillarData flowDay = findDayItem(currentBzFlowMonth);
                            currentBzFlowDay = flowDay;
                            if (flowDay == null) {
                                Log.v("test", "currentBzFlowDay  == null");
                            } else {
                                showFlowDayDetail(flowDay.text);

                                if (!currentBzFlowDay.fillItems()) {
                                    Log.v("test", "!currentBzFlowDay.initTimeList()");
                                } else {
                                    flowTimeList.clear();
                                    flowTimeList.addAll(currentBzFlowDay.items);
                                    timeAdapter = new FlowTimeAdapter(this, flowTimeList);
                                    flowTimeListGv.setAdapter(timeAdapter);
                                    flowTimeListGv.setNumColumns(12);

                                    flowTimeListGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            // The time tap returns early when no day is selected
                                            // or the day has no time items.
                                            if (currentBzFlowDay == null) {
                                                Log.v("test", "currentBzFlowDay == null");
                                                return;
                                            } else if (currentBzFlowDay.items.size() < 1) {
                                                Log.v("test", "currentBzFlowDay.timeList.size()<1");
                                                return;
                                            }
                                            // The index from the grid is used directly; it assumes
                                            // the grid shows currentBzFlowDay.items, which holds
                                            // only while flowTimeList was last filled from that
                                            // same day.
                                            ChoiceItem newTime = currentBzFlowDay.items.get(i);
                                            luckDetailLl.setVisibility(View.VISIBLE);
                                            flowYearLl.setVisibility(View.VISIBLE);
                                            flowYearLl1.setVisibility(View.VISIBLE);
                                            flowMonthLl.setVisibility(View.VISIBLE);
                                            flowDayLl.setVisibility(View.VISIBLE);
                                            flowTimeLl.setVisibility(View.VISIBLE);
                                            showFlowTimeDetail(newTime.text);
                                            // Only one time item stays selected: all flags are
                                            // cleared and then the tapped one is set.
                                            if (flowTimeList != null) {
                                                if (i < flowTimeList.size() && i >= 0) {
                                                    for (int j = 0; j < flowTimeList.size(); j++) {
                                                        flowTimeList.get(j).selected = false;
                                                    }
                                                    flowTimeList.get(i).selected = true;
                                                }
                                            }
                                            // timeAdapter is created just before this listener is
                                            // installed, so it is non-null whenever a time cell
                                            // can be tapped.
                                            timeAdapter.notifyDataSetChanged();
                                        }
                                    });

                                    LunarCalendar chart = baziChart;
                                    // After the first day is loaded, the time detail line is
                                    // seeded from the chart's own day-luck text, then every level
                                    // below the year is collapsed so only luck and year start
                                    // expanded.
                                    showFlowTimeDetail(chart.getHourLabel(currentBzFlowDay.text, chart.currentHour, chart.currentMinute));
                                    // These four views were made visible by the setup steps above;
                                    // hiding them here leaves the first screen showing only the
                                    // year row while the adapters are already primed for later
                                    // taps.
                                    currentFlowMonthNoteLl.setVisibility(View.GONE);
                                    dayGridView.setVisibility(View.GONE);
                                    currentFlowDayNoteLl.setVisibility(View.GONE);
                                    flowTimeListGv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
/**
 * Chart display activity. The public TextView fields are looked up elsewhere and may still be null
 * when setZoomLevel runs, so every use goes through FontScale or an explicit null check.
 */

	public TextView headerActionText;
	public TextView headerOptionText;
	public TextView headerMenuText;
	public TextView headerSwitchText;
	public TextView headerExtraText;
	public TextView headerTextR2 = null;
	public TextView itemView039 = null;
	public TextView footnoteText = null;
	public TextView noteZw = null;
	public TextView shiErGongBtnText = null;
	public TextView textLabel292 = null;
	public TextView textLabel301 = null;
	public TextView qmBtnText = null;
	public TextView qiZhengBtnText = null;
	public TextView textLabel295 = null;
	public TextView telteBexBtnText = null;
	public TextView textLabel298 = null;
	public TextView ddlrBtnText = null;
	public TextView moreBtnText = null;
	public TextView sanJiaoText = null;

	/**
	 * 按字号档位缩放各文字，并调整大运表格的宽度。
	 */
	public final void setZoomLevel(int zoom) {
		// The activity's font scale goes back to its base first, so repeated calls apply a single
		// step instead of stacking up.
		FontScale.restoreFontScale(this);

		// Level 1 increases and level 2 decreases the font scale. Any other level, 0 included,
		// keeps the restored base.
		if (zoom == 1)
			FontScale.increaseFontScale(this);
		if (zoom == 2)
			FontScale.decreaseFontScale(this);
		FontScale.applyFontScale(labelText, zoom);
		FontScale.applyFontScale(infoText2, zoom);
		FontScale.applyFontScale(dayNaYin, zoom);
		FontScale.applyFontScale(hourPillarText, zoom);
		FontScale.applyFontScale(headerTextP, zoom);
		FontScale.applyFontScale(dateText, zoom);
		FontScale.applyFontScale(headerTextR, zoom);
		FontScale.applyFontScale(textLabel020, zoom);
		FontScale.applyFontScale(textLabel021, zoom);
		FontScale.applyFontScale(hourText, zoom);
		FontScale.applyFontScale(headerTextV, zoom);
		FontScale.applyFontScale(headerTextY, zoom);
		FontScale.applyFontScale(itemView011, zoom);
		FontScale.applyFontScale(itemView012, zoom);
		FontScale.applyFontScale(monthBranchValue, zoom);
		FontScale.applyFontScale(dayStemLabel, zoom);
		FontScale.applyFontScale(bzText, zoom);
		FontScale.applyFontScale(textLabel032, zoom);
		FontScale.applyFontScale(dayBranchText, zoom);
		FontScale.applyFontScale(dayHiddenStem1, zoom);
		FontScale.applyFontScale(dayHiddenStem2, zoom);
		FontScale.applyFontScale(dayHiddenStem3, zoom);
		FontScale.applyFontScale(dayHiddenStem4, zoom);
		FontScale.applyFontScale(headerTextQ, zoom);
		FontScale.applyFontScale(headerTextR2, zoom);
		FontScale.applyFontScale(hourHiddenStem2, zoom);
		FontScale.applyFontScale(fortuneText, zoom);
		FontScale.applyFontScale(dayGanzhiView, zoom);
		FontScale.applyFontScale(ageTextView, zoom);
		FontScale.applyFontScale(hourStemSymbol, zoom);
		FontScale.applyFontScale(hourBranchSymbol, zoom);
		FontScale.applyFontScale(customCangYear, zoom);
		FontScale.applyFontScale(dayView, zoom);
		FontScale.applyFontScale(dateInfoText, zoom);
		FontScale.applyFontScale(ganzhiView, zoom);
		FontScale.applyFontScale(customCangMonth, zoom);
		FontScale.applyFontScale(dayLabel, zoom);
		FontScale.applyFontScale(dayBranchValue, zoom);
		FontScale.applyFontScale(hourHiddenStem1, zoom);
		FontScale.applyFontScale(customCangDay, zoom);
		FontScale.applyFontScale(customCangTime, zoom);
		FontScale.applyFontScale(detailTitleText, zoom);
		FontScale.applyFontScale(detailText, zoom);
		FontScale.applyFontScale(analysisText, zoom);
		FontScale.applyFontScale(ageText2, zoom);
		FontScale.applyFontScale(ageLabelText, zoom);
		FontScale.applyFontScale(genderView, zoom);
		FontScale.applyFontScale(dayBranchBold, zoom);
		FontScale.applyFontScale(hourBranchBold, zoom);
		FontScale.applyFontScale(flowMonthLabel, zoom);
		FontScale.applyFontScale(flowMonthValue, zoom);
		FontScale.applyFontScale(bottomText, zoom);
		FontScale.applyFontScale(textLabel068, zoom);
		FontScale.applyFontScale(bottomTextT0, zoom);
		FontScale.applyFontScale(bottomTextU0, zoom);
		FontScale.applyFontScale(birthLunarText, zoom);
		FontScale.applyFontScale(ageText, zoom);
		FontScale.applyFontScale(resultText, zoom);
		FontScale.applyFontScale(branchLabelView, zoom);
		FontScale.applyFontScale(dayunYearText2, zoom);
		FontScale.applyFontScale(dayZsTv, zoom);
		FontScale.applyFontScale(dayunYearText4, zoom);
		FontScale.applyFontScale(lunarMonthText, zoom);
		FontScale.applyFontScale(ganZhiBirthText, zoom);
		FontScale.applyFontScale(bookmarkView, zoom);
		FontScale.applyFontScale(textLabel111, zoom);
		FontScale.applyFontScale(guanKaShenShaTv, zoom);
		FontScale.applyFontScale(chouShenText, zoom);
		FontScale.applyFontScale(closeText, zoom);
		FontScale.applyFontScale(luckyRow, zoom);
		FontScale.applyFontScale(ganHeText, zoom);
		FontScale.applyFontScale(ageCycleText, zoom);
		FontScale.applyFontScale(mingGongNoteTv, zoom);
		FontScale.applyFontScale(nextJieText, zoom);
		FontScale.applyFontScale(currentCycleText, zoom);
		FontScale.applyFontScale(festivalLabelText, zoom);
		FontScale.applyFontScale(renYuanNoteTv, zoom);
		FontScale.applyFontScale(itemView025, zoom);
		FontScale.applyFontScale(itemView026, zoom);
		FontScale.applyFontScale(itemView027, zoom);
		FontScale.applyFontScale(itemView028, zoom);
		FontScale.applyFontScale(itemView029, zoom);
		FontScale.applyFontScale(itemView030, zoom);
		FontScale.applyFontScale(itemView031, zoom);
		FontScale.applyFontScale(itemView032, zoom);
		FontScale.applyFontScale(itemView033, zoom);
		FontScale.applyFontScale(itemView034, zoom);
		FontScale.applyFontScale(itemView035, zoom);
		FontScale.applyFontScale(itemView036, zoom);
		FontScale.applyFontScale(itemView037, zoom);
		FontScale.applyFontScale(itemView038, zoom);
		FontScale.applyFontScale(birthInfoView, zoom);
		FontScale.applyFontScale(currentLuckNameText, zoom);
		FontScale.applyFontScale(analysisView, zoom);
		FontScale.applyFontScale(analysisLabelView, zoom);
		FontScale.applyFontScale(bottomLabel, zoom);
		FontScale.applyFontScale(errorText, zoom);
		FontScale.applyFontScale(huaGenTv, zoom);
		FontScale.applyFontScale(textLabel305, zoom);
		FontScale.applyFontScale(textLabel306, zoom);
		FontScale.applyFontScale(textLabel307, zoom);
		FontScale.applyFontScale(textLabel308, zoom);
		FontScale.applyFontScale(textLabel309, zoom);
		FontScale.applyFontScale(textLabel310, zoom);
		FontScale.applyFontScale(textLabel311, zoom);
		FontScale.applyFontScale(textLabel312, zoom);
		FontScale.applyFontScale(textLabel313, zoom);
		FontScale.applyFontScale(textLabel314, zoom);
		FontScale.applyFontScale(textLabel315, zoom);
		FontScale.applyFontScale(textLabel316, zoom);
		FontScale.applyFontScale(textLabel317, zoom);
		FontScale.applyFontScale(textLabel318, zoom);
		FontScale.applyFontScale(textLabel319, zoom);
		FontScale.applyFontScale(huaGenLabTv, zoom);
		FontScale.applyFontScale(infoText, zoom);
		FontScale.applyFontScale(panelTitleText, zoom);
		FontScale.applyFontScale(shouMingLabTv, zoom);
		FontScale.applyFontScale(textLabel106, zoom);
		FontScale.applyFontScale(deityText, zoom);
		FontScale.applyFontScale(dayMasterText, zoom);
		FontScale.applyFontScale(jiShenText, zoom);
		FontScale.applyFontScale(monthShenShaTv, zoom);
		FontScale.applyFontScale(dayShenShaTv, zoom);
		FontScale.applyFontScale(bottomTextV0, zoom);
		FontScale.applyFontScale(bottomTextW0, zoom);
		FontScale.applyFontScale(adjustView, zoom);
		FontScale.applyFontScale(bottomBarSubText, zoom);
		FontScale.applyFontScale(endAgeView, zoom);
		FontScale.applyFontScale(copyButtonText, zoom);
		FontScale.applyFontScale(flowHourValue, zoom);
		FontScale.applyFontScale(flowTitleLabel, zoom);
		FontScale.applyFontScale(flowTitleValue, zoom);
		FontScale.applyFontScale(flowNoteLabel, zoom);
		FontScale.applyFontScale(flowNoteValue, zoom);
		FontScale.applyFontScale(flowStemLabel, zoom);
		FontScale.applyFontScale(branchView, zoom);
		FontScale.applyFontScale(extraTextK0, zoom);
		FontScale.applyFontScale(birthSolarText, zoom);
		FontScale.applyFontScale(solarInfoText, zoom);
		FontScale.applyFontScale(textLabel258, zoom);
		FontScale.applyFontScale(suiYunLabTv, zoom);
		FontScale.applyFontScale(nameView, zoom);
		FontScale.applyFontScale(textLabel261, zoom);
		FontScale.applyFontScale(descriptionView, zoom);
		FontScale.applyFontScale(siTianLabTv, zoom);
		FontScale.applyFontScale(levelView, zoom);
		FontScale.applyFontScale(sideTextA, zoom);
		FontScale.applyFontScale(mainView, zoom);
		FontScale.applyFontScale(textLabel267, zoom);
		FontScale.applyFontScale(sideView, zoom);
		FontScale.applyFontScale(textLabel269, zoom);
		FontScale.applyFontScale(extraView, zoom);
		FontScale.applyFontScale(textLabel271, zoom);
		FontScale.applyFontScale(itemView001, zoom);
		FontScale.applyFontScale(itemView002, zoom);
		FontScale.applyFontScale(mzLocationText, zoom);
		FontScale.applyFontScale(itemView006, zoom);
		FontScale.applyFontScale(noteZw, zoom);
		FontScale.applyFontScale(titleText, zoom);
		FontScale.applyFontScale(itemView039, zoom);
		FontScale.applyFontScale(currentLabel, zoom);
		FontScale.applyFontScale(itemView040, zoom);
		FontScale.applyFontScale(footnoteText, zoom);
		FontScale.applyFontScale(itemView006, zoom);
		FontScale.applyFontScale(detailTextT2, zoom);
		FontScale.applyFontScale(analysisNoteView, zoom);
		FontScale.applyFontScale(expandToggleView2, zoom);
		FontScale.applyFontScale(ganHeLabel, zoom);
		FontScale.applyFontScale(itemView024, zoom);
		FontScale.applyFontScale(headerOptionText, zoom);
		FontScale.applyFontScale(headerActionText, zoom);
		FontScale.applyFontScale(headerMenuText, zoom);
		FontScale.applyFontScale(headerSwitchText, zoom);
		FontScale.applyFontScale(noteCollection, zoom);
		FontScale.applyFontScale(headerExtraText, zoom);
		FontScale.applyFontScale(textLabel302, zoom);
		FontScale.applyFontScale(textLabel303, zoom);
		FontScale.applyFontScale(textLabel304, zoom);
		FontScale.applyFontScale(shiErGongBtnText, zoom);
		FontScale.applyFontScale(textLabel292, zoom);
		FontScale.applyFontScale(telteBexBtnText, zoom);
		FontScale.applyFontScale(textLabel298, zoom);
		FontScale.applyFontScale(moreBtnText, zoom);
		FontScale.applyFontScale(sanJiaoText, zoom);
		FontScale.applyFontScale(textLabel301, zoom);
		FontScale.applyFontScale(qmBtnText, zoom);
		FontScale.applyFontScale(qiZhengBtnText, zoom);
		FontScale.applyFontScale(textLabel295, zoom);
		FontScale.applyFontScale(ddlrBtnText, zoom);
		FontScale.applyFontScale(textLabel330, zoom);
		FontScale.applyFontScale(textLabel323, zoom);
		FontScale.applyFontScale(benqiWxCountText, zoom);
		FontScale.applyFontScale(benqiWxHealthText, zoom);
		FontScale.applyFontScale(textLabel324, zoom);
		FontScale.applyFontScale(benqiWxCountLabelText, zoom);
		FontScale.applyFontScale(mdlxText, zoom);
		FontScale.applyFontScale(textLabel329, zoom);
		FontScale.applyFontScale(textLabel331, zoom);
		FontScale.applyFontScale(textLabel332, zoom);
		FontScale.applyFontScale(textLabel333, zoom);
		FontScale.applyFontScale(textLabel334, zoom);
		FontScale.applyFontScale(luckyLabel, zoom);
		FontScale.applyFontScale(textLabel336, zoom);
		FontScale.applyFontScale(jiLabel, zoom);
		FontScale.applyFontScale(extraView2, zoom);
		FontScale.applyFontScale(guanKouLabel, zoom);
		FontScale.applyFontScale(otherShenLabel, zoom);
		FontScale.applyFontScale(lab16Text, zoom);
		FontScale.applyFontScale(lab17Text, zoom);
		FontScale.applyFontScale(contentTv, zoom);
		FontScale.applyFontScale(extraText7, zoom);
		// The adapter's rows are not among the fields scaled above, so the grid is redrawn to pick
		// up the new scale. The adapter may not exist yet.
		if (adapter != null)
			adapter.notifyDataSetChanged();
		// dayGrid must be attached and carry LinearLayout.LayoutParams, or the cast below throws.
		GridView gridView = dayGrid;
		int w = ((LinearLayout.LayoutParams) gridView.getLayoutParams()).width;
		// A layout width of 0 means no width has been set yet, so it falls back to
		// luck_gv_whole_width, converted from dip to pixels with the current display metrics.
		if (w == 0) {
			w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, R.dimen.luck_gv_whole_width,
					getResources().getDisplayMetrics());
		}
		// Grid width follows the zoom step. Level 1 divides by 0.95 (400 becomes 421), level 2
		// multiplies by 0.95 (400 becomes 380), and level 0 multiplies by FontScale.fontScale.
		if (zoom == 1){w = (int) (w/0.95f);}
		else if (zoom == 2){w = (int) (w * 0.95f);}
		else if (zoom == 0){w = (int) (w * FontScale.fontScale);}
		// The grid gets new LayoutParams rather than an edited copy, so any margins or weight in
		// the old LinearLayout params are dropped and the height becomes FILL_PARENT.
		gridView.setLayoutParams(new LinearLayout.LayoutParams(w,
				LinearLayout.LayoutParams.FILL_PARENT));
		// The column width equals the whole grid width, so each row shows one full-width column.
		gridView.setColumnWidth(w);
	}
	/**
	 * 用 mark 的内容替换 list，并在末尾追加下一个干支的条目。
	 */
	public final void appendNextEntry(List<MonthTable> list, List<MonthTable> mark) {
		// An empty mark leaves list untouched rather than cleared.
		int n = mark.size();
		if (n < 1) {
			return;
		}
		MonthTable tb = new MonthTable();
		// The new entry continues from the last element of mark. Its count is one more, its index
		// is the same, and its name is the next of the 60 stem-branch names.
		tb.count = mark.get(n - 1).count + 1;
		tb.index = mark.get(n - 1).index;
		String recentVal = mark.get(n - 1).name;
		int nextIdx = GanZhiTables.indexOf(recentVal);
		// The index wraps from 59 back to 0. If the last name is not in the table and indexOf
		// returns -1, this gives 0, the first name.
		nextIdx = (nextIdx + 1) % 60; // index+1
		tb.name = GanZhiTables.sexagenaryNames[nextIdx];

		// Clear before addAll, so list and mark must not be the same object, or the entries are
		// lost before they are copied.
		list.clear();
		list.addAll(mark);
		list.add(tb);
	}
	/**
	 * 以 mark 中连续的非空项填充 list，并在其后补上下一个干支。
	 */
	public final void fillPillarList(ArrayList<String> list, String[] mark) {
		// A mark shorter than 10, or a null list, returns before the list is cleared, so list
		// keeps its old contents.
		if (mark.length < 10) {
			return;
		}
		if (list == null) {
			return;
		}
		list.clear();
		// Eleven slots: up to ten copied entries plus one appended successor. Slots past the
		// successor stay as empty strings.
		for (int i = 0; i < 11; i++) {
			list.add("");
		}
		int idx = -1;
		// Copying stops at the first empty string, so only a leading run of non-empty entries
		// counts. An element that is null rather than empty throws here.
		for (int i = 0; i < 10; i++) {
			if (mark[i].length() <= 0) {
				break;
			}
			list.set(i, mark[i]);
			idx = i;
		}
		// idx stays -1 when mark[0] is empty. The list then holds eleven empty strings and nothing
		// is appended.
		if (idx < 0 || idx > 9) {
			return;
		}
		String recentVal = mark[idx];
		int nextIdx = GanZhiTables.indexOf(recentVal);
		// The same 60-name wrap as in appendNextEntry. For idx 9, the successor lands in slot 10,
		// the eleventh.
		nextIdx = (nextIdx + 1) % 60; // index+1
		String str = GanZhiTables.sexagenaryNames[nextIdx];
		list.set(idx + 1, str);
	}

	/**
	 * 展开或收起单个收藏项面板。
	 */
	public final void toggleCollection() {
		// The panel is built only once, on the first call. Later calls only toggle its visibility
		// and the label.
		if (panelLayout039 == null) {
			panelLayout039 = (LinearLayout) findViewById(R.id.bz_show_form_singlec_ll);

			String recentVal, text;
			recentVal = "";
			// When flagF is set, the editor gets the person name and the note text. Otherwise it
			// gets an empty body.
			if (ChartSettings.flagF) {
				text = ChartSettings.personName;
				String content = buildUserNoteText();

				CollectionEditor editor = new CollectionEditor(this, noteCollection,
						panelLayout039, 1, ChartSettings.flagG, ChartSettings.flagH, "", recentVal,
						"");
				View view = editor.createView(text, content);

				panelLayout039.addView(view);
			} else {
				// When flagG is set, the editor gets neither a name nor data. Otherwise it gets
				// the name cut to 15 characters for display and the chart JSON as its stored
				// value.
				if (ChartSettings.flagG) {
					recentVal="";
					text = "";
				}else{
					recentVal = ChartSettings.personName;
					// For example, a 20-character name is shown as its first 15 characters. The
					// full name is not passed on, because recentVal is replaced by the JSON in the
					// next step.
					if (recentVal.length() > 15) {
						// 超过 15 位，取其中部份
						text = recentVal.substring(0, 15);
					} else {
						text = recentVal;
					}
					// From here recentVal holds the JSON form of the chart settings, not the name.
					recentVal=ChartSettings.toJson();
				}

				CollectionEditor editor = new CollectionEditor(this, noteCollection,
						panelLayout039, 1, ChartSettings.flagG, ChartSettings.flagH, "", recentVal,
						"");
				View view = editor.createView(text, "");
				panelLayout039.addView(view);

			}
			// 默认设为不可见
			panelLayout039.setVisibility(View.GONE);
		}

		// findViewById returns null when the layout lacks this id, so nothing is added or toggled.
		if (panelLayout039 == null) {
			return;
		}

		if (noteCollection == null) {
			return;
		}

		// The label text doubles as the panel state. "[收藏]" or "[备注]" means the panel is
		// collapsed, and anything else means it is expanded.
		String current = noteCollection.getText().toString();
		if (current.equals("[收藏]") || current.equals("[备注]")) {
			// The opening label is saved so that collapsing can restore whichever of the two
			// labels was shown.
			lastLabel = current;
			panelLayout039.setVisibility(View.VISIBLE);
			noteCollection.setText("[收起]");
		} else {
			// If this branch runs before any expand, lastLabel has not been set by this method, so
			// the label restored here comes from wherever else lastLabel gets its value.
			panelLayout039.setVisibility(View.GONE);
			noteCollection.setText(lastLabel);
		}
	}

    public TextView personNameText;
    public TextView dayLuckInfo;
    public ImageView viewImage= null;
    public TextView LF030BText= null;
    public TextView LF030AText= null;
    public TextView headerTextZ= null;
    public TextView topLabelA= null;
    public TextView boShiText= null;
    public TextView topLabelB= null;
    public TextView stemOppositeText= null;
    public TextView hourAdjText= null;
    public TextView hourAdjReasonText= null;
    public TextView jieqiText= null;
    public TextView yunZhuFlagText= null;
    public TextView yunZhuInfoText= null;
    public LinearLayout luckLayout= null;
    public TextView supportedRangeText= null;
    public TextView LF031CLabelText= null;
    public LinearLayout luckScroller= null;
    public LinearLayout bottomPaipanPanel = null;
    public LinearLayout bottomDescPanel = null;
    public TextView lfInfoText= null;
    public TextView shensha1Text= null;
    public TextView ming005Text= null;
    public LinearLayout dateRow= null;
    public TextView label031B= null;
    public TextView checkboxZpZqText= null;
    public TextView checkboxStandardText= null;
    public LinearLayout mdBottomLayout= null;
    public TextView mdInfoText = null;
    public TextView monthText2= null;
    public TextView luckPillarText = null;
    public TextView firstLuckText= null;
    public TextView secondLuckText= null;
    public TextView thirdLuckText= null;
    public TextView itemView023= null;
    public TextView monthTv= null;
    public LinearLayout panelOther = null;
    public boolean fromZw = false;
    public boolean fromQm = false;
    public UserProfile userItem=null;

    //显示备注
    public TextView contentTv=null;
    public TextView label07Text=null;
    public TextView lab08Text=null;
    public TextView addText=null;

    /**
     * Returns true only when the loaded member status is neither 0 nor 2. Status 0 opens the login
     * prompt and status 2 opens the renewal prompt, and both return false, so callers must stop
     * when this is false.
     */
    public boolean checkAuth() {
        // The status is reloaded on every call, so a login or renewal done elsewhere counts the
        // next time this runs.
        MemberAuth.refreshMemberState(this);
        Log.v("test", "checkAuth " + MemberAuth.memberState);
        int status = MemberAuth.memberState;
        boolean passed = false;
        if (status == 0) {
            MemberAuth.showUpgradeDialog(this);
        } else if (status == 2) {
            MemberAuth.showRenewDialog(this);
        } else {
            passed = true;
        }
        return passed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontScale.restoreFontScale(this);

        // Every display flag is copied into AppSettings before any view is built. The chart thread
        // and onResume read these static values, and onResume compares them with the old* copies
        // to decide whether to redraw.
        SharedPreferences sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.cangGan = sp1.getBoolean("set_canggan", true);
        SharedPreferences sp0 = getSharedPreferences("bzotherset", Context.MODE_PRIVATE);
        AppSettings.nayinZs = sp0.getBoolean("set_nayinzs", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.naYin = sp1.getBoolean("set_nayin", true);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.showZiZuo = sp1.getBoolean("set_showzizuo", false);
        AppSettings.fxMidQi = AppSettings.getFxMidQi(this);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.showSiZhuKw = sp1.getBoolean("set_showsizhukw", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.mingGong = sp1.getBoolean("set_minggong", true);
        AppSettings.zaoWanZi = AppSettings.getZaoWanZi(this);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.mingGua = sp1.getBoolean("set_minggua", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.huaGen = sp1.getBoolean("set_huagen", false);
        sp0 = getSharedPreferences("bzotherset", Context.MODE_PRIVATE);
        AppSettings.showShouming = sp0.getBoolean("set_shouming", false);
        sp0 = getSharedPreferences("bzotherset", Context.MODE_PRIVATE);
        AppSettings.cunFlag = sp0.getBoolean("showliyue", false);
        sp0 = getSharedPreferences("bzotherset", Context.MODE_PRIVATE);
        AppSettings.renFlag = sp0.getBoolean("zhangshenhide", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.feiXing = sp1.getBoolean("set_feixing", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.sanJiao = sp1.getBoolean("set_sanjiao", false);

        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.xingZuo = sp1.getBoolean("set_xingzuo", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.guanKa = sp1.getBoolean("set_guanka", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.dayunFlag = sp1.getBoolean("set_shensha", true);
        AppSettings.typeShenSha = AppSettings.getTypeShenSha(this);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.jingDu = sp1.getBoolean("set_jingdu", true);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.shangYun = sp1.getBoolean("set_shangyun", true);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.anQyShuiSui = sp1.getBoolean("set_anqyshuisui", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.sanJiaoFlag = sp1.getBoolean("set_jingque_anqyshuisui", false);
        AppSettings.luckSs = AppSettings.getLuckSs(this);

        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.luckColor = sp1.getBoolean("set_luckcolor", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.cunColor = sp1.getBoolean("set_cuncolor", false);
        AppSettings.mingGuaFlag=AppSettings.getShowFx(this);
        AppSettings.smallTypeSet =  AppHelpers.smallDisplayType(this);
        AppSettings.qiYunType = AppSettings.getQiYunType(this);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        // The string settings fall back to "zpzq" and "mg_mq". onResume compares them with equals,
        // so they must never be null.
        AppSettings.renYuan = sp1.getString("set_renyuan","zpzq");
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.showSiZhuKwFlag = sp1.getBoolean("set_offset", true);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.mingGongSet = sp1.getString("minggong_set", "mg_mq");

        // Zodiac slots are loaded before the layout is chosen, so the chart thread started below
        // can read them.
        ZodiacSettings.loadSlots(this);

        // Both flags are reset first so that a missing intent or missing extra always means false,
        // and no value is left over from an earlier instance.
        fromZw = false;
        fromQm = false;
        Intent fromMain = getIntent();
        if (fromMain != null) fromQm = fromMain.getBooleanExtra("from_qm", false);
        if (fromMain != null) fromZw = fromMain.getBooleanExtra("from_zw", false);

        // The paipan type picks the layout. Values 0 to 2 use the standard form, 3 uses the
        // analysis form, and any other value sets no content view at all.
        ChartSettings.counterB4 = AppSettings.getBzPaipanType(this);

        if(ChartSettings.counterB4==0||ChartSettings.counterB4==1||ChartSettings.counterB4==2){
            // The view is inflated and the loading thread is started only on first use. If
            // contentView is already set, the existing view is reattached and no second thread is
            // started.
            if (contentView == null) {
                LayoutInflater inflater = getLayoutInflater();

                contentView = inflater.inflate(R.layout.activity_bz_show_form, null);
                setContentView(contentView);
                // initViews and initLoadingViews must run before headerLayout and spinnerImage are used,
                // because they assign those fields.
                initViews();
                initLoadingViews();
                headerLayout.setVisibility(View.VISIBLE);
                // The spinner starts before the thread, so the loading header is visible while
                // ShowFormThread computes the chart.
                Animation rotateAnim = AnimationUtils.loadAnimation(BzShowForm.this,R.anim.loading_animation);
                spinnerImage.startAnimation(rotateAnim);
                Thread newThread = new ShowFormThread(BzShowForm.this);
                newThread.start();
            } else {
                setContentView(contentView);
            }
            // The note is shown after setContentView, because showNote looks up its views with
            // findViewById in the current layout.
            showNote();
        }


        if(ChartSettings.counterB4==3) {
            if (analysisView2 == null) {
                LayoutInflater inflater = getLayoutInflater();
                // The analysis layout is bound with bindViews instead of initViews and setupViews.
                // It must still set headerLayout and spinnerImage for the next lines.
                analysisView2 = inflater.inflate(R.layout.activity_bz_show_analysis_form, null);
                setContentView(analysisView2);
                bindViews();
                headerLayout.setVisibility(View.VISIBLE);
                Animation rotateAnim = AnimationUtils.loadAnimation(BzShowForm.this, R.anim.loading_animation);
                spinnerImage.startAnimation(rotateAnim);
                Thread newThread = new ShowFormThread(BzShowForm.this);
                newThread.start();
            } else {
                setContentView(analysisView2);
            }
            showNote();
        }
    }

    /**
     * Builds the collection or note panel once, on first use, and then toggles it. Later calls
     * only switch visibility and the link text.
     */
    public final void toggleNotePanel() {
        if (panelLayout039==null){
            panelLayout039 = findViewById(R.id.bz_show_form_singlec_ll);
            String personName = "";
            String catalog="";
            String title="";
            String pais="";
            String paisOther="";
            int  type=1;
            // flagF wins over flagG. When flagF is false and flagG is true, the name, catalog and
            // pais stay empty.
            if(ChartSettings.flagF){
                personName=ChartSettings.personName;
                paisOther=buildUserNoteText();
            }
            else if(!ChartSettings.flagG){
                catalog = ChartSettings.buildTitle();
                personName=ChartSettings.personName;
                // The name is cut to 15 characters. For example, a 20-character name keeps its
                // first 15.
                if(personName.length()>15) personName=personName.substring(0,15);
                pais=ChartSettings.toFullJson();
            }
            CollectionEditor collectEditor = new CollectionEditor(BzShowForm.this, itemView004, panelLayout039,type,ChartSettings.flagG,ChartSettings.flagH, catalog,pais,title);
            panelLayout039.addView(collectEditor.createView(personName,paisOther));
            // The panel starts hidden. The toggle below shows it on the same call when the label
            // still reads [收藏] or [备注].
            panelLayout039.setVisibility(View.GONE);
        }
        if (panelLayout039 == null) return;
        if (itemView004== null) return;
        String label=itemView004.getText().toString();
        // The original label is kept in lastLabel so that collapsing can restore either [收藏] or
        // [备注] in place of [收起].
        if (label.equals("[收藏]")||label.equals("[备注]") ){
            lastLabel = label;
            panelLayout039.setVisibility(View.VISIBLE);
            itemView004.setText("[收起]");
        }
        else {
            panelLayout039.setVisibility(View.GONE);
            itemView004.setText(lastLabel);
        }
    }

    /**
     * Builds the note text from the user record (flagF or flagI) or from the collection summary
     * (flagG or flagH). The note area is made visible only when that text is non-empty.
     */
    public final void showNote(){
        if(ChartSettings.flagF||ChartSettings.flagI||ChartSettings.flagG||ChartSettings.flagH) {
            String dateDetail = "";
            if(ChartSettings.flagF||ChartSettings.flagI){
                loadUserItem();
                // If there is no user record, the method returns without touching the note views,
                // so the note area keeps its layout default.
                if (userItem == null) {
                    Log.v("test", "userItem==null");
                    return;
                }

                // Empty fields are skipped, so only filled sections appear, each on its own line.
                if (userItem.analysis.length() > 0)
                    dateDetail += "实情和论断：" + userItem.analysis + "\n";
                if (userItem.family.length() > 0) dateDetail += "六亲：" + userItem.family + "\n";
                if (userItem.education.length() > 0) dateDetail += "学历：" + userItem.education + "\n";
                if (userItem.profession.length() > 0) dateDetail += "职业：" + userItem.profession + "\n";
                if (userItem.marriage.length() > 0) dateDetail += "婚姻：" + userItem.marriage + "\n";
                if (userItem.wealth.length() > 0) dateDetail += "富贵：" + userItem.wealth + "\n";
                if (userItem.luck.length() > 0) dateDetail += "大运：" + userItem.luck + "\n";
                if (userItem.liuYear.length() > 0) dateDetail += "流年：" + userItem.liuYear + "\n";
                String other1 = userItem.other;
                // A four-character source tag is removed first. For example, "[zw]abc" becomes
                // "abc". The length check guards substring(0, 4).
                if (other1.length() >= 4 && (other1.substring(0, 4).equals("[qm]") || other1.substring(0, 4).equals("[zw]") || other1.substring(0, 4).equals("[sj]") || other1.substring(0, 4).equals("[lr]"))) {
                    other1 = other1.substring(4);
                }
                // Then a five-character tag with one marker character is removed. For example,
                // "[qm3]note" or "[qmz]note" becomes "note". Length above 4 keeps charAt(4) in
                // range. Because the four-character tag is removed first, "[zw][qm1]x" becomes
                // "x".
                if (other1.length() > 4 && other1.substring(0, 3).equals("[qm")) {
                    char marker = other1.charAt(3);
                    if (((marker >= '0' && marker <= '9') || marker == 'z' || marker == 'f') && other1.charAt(4) == ']')
                        other1 = other1.substring(5);
                }
                if (other1.length() > 0)
                    dateDetail += "其他：" + other1 + "\n";
            }
            else if (ChartSettings.flagG) dateDetail= CollectionEditor.buildSummary();
            else if (ChartSettings.flagH) dateDetail= CollectionEditor.buildSummary();
            if (dateDetail.length() > 0) {

                    contentTv = (TextView) findViewById(R.id.bz_show_form_content_tv);
                    label07Text = (TextView) findViewById(R.id.bz_show_form_content_update_tv);
                    lab08Text = (TextView) findViewById(R.id.bz_show_form_content_updatelab_tv);

                LinearLayout contentLayout0= (LinearLayout) findViewById(R.id.bz_show_form_content_ll);
                contentTv.setText("备注：\n\n" + dateDetail);
                contentLayout0.setVisibility(View.VISIBLE);
                    // The update link calls refreshDisplay on this activity whenever it is tapped.
                    label07Text.setOnClickListener(new View.OnClickListener()  {
                        @Override
                        public void onClick(View v) {
                            BzShowForm.this.refreshDisplay();
                        }
                    });
                // The update label is shown only for collection entries (flagG or flagH). It stays
                // INVISIBLE, not GONE, for user records, so the row keeps its layout.
                if(ChartSettings.flagF||ChartSettings.flagI){
                    lab08Text.setVisibility(View.INVISIBLE);
                }
                else if(ChartSettings.flagG||ChartSettings.flagH){
                    lab08Text.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Returns two lines of indices: the chart first and its opposite second. It returns an empty
     * string when the birth year is 1901 or earlier, or when the hour is unknown.
     */
    public final String buildAnalysisText(){
        app.bazi.form.BaziChart BC2;
        String text;
        if (ChartSettings.birthYear <= 1901) return "";
        if (ChartSettings.noHour) return "";
        BC2 = new app.bazi.form.BaziChart(ChartSettings.zIndex, ChartSettings.counterA0, ChartSettings.counterB0, ChartSettings.counterC0, ChartSettings.zaoMode,this);
        text = "";
        text = text+BC2.stemIndex+"-"+BC2.timeIndex;
        // The luck part is wrapped in parentheses only when a second or third index is above 0.
        // For example, stem 3, time 5, main 2 and hour 7 give "3-5-2-7". Adding second 4 gives
        // "3-5-(2-4)-7".
        if (BC2.thirdLuckIndex>0) text=text+"-("+BC2.mainLuckIndex+"-"+BC2.secondLuckIndex+"-"+BC2.thirdLuckIndex+")-";
        else if (BC2.secondLuckIndex>0) text=text+"-("+BC2.mainLuckIndex+"-"+BC2.secondLuckIndex+")-";
        else text=text+"-"+BC2.mainLuckIndex+"-";
        text=text+BC2.hourStemIndex+"\n";
        text=text+""+BC2.stemOpposite+"-"+BC2.timeOpposite;
        if (BC2.thirdLuckOpposite>0) text=text+"-("+BC2.mainLuckOpposite+"-"+BC2.secondLuckOpposite+"-"+BC2.thirdLuckOpposite+")-";
        else if (BC2.secondLuckOpposite>0) text=text+"-("+BC2.mainLuckOpposite+"-"+BC2.secondLuckOpposite+")-";
        else text=text+"-"+BC2.mainLuckOpposite+"-";
        text=text+BC2.hourOpposite;
        return text;
    }

    /**
     * Collapses the chart to its simplest form. The header and extra views are hidden or shown
     * according to AppHelpers.isMostSimpleDisplay, and the same check sets the starting state of the checkbox.
     */
    public final void showSimpleView(){
        labelText.setVisibility(View.GONE);
        infoText2.setVisibility(View.GONE);
        LF030BText.setVisibility(View.GONE);
        LF030AText.setVisibility(View.GONE);

        branchLabelView.setVisibility(View.GONE);
        dayunYearText2.setVisibility(View.GONE);
        dayZsTv.setVisibility(View.GONE);

        dayunYearText4.setVisibility(View.GONE);
        noteZw.setVisibility(View.INVISIBLE);

        hideLuckLayout();
        hideBottomViews();

        if (AppHelpers.isMostSimpleDisplay(this)) {
            headerTextP.setVisibility(View.GONE);
            headerTextY.setVisibility(View.GONE);
            dateInfoText.setVisibility(View.GONE);
            headerTextQ.setVisibility(View.GONE);
            // These two views are set INVISIBLE rather than GONE, so the space they take in the
            // layout is kept.
            branchView.setVisibility(View.INVISIBLE);
            extraText.setVisibility(View.INVISIBLE);
        } else {
            showHeaderViews();
            showExtraViews();
        }

        bottomLayout.setVisibility(View.GONE);
        mdBottomLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);

        LF031CLabelText.setVisibility(View.GONE);
        luckPillarText.setVisibility(View.GONE);

        luckLayoutT1.setVisibility(View.VISIBLE);
        luckLayoutS1.setVisibility(View.GONE);
        CheckBox view01=(CheckBox)findViewById(R.id.bz_show_form_mostsimple_cb);
        view01.setVisibility(View.VISIBLE);
        if (AppHelpers.isMostSimpleDisplay(this)) view01.setChecked(true);
        // The listener is attached after setChecked, so setting the box at start does not trigger
        // a toggle.
        view01.setOnCheckedChangeListener(new BzShowFormToggleListener(BzShowForm.this));

    }

    /**
     * Reverses showSimpleView. supportedRangeText is only ever made visible here, never hidden.
     */
    public final void showFullView(){
        headerLayout2.setVisibility(View.VISIBLE);
        if (baziChart.supportedRange)    {
            supportedRangeText.setVisibility(View.VISIBLE);
        }
        footerLayout.setVisibility(View.GONE);

        branchLabelView.setVisibility(View.VISIBLE);
        dayunYearText2.setVisibility(View.VISIBLE);
        dayZsTv.setVisibility(View.VISIBLE);

        dayunYearText4.setVisibility(View.VISIBLE);
        noteZw.setVisibility(View.VISIBLE);
        labelText.setVisibility(View.VISIBLE);
        infoText2.setVisibility(View.VISIBLE);
        LF030BText.setVisibility(View.VISIBLE);
        LF030AText.setVisibility(View.VISIBLE);

        contentLayout.setVisibility(View.VISIBLE);

        luckLayoutS1.setVisibility(View.VISIBLE);
        LF031CLabelText.setVisibility(View.VISIBLE);
        luckPillarText.setVisibility(View.VISIBLE);
        luckLayoutT1.setVisibility(View.GONE);
        bottomPaipanPanel.setVisibility(View.VISIBLE);
        bottomDescPanel.setVisibility(View.VISIBLE);

        }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 is the request code for this screen's storage request. When permission is still
        // needed, the user is sent to app settings. Otherwise sharing goes ahead.
        if (requestCode == 321) {
            if (needsStoragePermission()) {
                new AlertDialog.Builder(this).setTitle("权限不可用")
                        .setMessage("请在-应用设置-权限-中，设置:\n" + permissionNames)
                        .setPositiveButton("立即开启", new PermissionSettingsListener(this))
                        .setNegativeButton("取消", new BzShowFormConfirmListener2(this)).show();
            } else {
                shareForm();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name set elsewhere is applied once and the flag is then cleared.
        if (ChartSettings.nameChanged == 1) {
            personNameText.setText(ChartSettings.personName);
            ChartSettings.nameChanged = 0;
        }
        // Refresh the chart only when a setting differs from the values it was drawn with
        if (AppSettings.flagA) {
            boolean needRefresh = true;
            // Every setting must equal its saved copy to skip the redraw. Adding a new setting
            // without a comparison here means changing it will not redraw the chart.
            if (AppSettings.cunColorCopy == AppSettings.cunColor && AppSettings.cangGanCopy == AppSettings.cangGan
                    && AppSettings.naYinCopy == AppSettings.naYin && AppSettings.showZiZuoCopy == AppSettings.showZiZuo
                    && AppSettings.nayinZsCopy == AppSettings.nayinZs && AppSettings.fxMidQiCopy == AppSettings.fxMidQi
                    && AppSettings.showSiZhuKwCopy == AppSettings.showSiZhuKw && AppSettings.mingGongCopy == AppSettings.mingGong
                    && AppSettings.zaoWanZiCopy.equals(AppSettings.zaoWanZi) && AppSettings.mingGuaCopy == AppSettings.mingGua) {
                boolean oldHuaGen = AppSettings.huaGenCopy;
                boolean huaGen = AppSettings.huaGen;
                if (oldHuaGen == huaGen && AppSettings.feiXingCopy == AppSettings.feiXing
                        && AppSettings.sanJiaoCopy == AppSettings.sanJiao && AppSettings.xingZuoCopy == AppSettings.xingZuo
                        && AppSettings.guanKaCopy == AppSettings.guanKa && oldHuaGen == huaGen
                        && AppSettings.dayunFlagCopy == AppSettings.dayunFlag && AppSettings.luckSsCopy == AppSettings.luckSs
                        && AppSettings.mingGuaFlagCopy == AppSettings.mingGuaFlag && AppSettings.luckColorCopy == AppSettings.luckColor
                        && AppSettings.typeShenShaCopy == AppSettings.typeShenSha && AppSettings.jingDuCopy == AppSettings.jingDu
                        && AppSettings.shangYunCopy == AppSettings.shangYun && AppSettings.anQyShuiSuiCopy == AppSettings.anQyShuiSui
                        && AppSettings.sanJiaoFlagCopy == AppSettings.sanJiaoFlag && AppSettings.smallTypeSetCopy == AppSettings.smallTypeSet
                        && AppSettings.showSiZhuKwFlagCopy == AppSettings.showSiZhuKwFlag
                        && AppSettings.mingGongSetCopy.equals(AppSettings.mingGongSet)
                        && AppSettings.qiYunTypeCopy.equals(AppSettings.qiYunType)
                        && AppSettings.renYuanCopy.equals(AppSettings.renYuan)
                        && AppSettings.showShouMingCopy == AppSettings.showShouming
                        && AppSettings.cunFlagCopy == AppSettings.cunFlag && AppSettings.renFlagCopy == AppSettings.renFlag) {
                    // forceRefresh redraws even when nothing differs, and it is consumed here.
                    if (AppSettings.flagB4) {
                        AppSettings.flagB4 = false;
                    } else {
                        needRefresh = false;
                    }
                }
            }
            if (needRefresh) {
                showReorderDialog();
                // The redraw just done covers any pending request, so pending is cleared to avoid
                // a second redraw below.
                RefreshState.pending = false;
            }
            // Cleared whether or not a redraw happened, so the comparison runs once per settings
            // edit.
            AppSettings.flagA = false;
        }
        if (RefreshState.pending) {
            showReorderDialog();
            RefreshState.pending = false;
        }
        // Each flag is cleared after it is handled, so one change causes one redraw.
        if (RefreshState.pending) {
            showReorderDialog();
            RefreshState.pending = false;
        }
        if (UpdateHuiyuanNote.upgradeSucceeded) {
            // The activity is recreated after a membership change. The flag reset after recreate
            // still runs, because recreate only schedules the rebuild.
            recreate();
            UpdateHuiyuanNote.upgradeSucceeded = false;
        }
    }
public TextView noteJpTv;
public TextView noteCollectionTv;
public TextView yearGanShishenTv = null; //年柱天干十神
public TextView yearGanTv = null; //年柱天干
public TextView yearZhiTv = null;
public TextView monthGanShishenTv = null;
public TextView monthGanTv = null;
public TextView monthZhiTv = null;
public TextView dayGanShishenTv = null;
public TextView timeGanShishenTv = null;
public TextView timeGanTv = null;
public TextView pillarExtraTv = null;

public LinearLayout bottomTabLayout = null;
public TextView bottomTabTv1 = null;
public TextView bottomTabTv2 = null;
public TextView bottomTabTv3 = null;
public TextView luckRowText = null;
public TextView flowMonthTabText = null;
public TextView currentFlowMonthNoteTv1 = null;

public TextView luckGanShishenTv = null; //大运天干十神
public TextView liuYearGanShishenTv = null; //流年天干十神
public TextView liuMonthGanShishenTv = null; //流月天干十神
public TextView liuDayGanShishenTv = null; //流日天干十神
public TextView liuTimeGanShishenTv = null;
public TextView liuYearZyNoteTv = null;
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
public TextView liuMonthCgss22Tv = null;
public TextView liuMonthCgss33Tv = null;
public TextView liuDayCg00Tv = null;
public TextView liuDayCg22Tv = null;
public TextView liuDayCg33Tv = null;
public TextView liuTimeCg00Tv = null; //流流时
public TextView liuTimeCg11Tv = null;
public TextView liuTimeCg22Tv = null;
public TextView liuTimeCg33Tv = null;
public TextView liuTimeCgss00Tv = null;
public TextView liuTimeCgss11Tv = null;
public TextView liuTimeCgss22Tv = null;
public TextView liuTimeCgss33Tv = null;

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
    analysisQmLabel.setOnClickListener(new ShowFormQmPaipanClick(this));
    analysisLyLabel.setOnClickListener(new ShowFormTelteBexClick(this));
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
    flowYearSsBtnTv.setOnClickListener(new BzShowFormUClickListener(this));
    dayGanShenshaBtnTv.setOnClickListener(new DayGanShenshaClickListener(this));
    flowLuckSsMoreBtnTv.setOnClickListener(new ShowFormDListener(this));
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
    noteCollection = noteCollectionTv = (TextView) findViewById(R.id.bz_show_form_bz_note_collection2_tv);
    noteCollectionTv.setOnClickListener(new ShowFormRunWithTwo(this));
    // When either the note flag or the collection flag is set, the label text shows that the chart
    // has a note; otherwise the layout's own text stays.
    if (ChartSettings.flagF || ChartSettings.flagI) { noteCollectionTv.setText("[备注]"); }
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
    // refreshBaziView reads several of the views bound above under other names; those names
    // point at the same views.
    yearTenGodText = yearGanShishenTv;
    monthTenGodText = monthGanShishenTv;
    hourTenGodText = timeGanShishenTv;
    yearStemText = yearGanTv;
    yearBranchText = yearZhiTv;
    monthStemText = monthGanTv;
    monthBranchText = monthZhiTv;
    dayStemText = dayBranchValue;
    dayLabelText = dayBranchText;
    hourBranchText = ganzhiView;
    hourStemText = timeGanTv;
    flowDayZhiTv = branchTextView;
    flowTimeGanTv = dayXyzzLabel;
    flowTimeZhiTv = dayZzLabel;
    yearCgss11Tv = fortuneLabelTv;
    yearCgss22Tv = fortuneValueTv;
    yearCgss33Tv = fortuneNoteTv;
    monthCg00Tv = adviceTv;
    monthCg22Tv = hourTipTv;
    monthCgss33Tv = extraTipTv;
    timeCg00Tv = dayStemLuckLabel;
    timeCg11Tv = dayBranchLuckLabel;
    timeCg22Tv = dayThirdLuckLabel;
    timeCg33Tv = dayFourthLuckLabel;
    timeCgss00Tv = dayStemLuckValue;
    timeCgss11Tv = dayBranchLuckValue;
    timeCgss22Tv = dayThirdLuckValue;
    timeCgss33Tv = dayFourthLuckValue;
    qiYunText = itemView038;
    luckGridView = dayGrid;
    luckDetailLl = dayContainer;
    itemView059 = luckGanShishenTv;
    itemView103 = liuLuckCg00Tv;
    itemView104 = liuLuckCg11Tv;
    itemView105 = liuLuckCg22Tv;
    itemView106 = liuLuckCg33Tv;
    itemView107 = liuLuckCgss00Tv;
    itemView108 = liuLuckCgss11Tv;
    itemView109 = liuLuckCgss22Tv;
    itemView110 = liuLuckCgss33Tv;
    itemView060 = liuYearGanShishenTv;
    itemView065 = liuYearZyNoteTv;
    itemView111 = liuYearCg00Tv;
    itemView112 = liuYearCg11Tv;
    itemView113 = liuYearCg22Tv;
    itemView114 = liuYearCg33Tv;
    itemView115 = liuYearCgss00Tv;
    itemView116 = liuYearCgss11Tv;
    itemView117 = liuYearCgss22Tv;
    itemView118 = liuYearCgss33Tv;
    altText = flowMonthGanTv;
    itemView061 = liuMonthGanShishenTv;
    itemView119 = liuMonthCg00Tv;
    itemView120 = liuMonthCg11Tv;
    itemView121 = liuMonthCg22Tv;
    itemView122 = liuMonthCg33Tv;
    itemView123 = liuMonthCgss00Tv;
    itemView124 = addressText;
    gridText5 = liuMonthCgss22Tv;
    itemView126 = liuMonthCgss33Tv;
    itemView063 = liuTimeGanShishenTv;
    itemView135 = liuTimeCg00Tv;
    itemView136 = liuTimeCg11Tv;
    itemView137 = liuTimeCg22Tv;
    itemView138 = liuTimeCg33Tv;
    gridText8 = liuTimeCgss00Tv;
    itemView140 = liuTimeCgss11Tv;
    itemView141 = liuTimeCgss22Tv;
    extraTextS4 = liuTimeCgss33Tv;
    shiShenView = liuDayGanShishenTv;
    firstCangGanView = liuDayCg00Tv;
    secondCangGanView = extraText;
    thirdCangGanView = liuDayCg22Tv;
    fourthCangGanView = liuDayCg33Tv;
    firstCangShenView = branchValue1;
    secondCangShenView = branchValue2;
    thirdCangShenView = branchValue3;
    fourthCangShenView = branchValue4;
    ganZhiBirthText = currentFlowDayNoteTv;
    itemView153 = (TextView) findViewById(R.id.bz_show_form_bz_luck_xyzz_tv);
    itemView154 = (TextView) findViewById(R.id.bz_show_form_bz_luck_zz_tv);
    itemView155 = (TextView) findViewById(R.id.bz_show_form_bz_liuyear_xyzz_tv);
    itemView156 = (TextView) findViewById(R.id.bz_show_form_bz_liuyear_zz_tv);
  }
/**
 * Chart display screen. The public view fields are read and written by the click listeners in
 * app.ui.listeners, which each receive this activity. Every field stays null until initViews() has
 * run.
 */


    public TextView noteZwText;
    public TextView noteJpText;
    public TextView noteCollection2Text;
    public TextView noteJpShuSiText;
    public TextView noteCollectionText;

    public TextView yearGanShiShenText = null;

    public TextView yearZhiText = null;
    public TextView yearCang0Text = null;
    public TextView yearCang1Text = null;
    public TextView yearCang3Text = null;

    public TextView monthGanShiShenText = null;
    public TextView monthGanText = null;
    public TextView monthZhiText = null;
    public TextView monthCang3Text = null;
    public TextView timeGanShiShenText = null;
    public TextView ageLabelText2 = null;
    public LinearLayout zzzsLayout = null;
    public TextView zzzsNoteText = null;
    public TextView zzzsYearText = null;

    public TextView zzzsMonthText = null;
    public TextView zzzsDayText = null;
    public TextView zzzsTimeText = null;
    public LinearLayout szkwLayout = null;
    public LinearLayout feixingLayout = null;
    public TextView feixingNoteText = null;
    public TextView feixingYearText = null;
    public TextView feixingMonthText = null;
    public TextView feixingDayText = null;
    public TextView feixingTimeText = null;
    public TextView zwZiShiText = null;
    public TextView yearZsText = null;
    public TextView monthZsText = null;
    public TextView dayZsText = null;
    public TextView timeZsText = null;
    public LinearLayout mingGuaLayout = null;
    public TextView mingGuaLabelText = null;
    public TextView mingGuaText = null;

    public LinearLayout shouMingLayout = null;
    public TextView wenChangLabelText = null;
    public TextView timeShenShaTv = null;
    public LinearLayout luckNoteLayout = null;
    public LinearLayout luckNoteSepLayout = null;
    public LinearLayout birthJieqiLayout = null;
    public TextView jieqiButtonText = null;
    public TextView infoLineText = null;
    public TextView infoLabelText = null;
    public TextView infoValueText = null;
    public TextView infoNoteText = null;
    public TextView infoExtraText = null;
    public TextView extraTipLabelTv = null;
    public TextView mingGongTv = null;

    public TextView wuYunLabelText = null;
    public TextView wuYinLabelText = null;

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

        view.setOnClickListener(new ShowFormActionB(this));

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
        this.wuYunMoreText.setOnClickListener(new BzShowFormActionListener(this));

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
        this.analysisLabelView.setOnClickListener(new BzShowFormSecondActionListener(this));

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
        this.noteCollection = this.noteCollectionText = findViewById(R.id.bz_show_form_bz_note_collection_tv);
        this.noteJpText.setOnClickListener(new NoteJpClickListener(this));
        this.noteJpShuSiText.setOnClickListener(new NoteJpShuSiClickListener(this));
        this.noteCollection2Text.setOnClickListener(new BzShowFormButtonTwo(this));
        this.noteCollectionText.setOnClickListener(new BzShowFormButtonZero(this));
        // The remark label is written only when either remark mode flag is set. With both flags
        // off, the two collection views keep whatever text the layout gives them.
        if (ChartSettings.flagF || ChartSettings.flagI) {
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
        if (!AppSettings.getShowFx(this)) {
            this.csText.setVisibility(View.GONE);
        }
        // This check is separate from the settings check above, so being available does not
        // override the user's setting, and the setting does not override being unavailable.
        if (!CsAccess.isAvailable(this)) {
            this.csText.setVisibility(View.GONE);
        }
        // The display-style methods, the note listeners and the stage cells read several of the
        // views bound above under other names; those names point at the same views.
        headerTextP = yearGanShiShenText;
        headerTextY = monthGanShiShenText;
        headerTextQ = timeGanShiShenText;
        branchLabelView = yearZsText;
        dayunYearText2 = monthZsText;
        dayZsTv = dayZsText;
        dayunYearText4 = timeZsText;
        noteZw = noteZwText;
        LF030BText = dayNaYin;
        LF030AText = hourPillarText;
        luckLayoutS1 = luckNameListLayout;
        luckLayoutT1 = luckNoteLayout;
        detailTextT2 = jieqiButtonText;
        panelLayout021 = birthJieqiLayout;
        modeLayoutK1 = jieqiRow;
        mdBottomLayout = detailLayout;
        LF031CLabelText = currentLabel;
        luckPillarText = currentLuckNameText;
        supportedRangeText = birthLunarText;
        bottomPaipanPanel = mingGongLayout;
        bottomDescPanel = mingGuaLayout;
        extraTextK0 = zwZiShiText;
        modeTitleText = view;
    }
/**
 * Chart display screen. initViews reads the pillars from ChartSettings and the already-filled
 * baziChart field, so both must be set before it runs. It must also run after the content view is
 * set, because every findViewById here is dereferenced without a null check.
 */


    public TextView wuxingText;
    public TextView rowText = null;
    public TextView yearPillarText = null;
    public TextView monthPillarText = null;
    public TextView dayOfWeek = null;
    public TextView dayPillarText = null;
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
    public TextView yunLabelText = null;
    public TextView yunDateText = null;
    public TextView yunAgeText = null;
    public TextView naYinText = null;
    public TextView xingYunText = null;
    public TextView kongWangText = null;
    public TextView daYunText = null;
    public HistoryRecord chartRecord = null;
    public int displayMode = 0;
    public int displayPage = 0;
    public TextView liuNianText = null;
    public TextView shenShaText = null;
    public UserProfile userProfile = null;
    public TextView ziWeiBtnText = null;
    public TextView xzpBtnText = null;
    public TextView wnlBtnText = null;
    public TextView wyText = null;
    public TextView taiYuanText = null;
    public TextView wuxingCountText = null;
    public TextView wuxingCountLabel = null;
    public TextView benqiWxHealthText = null;
    public TextView benqiWxCountText = null;
    public TextView benqiWxCountLabelText = null;
    public TextView mdlxText = null;
    public TextView zhcdText = null;
    public TextView lab16Text = null;

    public final void initDetailPanel() {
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
        String ganHe = GanZhiTables.findGanHe(A, C, E, G);
        String ganHeZhiHuiSanWuXing = GanZhiTables.findZhiSanHui(B, D, F, H);
        String ganHeZhiSanHeWuXing = GanZhiTables.findZhiSanHe(B, D, F, H);
        String ganHeLiuHeZhiWuxing = GanZhiTables.findZhiLiuHe(B, D, F, H);
        String zhiCongShiWuXing = GanZhiTables.findZhiCong(B, D, F, H);
        String zhiXingShiWuXing = GanZhiTables.findZhiXing(B, D, F, H);
        String guiChuanWuXing = GanZhiTables.findZhiChuan(B, D, F, H);
        String zhiJiaGongWuXing = GanZhiTables.findZhiJiaGong(B, D, F, H);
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
                benqiText = StringUtils.appendIntAndText(builder, earthYearScore, " (本气)");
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
                String zhuiLine = StringUtils.join(
                        zhuiHunList.length() > 0 ? StringUtils.concat(zhuiHunList, "\n") : zhuiHunList,
                        ganZhiZhui, "(追魂)");
                // The range end is padded from startY with a span of 10, for example "1990-"
                // followed by the padded end year.
                String zhuiYears = StringUtils.appendSum(startY, 10,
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
                    zhuiHunList = StringUtils.concat(zhuiHunList, "\n");
                }
                String chanLine = StringUtils.join(zhuiHunList, ganZhiZhui, "(铲度)");
                String chanYears = StringUtils.appendSum(startY, 10,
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
        app.ui.listeners.BaziChart chartObj = new app.ui.listeners.BaziChart(ChartSettings.yearPillar, ChartSettings.monthPillar, ChartSettings.dayPillar, ChartSettings.hourPillar);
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

    public FontAdjustPopup bottomMenu;
    public TextView guanfulianzhuText;
    public TextView pillarHeaderText;
    public TextView timeHeader = null;
    public TextView ganpanView = null;
    public TextView nianzhuText = null;
    public TextView monthztText = null;
    public TextView buttonView = null;
    public TextView shiliukongwang_main = null;
    public TextView lunyuText = null;
    public TextView shengchenView = null;
    public TextView monthText = null;
    public TextView gongpanMonth = null;
    public TextView yuanqiText = null;
    public TextView dayztText = null;
    public TextView yearztText = null;
    public TextView shiliukongwangText = null;
    public TextView lunyuText2 = null;
    public TextView monthztText2 = null;
    public TextView zhurenText = null;
    public TextView zhurenText2 = null;
    public TextView kongwangText = null;
    public TextView kongwangText2 = null;
    public TextView guishenText = null;
    public TextView luckJxView = null;
    public TextView guanfuText = null;
    public TextView guishenText2 = null;
    public TextView xingzuoText = null;
    public TextView txGongPan = null;
    public TextView xingxiuText = null;
    public TextView yMinggong = null;
    public TextView tiangan = null;
    public TextView huItem = null;
    public TextView guanfuText2 = null;
    public TextView diqi = null;
    public TextView tianganText = null;
    public TextView dayunText = null;
    public TextView solarText = null;
    public TextView nongliText = null;
    public TextView nongliText2 = null;
    public TextView cangganText = null;
    public TextView wuxingText2 = null;
    public TextView bazhiText = null;
    public TextView bazhiText2 = null;
    public TextView cangganText2 = null;
    public TextView guanfulianzhuText2 = null;
    public TextView wangxiangsixiuText = null;
    public TextView shenshaText = null;
    public TextView nayinText = null;
    public TextView remarkText = null;
    public TextView summaryText = null;
    public TextView note3Text = null;
    public TextView note8Text = null;
    public TextView note9Text = null;
    public TextView note10Text = null;
    public TextView note0Text = null;
    public TextView wangxiangsixiugongzuoView = null;
    public TextView wangxiangsixiuanmioView = null;
    public TextView txzztpTipText = null;
    public TextView hintText = null;
    public TextView footerText = null;
    public TextView note2Text = null;
    public TextView note0ZwText = null;
    public TextView note0CollectionText = null;
    public TextView note5Text = null;
    public TextView bijianText = null;
    public TextView jiecaiText = null;
    public TextView shishenText = null;
    public TextView shangguanText = null;
    public TextView piancaiText = null;
    public TextView zhengcaiText = null;
    public TextView qishaText = null;
    public TextView zhengguanText = null;
    public TextView pianyinText = null;
    public TextView zhengyinText = null;
    public TextView tTelteBexLab21LText = null;
    public TextView teltebexText2 = null;
    public TextView teltebexListText = null;
    public TextView liunianText = null;
    public TextView teltebexTimeText = null;
    public TextView ddlrText = null;
    public TextView yearText = null;
    public TextView shouYeCunUnicode = null;
    public TextView bzShowview31 = null;
    public TextView bzShowview36Bu = null;
    public TextView bzShowview52erlu = null;
    public TextView textView118 = null;
    public TextView textView117 = null;
    public TextView bzShowview53 = null;
    public TextView bzShowview54 = null;
    public TextView bzShowview55 = null;
    public TextView bzShowview56 = null;
    public TextView note1Text = null;
    public TextView note7Text = null;
    public TextView note4CalText = null;
    public TextView note4Cal3Text = null;
    public TextView taixiText = null;
    public TextView shengongText = null;
    public TextView kongwangDayText = null;
    public TextView kongwangYearText = null;
    public TextView minggongText = null;
    public TextView taiyuanText = null;
    public TextView subtitleText = null;
    public TextView jisiText = null;
    public TextView fuyinText = null;
    public TextView fuyinText2 = null;
    public TextView fuyinListText = null;
    public TextView sanjiaText = null;
    public TextView beishuText = null;
    public TextView qiyunText = null;
    public TextView jiaoyunText = null;
    public TextView bzShowView79 = null;
    public TextView bzShowView710 = null;
    public TextView descriptionLabel = null;
    public TextView levelLabel = null;
    public TextView mainLabel = null;
    public TextView sideLabel = null;
    public TextView extraLabel = null;
    public TextView extraNoteText = null;
    public FlowYearAdapter liunianAdapter = null;
    public TextView solarDateText = null;
    public TextView lunarDateText = null;
    public TextView birthPlaceText = null;
    public TextView trueSolarTimeText = null;
    public TextView constellationText = null;
    public TextView xiaoyunText = null;
    public TextView liuyueText = null;
    public TextView renyuanText = null;
    public TextView liuriText = null;
    public TextView liushiText = null;
    public TextView genderText = null;
    public TextView birthText = null;
    public TextView note6Text = null;
    public TextView sunlab005Text = null;
    public TextView textView131 = null;
    public TextView textView132 = null;
    public TextView textView133 = null;
    public TextView textView134 = null;
    public TextView textView135 = null;
    public TextView bzShowView72 = null;
    public TextView textView136 = null;
    public TextView bzShowView75 = null;
    public TextView bzShowView76 = null;
    public TextView bzShowView77 = null;
    public TextView bzShowView78 = null;
    public TextView currentLuckText = null;
    public TextView currentYearText = null;
    public TextView xiyongshenText = null;
    public TextView jishenText = null;
    public TextView tiaohouText = null;
    public TextView yongshenText = null;


    /**
     * Creates all storage folders first, then copies the screenshot root to the backup path only
     * when it is absent. After that it takes the screenshot, so the target folder exists before
     * the file is written.
     */
    public final void shareForm()
    {
        new StoragePaths().createAllDirs();
        StoragePaths pathsManager = new StoragePaths();
        new FileCopier().copyIfAbsent(pathsManager.getDbDir(), pathsManager.getBakDbPath());

        saveScreenshot();
    }


    /**
     * Captures the current window into a JPEG named "mds_" plus the current millisecond time,
     * under the base path. On success, it asks the media scanner to index the file. A toast
     * reports either the folder or a failure.
     */
    public final void saveScreenshot()
    {
        StoragePaths pathsManager = new StoragePaths();
        String  baName = "mds_"+System.currentTimeMillis();
        String  screenRoot = pathsManager.bzRoot;
        // The millisecond suffix keeps names unique between captures. Two captures in the same
        // millisecond would write to the same file.
        String  screenFullPathReal = pathsManager.resolvePath(pathsManager.bzRoot+baName+".jpg");

        //获取屏幕
        View dView = getWindow().getDecorView();
        boolean saved = true;
        // The drawing cache has to be enabled and built before getDrawingCache returns the
        // window's pixels.
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bitmap = dView.getDrawingCache();
        //获取状态栏高度与屏幕宽高
        Rect rect = new Rect();
        // The top of the visible display frame gives the status bar height used for the crop
        // below.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 截去状态栏部分
        Bitmap _bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, metrics.widthPixels, metrics.heightPixels-statusBarHeight);
        // Release the drawing cache only after the crop has read from it. Otherwise the next
        // capture could reuse a stale cache.
        dView.destroyDrawingCache();


        //保存圖片
        try {
            FileOutputStream fos = new FileOutputStream(screenFullPathReal);
            // JPEG quality 90. Any exception from opening, writing or closing the file marks the
            // save as failed.
            _bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        }

        // Only a successfully written file is passed to the media scanner. A failure clears
        // screenRoot, and that switches the toast to the failure text.
        if(saved) {
            //通知媒体库扫描新图片
            Uri uri = Uri.fromFile(new File(screenFullPathReal));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
        }else{
            screenRoot = null;
        }

        String showText;
        if(screenRoot!=null){
            showText = "已经截屏保存在到" + screenRoot + "文件夹下";
        }else {
            showText = "截屏失败！";
        }
        Toast.makeText(this,showText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static entry point that opens the user note on the given form.
     */
    public static void editNote(BzShowForm bzShowForm) {
        bzShowForm.openUserNote();
    }

    /*
     * 按五行名称（木、火、土、金、水）设置文字颜色，其他名称不改动
     * */
    public final void setElementColor(TextView textView, String elementName){
        if(textView==null) return;
        if(elementName==null) return;
        int red_color=Color.rgb(8,8,8);
        if(elementName.equals("木")){
            red_color = Color.rgb(34, 160,54);
        }else if(elementName.equals("火")){
            red_color = Color.rgb(230,10,10);
        }else if(elementName.equals("土")){
            red_color = Color.rgb(199,97,20);
        }else if(elementName.equals("金")){
            red_color = Color.rgb(0,0,205);
        }else if(elementName.equals("水")){
            // Water uses a near-black 10,10,10, almost the same as the default text colour 8,8,8.
            red_color = Color.rgb(10,10,10);
        }else{
            return;
        }
        textView.setTextColor(red_color);
    }

    /*
     * 先查出对应的五行，再设置颜色
     * */
    public final void setElementColorByCode(TextView textView, String elementCode){

        // This looks up the element by code. setElementColorByName instead looks it up by display
        // name.
        String elementName = GanZhiTables.elementOf(elementCode);
        if(elementName==null) return;
        setElementColor(textView, elementName);
    }

    // 每隔 11 项取一项的高度累加，作为网格总高度
    public void setupDayGrid(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) return;
        int totalHeight = 0;
        // Take only every 11th adapter item (0, 11, 22, …) and sum their heights, so each step of
        // 11 items adds one item's height to the total. Example: 33 items measure items 0, 11 and
        // 22, giving three heights. An adapter with 0 items leaves the height at 0.
        for (int i = 0; i < adapter.getCount(); i+=0x00b) {
            View item = adapter.getView(i, null, gridView);
            // Measure with unspecified size (0, 0) so each item reports its natural height before
            // the grid has laid it out.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams greedLayout = gridView.getLayoutParams();
        greedLayout.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) greedLayout).setMargins(0x001, 0x001, 0x001, 0x001);
        gridView.setLayoutParams(greedLayout);
    }

    // 开启 cunColor 时把各文本恢复为默认颜色
    public final void resetTextColors(){

        if(!AppSettings.cunColor) return;

        // Every view is handed to setDefaultTextColor, which skips nulls. A view that was never
        // bound is therefore ignored. Any new TextView that can be tinted needs a line here too,
        // or it keeps its element colour after a reset.
        setDefaultTextColor(dateText);
        setDefaultTextColor(timeHeader);
        setDefaultTextColor(ganpanView);
        setDefaultTextColor(nianzhuText);
        setDefaultTextColor(monthztText);
        setDefaultTextColor(buttonView);
        setDefaultTextColor(shengchenView);
        setDefaultTextColor(monthText);
        setDefaultTextColor(gongpanMonth);
        setDefaultTextColor(yuanqiText);
        setDefaultTextColor(dayztText);
        setDefaultTextColor(yearztText);
        setDefaultTextColor(monthztText2);
        setDefaultTextColor(zhurenText);
        setDefaultTextColor(zhurenText2);
        setDefaultTextColor(kongwangText);
        setDefaultTextColor(kongwangText2);
        setDefaultTextColor(guishenText);
        setDefaultTextColor(guishenText2);
        setDefaultTextColor(xingzuoText);
        setDefaultTextColor(txGongPan);
        setDefaultTextColor(xingxiuText);
        setDefaultTextColor(yMinggong);
        setDefaultTextColor(tiangan);
        setDefaultTextColor(diqi);
        setDefaultTextColor(tianganText);
        setDefaultTextColor(dayunText);
        setDefaultTextColor(solarText);
        setDefaultTextColor(nongliText);
        setDefaultTextColor(bazhiText);
        setDefaultTextColor(nongliText2);
        setDefaultTextColor(bazhiText2);
        setDefaultTextColor(cangganText);
        setDefaultTextColor(cangganText2);
        setDefaultTextColor(wuxingText2);
        setDefaultTextColor(wuxingText);
        setDefaultTextColor(shiliukongwang_main);
        setDefaultTextColor(shiliukongwangText);
        setDefaultTextColor(luckJxView);
        setDefaultTextColor(huItem);
        setDefaultTextColor(lunyuText);
        setDefaultTextColor(lunyuText2);
        setDefaultTextColor(guanfuText);
        setDefaultTextColor(guanfuText2);
        setDefaultTextColor(guanfulianzhuText);
        setDefaultTextColor(guanfulianzhuText2);
        setDefaultTextColor(wangxiangsixiuText);
        setDefaultTextColor(wangxiangsixiugongzuoView);
        setDefaultTextColor(wangxiangsixiuanmioView);
        setDefaultTextColor(txzztpTipText);
        setDefaultTextColor(tTelteBexLab21LText);
        setDefaultTextColor(teltebexText2);
        setDefaultTextColor(teltebexListText);
        setDefaultTextColor(liunianText);
        setDefaultTextColor(teltebexTimeText);
        setDefaultTextColor(ddlrText);
        setDefaultTextColor(jisiText);
        setDefaultTextColor(fuyinText);
        setDefaultTextColor(fuyinText2);
        setDefaultTextColor(fuyinListText);
        setDefaultTextColor(sanjiaText);
        setDefaultTextColor(beishuText);
        setDefaultTextColor(shouYeCunUnicode);
        setDefaultTextColor(bzShowview31);
        setDefaultTextColor(bzShowview36Bu);
        setDefaultTextColor(bzShowview52erlu);
        setDefaultTextColor(textView118);
        setDefaultTextColor(textView117);
        setDefaultTextColor(bzShowview53);
        setDefaultTextColor(bzShowview54);
        setDefaultTextColor(bzShowview55);
        setDefaultTextColor(bzShowview56);
        setDefaultTextColor(note1Text);
        setDefaultTextColor(note7Text);
        setDefaultTextColor(note4CalText);
        setDefaultTextColor(note4Cal3Text);
        setDefaultTextColor(benqiWxHealthText);
        setDefaultTextColor(note2Text);
        setDefaultTextColor(note3Text);
        setDefaultTextColor(note8Text);
        setDefaultTextColor(note9Text);
        setDefaultTextColor(note10Text);
        setDefaultTextColor(note0Text);
        setDefaultTextColor(note0ZwText);
        setDefaultTextColor(note0CollectionText);
        setDefaultTextColor(note5Text);
        setDefaultTextColor(note6Text);
        setDefaultTextColor(benqiWxCountLabelText);
        setDefaultTextColor(benqiWxCountText);
        setDefaultTextColor(sunlab005Text);
        setDefaultTextColor(textView131);
        setDefaultTextColor(textView132);
        setDefaultTextColor(textView133);
        setDefaultTextColor(textView134);
        setDefaultTextColor(textView135);
        setDefaultTextColor(bzShowView72);
        setDefaultTextColor(textView136);
        setDefaultTextColor(bzShowView75);
        setDefaultTextColor(bzShowView76);
        setDefaultTextColor(bzShowView77);
        setDefaultTextColor(bzShowView78);
        setDefaultTextColor(bzShowView79);
        setDefaultTextColor(bzShowView710);
        setDefaultTextColor(nameView);
        setDefaultTextColor(descriptionLabel);
        setDefaultTextColor(descriptionView);
        setDefaultTextColor(levelLabel);
        setDefaultTextColor(levelView);
        setDefaultTextColor(mainLabel);
        setDefaultTextColor(mainView);
        setDefaultTextColor(sideLabel);
        setDefaultTextColor(sideView);
        setDefaultTextColor(extraLabel);
        setDefaultTextColor(extraView);
        setDefaultTextColor(extraNoteText);
        setDefaultTextColor(bijianText);
        setDefaultTextColor(jiecaiText);
        setDefaultTextColor(shishenText);
        setDefaultTextColor(shangguanText);
        setDefaultTextColor(piancaiText);
        setDefaultTextColor(zhengcaiText);
        setDefaultTextColor(qishaText);
        setDefaultTextColor(zhengguanText);
        setDefaultTextColor(pianyinText);
        setDefaultTextColor(zhengyinText);
        setDefaultTextColor(shenshaText);
        setDefaultTextColor(nayinText);
        setDefaultTextColor(taiyuanText);
        setDefaultTextColor(minggongText);
        setDefaultTextColor(shengongText);
        setDefaultTextColor(taixiText);
        setDefaultTextColor(kongwangDayText);
        setDefaultTextColor(kongwangYearText);
        setDefaultTextColor(titleText);
        setDefaultTextColor(subtitleText);
        setDefaultTextColor(qiyunText);
        setDefaultTextColor(jiaoyunText);
        setDefaultTextColor(ageText);
        setDefaultTextColor(yearText);
        setDefaultTextColor(yearPillarText);
        setDefaultTextColor(monthPillarText);
        setDefaultTextColor(dayPillarText);
        setDefaultTextColor(hourPillarText);
        setDefaultTextColor(pillarHeaderText);
        setDefaultTextColor(genderText);
        setDefaultTextColor(birthText);
        setDefaultTextColor(solarDateText);
        setDefaultTextColor(lunarDateText);
        setDefaultTextColor(birthPlaceText);
        setDefaultTextColor(trueSolarTimeText);
        setDefaultTextColor(constellationText);
        setDefaultTextColor(jieqiText);
        setDefaultTextColor(renyuanText);
        setDefaultTextColor(strengthText);
        setDefaultTextColor(xiyongshenText);
        setDefaultTextColor(jishenText);
        setDefaultTextColor(yongshenText);
        setDefaultTextColor(tiaohouText);
        setDefaultTextColor(luckStep1Text);
        setDefaultTextColor(luckStep2Text);
        setDefaultTextColor(luckStep3Text);
        setDefaultTextColor(luckStep4Text);
        setDefaultTextColor(luckStep5Text);
        setDefaultTextColor(luckStep6Text);
        setDefaultTextColor(luckStep7Text);
        setDefaultTextColor(luckStep8Text);
        setDefaultTextColor(luckStep9Text);
        setDefaultTextColor(luckStep10Text);
        setDefaultTextColor(luckStep11Text);
        setDefaultTextColor(luckStep12Text);
        setDefaultTextColor(luckStep13Text);
        setDefaultTextColor(luckStep14Text);
        setDefaultTextColor(luckStep15Text);
        setDefaultTextColor(xiaoyunText);
        setDefaultTextColor(liuyueText);
        setDefaultTextColor(liuriText);
        setDefaultTextColor(liushiText);
        setDefaultTextColor(currentLuckText);
        setDefaultTextColor(currentYearText);
    }

    // 把文字設置顏色
    public final void setElementColorByName(TextView textView, String targetText) {
        String ganZhiWuXing = GanZhiTables.elementOf(targetText);
        if (ganZhiWuXing == null) {
            return;
        }
        setElementColor(textView, ganZhiWuXing);
    }

    /**
     * Sets the shared default text colour 8,8,8. A null view is ignored.
     */
    public final void setDefaultTextColor(TextView textView){
        if(textView==null) return;
        int red_color=Color.rgb(8,8,8);
        textView.setTextColor(red_color);

    }

    /**
     * Fills the six name, description, level, main, side and extra views from one GridKeySchedule.
     * It is built from the year pillar, the pending text and a previous stem name. All six views
     * must already be bound, because none of them is null-checked.
     */
    public final void fillExtraInfoRow() {

        LunarCalendar chart = baziChart;
        // The previous stem name is passed only when dayOffsetB is positive. For zero or a
        // negative offset, an empty string is passed.
        String pinban00 = chart.dayOffsetB>0 ? chart.prevStemName : "";

        keyboard.grid.GridKeySchedule gPass = new keyboard.grid.GridKeySchedule(ChartSettings.yearPillar, ChartSettings.pendingText, pinban00);

        nameView.setText(gPass.firstDisplay);
        descriptionView.setText(gPass.combinedPrefix);
        levelView.setText(gPass.secondGlyph);
        mainView.setText(gPass.secondTransform);
        sideView.setText(gPass.lookupKey);
        extraView.setText(gPass.resolvedValue);
    }

    /**
     * Each call builds a new popup and stores it in bottomMenu, replacing the earlier reference.
     */
    public void showFontDialog() {
        bottomMenu = new FontAdjustPopup(BzShowForm.this, onFontAdjustClick);
        bottomMenu.show();
    }
/**
 * Activity that holds the displayed text views and grid adapters as public fields so other code
 * can bind and update them; every field starts as null until assigned.
 */

    public TextView itemView101;
    public TextView itemView102;
    public TextView Tv24 = null;
    public TextView Tv25 = null;
    public TextView Tv26 = null;
    public TextView Tv27 = null;
    public TextView Tv28 = null;
    public TextView Tv29 = null;
    public TextView Tv30 = null;
    public TextView Tv31 = null;
    public TextView Tv32 = null;
    public TextView Tv33 = null;
    public TextView Tv34 = null;
    public TextView Tv35 = null;
    public TextView Tv36 = null;
    public TextView Tv37 = null;
    public TextView currentFlowTimeNoteTv = null;
    public TextView currentFlowTimeNoteTv2 = null;
    public TextView Tv59 = null;
    public TextView Tv60 = null;
    public TextView Tv61 = null;
    public TextView Tv62 = null;
    public TextView Tv63 = null;
    public TextView Tv65 = null;
    public TextView itemView124 = null;
    public TextView itemView125 = null;
    public TextView itemView128 = null;
    public TextView itemView131 = null;
    public TextView itemView132 = null;
    public TextView itemView133 = null;
    public TextView itemView134 = null;
    public TextView itemView139 = null;
    public TextView itemView142 = null;
    public TextView itemView143 = null;
    public TextView itemView144 = null;
    public TextView itemView145 = null;
    public TextView itemView146 = null;
    public TextView itemView147 = null;
    public TextView itemView148 = null;
    public TextView itemView149 = null;
    public TextView itemView150 = null;
    public TextView itemView151 = null;
    public TextView itemView152 = null;
    public MonthGridAdapter flowMonthAdapter = null;
    public FlowTimeAdapter flowTimeAdapter = null;
    public TextView Tv284 = null;
    public TextView Tv285 = null;
    public TextView Tv286 = null;
    public TextView Tv287 = null;
    public TextView Tv153 = null;
    public TextView Tv154 = null;
    public TextView Tv155 = null;
    public TextView Tv156 = null;
    public TextView Tv157 = null;
    public TextView Tv158 = null;

    /**
     * Applies the font size mode (1 and 2 change the scale) to all text views
     * and refreshes the flow adapters.
     */
    public final void refreshViews(int fontMode) {
        // Resets the scale to its baseline before any change, so repeated calls with mode 1 or 2
        // apply one step from that baseline rather than stacking on the previous call's result.
        FontScale.restoreFontScale(this);
        // Mode 1 raises the scale and mode 2 lowers it; any other value, including 0, keeps the
        // restored baseline, and the same value is still passed on to every view below.
        if (fontMode == 1)
            FontScale.increaseFontScale(this);
        if (fontMode == 2)
            FontScale.decreaseFontScale(this);
        // Every TextView field must be listed here to follow the chosen mode; a view left out
        // keeps whatever size it had before this call.
        FontScale.applyFontScale(headerTextP, fontMode);
        FontScale.applyFontScale(dateText, fontMode);
        FontScale.applyFontScale(headerTextR, fontMode);
        FontScale.applyFontScale(headerTextY, fontMode);
        FontScale.applyFontScale(itemView011, fontMode);
        FontScale.applyFontScale(itemView012, fontMode);
        FontScale.applyFontScale(dateInfoText, fontMode);
        FontScale.applyFontScale(dayBranchValue, fontMode);
        FontScale.applyFontScale(dayBranchText, fontMode);
        FontScale.applyFontScale(headerTextQ, fontMode);
        FontScale.applyFontScale(headerTextR2, fontMode);
        FontScale.applyFontScale(ganzhiView, fontMode);

        // The views in each group below are scaled in the same way; the grouping has no effect on
        // the result.
        FontScale.applyFontScale(Tv59, fontMode);
        FontScale.applyFontScale(Tv60, fontMode);
        FontScale.applyFontScale(Tv61, fontMode);
        FontScale.applyFontScale(Tv62, fontMode);
        FontScale.applyFontScale(Tv63, fontMode);
        FontScale.applyFontScale(fxMoreLayout, fontMode);
        FontScale.applyFontScale(Tv65, fontMode);
        FontScale.applyFontScale(flowLuckSsMoreBtnTv, fontMode);
        FontScale.applyFontScale(flowYearSsMoreBtnTv, fontMode);
        FontScale.applyFontScale(dayGanShenshaBtnTv, fontMode);
        FontScale.applyFontScale(flowLuckSsBtnTv, fontMode);
        FontScale.applyFontScale(flowYearSsBtnTv, fontMode);
        FontScale.applyFontScale(itemView111, fontMode);
        FontScale.applyFontScale(itemView112, fontMode);
        FontScale.applyFontScale(itemView113, fontMode);
        FontScale.applyFontScale(itemView115, fontMode);
        FontScale.applyFontScale(itemView109, fontMode);
        FontScale.applyFontScale(itemView110, fontMode);
        FontScale.applyFontScale(itemView114, fontMode);

        FontScale.applyFontScale(Tv24, fontMode);
        FontScale.applyFontScale(Tv25, fontMode);
        FontScale.applyFontScale(Tv26, fontMode);
        FontScale.applyFontScale(Tv27, fontMode);
        FontScale.applyFontScale(Tv28, fontMode);
        FontScale.applyFontScale(Tv29, fontMode);
        FontScale.applyFontScale(Tv30, fontMode);
        FontScale.applyFontScale(Tv31, fontMode);
        FontScale.applyFontScale(Tv32, fontMode);
        FontScale.applyFontScale(Tv33, fontMode);
        FontScale.applyFontScale(Tv34, fontMode);
        FontScale.applyFontScale(Tv35, fontMode);
        FontScale.applyFontScale(Tv36, fontMode);
        FontScale.applyFontScale(Tv37, fontMode);
        FontScale.applyFontScale(itemView003, fontMode);
        FontScale.applyFontScale(flowLuckGanTv, fontMode);
        FontScale.applyFontScale(flowLuckZhiTv, fontMode);
        FontScale.applyFontScale(flowYearGanTv, fontMode);
        FontScale.applyFontScale(flowYearZhiTv, fontMode);
        FontScale.applyFontScale(altText, fontMode);
        FontScale.applyFontScale(flowMonthZhiTv, fontMode);
        FontScale.applyFontScale(flowDayGanTv, fontMode);
        FontScale.applyFontScale(branchTextView, fontMode);
        FontScale.applyFontScale(dayXyzzLabel, fontMode);
        FontScale.applyFontScale(dayZzLabel, fontMode);
        FontScale.applyFontScale(currentFlowLuckNoteTv, fontMode);
        FontScale.applyFontScale(currentFlowYearNoteTv, fontMode);
        FontScale.applyFontScale(currentFlowMonthNoteTv, fontMode);
        FontScale.applyFontScale(currentFlowDayNoteTv, fontMode);
        FontScale.applyFontScale(currentFlowTimeNoteTv, fontMode);
        FontScale.applyFontScale(currentFlowTimeNoteTv2, fontMode);
        FontScale.applyFontScale(altText2, fontMode);
        FontScale.applyFontScale(currentFlowDayNoteTv1, fontMode);

        FontScale.applyFontScale(Ll160, fontMode);
        FontScale.applyFontScale(Ll161, fontMode);
        FontScale.applyFontScale(Tv350, fontMode);
        FontScale.applyFontScale(Tv351, fontMode);
        FontScale.applyFontScale(Tv352, fontMode);
        FontScale.applyFontScale(Tv353, fontMode);
        FontScale.applyFontScale(Tv354, fontMode);
        FontScale.applyFontScale(Tv355, fontMode);

        FontScale.applyFontScale(Tv153, fontMode);
        FontScale.applyFontScale(Tv154, fontMode);
        FontScale.applyFontScale(Tv155, fontMode);
        FontScale.applyFontScale(Tv156, fontMode);
        FontScale.applyFontScale(Tv157, fontMode);
        FontScale.applyFontScale(Tv158, fontMode);
        FontScale.applyFontScale(Tv159, fontMode);
        FontScale.applyFontScale(Tv160, fontMode);
        FontScale.applyFontScale(Tv161, fontMode);
        FontScale.applyFontScale(Tv162, fontMode);
        FontScale.applyFontScale(Tv282, fontMode);
        FontScale.applyFontScale(Tv283, fontMode);
        FontScale.applyFontScale(Tv284, fontMode);
        FontScale.applyFontScale(Tv285, fontMode);
        FontScale.applyFontScale(Tv286, fontMode);
        FontScale.applyFontScale(Tv287, fontMode);
        FontScale.applyFontScale(itemView118, fontMode);
        FontScale.applyFontScale(itemView119, fontMode);
        FontScale.applyFontScale(itemView120, fontMode);

        FontScale.applyFontScale(itemView121, fontMode);
        FontScale.applyFontScale(itemView122, fontMode);
        FontScale.applyFontScale(itemView123, fontMode);
        FontScale.applyFontScale(itemView124, fontMode);
        FontScale.applyFontScale(itemView125, fontMode);
        FontScale.applyFontScale(itemView126, fontMode);
        FontScale.applyFontScale(itemView127, fontMode);
        FontScale.applyFontScale(itemView128, fontMode);
        FontScale.applyFontScale(itemView129, fontMode);
        FontScale.applyFontScale(itemView130, fontMode);
        FontScale.applyFontScale(itemView131, fontMode);
        FontScale.applyFontScale(itemView132, fontMode);
        FontScale.applyFontScale(itemView133, fontMode);
        FontScale.applyFontScale(itemView134, fontMode);
        FontScale.applyFontScale(itemView135, fontMode);
        FontScale.applyFontScale(itemView136, fontMode);
        FontScale.applyFontScale(itemView137, fontMode);
        FontScale.applyFontScale(itemView138, fontMode);
        FontScale.applyFontScale(itemView139, fontMode);
        FontScale.applyFontScale(itemView140, fontMode);
        FontScale.applyFontScale(itemView141, fontMode);
        FontScale.applyFontScale(itemView142, fontMode);
        FontScale.applyFontScale(itemView143, fontMode);
        FontScale.applyFontScale(itemView144, fontMode);
        FontScale.applyFontScale(itemView145, fontMode);
        FontScale.applyFontScale(itemView146, fontMode);
        FontScale.applyFontScale(itemView147, fontMode);
        FontScale.applyFontScale(itemView148, fontMode);
        FontScale.applyFontScale(itemView149, fontMode);
        FontScale.applyFontScale(itemView150, fontMode);
        FontScale.applyFontScale(itemView151, fontMode);
        FontScale.applyFontScale(itemView152, fontMode);

        FontScale.applyFontScale(itemView153, fontMode);
        FontScale.applyFontScale(itemView154, fontMode);
        FontScale.applyFontScale(itemView155, fontMode);
        FontScale.applyFontScale(itemView156, fontMode);
        FontScale.applyFontScale(itemView157, fontMode);
        FontScale.applyFontScale(itemView158, fontMode);
        FontScale.applyFontScale(itemView159, fontMode);
        FontScale.applyFontScale(itemView160, fontMode);
        FontScale.applyFontScale(itemView161, fontMode);
        FontScale.applyFontScale(itemView162, fontMode);
        FontScale.applyFontScale(itemView163, fontMode);
        FontScale.applyFontScale(itemView164, fontMode);
        FontScale.applyFontScale(itemView165, fontMode);
        FontScale.applyFontScale(itemView166, fontMode);
        FontScale.applyFontScale(itemView167, fontMode);
        FontScale.applyFontScale(itemView168, fontMode);
        FontScale.applyFontScale(itemView169, fontMode);
        FontScale.applyFontScale(itemView170, fontMode);
        FontScale.applyFontScale(itemView171, fontMode);
        FontScale.applyFontScale(itemView172, fontMode);
        FontScale.applyFontScale(itemView173, fontMode);
        FontScale.applyFontScale(itemView174, fontMode);
        FontScale.applyFontScale(itemView175, fontMode);
        FontScale.applyFontScale(itemView176, fontMode);
        FontScale.applyFontScale(itemView177, fontMode);
        FontScale.applyFontScale(itemView178, fontMode);
        FontScale.applyFontScale(itemView179, fontMode);
        FontScale.applyFontScale(itemView180, fontMode);
        FontScale.applyFontScale(itemView181, fontMode);
        FontScale.applyFontScale(itemView182, fontMode);
        FontScale.applyFontScale(itemView183, fontMode);
        FontScale.applyFontScale(itemView184, fontMode);
        FontScale.applyFontScale(itemView185, fontMode);
        FontScale.applyFontScale(itemView186, fontMode);
        FontScale.applyFontScale(itemView187, fontMode);
        FontScale.applyFontScale(itemView188, fontMode);
        FontScale.applyFontScale(itemView189, fontMode);
        FontScale.applyFontScale(itemView190, fontMode);
        FontScale.applyFontScale(itemView191, fontMode);
        FontScale.applyFontScale(itemView192, fontMode);

        FontScale.applyFontScale(itemView193, fontMode);
        FontScale.applyFontScale(itemView194, fontMode);
        FontScale.applyFontScale(itemView195, fontMode);
        FontScale.applyFontScale(itemView196, fontMode);
        FontScale.applyFontScale(itemView197, fontMode);
        FontScale.applyFontScale(itemView198, fontMode);
        FontScale.applyFontScale(itemView199, fontMode);
        FontScale.applyFontScale(itemView200, fontMode);
        FontScale.applyFontScale(itemView201, fontMode);

        FontScale.applyFontScale(itemView107, fontMode);
        FontScale.applyFontScale(itemView108, fontMode);
        FontScale.applyFontScale(itemView104, fontMode);
        FontScale.applyFontScale(itemView115, fontMode);
        FontScale.applyFontScale(itemView101, fontMode);
        FontScale.applyFontScale(itemView102, fontMode);
        FontScale.applyFontScale(itemView105, fontMode);
        FontScale.applyFontScale(itemView116, fontMode);
        FontScale.applyFontScale(itemView117, fontMode);
        FontScale.applyFontScale(itemView103, fontMode);
        // Grid adapters are notified only after all text views are rescaled, so cells drawn during
        // the refresh pick up the same mode as the fixed views.
        if (null != cardAdapter)
            cardAdapter.notifyDataSetChanged();
        else
            Log.v("test", "flowYearAdapter==null");
        // Each adapter is null until it is assigned, for example before its grid has been filled,
        // so the refresh is skipped and only a verbose log line is written instead of failing.
        if (null != flowYearAdapter)
            flowYearAdapter.notifyDataSetChanged();
        else
            Log.v("test", "flowYearAdapter==null");
        if (null != monthAdapter)
            monthAdapter.notifyDataSetChanged();
        else
            Log.v("test", "flowMonthAdapter==null");
        if (null != dayAdapter)
            dayAdapter.notifyDataSetChanged();
        else
            Log.v("test", "flowDayAdapter==null");
        if (null != timeAdapter)
            timeAdapter.notifyDataSetChanged();
        else
            Log.v("test", "flowTimeAdapter==null");
    }
/**
 * Activity that renders one computed chart: the four pillars, their hidden stems, life stages,
 * void branches, solar terms, star lists and luck cycles. All work happens in showChart, which
 * reads the static ChartSettings input and the LunarCalendar held in baziChart.
 */

	public TextView yearHiddenStem1 = null;
	public TextView yearHiddenStem2 = null;
	public TextView yearHiddenStem4 = null;
	public TextView monthHiddenStem4 = null;
	public TextView hourStemValue = null;
	public LinearLayout secondaryLayout = null;
	public TextView yearStageText = null;
	public TextView monthStageText = null;
	public TextView dayStageText = null;
	public TextView hourStageText = null;
	public LinearLayout flowPanel = null;
	public TextView lateZiText = null;
	public LinearLayout pairNoteRow = null;
	public TextView hourShenShaTv = null;
	public TextView luckAgeText = null;
	public String dongJingText = "";
	public TextView luckyLabel = null;
	public TextView unluckyLabel = null;
	public TextView jiLabel = null;
	public TextView guanKouLabel = null;
	public TextView otherShenLabel = null;

	/** Fills all chart views from the current chart input and the computed chart. */
	public final void refreshDisplay() {
		(ChartSettings.flagL ? baziLayout : detailLayout).setVisibility(8);
		TextView titleView;
		String genderLabel;
		if (ChartSettings.sex == 1) {
			titleView = titleText;
			genderLabel = "\u4e7e\u9020:";
		} else {
			titleView = titleText;
			genderLabel = "\u5764\u9020:";
		}
		titleView.setText(genderLabel);
		flowMonthLabel.setText(genderLabel);
		// Every pillar string must hold at least two characters, with the stem first and the
		// branch second. A shorter pillar makes substring throw.
		String dayStem = ChartSettings.dayPillar.substring(0, 1);
		String dayBranch = ChartSettings.dayPillar.substring(1, 2);
		String yearStem = ChartSettings.yearPillar.substring(0, 1);
		String yearBranch = ChartSettings.yearPillar.substring(1, 2);
		String monthStem = ChartSettings.monthPillar.substring(0, 1);
		String monthBranch = ChartSettings.monthPillar.substring(1, 2);
		String hourStem = ChartSettings.hourPillar.substring(0, 1);
		String hourBranch = ChartSettings.hourPillar.substring(1, 2);
		String yearTenGod = GanZhiTables.tenGod(dayStem, yearStem);
		String monthTenGod = GanZhiTables.tenGod(dayStem, monthStem);
		String hourTenGod = GanZhiTables.tenGod(dayStem, hourStem);
		String[] yearHidden = ZodiacSettings.slotsFor(yearBranch);
		String[] monthHidden = ZodiacSettings.slotsFor(monthBranch);
		String[] dayHidden = ZodiacSettings.slotsFor(dayBranch);
		String[] hourHidden = ZodiacSettings.slotsFor(hourBranch);
		String[] defaultYearHidden = GanZhiTables.defaultSlots(yearBranch);
		String[] defaultMonthHidden = GanZhiTables.defaultSlots(monthBranch);
		String[] defaultDayHidden = GanZhiTables.defaultSlots(dayBranch);
		String[] defaultHourHidden = GanZhiTables.defaultSlots(hourBranch);
		// mark the pillars whose hidden stems differ from the defaults
		if (!ZodiacSettings.sameSlots(yearHidden, defaultYearHidden)) {
			customCangYear.setVisibility(0);
		}
		if (!ZodiacSettings.sameSlots(monthHidden, defaultMonthHidden)) {
			customCangMonth.setVisibility(0);
		}
		if (!ZodiacSettings.sameSlots(dayHidden, defaultDayHidden)) {
			customCangDay.setVisibility(0);
		}
		if (!ZodiacSettings.sameSlots(hourHidden, defaultHourHidden)) {
			customCangTime.setVisibility(0);
		}
		String hourStage;
		String dayStage;
		String monthStage;
		String yearStage;
		// With chart stages turned on, all four stages use the chart's stageStem. Otherwise each
		// stage is measured from the day stem. The first branch also reads its pillars from
		// baziChart instead of ChartSettings.
		if (AppSettings.nayinZs) {
			LunarCalendar yearChart = baziChart;
			yearStage = GanZhiTables.lifeStage(yearChart.dayStem, yearChart.yearGanZhi.substring(1, 2));
			LunarCalendar monthChart = baziChart;
			monthStage = GanZhiTables.lifeStage(monthChart.dayStem, monthChart.monthGanZhi.substring(1, 2));
			LunarCalendar dayChart = baziChart;
			dayStage = GanZhiTables.lifeStage(dayChart.dayStem, dayChart.dayGanZhi.substring(1, 2));
			LunarCalendar hourChart = baziChart;
			hourStage = GanZhiTables.lifeStage(hourChart.dayStem, hourChart.hourGanZhi.substring(1, 2));
		} else {
			yearStage = GanZhiTables.lifeStage(dayStem, yearBranch);
			monthStage = GanZhiTables.lifeStage(dayStem, monthBranch);
			dayStage = GanZhiTables.lifeStage(dayStem, dayBranch);
			hourStage = GanZhiTables.lifeStage(dayStem, hourBranch);
		}
		boolean unknownHour = ChartSettings.noHour;
		String solarText;
		StringBuilder builder;
		String suffix;
		// With an unknown hour, the time and minutes are left out and a fixed note is appended
		// instead. The daylight-saving note appears only when the hour is known.
		if (!unknownHour) {
			solarText = StringUtils
					.appendIntAndText(StringUtils.newBuilder("\u51fa\u751f\u65f6\u95f4: \u9633\u5386").append(ChartSettings.solarYear).append("\u5e74")
					.append(ChartSettings.solarMonth).append("\u6708").append(ChartSettings.solarDay).append("\u65e5").append(ChartSettings.solarHour).append("\u65f6"), ChartSettings.solarMinute,
					"\u5206");
			if (ChartSettings.summerTime) {
				builder = StringUtils.newBuilder(solarText);
				suffix = "\n(\u590f\u4ee4\u65f6\u6821\u6b63)";
				solarText = builder.append(suffix).toString();
			}
		} else {
			builder = StringUtils.newBuilder("\u51fa\u751f\u65f6\u95f4: \u9633\u5386");
			builder.append(ChartSettings.solarYear);
			builder.append("\u5e74");
			builder.append(ChartSettings.solarMonth);
			builder.append("\u6708");
			builder.append(ChartSettings.solarDay);
			suffix = "\u65e5\uff0c\u65f6\u8fb0\u4e0d\u8be6";
			solarText = builder.append(suffix).toString();
		}
		birthSolarText.setText(solarText);
		String yearSuffix;
		if (ChartSettings.running) {
			yearSuffix = "\u5e74\u95f0";
		} else {
			yearSuffix = "\u5e74";
		}
		StringBuilder lunarBuilder;
		if (!ChartSettings.noHour) {
			lunarBuilder = StringUtils.newBuilder("\u51fa\u751f\u65f6\u95f4: \u519c\u5386");
			lunarBuilder.append(ChartSettings.lunarYear);
			lunarBuilder.append(yearSuffix);
			lunarBuilder.append(ChartSettings.lunarMonth);
			lunarBuilder.append("\u6708");
			lunarBuilder.append(ChartSettings.lunarDay);
			lunarBuilder.append(",");
			lunarBuilder.append(GanZhiTables.hourBranchName(ChartSettings.solarHour));
			lunarBuilder.append("\u65f6");
		} else {
			lunarBuilder = StringUtils.newBuilder("\u51fa\u751f\u65f6\u95f4: \u519c\u5386");
			lunarBuilder.append(ChartSettings.lunarYear);
			lunarBuilder.append(yearSuffix);
			lunarBuilder.append(ChartSettings.lunarMonth);
			lunarBuilder.append("\u6708");
			lunarBuilder.append(ChartSettings.lunarDay);
		}
		String lunarText = lunarBuilder.toString();
		birthLunarText.setText(lunarText);
		// The lunar line is built in all cases, but it is hidden (GONE) when the chart did not use
		// lunar input.
		if (!baziChart.supportedRange) {
			Log.v("test", "!bz.bNongliUsed tradition");
			birthLunarText.setVisibility(8);
		}
		if (ChartSettings.isReal) {
			optionLayout.setVisibility(0);
			String trueSolarText = StringUtils
					.appendIntAndText(new StringBuilder().append("\u771f\u592a\u9633\u65f6: ").append(birthYear).append("\u5e74").append(birthMonth)
					.append("\u6708").append(this.birthDay).append("\u65e5").append(birthHour).append("\u65f6"), birthMinute, "\u5206");
			// The lunar part of the true-solar line is added only from 1901 on. Presumably this
			// matches the range the lunar tables cover.
			if (ChartSettings.zIndex >= 1901) {
				trueSolarText = StringUtils
						.appendIntAndText(StringUtils.appendLabel(trueSolarText, ",\u519c\u5386").append(ChartSettings.counterE0).append("\u5e74").append(ChartSettings.counterF0)
						.append("\u6708"), ChartSettings.counterG0, "\u65e5");
			}
			StringBuilder placeBuilder;
			String placeText;
			if (ChartSettings.hasDjjd) {
				placeBuilder = StringUtils.appendLabel(trueSolarText, "(\u4e1c\u7ecf");
				placeBuilder.append(ChartSettings.djjdStr);
				placeBuilder.append(")");
				placeText = placeBuilder.toString();
			} else {
				placeText = StringUtils.concat(StringUtils.appendLabel(trueSolarText, "(").append(ChartSettings.textH0), ChartSettings.city, ")");
				// The longitude line is added only when no city is set, the setting allows it, and
				// dongJingText is non-empty.
				if (ChartSettings.city.length() < 1 && AppSettings.jingDu && this.dongJingText.length() > 0) {
					placeBuilder = StringUtils.appendLabel(placeText, "\n\u4e1c\u7ecf");
					placeBuilder.append(this.dongJingText);
					placeText = placeBuilder.toString();
				}
			}
			resultText.setText(placeText);
		}
		// The term times are formatted in GMT. The term fields hold epoch milliseconds, which
		// format receives as a Long.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String termInfo = StringUtils.newGmtBuilder("GMT", format).append(baziChart.termName1).append(" ")
				.append(format.format(Long.valueOf(baziChart.termTime1))).toString();
		// The "born on day N after" note is attached to the first term or the third term, and only
		// when the matching day count is positive.
		String termInfoMore = StringUtils
				.appendLabel(StringUtils
				.appendLabel(baziChart.daysAfterTerm1 > 0
				? StringUtils.appendIntAndText(StringUtils.appendLabel(termInfo, "\uff0c\u751f\u4e8e\u540e\u7b2c"), baziChart.daysAfterTerm1, "\u5929")
				: termInfo, "\n").append(baziChart.termName2).append(" ").append(format.format(Long.valueOf(baziChart.termTime2))).toString(), "\n")
				.append(baziChart.termName3).append(" ").append(format.format(Long.valueOf(baziChart.termTime3))).toString();
		String termInfoAll = StringUtils
				.appendLabel(baziChart.daysAfterTerm3 > 0
				? StringUtils.appendIntAndText(StringUtils.appendLabel(termInfoMore, "\uff0c\u751f\u4e8e\u540e\u7b2c"), baziChart.daysAfterTerm3, "\u5929")
				: termInfoMore, "\n").append(baziChart.termName4).append(" ").append(format.format(Long.valueOf(baziChart.termTime4))).toString();
		solarInfoText.setText(termInfoAll);
		// The day number is one-based and capped at 30. For example, 34 days since the term are
		// shown as day 30.
		int dayCount = baziChart.getDaysSinceTerm() + 1;
		if (dayCount > 30) {
			dayCount = 30;
		}
		String dayCountText = StringUtils.concatInt("", dayCount);
		String termDayText = StringUtils.newBuilder("\u51fa\u751f\u4e8e").append(ChartSettings.pendingText).append("\u540e\u7b2c").append(dayCount)
				.append("\u65e5").toString();
		String festival;
		if (AppSettings.renYuan.equals("zdyy")) {
			festival = new AlmanacCalculator().termText(this, ChartSettings.pendingText, dayCount);
		} else {
			festival = AlmanacCalculator.stemForTerm(ChartSettings.pendingText, dayCount);
		}
		festivalText = festival;
		// The suffix is added only when there is festival text, so an empty result stays empty for
		// festivalLabelText.
		if (festival.length() > 0) {
			festivalText = festivalText + AppSettings.getRenYuanLabel();
		}
		// spans cover the term name and the day number in termDayText
		int termNameEnd = baziChart.termName.length() + 3;
		int countStart = termNameEnd + 2;
		int countEnd = dayCountText.length() + countStart;
		SpannableStringBuilder termSpan = new SpannableStringBuilder(termDayText);
		if (!AppSettings.cunColor) {
			termSpan.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), 3, termNameEnd, 34);
			termSpan.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), countStart, countEnd, 34);
		}
		ageText.setText(termSpan);
		yearGanShiShenText.setText(yearTenGod);
		dateText.setText(yearStem);
		yearZhiText.setText(yearBranch);
		dateText.getPaint().setFakeBoldText(true);
		yearZhiText.getPaint().setFakeBoldText(true);
		setElementColorByName(dateText, yearStem);
		setElementColorByCode(yearZhiText, yearBranch);
		// Index 2 of the year's hidden stems is written to hourText, not to a yearHiddenStem3
		// view. Views keep whatever text they already had when a slot is "0".
		String yearHidden1 = yearHidden[0];
		if (!yearHidden1.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, yearHidden1);
			setElementColorByName(yearCang0Text, yearHidden1);
			String label = yearHidden1 + " " + tenGod;
			yearCang0Text.setText(label);
		}
		String yearHidden2 = yearHidden[1];
		if (!yearHidden2.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, yearHidden2);
			setElementColorByName(yearCang1Text, yearHidden2);
			String label = yearHidden2 + " " + tenGod;
			yearCang1Text.setText(label);
		}
		String yearHidden3 = yearHidden[2];
		if (!yearHidden3.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, yearHidden3);
			setElementColorByName(hourText, yearHidden3);
			String label = yearHidden3 + " " + tenGod;
			hourText.setText(label);
		}
		// Only the fourth hidden-stem slot is hidden (GONE) when empty. Slots 1 to 3 keep their
		// space.
		String yearHidden4 = yearHidden[3];
		TextView yearHiddenView;
		int yearVisibility;
		if (!yearHidden4.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, yearHidden4);
			setElementColorByName(yearCang3Text, yearHidden4);
			String label = yearHidden4 + " " + tenGod;
			yearCang3Text.setText(label);
			yearHiddenView = yearCang3Text;
			yearVisibility = 0;
		} else {
			yearHiddenView = yearCang3Text;
			yearVisibility = 8;
		}
		yearHiddenView.setVisibility(yearVisibility);
		monthGanShiShenText.setText(monthTenGod);
		monthGanText.setText(monthStem);
		monthZhiText.setText(monthBranch);
		monthGanText.getPaint().setFakeBoldText(true);
		monthZhiText.getPaint().setFakeBoldText(true);
		setElementColorByName(monthGanText, monthStem);
		setElementColorByCode(monthZhiText, monthBranch);
		String monthHidden1 = monthHidden[0];
		if (!monthHidden1.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, monthHidden1);
			setElementColorByName(monthBranchValue, monthHidden1);
			String label = monthHidden1 + " " + tenGod;
			monthBranchValue.setText(label);
		}
		String monthHidden2 = monthHidden[1];
		if (!monthHidden2.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, monthHidden2);
			setElementColorByName(dayStemLabel, monthHidden2);
			String label = monthHidden2 + " " + tenGod;
			dayStemLabel.setText(label);
		}
		String monthHidden3 = monthHidden[2];
		if (!monthHidden3.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, monthHidden3);
			setElementColorByName(bzText, monthHidden3);
			String label = monthHidden3 + " " + tenGod;
			bzText.setText(label);
		}
		String monthHidden4 = monthHidden[3];
		TextView monthHiddenView;
		int monthVisibility;
		if (!monthHidden4.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, monthHidden4);
			setElementColorByName(monthCang3Text, monthHidden4);
			String label = monthHidden4 + " " + tenGod;
			monthCang3Text.setText(label);
			monthHiddenView = monthCang3Text;
			monthVisibility = 0;
		} else {
			monthHiddenView = monthCang3Text;
			monthVisibility = 8;
		}
		monthHiddenView.setVisibility(monthVisibility);
		dateInfoText.setText("\u65e5\u5e72");
		dayBranchValue.setText(dayStem);
		dayBranchText.setText(dayBranch);
		dayBranchValue.getPaint().setFakeBoldText(true);
		dayBranchText.getPaint().setFakeBoldText(true);
		setElementColorByName(dayBranchValue, dayStem);
		setElementColorByCode(dayBranchText, dayBranch);
		String dayHidden1 = dayHidden[0];
		if (!dayHidden1.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, dayHidden1);
			setElementColorByName(dayHiddenStem1, dayHidden1);
			String label = dayHidden1 + " " + tenGod;
			dayHiddenStem1.setText(label);
		}
		String dayHidden2 = dayHidden[1];
		if (!dayHidden2.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, dayHidden2);
			setElementColorByName(dayHiddenStem2, dayHidden2);
			String label = dayHidden2 + " " + tenGod;
			dayHiddenStem2.setText(label);
		}
		String dayHidden3 = dayHidden[2];
		if (!dayHidden3.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, dayHidden3);
			setElementColorByName(dayHiddenStem3, dayHidden3);
			String label = dayHidden3 + " " + tenGod;
			dayHiddenStem3.setText(label);
		}
		String dayHidden4 = dayHidden[3];
		TextView dayHiddenView;
		int dayVisibility;
		if (!dayHidden4.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, dayHidden4);
			setElementColorByName(dayHiddenStem4, dayHidden4);
			String label = dayHidden4 + " " + tenGod;
			dayHiddenStem4.setText(label);
			dayHiddenView = dayHiddenStem4;
			dayVisibility = 0;
		} else {
			dayHiddenView = dayHiddenStem4;
			dayVisibility = 8;
		}
		dayHiddenView.setVisibility(dayVisibility);
		timeGanShiShenText.setText(hourTenGod);
		hourStemText.setText(hourStem);
		ganzhiView.setText(hourBranch);
		// The hour column is cleared after being set when the hour is unknown. Its hidden-stem
		// views are made INVISIBLE (4) so the column width is kept. Later calls still set colours
		// and can set text on these views.
		if (ChartSettings.noHour) {
			timeGanShiShenText.setText("");
			hourStemText.setText("");
			ganzhiView.setText("");
			hourHiddenStem1.setVisibility(4);
			hourHiddenStem2.setVisibility(4);
			fortuneText.setVisibility(4);
			dayGanzhiView.setVisibility(4);
			hourStemSymbol.setText("");
			hourBranchSymbol.setText("");
		}
		hourStemText.getPaint().setFakeBoldText(true);
		ganzhiView.getPaint().setFakeBoldText(true);
		setElementColorByName(hourStemText, hourStem);
		setElementColorByCode(ganzhiView, hourBranch);
		String hourHidden1 = hourHidden[0];
		if (!hourHidden1.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, hourHidden1);
			setElementColorByName(hourHiddenStem1, hourHidden1);
			String label = hourHidden1 + " " + tenGod;
			hourHiddenStem1.setText(label);
		}
		String hourHidden2 = hourHidden[1];
		if (!hourHidden2.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, hourHidden2);
			setElementColorByName(hourHiddenStem2, hourHidden2);
			String label = hourHidden2 + " " + tenGod;
			hourHiddenStem2.setText(label);
		}
		String hourHidden3 = hourHidden[2];
		if (!hourHidden3.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, hourHidden3);
			setElementColorByName(fortuneText, hourHidden3);
			String label = hourHidden3 + " " + tenGod;
			fortuneText.setText(label);
		}
		String hourHidden4 = hourHidden[3];
		TextView hourHiddenView;
		int hourVisibility;
		if (!hourHidden4.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, hourHidden4);
			setElementColorByName(dayGanzhiView, hourHidden4);
			String label = hourHidden4 + " " + tenGod;
			dayGanzhiView.setText(label);
			hourHiddenView = dayGanzhiView;
			hourVisibility = 0;
		} else {
			hourHiddenView = dayGanzhiView;
			hourVisibility = 8;
		}
		hourHiddenView.setVisibility(hourVisibility);
		// voidBranches can return null. In that case both void labels keep their previous content.
		String voidText = GanZhiTables.voidBranches(ChartSettings.dayPillar);
		if (voidText != null) {
			StringUtils.setJoined("[", voidText, "\u7a7a]", branchView);
			branchView.setTextColor(Color.rgb(230, 10, 10));
			StringUtils.setJoined("[", voidText, "\u7a7a]", flowMonthValue);
			flowMonthValue.setTextColor(Color.rgb(230, 10, 10));
		}
		// The late-zi marker is shown only for a 23:00 birth in the zi branch with the setting on.
		// The two "mpzwz" modes select the alternate label.
		if (ChartSettings.zaoMode && hourBranch.equals("\u5b50") && ChartSettings.solarHour == 23) {
			TextView ziView;
			String ziLabel;
			if (!AppSettings.zaoWanZi.equals("mpzwz24") && !AppSettings.zaoWanZi.equals("mpzwz2340")) {
				zwZiShiText.setText("[\u665a\u5b50\u65f6]");
				ziView = this.bottomText;
				ziLabel = "[\u665a\u5b50\u65f6]";
			} else {
				zwZiShiText.setText("[\u76f2\u665a\u5b50]");
				ziView = this.bottomText;
				ziLabel = "[\u76f2\u665a\u5b50]";
			}
			ziView.setText(ziLabel);
			zwZiShiText.setTextColor(Color.rgb(230, 10, 10));
			this.bottomText.setTextColor(Color.rgb(230, 10, 10));
		}
		// The element labels under each stem and branch are shown only when both the AppHelpers.isGanZhiElementsShown check
		// and membership pass. Otherwise all eight labels are removed (GONE).
		if (AppHelpers.isGanZhiElementsShown(this) && MemberAuth.isPaidMember()) {
			dayView.setVisibility(0);
			mingGongText.setVisibility(0);
			ageTextView.setVisibility(0);
			hourStemSymbol.setVisibility(0);
			dayLabel.setVisibility(0);
			monthBranchSymbol.setVisibility(0);
			dayBranchSymbol.setVisibility(0);
			hourBranchSymbol.setVisibility(0);
			dayView.setText(GanZhiTables.elementOf(yearStem));
			mingGongText.setText(GanZhiTables.elementOf(monthStem));
			ageTextView.setText(GanZhiTables.elementOf(dayStem));
			hourStemSymbol.setText(GanZhiTables.elementOf(hourStem));
			dayLabel.setText(GanZhiTables.branchElement(yearBranch));
			monthBranchSymbol.setText(GanZhiTables.branchElement(monthBranch));
			dayBranchSymbol.setText(GanZhiTables.branchElement(dayBranch));
			hourBranchSymbol.setText(GanZhiTables.branchElement(hourBranch));
			setElementColor(dayView, GanZhiTables.elementOf(yearStem));
			setElementColor(mingGongText, GanZhiTables.elementOf(monthStem));
			setElementColor(ageTextView, GanZhiTables.elementOf(dayStem));
			setElementColor(hourStemSymbol, GanZhiTables.elementOf(hourStem));
			setElementColor(dayLabel, GanZhiTables.branchElement(yearBranch));
			setElementColor(monthBranchSymbol, GanZhiTables.branchElement(monthBranch));
			setElementColor(dayBranchSymbol, GanZhiTables.branchElement(dayBranch));
			setElementColor(hourBranchSymbol, GanZhiTables.branchElement(hourBranch));
		} else {
			dayView.setVisibility(8);
			mingGongText.setVisibility(8);
			ageTextView.setVisibility(8);
			hourStemSymbol.setVisibility(8);
			dayLabel.setVisibility(8);
			monthBranchSymbol.setVisibility(8);
			dayBranchSymbol.setVisibility(8);
			hourBranchSymbol.setVisibility(8);
		}
		detailTitleText.setText(yearStem);
		ageLabelText2.setText(yearBranch);
		detailTitleText.getPaint().setFakeBoldText(true);
		ageLabelText2.getPaint().setFakeBoldText(true);
		setElementColorByName(detailTitleText, yearStem);
		setElementColorByCode(ageLabelText2, yearBranch);
		detailText.setText(monthStem);
		genderView.setText(monthBranch);
		detailText.getPaint().setFakeBoldText(true);
		genderView.getPaint().setFakeBoldText(true);
		setElementColorByName(detailText, monthStem);
		setElementColorByCode(genderView, monthBranch);
		analysisText.setText(dayStem);
		dayBranchBold.setText(dayBranch);
		analysisText.getPaint().setFakeBoldText(true);
		dayBranchBold.getPaint().setFakeBoldText(true);
		setElementColorByName(analysisText, dayStem);
		setElementColorByCode(dayBranchBold, dayBranch);
		ageText2.setText(hourStem);
		hourBranchBold.setText(hourBranch);
		ageText2.getPaint().setFakeBoldText(true);
		hourBranchBold.getPaint().setFakeBoldText(true);
		setElementColorByName(ageText2, hourStem);
		setElementColorByCode(hourBranchBold, hourBranch);
		// This clears the hour cells of the second layout, after their colour and bold have
		// already been applied.
		if (ChartSettings.noHour) {
			ageText2.setText("");
			hourBranchBold.setText("");
		}
		String naYinYear = GanZhiTables.naYin(ChartSettings.yearPillar);
		labelText.setText(naYinYear);
		String naYinMonth = GanZhiTables.naYin(ChartSettings.monthPillar);
		infoText2.setText(naYinMonth);
		String naYinDay = GanZhiTables.naYin(ChartSettings.dayPillar);
		dayNaYin.setText(naYinDay);
		String naYinHour = GanZhiTables.naYin(ChartSettings.hourPillar);
		hourPillarText.setText(naYinHour);
		if (ChartSettings.noHour) {
			hourPillarText.setText("");
		}
		yearZsText.setText(yearStage);
		monthZsText.setText(monthStage);
		dayZsText.setText(dayStage);
		timeZsText.setText(hourStage);
		String chartYearStage = GanZhiTables.lifeStage(baziChart.yearGanZhi.substring(0, 1), baziChart.yearGanZhi.substring(1, 2));
		String chartMonthStage = GanZhiTables.lifeStage(baziChart.monthGanZhi.substring(0, 1), baziChart.monthGanZhi.substring(1, 2));
		String chartDayStage = GanZhiTables.lifeStage(baziChart.dayGanZhi.substring(0, 1), baziChart.dayGanZhi.substring(1, 2));
		String chartHourStage = GanZhiTables.lifeStage(baziChart.hourGanZhi.substring(0, 1), baziChart.hourGanZhi.substring(1, 2));
		zzzsYearText.setText(chartYearStage);
		zzzsMonthText.setText(chartMonthStage);
		zzzsDayText.setText(chartDayStage);
		zzzsTimeText.setText(chartHourStage);
		String chartYearVoid = GanZhiTables.voidBranches(baziChart.yearGanZhi);
		String chartMonthVoid = GanZhiTables.voidBranches(baziChart.monthGanZhi);
		String chartDayVoid = GanZhiTables.voidBranches(baziChart.dayGanZhi);
		String chartHourVoid = GanZhiTables.voidBranches(baziChart.hourGanZhi);
		bottomBarSubText.setText(chartYearVoid);
		endAgeView.setText(chartMonthVoid);
		copyButtonText.setText(chartDayVoid);
		flowHourValue.setText(chartHourVoid);
		showPillarDetails();
		String conceptionText = baziChart.dayLabel + " (" + GanZhiTables.naYin(baziChart.dayLabel) + ")";
		mingGongTv.setText(baziChart.monthLabel2 + " (" + GanZhiTables.naYin(baziChart.monthLabel2) + ")");
		currentCycleText.setText(conceptionText);
		nextJieText.setText(baziChart.yearLabel + " (" + GanZhiTables.naYin(baziChart.yearLabel) + ")");
		festivalLabelText.setText(festivalText);
		// The palace and conception pillars are copied into ZodiacHelper so they can be read
		// outside this activity.
		LunarCalendar savedChart = baziChart;
		ZodiacHelper.ganZhi = savedChart.monthLabel2;
		ZodiacHelper.lastTag = savedChart.dayLabel;
		ZodiacHelper.lastKey = savedChart.yearLabel;
		String zodiacKey = DivinationUtil.pickTrigram(savedChart.yearOffset, savedChart.mode);
		String zodiacText = StringUtils.appendLabel(zodiacKey, "(").append(DivinationUtil.getDirectionGroup(zodiacKey)).append(")").toString();
		String branchRelationText = GanZhiTables.branchRelation(baziChart.dayGanZhi.substring(1, 2), baziChart.yearGanZhi.substring(1, 2));
		String birthNote = GanZhiTables.describeBirth(baziChart.dayGanZhi);
		mingGuaText.setText(zodiacText);
		deityText.setText(branchRelationText);
		dayMasterText.setText(birthNote);
		// For solar years up to and including 1901, the flow panel is removed. Above 1901 it is
		// filled, but shown only if the setting enables it.
		if (ChartSettings.solarYear <= 1901) {
			feixingLayout.setVisibility(8);
		} else {
			fillExtraInfo(feixingYearText, feixingMonthText, feixingDayText, feixingTimeText);
			if (AppSettings.feiXing) {
				feixingLayout.setVisibility(0);
			}
		}
		// The extra info row depends on a known hour.
		if (AppHelpers.isWuYunLiuQiShown(this) && !ChartSettings.noHour) {
			fillExtraInfoRow();
			extraInfoRow.setVisibility(0);
		} else {
			extraInfoRow.setVisibility(8);
		}
		String analysis = buildAnalysisText();
		if (analysis.length() > 0) {
			analysisView.setText(analysis);
		} else {
			extraLayout.setVisibility(8);
		}
		updateExtraRows();
		// The click handler captures specialDay, which must stay effectively final. With no note,
		// the whole jieqiRow is hidden instead of just errorText.
		String specialDay = GanZhiTables.specialDay(birthMonth, this.birthDay);
		if (specialDay.length() > 0) {
			errorText.setText(specialDay);
			errorText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clicked) {
					BzShowForm.showDayNote(BzShowForm.this, specialDay);
				}
			});
		} else {
			this.jieqiRow.setVisibility(8);
		}
		LunarCalendar noteChart = baziChart;
		String pillarNote = GanZhiTables.pillarNote(noteChart.yearGanZhi, noteChart.monthGanZhi.substring(1, 2));
		String branchNote = GanZhiTables.branchNote(baziChart.monthGanZhi.substring(1, 2));
		// The combined note is shown only when both parts are non-empty.
		if (pillarNote.length() > 0 && branchNote.length() > 0) {
			StringUtils.setJoined(pillarNote, ",", branchNote, huaGenTv);
		} else {
			this.bottomLayout.setVisibility(8);
		}
		String pairNote = GanZhiTables.branchRelation(baziChart.yearGanZhi.substring(1, 2), baziChart.dayLabel.substring(1, 2));
		if (pairNote.length() > 0) {
			this.infoText.setText(pairNote);
		} else {
			shouMingLayout.setVisibility(8);
		}
		// These labels are looked up here, not in setup, so they are valid only after showChart
		// has run.
		luckyLabel = (TextView) findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_lab5_tv);
		unluckyLabel = (TextView) findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_lab6_tv);
		jiLabel = (TextView) findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_lab7_tv);
		this.extraView2 = (TextView) findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_lab8_tv);
		guanKouLabel = (TextView) findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_lab_guankou_tv);
		otherShenLabel = (TextView) findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_lab_otherss_tv);
		LunarCalendar starChart;
		FortuneStars stars = new FortuneStars((starChart = baziChart).mode, starChart.yearGanZhi, starChart.monthGanZhi, starChart.dayGanZhi,
				starChart.hourGanZhi, starChart.dayLabel, this);
		String guanKouText;
		String dayStarText;
		String hourStarText;
		String secondStars;
		String firstStars;
		String otherStarText;
		// Simple mode shows only the lucky and unlucky lists in the first two rows. The day, hour
		// and other rows get empty text and are hidden below.
		if (AppSettings.typeShenSha) {
			firstStars = stars.getHourDetailedStarsText(false);
			secondStars = stars.getDayDetailedStarsText(false);
			guanKouText = stars.getDayRuleStarsText(false);
			luckyLabel.setText("\u5409\u795e: ");
			unluckyLabel.setText("\u51f6\u715e: ");
			luckyRow.setVisibility(0);
			dayStarText = "";
			hourStarText = "";
			otherStarText = "";
		} else {
			firstStars = stars.getYearStarsText(false);
			secondStars = stars.getMonthStarsText(false);
			dayStarText = stars.getDayStarsText(false);
			hourStarText = stars.getHourStarsText(false);
			guanKouText = stars.getDayRuleStarsText(false);
			otherStarText = stars.joinTags(stars.getSecondaryStars(false));
			luckyRow.setVisibility(8);
		}
		// The guan-kou row is hidden either by the setting or, further down, by empty text.
		if (!AppSettings.guanKa) {
			guanKouLabel.setVisibility(8);
			guanKaShenShaTv.setVisibility(8);
		}
		jiShenText.setText(firstStars);
		monthShenShaTv.setText(secondStars);
		dayShenShaTv.setText(dayStarText);
		timeShenShaTv.setText(hourStarText);
		guanKaShenShaTv.setText(guanKouText);
		chouShenText.setText(otherStarText);
		jiShenText.setTextColor(Color.rgb(240, 10, 10));
		monthShenShaTv.setTextColor(Color.rgb(240, 10, 10));
		dayShenShaTv.setTextColor(Color.rgb(240, 10, 10));
		timeShenShaTv.setTextColor(Color.rgb(240, 10, 10));
		guanKaShenShaTv.setTextColor(Color.rgb(240, 10, 10));
		chouShenText.setTextColor(Color.rgb(240, 10, 10));
		if (firstStars == null || firstStars.length() < 1) {
			jiShenText.setVisibility(8);
			luckyLabel.setVisibility(8);
		}
		if (secondStars == null || secondStars.length() < 1) {
			monthShenShaTv.setVisibility(8);
			unluckyLabel.setVisibility(8);
		}
		if (dayStarText == null || dayStarText.length() < 1 || AppSettings.typeShenSha) {
			dayShenShaTv.setVisibility(8);
			jiLabel.setVisibility(8);
		}
		// The hour star row is also hidden when the hour is unknown, even if stars were computed.
		if (hourStarText == null || hourStarText.length() < 1 || ChartSettings.noHour || AppSettings.typeShenSha) {
			timeShenShaTv.setVisibility(8);
			this.extraView2.setVisibility(8);
		}
		if (guanKouText == null || guanKouText.length() < 1) {
			guanKaShenShaTv.setVisibility(8);
			guanKouLabel.setVisibility(8);
		}
		if (otherStarText == null || otherStarText.length() < 1) {
			chouShenText.setVisibility(8);
			otherShenLabel.setVisibility(8);
		}
		TextView ageView;
		StringBuilder ageBuilder;
		String ageSuffix;
		// "as_simple" and "as_sr" both show the luck age with a suffix and then refresh it. Any
		// other mode shows the exact start date. "as_lj" additionally uses the accumulated age
		// text.
		if (AppSettings.qiYunType.equals("as_simple")) {
			ageView = itemView038;
			ageBuilder = new StringBuilder();
			ageBuilder.append(buildAgeText());
			ageSuffix = " (\u6309\u5c81\u7b80\u5316)";
			ageView.setText(ageBuilder.append(ageSuffix).toString());
			showBirthDefaults();
		} else if (!AppSettings.qiYunType.equals("as_sr")) {
			String luckText;
			if (AppSettings.qiYunType.equals("as_lj")) {
				luckText = buildSummaryTextIfNonEmpty();
			} else {
				luckText = buildSummaryText();
			}
			String luckPrefix;
			// The wording changes from "exactly" to "about" when no luck text is available, and
			// the age row is hidden in that case.
			if (luckText.length() > 0) {
				String luckDisplay = AppSettings.qiYunType.equals("as_lj") ? StringUtils.concat(luckText, " (\u6309\u5c81\u7d2f\u52a0)") : luckText;
				itemView038.setText(luckDisplay);
				luckPrefix = "\u5373\u6bcf\u9022";
			} else {
				itemView038.setVisibility(8);
				luckPrefix = "\u7ea6\u6bcf\u9022";
			}
			// The day number is one-based, like dayCount above.
			String dayNumber = StringUtils.newBuilder("").append(baziChart.getDayInMonth() + 1).toString();
			String startYear = baziChart.luckStartYear();
			String startTerm = baziChart.getMonthName();
			String luckStartText = StringUtils
					.concat(StringUtils.builderOf(luckPrefix, startYear, "\u5e74", startTerm, "\u540e\u7b2c"), dayNumber,
					"\u65e5\u4ea4\u8131\u5927\u8fd0");
			analysisText2 = StringUtils.concat(startTerm, "\u540e", dayNumber, "\u65e5\u4ea4\u8fd0");
			// spans cover the year count, the term name and the day number
			int prefixLength = luckPrefix.length();
			int yearEnd = startYear.length() + prefixLength;
			int termStart = yearEnd + 1;
			int termEnd = startTerm.length() + termStart;
			int dayStart = termEnd + 2;
			int dayEnd = dayNumber.length() + dayStart;
			SpannableStringBuilder luckSpan = new SpannableStringBuilder(luckStartText);
			if (!AppSettings.cunColor) {
				luckSpan.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), prefixLength, yearEnd, 34);
				luckSpan.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), termStart, termEnd, 34);
				luckSpan.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), dayStart, dayEnd, 34);
			}
			birthInfoView.setText(luckSpan);
		} else {
			ageView = itemView038;
			ageBuilder = new StringBuilder();
			ageBuilder.append(buildAgeText());
			ageSuffix = " (\u6309\u5c81\u820d\u5165)";
			ageView.setText(ageBuilder.append(ageSuffix).toString());
			showBirthDefaults();
		}
		String currentLuck = baziChart.getCurrentEntryName();
		int currentIndex = baziChart.getCurrentEntryIndex();
		// The current luck name is shown only for a non-null name with a non-negative index. With
		// the default time, both views are hidden regardless.
		if (currentLuck != null && currentIndex >= 0) {
			currentLabel.setText(",\u5f53\u524d: ");
			currentLuckNameText.setText(currentLuck);
		}
		Log.v("test", StringUtils.newBuilder("bz.bDefaultTime ").append(baziChart.defaultTime).toString());
		if (baziChart.defaultTime) {
			currentLabel.setVisibility(8);
			currentLuckNameText.setVisibility(8);
		}
		adapter = new LuckAdapter(this, baziChart);
		// The grid has one column per luck cycle plus one extra column. Its height is adjusted
		// after the adapter is set.
		int columns = baziChart.getEntryCount() + 1;
		dayGrid.setNumColumns(columns);
		dayGrid.setAdapter(adapter);
		adjustGridHeight();
	}
    public String[] permissionList = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public List<String> missingPermissions = new ArrayList<>();
    public TextView extraTextR = null;
    public TextView secondDateText = null;
    public TextView fortuneNoteText = null;
    public TextView fortuneDetailText = null;
    public TextView fortuneExtraText = null;
    public TextView bottomTextExtra = null;
    public View analysisView2 = null;

    public TextView noteTextX7 = null;
    public TextView noteTextY7 = null;
    public TextView noteTextZ7 = null;
    public List<String> pageList006 = new ArrayList<>();

    public final void showHeaderViews() {
        headerTextP.setVisibility(View.VISIBLE);
        headerTextY.setVisibility(View.VISIBLE);
        dateInfoText.setVisibility(View.VISIBLE);
        headerTextQ.setVisibility(View.VISIBLE);
    }

    public final boolean needsStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return !Environment.isExternalStorageManager();
        else {
            appName = "";
            missingPermissions.clear();
            // 判断哪些权限未授予
            int ii = 0;
            for (String permission : permissionList) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission);
                    appName += (pageList006.get(ii) + "\n");
                }
                ii++;
            }

            if (missingPermissions.size() > 0) return true;
            else return false;
        }
    }

    public final void openUserNote() {
    startActivity(new Intent(BzShowForm.this, EditableUserNote.class));
    }

    public final void initContentView() {
        analysisView2 = getLayoutInflater().inflate(R.layout.activity_bz_show_analysis_form, null);
        setContentView(analysisView2);

        bindViews();
        refreshBaziView();
        refreshViews(0);

    }

    public final void showDetailView() {
        contentLayout.setVisibility(View.GONE);
        luckLayoutS1.setVisibility(View.VISIBLE);
        ageTextView.setVisibility(View.VISIBLE);
        detailTextT2.setVisibility(View.VISIBLE);
        luckLayoutT1.setVisibility(View.GONE);

        hideLuckLayout();
        hideBottomViews();
        bottomLayout.setVisibility(View.GONE);
        modeLayoutK1.setVisibility(View.GONE);
    }

    public final void showExtraViews() {
        branchView.setVisibility(View.VISIBLE);
        extraTextK0.setVisibility(View.VISIBLE);
    }

    // 未指定默认选择时，按 key 查找并记下其位置；否则取第一项
    public MonthTable findItemByKey(List<MonthTable> list, int key) {
        if (list == null || list.size() < 1) {
            return null;
        }
        boolean useDefault = baziChart.defaultTime;
        int index = 0;
        if (!useDefault) {
            while (true) {
                if (index >= list.size()) {
                    return null;
                }
                if (list.get(index).count == key) {
                    list.get(index).index = index;
                    break;
                }
                index++;
            }
        }
        return list.get(index);
    }

    public final void showReorderDialog() {
        new AlertDialog.Builder(this)
                .setMessage("\u6392\u76d8\u8bbe\u7f6e\u5df2\u6539\u53d8\uff0c\u662f\u5426\u91cd\u6392\uff1f")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BzShowForm.rearrangeChart(BzShowForm.this);
            }
        }).setNegativeButton("", null).show();
    }

    // MonthDayBuilder keeps each day's month in yearValue and its day of month in monthValue.
    public PillarData findDayItem(MonthDayBuilder month) {
        List<PillarData> dayList = month.days;
        if (dayList != null && dayList.size() >= 1) {
            LunarCalendar chart = baziChart;
            boolean useDefault = chart.defaultTime;
            int index = 0;
            if (!useDefault) {
                int selectedMonth = chart.currentMonth;
                int selectedDay = chart.currentDay;
                while (true) {
                    if (index >= month.days.size()) {
                        return null;
                    }
                    if (month.days.get(index).yearValue == selectedMonth && month.days.get(index).monthValue == selectedDay) {
                        break;
                    }
                    index++;
                }
            }
            return month.days.get(index);
        }
        Log.v("test", "month.dayList==null");
        return null;
    }

    public final float getYearStep(int luckIndex) {
        if (!AppSettings.anQyShuiSui && baziChart.nominalAge || !AppSettings.sanJiaoFlag) {
            if (!AppSettings.qiYunType.equals("") && !AppSettings.qiYunType.equals("as_simple") && !AppSettings.qiYunType.equals("") || !AppSettings.sanJiaoFlag) {
                return -1.0F;
            }
            if (baziChart.isBeforeStart()) {
                return 0.0F;
            }
        } else {
            if (luckIndex != 0) {
                LunarCalendar chart;
                int cycle;
                if (baziChart.isBeforeStart()) {
                    chart = baziChart;
                    cycle = chart.termCycle;
                    luckIndex--;
                } else {
                    chart = baziChart;
                    cycle = chart.termCycle;
                }
                float base = luckIndex * 10 + cycle;
                return chart.termSlot / 10.0F + base;
            }
            if (baziChart.isBeforeStart()) {
                return 0.0F;
            }
        }
        LunarCalendar chart = baziChart;
        float base = chart.termCycle;
        return chart.termSlot / 10.0F + base;
    }

    public final int getYearOffset(LuckPillar luck) {
        boolean lunarMode = AppSettings.anQyShuiSui;
        int minAge = 1;
        LunarCalendar chart;
        int age;
        if (!lunarMode && (chart = baziChart).nominalAge) {
            age = luck.solarYear - chart.year + 1;
        } else {
            age = luck.solarYear - ChartSettings.birthYear;
            if (age == 0) {
                age = 1;
            }
            if (AppSettings.sanJiaoFlag) {
                return -1;
            }
        }
        if (AppSettings.qiYunType.equals("") || AppSettings.qiYunType.equals("as_simple") || AppSettings.qiYunType.equals("")) {
            LunarCalendar current = baziChart;
            if (current.nominalAge) {
                age = luck.solarYear - current.year + 1;
            }
            if (AppSettings.sanJiaoFlag) {
                return -1;
            }
        }
        return age > 0 ? age : minAge;
    }

    public final String buildSummaryText() {
        String summaryText = "";
        if (baziChart.termCycle > 0) {
            summaryText = "" + baziChart.termCycle + "";
        }
        if (baziChart.termSlot > 0) {
            summaryText = summaryText + baziChart.termSlot + "";
        }
        if (baziChart.termSubslot > 0) {
            StringBuilder s = (baziChart.termSlot <= 0 && baziChart.termCycle <= 0) ? new StringBuilder() : new StringBuilder(summaryText);
            s.append("");
            s.append(baziChart.termSubslot);
            s.append("");
            summaryText = s.toString();
        } else if (baziChart.termCycle == 0 && baziChart.termSlot == 0) {
            summaryText = summaryText + "";
        }
        return "" + summaryText + "";
    }

    public final String buildSummaryTextIfNonEmpty() {
        String summaryText = "";
        if (baziChart.termCycle > 0) {
            summaryText = "" + baziChart.termCycle + "";
        }
        if (baziChart.termSlot > 0) {
            summaryText = summaryText + baziChart.termSlot + "";
        }
        if (baziChart.termSubslot > 0) {
            StringBuilder s = (baziChart.termSlot <= 0 && baziChart.termCycle <= 0) ? new StringBuilder() : new StringBuilder(summaryText);
            s.append("");
            s.append(baziChart.termSubslot);
            s.append("");
            summaryText = s.toString();
        } else if (baziChart.termCycle == 0 && baziChart.termSlot == 0) {
            summaryText = summaryText + "";
        }
        if (summaryText.length() > 0) return "" + summaryText + "";
        else return summaryText;
    }

    public final String buildAgeText() {
        if (baziChart.termCycle == 0) baziChart.termCycle = 1;
        String ageText;
        ageText = "";
        if (baziChart.termCycle > 0) {
            ageText = "" + baziChart.termCycle + "";
        }
        if (ageText.length() > 0) return "" + ageText + "";
        else return ageText;
    }

    // 规整编码
    public final String normalizeCode(String code) {
        String result;
        if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("") || code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else result = "";
        return result;
    }

    public final void loadUserItem() {
        if (!ChartSettings.flagF)
            return;
        if (ChartSettings.flagI) {
            if (settings == null) settings = new UserProfile();
            settings.fromJson(((ValuePair) PagedListActivity2.cachedItems.get(ChartSettings.ganzhiIndexA)).summary);
        } else settings = UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA);
    }

    // 用户信息的处理
    public final String buildUserNoteText() {
        if (!ChartSettings.flagF)
            return "";
        // 加载用户自定义命例
        if (ChartSettings.flagI) {
            if (settings == null)
                settings = new UserProfile();
            if (ChartSettings.ganzhiIndexA >= PagedListActivity2.cachedItems.size())
                return "";
            settings.fromJson(((ValuePair) PagedListActivity2.cachedItems.get(ChartSettings.ganzhiIndexA)).summary);
        } else {
            if (ChartSettings.ganzhiIndexA >= UserCollectionListForm.collectionList.size())
                return "";
            settings = UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA);
        }

        if (settings == null) {
            Log.v("test", "userItem==null");
            return "";
        }

        String noteText = "";
        if (settings.analysis.length() > 0) {
            noteText = "" + "\u5b9e\u60c5\u548c\u8bba\u65ad\uff1a" + settings.analysis + "\n";
        }
        if (settings.family.length() > 0) {
            noteText = noteText + "" + settings.family + "\n";
        }
        if (settings.education.length() > 0) {
            noteText = noteText + "" + settings.education + "\n";
        }
        if (settings.profession.length() > 0) {
            noteText = noteText + "" + settings.profession + "\n";
        }
        if (settings.marriage.length() > 0) {
            noteText = noteText + "" + settings.marriage + "\n";
        }
        if (settings.wealth.length() > 0) {
            noteText = noteText + "" + settings.wealth + "\n";
        }
        if (settings.luck.length() > 0) {
            noteText = noteText + "" + settings.luck + "\n";
        }
        if (settings.liuYear.length() > 0) {
            noteText = noteText + "" + settings.liuYear + "\n";
        }
        String otherText = settings.other;
        // 去掉开头的前缀和编码
        if (otherText.length() >= 4 && (otherText.substring(0, 4).equals("") || otherText.substring(0, 4).equals("") || otherText.substring(0, 4).equals("") || otherText.substring(0, 4).equals(
                ""))) {
            otherText = otherText.substring(4);
        }
        if (otherText.length() > 4 && otherText.substring(0, 3).equals("")) {
            char ch = otherText.charAt(3);
            if (((ch >= '0' && ch <= '9') || ch == 'z' || ch == 'f') && otherText.charAt(4) == ']') {
                otherText = otherText.substring(5);
            }
        }
        if (otherText.length() > 0) {
            noteText = noteText + "" + otherText + "\n";
        }
        return noteText;
    }

    public final void hideNameViews() {
        if (noteTextX7 != null)
            noteTextX7.setVisibility(View.INVISIBLE);
        if (noteTextY7 != null)
            noteTextY7.setVisibility(View.INVISIBLE);
        if (dayGanShenshaBtnTv != null)
            dayGanShenshaBtnTv.setVisibility(View.INVISIBLE);
        if (noteTextZ7 != null)
            noteTextZ7.setVisibility(View.INVISIBLE);
    }

    public final void hideLuckLayout() {
        mingGongLayout.setVisibility(View.GONE);
    }

    public final void hideBottomViews() {
        mingGuaLayout.setVisibility(View.GONE);
        feixingLayout.setVisibility(View.GONE);
        extraLayout.setVisibility(View.GONE);
    }

    public final void initLoadingViews() {
        headerLayout = findViewById(R.id.bz_show_form_load_buffing_rl);
        spinnerImage = findViewById(R.id.load_buffing_img);
        headerLayout.setVisibility(View.GONE);
    }

    public final void initLuckViews() {
        Log.v("test", "initLuckView");
        itemView038 = findViewById(R.id.bz_show_form_yearmonthdaytochangeluck_tv);
        itemView040 = findViewById(R.id.bz_show_form_qy_type_set_tv);// 起运设置
        birthInfoView = findViewById(R.id.bz_show_form_daytochangeluck_tv);

        currentLuckNameText = findViewById(R.id.bz_show_form_current_luckname_tv);
        currentLabel = findViewById(R.id.bz_show_form_current_luck_note_tv);
        dayGrid = findViewById(R.id.bz_show_form_luckname_list_gv); //大运表格
        luckNameListLayout = findViewById(R.id.bz_show_form_luckname_list_ll);
        // 起运设置
        itemView040.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSetFormFromPp(BzShowForm.this);
            }
        });
    }

    public final void initMzViews() {
        itemView001 = findViewById(R.id.bz_show_form_mzname_tv); // 名字
        itemView002 = findViewById(R.id.bz_show_form_mzname_note_tv); // 名字说明
        mzLocationText = findViewById(R.id.bz_show_form_mzlocation_tv); // 地址名
        itemView006 = findViewById(R.id.bz_show_form_mz_shownote_tv);
        LinearLayout itemView004 = findViewById(R.id.bz_show_form_mzname_ll);
        boolean flag_name = false, flag_location = false;
        if (ChartSettings.personName != null && ChartSettings.personName.length() >= 1) {
            flag_name = true;
            itemView001.setText(ChartSettings.personName);
        } else {
            itemView002.setVisibility(View.GONE);
            itemView001.setVisibility(View.GONE);
        }

        itemView006.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(BzShowForm.this);
            }
        });
        if (!ChartSettings.flagF)
            itemView006.setVisibility(View.GONE);
        // 地址
        if (ChartSettings.localSet != null && ChartSettings.localSet.length() > 1) {
            flag_location = true;
            mzLocationText.setText(flag_name ? " (" + ChartSettings.localSet + "" : "" + ChartSettings.localSet);
        }

        if (!flag_location && !flag_name && !ChartSettings.flagF) {
            itemView004.setVisibility(View.GONE);
        }
    }

    public final void initTitleBar() {
        collectionIcon = findViewById(R.id.bz_show_form_title_collection_iv);// 收藏按钮
        ImageView backIcon = findViewById(R.id.bz_show_form_title_back_iv);// 返回按钮
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BzShowForm.closeForm(BzShowForm.this);
            }
        });
        collectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCollection();
            }
        });
    }

    // 按行数调整大运表格的高度
    public final void adjustGridHeight() {
        if (dayGrid == null) return;

        dayGrid.post(new Runnable() {
            @Override
            public void run() {
                int totalCount = adapter.getCount();
                int columns = dayGrid.getNumColumns();
                int rows = (int) Math.ceil((double) totalCount / columns);

                if (totalCount > 0) {
                    View item = adapter.getView(2, null, dayGrid);
                    item.measure(0, 0);
                    int rowHeight = item.getMeasuredHeight();

                    int totalHeight = rowHeight * rows+50;
                    ViewGroup.LayoutParams params = luckNameListLayout.getLayoutParams();
                    params.height = totalHeight;

                    luckNameListLayout.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Message codes handled by MessageHandler: MSG_PROGRESS redraws the chart and stores history,
     * and MSG_INPUTERROR shows the input error.
     */
    private final static int MSG_PROGRESS = 1000111;
    private final static int MSG_INPUTERROR = 1000222;
    public TextView datatableText = null;
    public int dayGanzhi = 0;

    public static class MessageHandler extends Handler {
        public WeakReference<BzShowForm> activity;

        public MessageHandler(BzShowForm activity) {
            this.activity = new WeakReference<BzShowForm>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler holds the activity only weakly, so a message that arrives after the
            // activity is gone is logged and dropped.
            BzShowForm outerActivity = this.activity.get();
            if (outerActivity == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }
            switch (msg.what) {
                case MSG_PROGRESS:
                    // The spinner animation is stopped and the header hidden before the result
                    // views are redrawn.
                    outerActivity.spinnerImage.clearAnimation();
                    outerActivity.headerLayout.setVisibility(View.GONE);

                    // Modes 0 to 2 share one refresh path, with mode 1 and mode 2 adding their own
                    // view; every other mode uses the bazi refresh path.
                    if (ChartSettings.showStyle == 0 || ChartSettings.showStyle == 1 ||
                            ChartSettings.showStyle == 2) {
                        outerActivity.refreshDisplay();
                        outerActivity.initDetailPanel();
                        if (ChartSettings.showStyle == 1) {
                            outerActivity.showDetailView();
                        }
                        if (ChartSettings.showStyle == 2) {
                            outerActivity.showSimpleView();
                        }
                        outerActivity.resetTextColors();
                        outerActivity.setZoomLevel(0);
                    } else {
                        outerActivity.refreshBaziView();
                        outerActivity.refreshViews(0);
                    }

                    // store history
                    if (HistoryDatabase.historyLoaded && !HistoryDatabase.historyEnabled) {
                        String name = ChartSettings.personName;
                        // Keeps only the first 10 characters of the name; a 14-character name
                        // becomes its first 10.
                        if (name.length() > 10) {name = name.substring(0, 10);}
                        String title = ChartSettings.buildTitle() + " " + name;

                        String param = ChartSettings.toFullJson();
                        String sData = "";
                        HistoryDatabase historyObject = new HistoryDatabase(outerActivity, 1);
                        historyObject.insertHistory(1, title, param, sData);

                        HistoryDatabase.historyEnabled = true;
                    }

                    // store data -----------------------------------------------
                    if (HistoryDb.created && !HistoryDb.verbose) {
                        HistoryDb db0 = new HistoryDb();
                        String name = ChartSettings.personName;
                        String address = ChartSettings.city;
                        boolean canRun = db0.database != null;
                        if (canRun) {
                            String title = ChartSettings.buildTitle();
                            String param = ChartSettings.toJson();
                            ContentValues cvalues = new ContentValues();
                            cvalues.put("h_name", name);
                            cvalues.put("h_location", address);
                            cvalues.put("h_bz", title);
                            cvalues.put("h_param", param);
                            cvalues.put("h_time", Long.valueOf(System.currentTimeMillis()));
                            String tablename = db0.tableName;
                            SQLiteDatabase db = db0.database;
                            if (db != null) {
                                // A failed insert is only printed, so the close below still runs.
                                try {
                                    db.insert(tablename, null, cvalues);
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            db0.database.close();
                        }
                        // Set even when no database was available, so there is no retry on a later
                        // progress message.
                        HistoryDb.verbose = true;
                    }

                    break;
                case MSG_INPUTERROR:
                    BzShowForm.showInputError(outerActivity);
                    break;
            }

            // Runs for every message, including codes matched by neither case.
            super.handleMessage(msg);
        }

    }


    /** Stem colours go by element name, as setElementColorByName reads them. */
    public final void applyStemColor(TextView textView, String stem) {
        setElementColorByName(textView, stem);
    }

    /** Branch colours go by element code, as setElementColorByCode reads them. */
    public final void applyBranchColor(TextView textView, String branch) {
        setElementColorByCode(textView, branch);
    }

    /** Dismisses the note popup if one is showing, so a new one can replace it. */
    public final void closeNoteDialog() {
        if (noteDialog != null && noteDialog.popupWindow != null && noteDialog.popupWindow.isShowing()) {
            noteDialog.popupWindow.dismiss();
        }
    }

    /** Asks for the storage permissions; onRequestPermissionsResult handles request code 321. */
    public final void requestStoragePermission() {
        requestPermissions(permissionList, 321);
    }

    /** Shows again the detail views that the most-simple list hides. */
    public final void restoreDetailViews() {
        birthTimeKeyView.setVisibility(View.VISIBLE);
        mangNianKeyView.setVisibility(View.VISIBLE);
        dayStemLabel.setVisibility(View.VISIBLE);
        ageTextView.setVisibility(View.VISIBLE);
    }

    /** Shows again the kongwang views that the most-simple list makes invisible. */
    public final void restoreExtraViews() {
        kongWangKeyView.setVisibility(View.VISIBLE);
        kongWangValueView.setVisibility(View.VISIBLE);
    }

    /** The simplified start-age modes show no luck-start sentence. */
    public final void showBirthDefaults() {
        birthInfoView.setText("");
    }

    /** Switches the display to the mode that ChartSettings.counterB4 holds. */
    public final void showModeView() {
        setMode(this, ChartSettings.counterB4);
    }

    /** Opens the term note for a special birth day. */
    public static void showDayNote(BzShowForm form, String day) {
        openMingciNote(form, day);
    }


    /** Lets the user change the birth time; the chart is then rebuilt for the new time. */
    public static void showBirthTimePicker(final BzShowForm form) {
        new android.app.TimePickerDialog(form, new android.app.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                ChartSettings.birthHour = hourOfDay;
                ChartSettings.birthMinute = minute;
                form.startActivity(new Intent(form, BzShowForm.class));
                form.finish();
            }
        }, ChartSettings.birthHour, ChartSettings.birthMinute, true).show();
    }

    // Views and lists that the methods above use but no joined piece declared; each starts
    // unset, like the fields at the top.
    public ArrayList<MonthTable> currentLuckYearList = new ArrayList<>();
    public ArrayList<String> currentLuckYearTexts = new ArrayList<>();
    public LuckPillar currentBzLuck = null;
    public ArrayList<MonthDayBuilder> flowMonthList = new ArrayList<>();
    public MonthTable currentBzFlowYear = null;
    public ArrayList<PillarData> flowDayList = new ArrayList<>();
    public MonthDayBuilder currentBzFlowMonth = null;
    public ArrayList<ChoiceItem> flowTimeList = new ArrayList<>();
    public LinearLayout liYueLayout = null;
    public TextView yearXyzzTv = null, yearZzTv = null, yearKwTv = null, monthXyzzTv = null, monthZzTv = null, monthKwTv = null;
    public TextView dayXyzzTv = null, dayZzTv = null, dayKwTv = null, timeXyzzTv = null, timeZzTv = null, timeKwTv = null;
    public TextView luckZzTv = null, liuYearZzTv = null, luckXyzzTv = null, liuYearXyzzTv = null, textLabel305 = null, textLabel306 = null;
    public TextView textLabel308 = null, textLabel310 = null, textLabel312 = null, textLabel314 = null, textLabel316 = null, textLabel318 = null;
    public TextView textLabel302 = null, textLabel303 = null, textLabel304 = null, textLabel330 = null, textLabel323 = null, textLabel324 = null;
    public TextView textLabel329 = null, textLabel331 = null, textLabel332 = null, textLabel333 = null, textLabel334 = null, textLabel336 = null;
    public TextView extraText7 = null, yearGanSegTv = null, analysisQmLabel = null, analysisLyLabel = null, analysisLabelTv3 = null, analysisLabelTv4 = null;
    public TextView analysisLabelTv5 = null, analysisLabelTv6 = null, analysisLabelTv7 = null, noteLabelTv6 = null, zshideLabel = null, switchToTraditionTv = null;
    public TextView lab1Text = null, lab2Text = null, lab3Text = null, lab4Text = null, liYueLabelText = null, daLiYueLabelText = null;
    public TextView daLiYueText = null, xiaoLiYueLabelText = null, xiaoLiYueText = null, jinHunNianLabelText = null, jinHunNianText = null, fangFuYueLabelText = null;
    public TextView fangFuYueText = null, fangMuYueLabelText = null, fangMuYueText = null, fuMuYueLabelText = null, fuMuYueText = null, wengGuYueLabelText = null;
    public TextView wengGuYueText = null, zaiQuanLabelText = null, zhuQiLabelText = null, keQiLabelText = null, wuYunMoreText = null, switchToAnalysisText = null;
    public TextView csText = null, strengthText = null, luckStep1Text = null, luckStep2Text = null, luckStep3Text = null, luckStep4Text = null;
    public TextView luckStep5Text = null, luckStep6Text = null, luckStep7Text = null, luckStep8Text = null, luckStep9Text = null, luckStep10Text = null;
    public TextView luckStep11Text = null, luckStep12Text = null, luckStep13Text = null, luckStep14Text = null, luckStep15Text = null, Ll160 = null;
    public TextView Ll161 = null, Tv350 = null, Tv351 = null, Tv352 = null, Tv353 = null, Tv354 = null;
    public TextView Tv355 = null, Tv159 = null, Tv160 = null, Tv161 = null, Tv162 = null, Tv282 = null;
    public TextView Tv283 = null;
}
