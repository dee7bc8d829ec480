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
import app.base.calendar.core.settings.AppState;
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
    public BottomMenuPopup bottomMenu;
    public NotePopup noteDialog;
    public FontAdjustPopup fontAdjustPopup;
    public TextView itemView003;
    public TextView itemView004;
    public TextView ganzhiText;
    public TextView noteCollection;
    public TextView textLabel009;
    public TextView dongJingText;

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
                AppState.editNoteMode = 4;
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
                form.loadNoteData();
                // The popup gets noteEditClickListener, so an edit tap inside it goes through the
                // same path as the edit button, and it gets the current settings, which may still
                // be null.
                form.noteDialog = new NotePopup(form, form.noteEditClickListener, form.settings);
                form.noteDialog.show();
                break;
            }
            case R.id.pp_zwds_btn_ll:
                openZwds(this);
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
            AppState.editNoteMode = 4;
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
}
