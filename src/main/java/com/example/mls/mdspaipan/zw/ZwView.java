/*
 * Draws a Ziwei Doushu birth chart and lets the user explore it. onCreate finds the palace cells,
 * stem labels, arrows and lists, then starts ZwRefreshThread; loadAndNotify turns the birth data
 * into a lunar year, month, day and hour branch, compute fills per-branch arrays (palace names,
 * stems, stars, decade and yearly ages, self-transformations), and showChart, posted to the main
 * thread, writes them into the views. Later picks in the decade and year lists, taps on stem
 * labels and palace cells only change the mark arrays or highlights and call redraw, which
 * rebuilds every palace text from those arrays. onRestart runs the refresh thread again so changed
 * settings take effect.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.bazi.ZwCheckOffListener;
import app.bazi.ZwCheckOnListener;
import app.bazi.ZwDialogNegativeListener;
import app.bazi.ZwDialogPositiveListener;
import app.bazi.ZwJumpClickListener;
import app.bazi.ZwKeyAListener;
import app.bazi.ZwKeyBListener;
import app.bazi.ZwKeyCListener;
import app.bazi.ZwKeyDListener;
import app.bazi.ZwKeyEListener;
import app.bazi.ZwKeyFListener;
import app.bazi.ZwKeyGListener;
import app.bazi.ZwKeyHListener;
import app.bazi.ZwKeyIListener;
import app.bazi.ZwKeyJListener;
import app.bazi.ZwKeyKListener;
import app.bazi.ZwKeyLListener;
import app.bazi.ZwOptionOListener;
import app.bazi.ZwRefreshThread;
import app.bazi.ZwResetListener;
import app.bazi.ZwSearchStartListener;
import app.bazi.FontScaleHelper;
import app.bazi.ZwSettings;
import app.bazi.ZwStartListener;
import app.bazi.ZwViewCListener;
import app.almanac.WuxingJuTable;
import app.calendar.FontAdjustPopup;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.PillarData;
import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.qm.QmActivity;

import java.util.ArrayList;

/**
 * 紫微斗数命盘：十二宫的干支、宫名、主星、辅星、四化、大限与小限。
 * The birth comes from ChartSettings (lunar date, hour, sex); "from_bz" marks a chart opened from
 * BaZi. Each palace is kept by its branch index (子 = 0).
 */
public class ZwView extends Activity {
    /**
     * Stems and branches are indexed from 0, so stem 0 is 甲 and branch 0 is 子; every per-branch
     * array below uses the same branch index.
     */
    public static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    public static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    public static final String[] PALACE_NAMES = {"命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "交友", "官禄", "田宅", "福德", "父母"};
    /** 纳音五行 of each pair of the sexagenary cycle. */
    public static final String NAYIN = "金火木土金火水土金木水土火木水金火木土金火水土金木水土火木水";
    /** 禄 权 科 忌 of each year stem. */
    public static final String[][] SIHUA = {{"廉贞", "破军", "武曲", "太阳"}, {"天机", "天梁", "紫微", "太阴"},
            {"天同", "天机", "文昌", "廉贞"}, {"太阴", "天同", "天机", "巨门"}, {"贪狼", "太阴", "右弼", "天机"},
            {"武曲", "贪狼", "天梁", "文曲"}, {"太阳", "武曲", "太阴", "天同"}, {"巨门", "太阳", "文曲", "文昌"},
            {"天梁", "紫微", "左辅", "武曲"}, {"破军", "巨门", "太阴", "贪狼"}};
    /**
     * The order 禄 权 科 忌 matches the columns of SIHUA and the entries of HUA_COLORS, so one index k
     * serves all three.
     */
    public static final String HUA = "禄权科忌";
    /**
     * Colours for 禄, 权, 科 and 忌 in that order.
     */
    public static final int[] HUA_COLORS = {Color.rgb(0, 150, 0), Color.MAGENTA, Color.BLUE, Color.RED};
    /** Column and row of each branch in the 4 x 4 chart grid. */
    public static final int[][] GRID = {{2, 3}, {1, 3}, {0, 3}, {0, 2}, {0, 1}, {0, 0}, {1, 0}, {2, 0}, {3, 0}, {3, 1}, {3, 2}, {3, 3}};
    /**
     * Indexed by the branch of the 命宫 in showChart, while SHEN_ZHU is indexed by the year branch.
     */
    public static final String[] MING_ZHU = {"贪狼", "巨门", "禄存", "文曲", "廉贞", "武曲", "破军", "武曲", "廉贞", "文曲", "禄存", "巨门"};
    public static final String[] SHEN_ZHU = {"火星", "天相", "天梁", "天同", "文昌", "天机", "火星", "天相", "天梁", "天同", "文昌", "天机"};

    /**
     * Despite its name, this controls whether each palace text lists its 小限 ages; showXiaoXianAges
     * sets it.
     */
    public boolean isFirstRun = true;
    public boolean fromBz = false;
    // The stem-branch label of each palace, named as the branch keys use them.
    public TextView infoTextA;
    public TextView infoTextB;
    public TextView dayText;
    public TextView fillDayCells;
    public TextView hintText;
    public TextView hintTextTwo;
    public TextView branchText;
    public TextView hintTextFour;
    public TextView dayText2;
    public TextView hintTextSix;
    public TextView branchNoteText;
    public TextView hintTextEight;
    public TextView[] palaceTvs = new TextView[12];
    public TextView headerTv;
    public TextView summaryHeadTv;
    public TextView summaryFootTv;
    public SanFangSiZhengShape sanFangView;
    public ArrowFromOriginView feiHuaArrow;
    public ArrowView[] ziHuaArrows = new ArrowView[12];
    public ListView daYunLv;
    public ListView liuNianLv;
    public LinearLayout liuNianLayout;
    public LinearLayout firstGroup;
    public LinearLayout secondGroup;
    public BaseAdapter daYunAdapter;
    public BaseAdapter listAdapter;
    public ArrayList<String> daYunItems = new ArrayList<String>();
    public ArrayList<String> liuNianItems = new ArrayList<String>();
    /**
     * Holds the text of the stem label last used for 宫干四化, so the next use clears its marks first.
     */
    public FontAdjustPopup dataStore;
    public String solarTermGanGong = "";
    public String currentBranch = "";
    public String dayStemKey = "";
    /**
     * Position of the last decade and year picked in the lists, -1 before any pick.
     */
    public int selectedLimitIndex = -1;
    public int lastPos = -1;
    /**
     * Bound to the main looper so work posted from the refresh thread touches views on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean fontApplied = false;

    // The chart, by branch index.
    public int lunarYear;
    public boolean leapMonth;
    public boolean colorEnabled;
    public int yearStem;
    public int yearBranch;
    public int month;
    public int day;
    public int hourBranch;
    public int sex;
    public int ming;
    public int shen;
    public int ju;
    public String[] palaceName = new String[12];
    public String[] palaceStem = new String[12];
    public String[] majorStars = new String[12];
    public String[] minorStars = new String[12];
    /**
     * Start age of the decade of each branch; its decade runs from that age to age + 9.
     */
    public int[] daXianStart = new int[12];
    public String[] xiaoXian = new String[12];
    public String[] marks = new String[12];
    public String[] columnMarks = new String[12];
    public String[] ziHua = new String[12];

    /**
     * Each step multiplies or divides the stored scale by 0.95, so one enlargement from 1.0 gives
     * about 1.053; reset writes 1.0 and recreates the screen rather than scaling back step by
     * step.
     */
    public View.OnClickListener fontSizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            float scale = FontScaleHelper.getFontScale(ZwView.this);
            if (id == R.id.pp_bottom_adjust_font_add) {
                getSharedPreferences("app_font", MODE_PRIVATE).edit().putFloat("zw_font_scale_dt", scale / 0.95f).commit();
                applyFontScale(1);
            } else if (id == R.id.pp_bottom_adjust_font_sub) {
                getSharedPreferences("app_font", MODE_PRIVATE).edit().putFloat("zw_font_scale_dt", scale * 0.95f).commit();
                applyFontScale(2);
            } else if (id == R.id.pp_bottom_adjust_font_reset) {
                getSharedPreferences("app_font", MODE_PRIVATE).edit().putFloat("zw_font_scale_dt", 1.0f).commit();
                recreate();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zw_view);
        Intent intent = getIntent();
        if (intent != null) {
            fromBz = intent.getBooleanExtra("from_bz", false);
        }
        headerTv = findViewById(R.id.zw_header_tv);
        summaryHeadTv = findViewById(R.id.zw_summary_head_tv);
        summaryFootTv = findViewById(R.id.zw_summary_foot_tv);
        sanFangView = findViewById(R.id.zw_sanfang_view);
        int[] cells = {R.id.zw_palace0_tv, R.id.zw_palace1_tv, R.id.zw_palace2_tv, R.id.zw_palace3_tv,
                R.id.zw_palace4_tv, R.id.zw_palace5_tv, R.id.zw_palace6_tv, R.id.zw_palace7_tv,
                R.id.zw_palace8_tv, R.id.zw_palace9_tv, R.id.zw_palace10_tv, R.id.zw_palace11_tv};
        for (int i = 0; i < 12; i++) {
            palaceTvs[i] = findViewById(cells[i]);
        }
        branchNoteText = findViewById(R.id.zw_gan0_tv);
        hintTextSix = findViewById(R.id.zw_gan1_tv);
        dayText2 = findViewById(R.id.zw_gan2_tv);
        branchText = findViewById(R.id.zw_gan3_tv);
        hintText = findViewById(R.id.zw_gan4_tv);
        infoTextA = findViewById(R.id.zw_gan5_tv);
        infoTextB = findViewById(R.id.zw_gan6_tv);
        dayText = findViewById(R.id.zw_gan7_tv);
        fillDayCells = findViewById(R.id.zw_gan8_tv);
        hintTextTwo = findViewById(R.id.zw_gan9_tv);
        hintTextFour = findViewById(R.id.zw_gan10_tv);
        hintTextEight = findViewById(R.id.zw_gan11_tv);
        View.OnClickListener[] keys = {new ZwKeyKListener(this), new ZwKeyJListener(this), new ZwKeyIListener(this),
                new ZwKeyGListener(this), new ZwKeyEListener(this), new ZwKeyAListener(this), new ZwKeyBListener(this),
                new ZwKeyCListener(this), new ZwKeyDListener(this), new ZwKeyFListener(this), new ZwKeyHListener(this),
                new ZwKeyLListener(this)};
        int[] arrows = {R.id.zw_zihua0_av, R.id.zw_zihua1_av, R.id.zw_zihua2_av, R.id.zw_zihua3_av,
                R.id.zw_zihua4_av, R.id.zw_zihua5_av, R.id.zw_zihua6_av, R.id.zw_zihua7_av,
                R.id.zw_zihua8_av, R.id.zw_zihua9_av, R.id.zw_zihua10_av, R.id.zw_zihua11_av};
        // Palace i is wired to the i-th listener of keys, and a long press opens the note of that
        // palace's first main star.
        for (int i = 0; i < 12; i++) {
            palaceTvs[i].setOnClickListener(keys[i]);
            ziHuaArrows[i] = findViewById(arrows[i]);
            final int branch = i;
            palaceTvs[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    openStarNote(ZwView.this, branch);
                    return true;
                }
            });
        }
        feiHuaArrow = findViewById(R.id.zw_feihua_av);
        daYunLv = findViewById(R.id.zw_dayun_lv);
        liuNianLv = findViewById(R.id.zw_liunian_lv);
        liuNianLayout = findViewById(R.id.zw_liunian_ll);
        firstGroup = findViewById(R.id.zw_first_group_ll);
        secondGroup = findViewById(R.id.zw_second_group_ll);
        findViewById(R.id.zw_title_back_iv).setOnClickListener(new ZwJumpClickListener(this));
        findViewById(R.id.zw_set_tv).setOnClickListener(new ZwOptionOListener(this));
        findViewById(R.id.zw_bz_tv).setOnClickListener(new ZwStartListener(this));
        findViewById(R.id.zw_font_tv).setOnClickListener(new ZwSearchStartListener(this));
        findViewById(R.id.zw_reset_tv).setOnClickListener(new ZwResetListener(this));
        findViewById(R.id.zw_more_tv).setOnClickListener(new ZwViewCListener(this));
        RadioButton xxOn = findViewById(R.id.zw_xiaoxian_on_rb);
        RadioButton xxOff = findViewById(R.id.zw_xiaoxian_off_rb);
        xxOn.setOnCheckedChangeListener(new ZwCheckOnListener(this));
        xxOff.setOnCheckedChangeListener(new ZwCheckOffListener(this));
        daYunAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, daYunItems);
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, liuNianItems);
        // The casts rely on both adapters having been built as ArrayAdapter just above.
        daYunLv.setAdapter((ArrayAdapter<String>) daYunAdapter);
        liuNianLv.setAdapter((ArrayAdapter<String>) listAdapter);
        daYunLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDaXian(position);
            }
        });
        liuNianLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLiuNian(position);
            }
        });
        new ZwRefreshThread(this).start();
    }

    /** Computes the chart from ChartSettings and the Ziwei settings, then shows it on the UI thread. */
    public static void loadAndNotify(final ZwView v) {
        // Starts from the stored lunar date and fills in the solar one, or converts a solar birth
        // date to lunar when solar input is set; if the converter returns null the stored values
        // are used unchanged.
        int y = ChartSettings.lunarYear;
        int m = ChartSettings.lunarMonth;
        int d = ChartSettings.lunarDay;
        boolean leap = ChartSettings.running;
        int sy = ChartSettings.birthYear;
        int sm = ChartSettings.birthMonth;
        int sd = ChartSettings.birthDay;
        if (ChartSettings.yalMode) {
            // A solar birth date: the chart needs its lunar date.
            PillarData lunar = LunarConverter.solarToLunar(sy, sm, sd);
            if (lunar != null) {
                y = lunar.dayValue;
                m = lunar.hourValue;
                d = lunar.extra;
                leap = lunar.flagged;
            }
        } else {
            PillarData solar = LunarConverter.lunarToSolar(y, m, d, leap);
            if (solar != null) {
                sy = solar.pillarIndex;
                sm = solar.yearValue;
                sd = solar.monthValue;
            }
        }
        // leapMonth keeps the birth month's leap flag for the header even when the month number is
        // moved below.
        v.leapMonth = leap;
        v.colorEnabled = ZwSettings.isColorEnabled(v);
        if (leap) {
            String run = ZwSettings.getRunMonth(v);
            // With "next", or "half" after day 15, a leap month counts as the following month,
            // wrapping 12 to 1.
            if (run.equals("next") || (run.equals("half") && d > 15)) {
                m = m % 12 + 1;
            }
        }
        if (ZwSettings.getPpSetting(v).equals("jq_pp")) {
            // 节气排盘: the month is the solar-term month of the solar birth date.
            double lon = QmActivity.sunLongitude(sy, sm, sd, ChartSettings.birthHour, ChartSettings.birthMinute);
            // The solar longitude, taken in degrees, is shifted so 315 degrees starts month 1 and
            // each 30 degrees adds one: 315 gives 1, 345 gives 2, 0 gives 2.
            m = (int) (((lon - 315.0 + 360.0) % 360.0) / 30.0) + 1;
        }
        // Hours map to two-hour branches: 23 and 0 both give 0 (子), 1 and 2 give 1 (丑).
        v.compute(y, m, d, ((ChartSettings.birthHour + 1) / 2) % 12, ChartSettings.sex);
        v.handler.post(new Runnable() {
            @Override
            public void run() {
                v.showChart();
            }
        });
    }

    /** Lays out the twelve palaces for lunar year y, month m (1-12), day d, hour branch h and sex (1 male). */
    public final void compute(int y, int m, int d, int h, int sx) {
        // Fills every per-branch array from scratch, so a second call fully replaces the previous
        // chart.
        lunarYear = y;
        month = m;
        day = d;
        hourBranch = h;
        sex = sx;
        // Both use a +10 or +12 remainder so years before 4 stay non-negative; 1984 gives stem 0
        // (甲) and branch 0 (子).
        yearStem = ((y - 4) % 10 + 10) % 10;
        yearBranch = ((y - 4) % 12 + 12) % 12;
        // 命宫 counts forward from 寅 by month and back by hour, 身宫 forward by both: month 1, hour 0
        // puts both at branch 2 (寅).
        ming = ((2 + m - 1 - h) % 12 + 12) % 12;
        shen = (2 + m - 1 + h) % 12;
        // 五虎遁: the stem of the 寅 palace follows the year stem.
        int yinStem = (yearStem % 5) * 2 + 2;
        for (int b = 0; b < 12; b++) {
            // A palace's stem advances with its branch counted from 寅, e.g. year stem 0 gives 丙寅,
            // 丁卯 and, wrapping, 丙子; stem and branch always share parity, so ganZhiIndex finds the
            // pair.
            palaceStem[b] = "" + STEMS.charAt((yinStem + (b - 2 + 12) % 12) % 10) + BRANCHES.charAt(b);
            // Names go backward from the 命宫: with the 命宫 at 2, 兄弟 lands at 1, 夫妻 at 0 and 子女 at
            // 11.
            palaceName[(ming - b + 12) % 12] = PALACE_NAMES[b];
            majorStars[b] = "";
            minorStars[b] = "";
            marks[b] = "";
            columnMarks[b] = "";
        }
        // 五行局 from the 纳音 of the 命宫.
        int mingIdx = ganZhiIndex(palaceStem[ming]);
        // Each 纳音 covers two consecutive pairs, hence index / 2; every character in NAYIN occurs
        // in the lookup string, so ju is always 2 to 6 and juNames[ju - 2] stays in range.
        ju = "水木金土火".indexOf(NAYIN.charAt(mingIdx / 2)) + 2;
        // 紫微: the smallest x with (day + x) divisible by ju; odd x steps back, even x forward.
        int x = 0;
        while ((d + x) % ju != 0) {
            x++;
        }
        // Example: day 5, ju 2 gives x 1, (5 + 1) / 2 = 3, odd x steps back 1, so 紫微 sits at
        // branch 3 (卯); 天府 then mirrors it at (4 - 3) = branch 1.
        int ziwei = ((2 + (d + x) / ju - 1 + (x % 2 == 1 ? -x : x)) % 12 + 12) % 12;
        int tianfu = ((4 - ziwei) % 12 + 12) % 12;
        // Empty names are gaps: the 紫微 group steps backward from 紫微 and the 天府 group forward from
        // 天府, one branch per entry.
        String[] zwGroup = {"紫微", "天机", "", "太阳", "武曲", "天同", "", "", "廉贞"};
        for (int i = 0; i < zwGroup.length; i++) {
            if (zwGroup[i].length() > 0) {
                addStar(majorStars, (ziwei - i + 12) % 12, zwGroup[i]);
            }
        }
        String[] tfGroup = {"天府", "太阴", "贪狼", "巨门", "天相", "天梁", "七杀", "", "", "", "破军"};
        for (int i = 0; i < tfGroup.length; i++) {
            if (tfGroup[i].length() > 0) {
                addStar(majorStars, (tianfu + i) % 12, tfGroup[i]);
            }
        }
        addStar(minorStars, ((10 - h) % 12 + 12) % 12, "文昌");
        addStar(minorStars, (4 + h) % 12, "文曲");
        addStar(minorStars, (4 + m - 1) % 12, "左辅");
        addStar(minorStars, ((10 - (m - 1)) % 12 + 12) % 12, "右弼");
        // Two characters per year stem, 天魁 first and 天钺 second.
        String kuiYue = "丑未子申亥酉亥酉丑未子申丑未午寅卯巳卯巳";
        addStar(minorStars, BRANCHES.indexOf(kuiYue.charAt(yearStem * 2)), "天魁");
        addStar(minorStars, BRANCHES.indexOf(kuiYue.charAt(yearStem * 2 + 1)), "天钺");
        int lu = BRANCHES.indexOf("寅卯巳午巳午申酉亥子".charAt(yearStem));
        addStar(minorStars, lu, "禄存");
        // 擎羊 sits one branch after 禄存 and 陀罗 one before it, wrapping through 12.
        addStar(minorStars, (lu + 1) % 12, "擎羊");
        addStar(minorStars, (lu + 11) % 12, "陀罗");
        addStar(minorStars, (11 + h) % 12, "地劫");
        addStar(minorStars, ((11 - h) % 12 + 12) % 12, "地空");
        addStar(minorStars, BRANCHES.indexOf("寅亥申巳".charAt(yearBranch % 4)), "天马");
        // 年干四化 on the stars that carry them.
        for (int b = 0; b < 12; b++) {
            // Applied once per compute, so a star carries at most the marks of the birth year
            // stem.
            majorStars[b] = addHua(majorStars[b], yearStem);
            minorStars[b] = addHua(minorStars[b], yearStem);
        }
        // 大限: from the 命宫 at the ju age, forward for yang men and yin women.
        boolean forward = (yearStem % 2 == 0) == (sx == 1);
        for (int i = 0; i < 12; i++) {
            daXianStart[((ming + (forward ? i : -i)) % 12 + 12) % 12] = ju + i * 10;
        }
        // 小限: starts by the year branch group, forward for men and backward for women.
        int start = BRANCHES.indexOf("戌未辰丑".charAt(yearBranch % 4));
        for (int i = 0; i < 12; i++) {
            int b = ((start + (sx == 1 ? i : -i)) % 12 + 12) % 12;
            xiaoXian[b] = (i + 1) + " " + (i + 13) + " " + (i + 25) + " " + (i + 37) + " " + (i + 49);
        }
        // 自化: a palace whose own stem transforms a star that sits in it.
        for (int b = 0; b < 12; b++) {
            ziHua[b] = "";
            int stem = STEMS.indexOf(palaceStem[b].charAt(0));
            for (int k = 0; k < 4; k++) {
                // Spaces around the star list make the pattern match a whole star name, optionally
                // followed by its year marks, and not part of a longer name.
                if ((" " + majorStars[b] + " " + minorStars[b] + " ").matches(".* " + SIHUA[stem][k] + "[禄权科忌]* .*")) {
                    ziHua[b] += "自化" + HUA.charAt(k);
                }
            }
        }
        // The 命宫 branch is the palace highlighted and outlined when the chart is first shown.
        dayStemKey = "" + BRANCHES.charAt(ming);
    }

    public static void addStar(String[] slots, int b, String star) {
        // Stars in a slot are separated by single spaces, which addHua and the pattern checks
        // depend on.
        slots[b] = slots[b].length() == 0 ? star : slots[b] + " " + star;
    }

    /** Appends the 禄权科忌 of the given stem to the stars that carry them. */
    public static String addHua(String stars, int stem) {
        // Splitting on spaces and skipping empty parts means an empty slot returns an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (String s : stars.split(" ")) {
            if (s.length() == 0) {
                continue;
            }
            sb.append(sb.length() > 0 ? " " : "").append(s);
            for (int k = 0; k < 4; k++) {
                if (SIHUA[stem][k].equals(s)) {
                    sb.append(HUA.charAt(k));
                }
            }
        }
        return sb.toString();
    }

    public static int ganZhiIndex(String gz) {
        // Walks the 60-pair cycle; a pair not found returns 0, the index of 甲子.
        for (int i = 0; i < 60; i++) {
            if (STEMS.charAt(i % 10) == gz.charAt(0) && BRANCHES.charAt(i % 12) == gz.charAt(1)) {
                return i;
            }
        }
        return 0;
    }

    public final TextView stemView(int b) {
        TextView[] byBranch = {branchNoteText, hintTextSix, dayText2, branchText, hintText, infoTextA, infoTextB,
                dayText, fillDayCells, hintTextTwo, hintTextFour, hintTextEight};
        // Entry b is the label found as zw_gan{b}_tv in onCreate, so branch b always maps to its
        // own label.
        return byBranch[b];
    }

    /** Text of one palace as the chart shows it. */
    public final String palaceText(int b) {
        StringBuilder sb = new StringBuilder(palaceName[b]);
        if (b == shen) {
            sb.append("[身]");
        }
        sb.append("\n").append(majorStars[b]).append("\n").append(minorStars[b]);
        // A palace ending in "[身]" after its name marks the 身宫; the decade line shows start to
        // start + 9.
        sb.append("\n大限 ").append(daXianStart[b]).append("-").append(daXianStart[b] + 9);
        if (isFirstRun) {
            sb.append("\n小限 ").append(xiaoXian[b]);
        }
        if (ziHua[b].length() > 0) {
            sb.append("\n").append(ziHua[b]);
        }
        if (marks[b].length() > 0) {
            sb.append("\n").append(marks[b]);
        }
        if (columnMarks[b].length() > 0) {
            sb.append("\n").append(columnMarks[b]);
        }
        return sb.toString();
    }

    /** With 字色 on, each 禄权科忌 below the palace name takes its colour. */
    public final CharSequence styled(String text) {
        if (!colorEnabled) {
            return text;
        }
        android.text.SpannableString span = new android.text.SpannableString(text);
        // Colouring starts after the first newline, so the palace name line is never coloured; a
        // text without a newline is returned uncoloured because i starts at 0.
        for (int i = text.indexOf('\n') + 1; i > 0 && i < text.length(); i++) {
            int k = HUA.indexOf(text.charAt(i));
            if (k >= 0) {
                span.setSpan(new android.text.style.ForegroundColorSpan(HUA_COLORS[k]), i, i + 1, 0);
            }
        }
        return span;
    }

    public final void showChart() {
        String sexText = sex == 1 ? "乾造" : "坤造";
        // The header gives the lunar birth date, hour branch, year pillar, 五行局 name, 命主 by 命宫
        // branch and 身主 by year branch.
        headerTv.setText(sexText + " 农历" + lunarYear + "年" + (leapMonth ? "闰" : "") + month + "月" + day + "日 "
                + BRANCHES.charAt(hourBranch) + "时\n" + STEMS.charAt(yearStem) + BRANCHES.charAt(yearBranch) + "年 "
                + WuxingJuTable.juNames[ju - 2] + " 命主" + MING_ZHU[ming] + " 身主" + SHEN_ZHU[yearBranch]);
        for (int b = 0; b < 12; b++) {
            stemView(b).setText(palaceStem[b]);
            palaceTvs[b].setText(styled(palaceText(b)));
            ziHuaArrows[b].setVisibility(ziHua[b].length() > 0 ? View.VISIBLE : View.GONE);
            if (ziHua[b].length() > 0) {
                // Character 2 is the first mark after 自化, so a palace with several
                // self-transformations takes the colour of the first.
                ziHuaArrows[b].setColor(HUA_COLORS[HUA.indexOf(ziHua[b].charAt(2))]);
            }
        }
        daYunItems.clear();
        for (int i = 0; i < 12; i++) {
            // The decade list is in age order, whichever direction the decades run round the
            // chart.
            int b = indexOfDaXian(i);
            daYunItems.add(daXianStart[b] + "-" + (daXianStart[b] + 9) + "岁 " + palaceStem[b] + " " + palaceName[b]);
        }
        daYunAdapter.notifyDataSetChanged();
        updateSanFang(dayStemKey);
        highlightPalaces(dayStemKey);
        // The stored font scale is applied only on the first showChart; later refreshes keep the
        // sizes already set.
        if (!fontApplied) {
            fontApplied = true;
            applyFontScale(0);
        }
    }

    /** Branch index of the i-th decade. */
    public final int indexOfDaXian(int i) {
        for (int b = 0; b < 12; b++) {
            // Searches for the branch whose start age matches the i-th decade, falling back to the
            // 命宫 if none does.
            if (daXianStart[b] == ju + i * 10) {
                return b;
            }
        }
        return ming;
    }

    public final void redraw() {
        // Before compute runs, palaceName still holds nulls, so redraw does nothing until a chart
        // exists.
        if (palaceName[0] == null) {
            return;
        }
        for (int b = 0; b < 12; b++) {
            palaceTvs[b].setText(styled(palaceText(b)));
        }
    }

    public final void showXiaoXianAges(boolean show) {
        isFirstRun = show;
        redraw();
    }

    /** A decade picked in the list: marks its palace and lists its ten years. */
    public final void selectDaXian(int position) {
        // Only the [大限] marks are cleared, so the decade mark moves while any [流年] mark stays.
        selectedLimitIndex = position;
        int b = indexOfDaXian(position);
        clearColumnTexts(1);
        columnMarks[b] = "[大限]";
        liuNianItems.clear();
        int startAge = daXianStart[b];
        for (int age = startAge; age < startAge + 10; age++) {
            // Age 1 is the birth year, so age 4 with lunar year 1984 is 1987; each year also names
            // the palace of its branch.
            int year = lunarYear + age - 1;
            int yb = ((year - 4) % 12 + 12) % 12;
            liuNianItems.add(year + "年 " + STEMS.charAt(((year - 4) % 10 + 10) % 10) + BRANCHES.charAt(yb) + " " + age + "岁 流年"
                    + palaceName[yb]);
        }
        listAdapter.notifyDataSetChanged();
        liuNianLayout.setVisibility(View.VISIBLE);
        redraw();
        showHeaderSummary("大限", daYunItems.get(position));
    }

    /** A year picked in the list: marks the palace of its branch. */
    public final void selectLiuNian(int position) {
        lastPos = position;
        String item = liuNianItems.get(position);
        // The year is read back from the list text before its first 年, so the list format and this
        // parse must change together.
        int year = Integer.parseInt(item.substring(0, item.indexOf('年')));
        int yb = ((year - 4) % 12 + 12) % 12;
        clearColumnTexts(2);
        columnMarks[yb] = (columnMarks[yb] + " [流年]").trim();
        redraw();
        highlightPalaces("" + BRANCHES.charAt(yb));
        showFooterSummary("流年", item);
    }

    /** Removes the decade (1) or year (2) marks. */
    public final void clearColumnTexts(int column) {
        String tag = column == 1 ? "[大限]" : "[流年]";
        for (int b = 0; b < 12; b++) {
            columnMarks[b] = columnMarks[b].replace(tag, "").trim();
        }
    }

    public final void clearResultFields() {
        liuNianItems.clear();
        listAdapter.notifyDataSetChanged();
    }

    public final void clearTexts() {
        for (int b = 0; b < 12; b++) {
            columnMarks[b] = "";
        }
        redraw();
    }

    public final void showFirstGroup() {
        firstGroup.setVisibility(View.VISIBLE);
    }

    public final void showSecondGroup() {
        secondGroup.setVisibility(View.VISIBLE);
    }

    public final void showHeaderSummary(String title, String text) {
        summaryHeadTv.setText(title.length() > 0 ? title + ": " + text : text);
    }

    public final void showFooterSummary(String title, String text) {
        summaryFootTv.setText(title.length() > 0 ? title + ": " + text : text);
    }

    /** Shades the palace of the branch and its three directions and four fronts. */
    public final void highlightPalaces(String branch) {
        int b = BRANCHES.indexOf(branch);
        for (int i = 0; i < 12; i++) {
            // The palace, the two in its triangle (4 and 8 away) and the one opposite (6 away) are
            // shaded; an unknown branch gives -1 and clears all shading.
            boolean on = b >= 0 && (i == b || i == (b + 4) % 12 || i == (b + 8) % 12 || i == (b + 6) % 12);
            palaceTvs[i].setBackgroundColor(on ? Color.rgb(255, 244, 214) : Color.TRANSPARENT);
        }
    }

    public final void updateSanFang(String branch) {
        if (sanFangView != null) {
            sanFangView.setSanFang(branch);
        }
    }

    /** Clears the palace-stem transformation marks of the given stem. */
    public final void clearByStem(String stem) {
        // Every mark is cleared whatever stem is passed, and the 飞忌 arrow is hidden.
        for (int b = 0; b < 12; b++) {
            marks[b] = "";
        }
        feiHuaArrow.setVisibility(View.INVISIBLE);
        redraw();
    }

    /** A palace was picked: it becomes the current palace. */
    public static void applyText(ZwView v, String branch) {
        v.currentBranch = branch;
        v.highlightPalaces(branch);
        v.updateSanFang(branch);
        int b = BRANCHES.indexOf(branch);
        // Shows the palace's name, stem-branch and main stars in the upper summary line.
        v.showHeaderSummary(v.palaceName[b], v.palaceStem[b] + " " + v.majorStars[b]);
    }

    /** 宫干四化: marks where the stem of the palace label sends 禄权科忌. */
    public static void setSiHuaByGongGan(ZwView v, TextView stemTv) {
        CharSequence gz = stemTv.getText();
        if (gz == null || gz.length() < 1) {
            return;
        }
        int stem = STEMS.indexOf(gz.charAt(0));
        if (stem < 0) {
            return;
        }
        // Marks from the stem used before are removed first, so only one stem's transformations
        // show at a time.
        if (v.solarTermGanGong.length() > 0) {
            v.clearByStem(v.solarTermGanGong);
        }
        v.solarTermGanGong = "" + gz.charAt(0);
        StringBuilder summary = new StringBuilder();
        for (int k = 0; k < 4; k++) {
            String star = SIHUA[stem][k];
            for (int b = 0; b < 12; b++) {
                if ((" " + v.majorStars[b] + " " + v.minorStars[b] + " ").matches(".* " + star + "[禄权科忌]* .*")) {
                    v.marks[b] = (v.marks[b] + " " + gz.charAt(0) + "化" + HUA.charAt(k) + star).trim();
                    summary.append(HUA.charAt(k)).append("-").append(star).append("(").append(v.palaceName[b]).append(") ");
                    if (k == 3) {
                        // 飞忌: the arrow points from the chart centre to the palace that receives 化忌.
                        v.feiHuaArrow.setAngle((float) Math.toDegrees(Math.atan2(GRID[b][1] - 1.5, GRID[b][0] - 1.5)));
                        v.feiHuaArrow.setColor(Color.RED);
                        v.feiHuaArrow.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        v.redraw();
        v.showFooterSummary(gz + "宫干四化", summary.toString().trim());
    }

    /** 0 applies the stored scale, 1 grows and 2 shrinks one step. */
    public final void applyFontScale(int action) {
        // The stored scale is loaded into the helper first, so each step starts from the value
        // just saved by the font buttons.
        FontScaleHelper.fontScale = FontScaleHelper.getFontScale(this);
        for (TextView tv : palaceTvs) {
            FontScaleHelper.adjustTextSize(tv, action);
        }
        FontScaleHelper.adjustTextSize(headerTv, action);
    }

    /** Opens the note on the first main star of a palace. */
    public static void openStarNote(ZwView v, int b) {
        // Empty palaces are skipped; the first two characters are the first main star's name,
        // without any marks that follow it.
        if (v.majorStars[b] == null || v.majorStars[b].length() < 2) {
            return;
        }
        Intent intent = new Intent(v, MingciNoteView.class);
        intent.putExtra("m", v.majorStars[b].substring(0, 2));
        v.startActivity(intent);
    }

    public static void finishActivity(ZwView v) {
        v.finish();
    }

    public static void openSetNote(ZwView v) {
        v.startActivity(new Intent(v, ZwSetNote.class));
    }

    /** Asks where to go from the chart: back to the BaZi chart, or the Ziwei settings. */
    public static void checkStorageMode(ZwView v) {
        new AlertDialog.Builder(v).setMessage("紫微排盘")
                .setPositiveButton("八字排盘", new ZwDialogPositiveListener(v))
                .setNegativeButton("紫微设置", new ZwDialogNegativeListener(v)).show();
    }

    public static void reopenFromBz(ZwView v) {
        // From BaZi the screen closes back onto it; otherwise a new BaZi screen is started.
        if (v.fromBz) {
            v.finish();
        } else {
            v.startActivity(new Intent(v, BzShowForm.class));
        }
    }

    public static void openSetForm(ZwView v) {
        openSetNote(v);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Settings may have changed on the settings screen: lay the chart out again.
        new ZwRefreshThread(this).start();
    }
}
