package com.example.mls.mdspaipan.qm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.calendar.FontAdjustPopup;
import app.sellatec.settings.CheckAuthClickListener;
import app.sellatec.settings.FontScale;
import app.sellatec.settings.QmActivityClickListener0;
import app.sellatec.settings.QmActivityClickListener1;
import app.sellatec.settings.QmActivityClickListener2;
import app.sellatec.settings.QmActivityClickListener3;
import app.sellatec.settings.QmActivityClickListener4;
import app.sellatec.settings.QmActivityClickListener5;
import app.sellatec.settings.QmActivityDialogListener0;
import app.sellatec.settings.QmActivityDialogListener1;
import app.sellatec.settings.QmLoadThread;
import app.sellatec.settings.QmStorage;
import app.sellatec.settings.SellatecSettings;
import app.sellatec.settings.StartTaskClickListener;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.PillarData;
import app.ui.listeners.TermTable;
import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.R;

/**
 * 时家奇门转盘：九宫的地盘、天盘、九星、八门、八神、暗干，以及月将、贵人、建除。
 * The time comes from ChartSettings; extra "qm_num" (1-9, -1 for none) sets the ju number by a
 * reported number and "qm_yy" (1 yang, 0 yin, -1 by the term) its dun; "from_bz" marks a chart opened from BaZi.
 */
public class QmActivity extends Activity {
    public static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    public static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    /**
     * The earth plate in laying order, six 仪 then three 奇. Index 0 (戊) goes on the ju palace.
     */
    public static final String YI_QI = "戊己庚辛壬癸丁丙乙";
    /**
     * Index k starts at solar longitude 15·k, so (int)(lon / 15) is a TERMS index. Even indices
     * are the 中气.
     */
    public static final String[] TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};
    /** Ju numbers of the upper, middle and lower yuan for each term, in TERMS order. */
    public static final String JU = "396417528417528639936825714258147936714693582693582471174285396852963174";
    /**
     * Indexed by home palace 1-9; index 0 is empty.
     */
    public static final String[] STARS = {"", "天蓬", "天芮", "天冲", "天辅", "天禽", "天心", "天柱", "天任", "天英"};
    /**
     * Indexed by home palace. RING never yields 5, so the empty centre entry is never shown.
     */
    public static final String[] DOORS = {"", "休门", "死门", "伤门", "杜门", "", "开门", "惊门", "生门", "景门"};
    /**
     * Laid along RING from the 值符 palace, starting with index 0.
     */
    public static final String[] GODS = {"值符", "螣蛇", "太阴", "六合", "白虎", "玄武", "九地", "九天"};
    public static final String[] JIANCHU = {"建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭"};
    /** The outer palaces clockwise: 坎 艮 震 巽 离 坤 兑 乾. */
    public static final int[] RING = {1, 8, 3, 4, 9, 2, 7, 6};
    /** Earthly branches that each palace holds. */
    public static final String[] PALACE_BRANCHES = {"", "子", "未申", "卯", "辰巳", "", "戌亥", "酉", "丑寅", "午"};
    public static final String[] PALACE_NAMES = {"", "坎一", "坤二", "震三", "巽四", "中五", "乾六", "兑七", "艮八", "离九"};
    /** Colours of the palaces' elements: 水 木 土 金 火 as 五行 colours. */
    public static final int[] PALACE_COLORS = {0, Color.BLUE, Color.rgb(139, 90, 43), Color.rgb(0, 150, 0),
            Color.rgb(0, 150, 0), Color.rgb(139, 90, 43), Color.rgb(200, 150, 0), Color.rgb(200, 150, 0),
            Color.rgb(139, 90, 43), Color.RED};
    /** 月将 in force from each 中气, keyed by the index of that 中气 in TERMS. */
    public static final String JIANG = "戌酉申未午巳辰卯寅丑子亥";

    public boolean finishRequested = false;
    public FontAdjustPopup fontAdjustPopup;
    public SellatecSettings qmSettings;
    /**
     * -1 leaves the ju to the calendar; see compute.
     */
    public int qmNum = -1;
    public int qmYy = -1;
    public String beforeQi = "";
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public String header = "";
    /**
     * Index 0 is unused, so the index is the palace number, here and in palaceTvs.
     */
    public String[] palaces = new String[10];
    public TextView headerTv;
    public TextView[] palaceTvs = new TextView[10];
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean settingsOpened = false;
    public boolean fontApplied = false;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.pp_bottom_adjust_font_add) {
                applyFont(1);
            } else if (id == R.id.pp_bottom_adjust_font_sub) {
                applyFont(2);
            } else if (id == R.id.pp_bottom_adjust_font_reset) {
                // Reset stores 1.0 and rebuilds the activity, which lays out the chart again.
                getSharedPreferences("app_font", MODE_PRIVATE).edit().putFloat("qm_font_scale_dt", 1.0f).commit();
                recreate();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qm);
        Intent intent = getIntent();
        if (intent != null) {
            qmNum = intent.getIntExtra("qm_num", -1);
            qmYy = intent.getIntExtra("qm_yy", -1);
            finishRequested = intent.getBooleanExtra("from_bz", false);
            // Shown under the header on its own line when non-empty.
            String qi = intent.getStringExtra("beforeqi");
            beforeQi = qi == null ? "" : qi;
        }
        QmStorage.qmNum = qmNum;
        QmStorage.qmYear = qmYy;
        ChartSettings.qmNumber = qmNum;
        ChartSettings.qmYear = qmYy;
        year = ChartSettings.birthYear;
        month = ChartSettings.birthMonth;
        day = ChartSettings.birthDay;
        hour = ChartSettings.birthHour;
        minute = ChartSettings.birthMinute;
        if (!ChartSettings.yalMode) {
            // A lunar birth date: the chart needs its solar date.
            PillarData solar = LunarConverter.lunarToSolar(ChartSettings.lunarYear, ChartSettings.lunarMonth,
                    ChartSettings.lunarDay, ChartSettings.running);
            // A null result keeps the stored solar date.
            if (solar != null) {
                year = solar.pillarIndex;
                month = solar.yearValue;
                day = solar.monthValue;
            }
        }
        headerTv = findViewById(R.id.qm_header_tv);
        // Entry 0 is a placeholder so that ids[i] is palace i.
        int[] ids = {0, R.id.qm_palace1_tv, R.id.qm_palace2_tv, R.id.qm_palace3_tv, R.id.qm_palace4_tv,
                R.id.qm_palace5_tv, R.id.qm_palace6_tv, R.id.qm_palace7_tv, R.id.qm_palace8_tv, R.id.qm_palace9_tv};
        for (int i = 1; i <= 9; i++) {
            palaceTvs[i] = findViewById(ids[i]);
        }
        findViewById(R.id.qm_title_back_iv).setOnClickListener(new QmActivityClickListener0(this));
        findViewById(R.id.qm_set_tv).setOnClickListener(new QmActivityClickListener1(this));
        findViewById(R.id.qm_hour_sub_tv).setOnClickListener(new QmActivityClickListener2(this));
        findViewById(R.id.qm_hour_add_tv).setOnClickListener(new QmActivityClickListener3(this));
        findViewById(R.id.qm_now_tv).setOnClickListener(new QmActivityClickListener4(this));
        findViewById(R.id.qm_copy_tv).setOnClickListener(new QmActivityClickListener5(this));
        findViewById(R.id.qm_font_tv).setOnClickListener(new StartTaskClickListener(this));
        findViewById(R.id.qm_bz_tv).setOnClickListener(new CheckAuthClickListener(this));
        // The views stay empty until the thread posts its result.
        new QmLoadThread(this).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the settings screen: a changed option asks whether to lay out the chart again.
        if (settingsOpened && SellatecSettings.dirty) {
            // Cleared first, so coming back again without another visit does not ask twice.
            settingsOpened = false;
            new AlertDialog.Builder(this).setMessage("奇门设置已改变，是否重新排盘？")
                    .setPositiveButton("重新排盘", new QmActivityDialogListener0(this))
                    .setNegativeButton("取消", new QmActivityDialogListener1(this)).show();
        }
    }

    /** Works out the chart off the UI thread and shows it on the main thread. */
    public static void runLoadTask(final QmActivity a) {
        // Settings are read again on every layout, so changes from QmSetActivity apply on the next
        // run.
        SellatecSettings s = new SellatecSettings(a);
        s.loadSettings();
        // Set before the post, because show reads colorName from it.
        a.qmSettings = s;
        final String[] res = compute(a.year, a.month, a.day, a.hour, a.minute, a.qmNum, a.qmYy, s);
        // The views are touched only on the main thread.
        a.handler.post(new Runnable() {
            @Override
            public void run() {
                a.show(res);
            }
        });
    }

    public final void show(String[] res) {
        header = res[0];
        if (beforeQi.length() > 0) {
            header += "\n" + beforeQi;
        }
        headerTv.setText(header);
        for (int i = 1; i <= 9; i++) {
            palaces[i] = res[i];
            palaceTvs[i].setText(res[i]);
            palaceTvs[i].setTextColor(qmSettings.colorName ? PALACE_COLORS[i] : Color.BLACK);
        }
        // The stored scale is applied on the first result only. Later layouts change the text, not
        // the size.
        if (!fontApplied) {
            fontApplied = true;
            applyFont(0);
        }
    }

    /** 0 applies the stored scale, 1 grows and 2 shrinks one step and stores the new scale. */
    public final void applyFont(int level) {
        float scale = FontScale.getFontScale(this);
        if (level == 1 || level == 2) {
            // Up then down returns to the start: 1.0 / 0.95 ≈ 1.0526, and 1.0526 × 0.95 ≈ 1.0.
            scale = level == 1 ? scale / 0.95f : scale * 0.95f;
            getSharedPreferences("app_font", MODE_PRIVATE).edit().putFloat("qm_font_scale_dt", scale).commit();
        }
        FontScale.defaultScale = scale;
        FontScale.applyFontScale(headerTv, level);
        for (int i = 1; i <= 9; i++) {
            FontScale.applyFontScale(palaceTvs[i], level);
        }
    }

    /** Back. */
    public static void onFirstOptionClick(QmActivity a) {
        a.finish();
    }

    /** Opens the Qimen settings. */
    public static void onSecondOptionClick(QmActivity a) {
        a.settingsOpened = true;
        a.startActivity(new Intent(a, QmSetActivity.class));
    }

    /** One double-hour earlier. */
    public static void onThirdOptionClick(QmActivity a) {
        a.shiftHours(-2);
    }

    /** One double-hour later. */
    public static void onFourthOptionClick(QmActivity a) {
        a.shiftHours(2);
    }

    /** The present time. */
    public static void onFifthOptionClick(QmActivity a) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        a.year = c.get(java.util.Calendar.YEAR);
        // Calendar months count from 0.
        a.month = c.get(java.util.Calendar.MONTH) + 1;
        a.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        a.hour = c.get(java.util.Calendar.HOUR_OF_DAY);
        a.minute = c.get(java.util.Calendar.MINUTE);
        new QmLoadThread(a).start();
    }

    /** Copies the chart text to the clipboard. */
    public static void onSixthOptionClick(QmActivity a) {
        StringBuilder sb = new StringBuilder(a.header);
        // The 3×3 grid read row by row: 巽 离 坤, 震 中 兑, 艮 坎 乾.
        int[] order = {4, 9, 2, 3, 5, 7, 8, 1, 6};
        for (int p : order) {
            // Line breaks become spaces so that each palace takes one line.
            sb.append("\n[").append(PALACE_NAMES[p]).append("] ").append(a.palaces[p] == null ? "" : a.palaces[p].replace('\n', ' '));
        }
        android.content.ClipboardManager cm = (android.content.ClipboardManager) a.getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(android.content.ClipData.newPlainText("qm", sb.toString()));
        android.widget.Toast.makeText(a, "已复制到剪贴板", android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Settings changed: lay the chart out again. */
    public static void onDialogConfirm(QmActivity a) {
        new QmLoadThread(a).start();
    }

    /** Settings changed but the chart stays as it is. */
    public static void onDialogSecondAction(QmActivity a) {
        // Clearing the flag stops onResume from asking again about the same change.
        SellatecSettings.dirty = false;
    }

    public final void shiftHours(int delta) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Calendar.add carries into day, month and year: 23:30 on 31 Dec plus two hours is 01:30
        // on 1 Jan. Minutes are kept.
        c.set(year, month - 1, day, hour, minute, 0);
        c.add(java.util.Calendar.HOUR_OF_DAY, delta);
        year = c.get(java.util.Calendar.YEAR);
        month = c.get(java.util.Calendar.MONTH) + 1;
        day = c.get(java.util.Calendar.DAY_OF_MONTH);
        hour = c.get(java.util.Calendar.HOUR_OF_DAY);
        new QmLoadThread(this).start();
    }

    // ---------------------------------------------------------------- the chart

    /** Julian day number of a Gregorian date. */
    public static int julianDay(int y, int m, int d) {
        return (int) (TermTable.julianDay(y, m, d) + 0.5);
    }

    /** Apparent solar longitude in degrees for Beijing time (UTC+8). */
    public static double sunLongitude(int y, int m, int d, int h, int min) {
        // Beijing time becomes a fraction of a day after UT 0h: 14:30 gives d + 6.5 / 24 ≈ d +
        // 0.271.
        return TermTable.sunLongitude(TermTable.julianDay(y, m, d + (h - 8 + min / 60.0) / 24.0));
    }

    /** Beijing day number (JDN) on which term k (TERMS order) of the given solar year begins. */
    public static int termDay(int serial) {
        // floorDiv and floorMod keep a negative serial in the right year and term.
        int year = Math.floorDiv(serial, 24);
        // Adding 0.5 and 8 hours turns the returned moment into a Beijing day number.
        return (int) Math.floor(TermTable.termJd(year, 15.0 * Math.floorMod(serial, 24)) + 0.5 + 8.0 / 24.0);
    }

    /**
     * 置闰法 for the day jd (day index dayIdx): returns the term (TERMS index) and the yuan (0-2). The
     * blocks of fifteen days from each 上元 符头 (甲子 己卯 甲午 己酉) take the terms in turn, starting from
     * a term within nine days of a block about twenty months back.
     */
    public static int[] zhiRunTerm(int jd, int dayIdx) {
        // The last 符头 at or before jd. dayIdx % 15 is 0 on 甲子, 己卯, 甲午 and 己酉.
        int block = jd - dayIdx % 15;
        // Forty blocks, 600 days, back.
        int start = block - 15 * 40;
        int serial = (int) Math.floor((start - 2451545 + 365.25 * 2000 - 79) / 365.2422 * 24) - 2;
        // Skips terms that begin six or more days before start.
        while (termDay(serial) - start <= -6) {
            serial++;
        }
        for (int b = start; b < block; b += 15) {
            int k = Math.floorMod(serial, 24);
            // Only 芒种 (5) and 大雪 (17) repeat, and only when the term begins more than nine days
            // after the block.
            boolean leap = (k == 5 || k == 17) && termDay(serial) - b > 9;
            if (!leap) {
                serial++;
            }
        }
        // jd - block is 0-14, so dividing by 5 gives yuan 0 for days 0-4, 1 for days 5-9 and 2 for
        // days 10-14.
        return new int[]{Math.floorMod(serial, 24), (jd - block) / 5};
    }

    public static String ganZhi(int index) {
        // Brings any int, negative ones too, into 0-59.
        int i = ((index % 60) + 60) % 60;
        return "" + STEMS.charAt(i % 10) + BRANCHES.charAt(i % 12);
    }

    /** Sexagenary index of a stem-branch pair, or -1. */
    public static int ganZhiIndex(String gz) {
        for (int i = 0; i < 60; i++) {
            if (ganZhi(i).equals(gz)) {
                return i;
            }
        }
        return -1;
    }

    public static int ringPos(int palace) {
        for (int i = 0; i < 8; i++) {
            if (RING[i] == palace) {
                return i;
            }
        }
        return -1;
    }

    /** Palace reached from palace p after n steps through 1-9, forward or backward. */
    public static int stepPalace(int p, int n, boolean forward) {
        // Counts 1-9 with wraparound, passing through the centre: stepPalace(9, 1, true) is 1 and
        // stepPalace(1, 1, false) is 9.
        int r = forward ? (p - 1 + n) % 9 : ((p - 1 - n) % 9 + 9) % 9;
        return r + 1;
    }

    /**
     * Lays out the chart. Returns the header in [0] and the text of palace 1-9 in [1]-[9].
     * The day starts at 23:00. qmNum 1-9 replaces the ju number; qmYy 1/0 sets yang/yin dun.
     */
    public static String[] compute(int y, int m, int d, int h, int min, int qmNum, int qmYy, SellatecSettings s) {
        String[] out = new String[10];
        double lon = sunLongitude(y, m, d, h, min);
        // lon 0-360 gives 0-23; for example, 95° gives 6, 夏至.
        int term = (int) (lon / 15.0);
        // Pillars: the year and month follow the solar terms, the day turns at 23:00.
        int monthBranch = ((int) (((lon - 315.0 + 360.0) % 360.0) / 30.0) + 2) % 12;
        int yy = y;
        // January and February before 立春 belong to the previous year. Late December has m > 2 and
        // keeps y.
        if (m <= 2 && lon >= 270.0 && lon < 315.0) {
            yy = y - 1;
        }
        // 1984 is index 0 (甲子); 2024 gives 40, 甲辰.
        int yearIdx = ((yy - 4) % 60 + 60) % 60;
        // 甲 and 己 years start 寅 at stem 2 (丙), and each later month adds one.
        int monthStem = ((yearIdx % 10) % 5 * 2 + 2 + (monthBranch - 2 + 12) % 12) % 10;
        int monthIdx = 0;
        // Stem and branch always share parity here, so exactly one i matches.
        for (int i = 0; i < 60; i++) {
            if (i % 10 == monthStem && i % 12 == monthBranch) {
                monthIdx = i;
            }
        }
        // From 23:00 the next day's pillar applies.
        int jd = julianDay(y, m, d) + (h >= 23 ? 1 : 0);
        int dayIdx = (jd + 49) % 60;
        // 23:00 and 00:xx give 0 (子), 01:00 gives 1 (丑) and 22:00 gives 11 (亥).
        int hourBranch = ((h + 1) / 2) % 12;
        // 甲 and 己 days start the 子 hour at 甲, 乙 and 庚 days start it at 丙, and so on.
        int hourStem = ((dayIdx % 10) % 5 * 2 + hourBranch) % 10;
        int hourIdx = 0;
        for (int i = 0; i < 60; i++) {
            if (i % 10 == hourStem && i % 12 == hourBranch) {
                hourIdx = i;
            }
        }
        // Dun and ju: 冬至 to 芒种 yang, 夏至 to 大雪 yin.
        boolean yang = term >= 18 || term < 6;
        int yuan = -1;
        int ju;
        int juTerm = term;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        // Calendar is lenient by default, so a day past the month's end rolls into the next month.
        c.set(y, m - 1, d + (h >= 23 ? 1 : 0));
        PillarData lunar = LunarConverter.solarToLunar(c.get(java.util.Calendar.YEAR),
                c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
        if (s.paiPanType == 0 && lunar != null) {
            // 阴盘: the year branch, lunar month, lunar day and hour branch added up, counted by nine.
            int sum = ((lunar.dayValue - 4) % 12 + 12) % 12 + 1 + lunar.hourValue + lunar.extra + hourBranch + 1;
            // Maps any positive sum onto 1-9: 9 gives 9 and 10 gives 1.
            ju = (sum - 1) % 9 + 1;
        } else if (s.paiPanType == 3) {
            // 阳盘置闰: the term of the fifteen days from the last 上元 符头, with a repeated 芒种 or 大雪 (闰)
            // once the 符头 runs more than nine days ahead of the term.
            int[] run = zhiRunTerm(jd, dayIdx);
            juTerm = run[0];
            yuan = run[1];
            yang = run[0] >= 18 || run[0] < 6;
            // JU holds three digits per term, 72 in all. Subtracting '0' gives the ju number 1-9.
            ju = JU.charAt(run[0] * 3 + yuan) - '0';
        } else {
            // 阳盘拆补: the branch of the last 甲 or 己 day (符头) gives the yuan.
            int futou = dayIdx - (dayIdx % 10) % 5;
            char fb = BRANCHES.charAt(futou % 12);
            yuan = "子午卯酉".indexOf(fb) >= 0 ? 0 : "寅申巳亥".indexOf(fb) >= 0 ? 1 : 2;
            ju = JU.charAt(term * 3 + yuan) - '0';
        }
        // Any other value, including -1, keeps the computed ju.
        if (qmNum >= 1 && qmNum <= 9) {
            ju = qmNum;
        }
        if (qmYy == 1) {
            yang = true;
        } else if (qmYy == 0) {
            yang = false;
        }
        // 地盘: 戊 starts at the ju palace, forward for yang and backward for yin.
        char[] earth = new char[10];
        for (int i = 0; i < 9; i++) {
            // Yang ju 3 puts 戊 on 3, 己 on 4 and so on to 乙 on 2. Yin runs the other way.
            earth[stepPalace(ju, i, yang)] = YI_QI.charAt(i);
        }
        // 旬首 of the hour and its 六仪.
        char xunYi = "戊己庚辛壬癸".charAt(hourIdx / 10);
        int fuPalace = 0;
        for (int p = 1; p <= 9; p++) {
            if (earth[p] == xunYi) {
                fuPalace = p;
            }
        }
        // The centre has no place on the ring and is taken as 坤二.
        int fuStarPalace = fuPalace == 5 ? 2 : fuPalace;
        char hourStemChar = STEMS.charAt(hourStem);
        // 甲 never appears on the plate, so a 甲 hour seeks its 旬首 仪 instead.
        char seek = hourStemChar == '甲' ? xunYi : hourStemChar;
        int target = 0;
        for (int p = 1; p <= 9; p++) {
            if (earth[p] == seek) {
                target = p;
            }
        }
        if (target == 5) {
            target = 2;
        }
        // 天盘: the stars turn round the ring, each carrying the stem of its home palace.
        int shift = ringPos(target) - ringPos(fuStarPalace);
        String[] star = new String[10];
        char[] heaven = new char[10];
        for (int i = 0; i < 8; i++) {
            int home = RING[i];
            int dest = RING[((i + shift) % 8 + 8) % 8];
            // 天芮 also carries 禽 from the centre, and its palace later shows earth[5] too.
            star[dest] = STARS[home] + (home == 2 ? "禽" : "");
            heaven[dest] = earth[home];
        }
        // 值使: the door of the 旬首 palace moves one palace for each hour since the 旬首.
        int doorHome = fuStarPalace;
        // Counted from fuPalace, which may still be the centre, one palace per hour since the 旬首.
        int doorPalace = stepPalace(fuPalace, hourIdx % 10, yang);
        // 值使入中: with the option on, the hidden stems start from the centre when the 值使 falls there.
        int hiddenStart = (doorPalace == 5 && s.yinGanTypeZsrz == 1) ? 5 : doorPalace == 5 ? 2 : doorPalace;
        if (doorPalace == 5) {
            doorPalace = 2;
        }
        int doorShift = ringPos(doorPalace) - ringPos(doorHome);
        String[] door = new String[10];
        for (int i = 0; i < 8; i++) {
            door[RING[((i + doorShift) % 8 + 8) % 8]] = DOORS[RING[i]];
        }
        // 八神 from the 值符 palace, clockwise for yang and anticlockwise for yin.
        String[] god = new String[10];
        for (int i = 0; i < 8; i++) {
            // Yang runs along RING and yin against it.
            int pos = ringPos(target) + (yang ? i : -i);
            god[RING[((pos % 8) + 8) % 8]] = GODS[i];
        }
        // 暗干: the hour stem sits where the 值使 lands, the others follow in 六仪三奇 order.
        char[] hidden = new char[10];
        boolean hiddenForward = s.yinGanType == 1 || yang;
        // seek is never 甲, so it is always found in YI_QI.
        int startK = YI_QI.indexOf(seek);
        for (int i = 0; i < 9; i++) {
            hidden[stepPalace(hiddenStart, i, hiddenForward)] = YI_QI.charAt((startK + i) % 9);
        }
        // 月将 on the chosen branch, 贵人 by the chosen stem and day/night, 建除 from the chosen branch.
        int zhong = (term % 2 == 0) ? term : (s.jianYueType == 1 ? (term + 1) % 24 : term - 1);
        // Two terms per 将: 春分 (0) gives 戌.
        char jiang = JIANG.charAt(zhong / 2);
        int[] pick = {hourIdx, dayIdx, monthIdx, yearIdx};
        // The setting is clamped to 0-3 (hour, day, month, year pillar). % 12 of a sexagenary
        // index is its branch.
        int jiangBase = pick[Math.max(0, Math.min(3, s.yueJiangZhiType))] % 12;
        boolean jiangForward = s.yueJiangShunniType == 0 || yang;
        // % 10 of the index is its stem.
        int stemForGui = pick[Math.max(0, Math.min(3, s.guirenGanType))] % 10;
        boolean daytime;
        if (s.guirenDanyeType == 1) {
            // From 春分 to 秋分 the longer daytime window applies.
            boolean longDays = lon < 180.0;
            daytime = longDays ? (h >= 5 && h < 19) : (h >= 7 && h < 17);
        } else {
            // 卯 (3) to 申 (8).
            daytime = hourBranch >= 3 && hourBranch <= 8;
        }
        // Indexed by stem 0-9. The first branch is used by day and the second by night.
        String[] gui = {"丑未", "子申", "亥酉", "亥酉", "丑未", "子申", "丑未", "午寅", "巳卯", "巳卯"};
        char guiBranch = gui[stemForGui].charAt(daytime ? 0 : 1);
        int jianBase = pick[Math.max(0, Math.min(3, s.jianchuZhiType))] % 12;
        boolean simpleDoor = s.simpleBamenName;
        boolean simpleStar = s.simpleJiuxingName;
        String xk = xunKong(hourIdx);
        // Read by hourBranch % 4: 申子辰 give 寅, 寅午戌 give 申, 巳酉丑 give 亥 and 亥卯未 give 巳.
        String ma = "" + "寅亥申巳".charAt(hourBranch % 4);
        for (int p = 1; p <= 9; p++) {
            StringBuilder sb = new StringBuilder();
            // The centre shows only its earth and hidden stems.
            if (p == 5) {
                sb.append("中五\n地").append(earth[5]).append(" 暗").append(hidden[5]);
                out[p] = sb.toString();
                continue;
            }
            String st = star[p];
            String dr = door[p];
            if (simpleStar) {
                // Drops the leading 天; for example, 天蓬 becomes 蓬.
                st = st.substring(1);
            }
            if (simpleDoor) {
                // Keeps the first character; for example, 休门 becomes 休.
                dr = dr.substring(0, 1);
            }
            sb.append(god[p]).append("\n");
            sb.append(st).append(" ").append(heaven[p]);
            // Checks the full name, since the shortened 芮禽 still ends in 禽.
            if (star[p].endsWith("禽")) {
                sb.append(earth[5]);
            }
            sb.append("\n").append(dr).append(" ").append(earth[p]).append(" 暗").append(hidden[p]);
            StringBuilder ext = new StringBuilder();
            for (int k = 0; k < PALACE_BRANCHES[p].length(); k++) {
                char b = PALACE_BRANCHES[p].charAt(k);
                int bi = BRANCHES.indexOf(b);
                int off = bi - jiangBase;
                // The base branch carries the 将 and the rest follow one per branch: with base 午
                // and 将 戌, forward puts 亥 on 未.
                char onTop = BRANCHES.charAt(((BRANCHES.indexOf(jiang) + (jiangForward ? off : -off)) % 12 + 12) % 12);
                // The base branch gets 建, the next branch 除, and so on round the twelve.
                ext.append(b).append(JIANCHU[((bi - jianBase) % 12 + 12) % 12]).append(onTop);
                if (b == guiBranch) {
                    ext.append("贵");
                }
                if (xk.indexOf(b) >= 0) {
                    ext.append("空");
                }
                if (ma.indexOf(b) >= 0) {
                    ext.append("马");
                }
                ext.append(" ");
            }
            sb.append("\n").append(ext.toString().trim());
            out[p] = sb.toString();
        }
        out[0] = y + "-" + m + "-" + d + " " + h + ":" + (min < 10 ? "0" : "") + min + "\n"
                + ganZhi(yearIdx) + "年 " + ganZhi(monthIdx) + "月 " + ganZhi(dayIdx) + "日 " + ganZhi(hourIdx) + "时\n"
                + TERMS[term] + (juTerm != term ? "(" + TERMS[juTerm] + "局)" : "") + " " + (s.paiPanType == 0 ? "阴盘" : "阳盘") + " " + (yang ? "阳遁" : "阴遁") + ju + "局"
                + (qmNum > 0 ? "(报数)" : yuan >= 0 ? " " + "上中下".charAt(yuan) + "元" : "")
                + " 值符" + STARS[fuStarPalace] + " 值使" + DOORS[fuStarPalace] + " 旬首" + ganZhi(hourIdx - hourIdx % 10) + xunYi
                + " 月将" + jiang;
        return out;
    }

    /** The two void branches of the decade that holds the pillar. */
    public static String xunKong(int idx) {
        int start = idx - idx % 10;
        // The two branches after the decade's last one: 甲子 (0) gives 戌亥 and 甲戌 (10) gives 申酉.
        int b = (start % 12 + 10) % 12;
        return "" + BRANCHES.charAt(b) + BRANCHES.charAt((b + 1) % 12);
    }
}
