/*
 * Runs the app's analysis activities under Robolectric against a local AnalysisServer that each
 * test starts fresh and stops afterwards. Every test first logs in through the ULogin screen. It
 * then builds a chart, either through MainActivity's controls or by writing the static
 * TimeSettings and ChartSettings fields directly. It moves between screens by taking the intent
 * the current activity started and building the target activity from that same intent. Replies
 * arrive on worker threads, so each check goes through waitFor, which polls a condition while
 * draining the main looper; static state such as login, ApiClient.server and ChartFlags is reset
 * before each test.
 */
package com.example.mls.mdspaipan.cs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.calravio.listener.ChartFlags;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.CsRecord;
import app.settings.ApiClient;
import app.settings.LoginManager;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.BzTimeInput;
import com.example.mls.mdspaipan.Us.ULogin;
import com.example.mls.mdspaipan.dorrorel.CompassForm;
import com.example.mls.mdspaipan.dorrorel.MainScreen;
import com.example.mls.mdspaipan.pp.BzShowForm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.AnalysisServer;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The analysis screens against the server stand-in with its analyses (AnalysisServer): the
 * summary of a chart, the free basic analysis, the screens of a paid analysis (new and old lists),
 * an unreachable server, and a paid analysis tried unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {
    /**
     * Default account: logIn() registers it, and paidCase is given the same number so the paid
     * case belongs to the user who is logged in.
     */
    static final String PHONE = "13800000002";
    AnalysisServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test, so the cases and users one test creates are never seen by the
        // next.
        server = new AnalysisServer();
        server.start(0);
        // server.url() is read only after start, so the app is pointed at the address this run's
        // server actually took; the key goes along beside it.
        System.setProperty("mdspaipan.server", server.url());
        System.setProperty("mdspaipan.serverkey", server.publicKeyHex());
        // Clears whatever an earlier test left in this static field before the new properties are
        // used.
        ApiClient.server = null;
        LoginManager.logout(RuntimeEnvironment.getApplication());
        // These static flags outlive a test; screensOfAPaidAnalysis waits for showD to turn true,
        // which it could not observe if it started true.
        ChartFlags.showA = ChartFlags.showB = ChartFlags.showC = ChartFlags.showD = ChartFlags.showE = false;
    }

    @After
    public void stopServer() {
        // unreachableServerShowsTheMessage restarts the server at its end, so this stop always
        // meets a running server.
        server.stop();
    }

    /** The summary a non-member gets from the chart (BzShowForm's sample case), with its curve. */
    @Test
    public void summaryOfTheSampleChart() throws Exception {
        logIn();
        ChartSettings.nameB = "sample";
        ChartSettings.showPause = true;
        ChartSettings.showStart = false;
        // setup() takes the activity through create, start and resume, which is where its request
        // is sent; the reply only lands after waitFor drains the looper.
        SummaryAndAllLucksView view = Robolectric.buildActivity(SummaryAndAllLucksView.class).setup().get();
        waitFor(() -> text(view, R.id.summary_whole_bz_tv).length() > 0);
        assertTrue(text(view, R.id.summary_whole_bz_tv).contains("乾造 癸巳 辛酉 甲午 甲戌"));
        assertEquals("格局: 偏弱", text(view, R.id.summary_whole_pattern_tv));
        // The reply gives eight lucks; the curve mirrors them one for one, with indices running
        // from -3 at the first item to 3 at the sixth.
        assertEquals(8, view.lucks.size());
        assertEquals("庚申", view.lucks.get(0).ganZhi);
        assertEquals(2019, view.lucks.get(0).startAge);
        assertEquals(View.VISIBLE, view.findViewById(R.id.summary_whole_lucks_ll).getVisibility());
        MyCurve curve = view.findViewById(R.id.luck_curve_mc);
        assertEquals(8, curve.itemCount);
        assertEquals(-3, curve.items.get(0).index);
        assertEquals(3, curve.items.get(5).index);
    }

    /** Job 1 from MainActivity: a non-member's 测算 on an entered BaZi chart opens the sample summary. */
    @Test
    public void chartOpensTheSummary() throws Exception {
        logIn();
        com.example.mls.mdspaipan.MainActivity main = MainScreen.open();
        // Type 0 is the BaZi chart input, as opposed to type 5, the compass used by
        // itemScreenFromCompass.
        MainScreen.chooseType(main, 0);
        MainScreen.birthTime(main, 1990, 6, 15, 8, 0);
        BzShowForm form = MainScreen.show(BzShowForm.class, MainScreen.start(main));
        // The date cell is read only once the header layout has stopped being visible.
        waitFor(() -> form.headerLayout.getVisibility() != View.VISIBLE);
        assertEquals("庚", form.dateText.getText().toString());
        form.findViewById(R.id.bz_show_form_bz_year_zs_tv).performClick();   // the chart's 總結報告 cell
        SummaryAndAllLucksView view = next(form, SummaryAndAllLucksView.class);
        waitFor(() -> text(view, R.id.summary_whole_bz_tv).length() > 0);
        assertTrue(text(view, R.id.summary_whole_bz_tv).contains("乾造 癸巳 辛酉 甲午 甲戌"));
    }

    /** A non-member's free analysis, ordered from an entered chart's summary, is for that chart's birth. */
    @Test
    public void freeAnalysisFromTheChartIsForItsBirth() throws Exception {
        logIn();
        com.example.mls.mdspaipan.MainActivity main = MainScreen.open();
        MainScreen.chooseType(main, 0);
        MainScreen.birthTime(main, 1985, 3, 20, 9, 0);
        BzShowForm form = MainScreen.show(BzShowForm.class, MainScreen.start(main));
        waitFor(() -> form.headerLayout.getVisibility() != View.VISIBLE);
        click(form, R.id.bz_show_form_bz_year_zs_tv);
        CalraVioItem item = itemScreen(next(form, SummaryAndAllLucksView.class));
        assertTrue(text(item, R.id.analysize_item_note_tv).startsWith("当前分析时间:阳历:1985年3月20日9时0分"));
        click(item, R.id.analysize_item_before_free_tv);
        confirm();
        // The free order is the first case this server records, and its year must be the entered
        // 1985.
        waitFor(() -> server.cases.size() == 1);
        assertEquals(1985, server.cases.values().iterator().next().year);
    }

    /** The free basic analysis of two births, from the analysis notes through the item screen. */
    @Test
    public void freeBasicAnalysisOfTwoBirths() throws Exception {
        String[] pillars = {"乾造 庚午 壬午 辛亥 壬辰", "坤造 甲子 丙寅 戊辰 壬子"};
        // Each row is year, month, day, hour, sex; chart() writes the fifth value to
        // TimeSettings.sex, and 1 gives the 乾造 pillars while 0 gives 坤造.
        int[][] births = {{1990, 6, 15, 8, 1}, {1984, 2, 4, 23, 0}};
        for (int i = 0; i < 2; i++) {
            // Each round logs out and registers its own number, 13800000100 and then 13800000101,
            // so the second free analysis is not tied to the first account.
            LoginManager.logout(RuntimeEnvironment.getApplication());
            logIn("1380000010" + i);
            chart(births[i]);
            CalraVioItem item = itemScreen();
            click(item, R.id.analysize_item_before_free_tv);
            confirm();
            waitFor(() -> item.findViewById(R.id.analysize_item_before_show_tv).getVisibility() == View.VISIBLE);
            click(item, R.id.analysize_item_before_show_tv);
            BasicAndBeforeView2024 basic = next(item, BasicAndBeforeView2024.class);
            // Copied into a local because the lambda below cannot capture i, which the loop keeps
            // changing.
            String expected = pillars[i];
            waitFor(() -> text(basic, R.id.basic_before_bz_tv).contains(expected));
            assertTrue(text(basic, R.id.basic_before_whole_character_tv).startsWith("日主"));
        }
    }

    /** On the basic screen, a new hour with 沿用格局 ticked keeps the pattern chosen before. */
    @Test
    public void newHourKeepsTheChosenPattern() throws Exception {
        logIn();
        chart(new int[]{1990, 6, 15, 8, 1});
        // paidCase registers a paid case for the same birth as the chart, and its number reaches
        // the screen as the "csno" extra.
        Intent in = new Intent().putExtra("csno", server.paidCase(PHONE, 1990, 6, 15, 8, 1).csNo);
        BasicAndBeforeView2024 basic = Robolectric.buildActivity(BasicAndBeforeView2024.class, in).setup().get();
        waitFor(() -> basic.pattern.equals("zhengge_pianruo"));
        click(basic, R.id.basic_before_change_pattern_tv);
        // Position 0 of the pattern list is a different pattern from the one loaded, so the change
        // is visible in basic.pattern.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);     // 从势, not the current 偏弱
        confirm();
        waitFor(() -> basic.pattern.equals("congge_congshi"));
        ((CheckBox) basic.findViewById(R.id.summary_whole_reusegeju_cb)).setChecked(true);
        click(basic, R.id.basic_before_change_time_tv);
        // Position 8 of the hour list is the hour shown as 15时, which the next wait looks for in
        // the chart text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);     // 申(15-17时)
        confirm();
        waitFor(() -> text(basic, R.id.basic_before_bz_tv).contains("15时"));
        assertEquals("congge_congshi", basic.pattern);
    }

    /** A space reply refreshed with empty lists shows none of the rows of the reply before. */
    @Test
    public void spaceRefreshWithEmptyListsClearsTheRows() throws Exception {
        logIn();
        chart(new int[]{1990, 6, 15, 8, 1});
        Intent in = new Intent().putExtra("csno", server.paidCase(PHONE, 1990, 6, 15, 8, 1).csNo);
        Showspace2024 space = Robolectric.buildActivity(Showspace2024.class, in).setup().get();
        waitFor(() -> space.yearMonthLayout1.getVisibility() == View.VISIBLE);
        // A reply with all three lists empty is written straight into the activity and handled on
        // the test thread, so no waiting is needed before the asserts.
        space.responseText = "{\"r_code\":0,\"bztime\":\"t\",\"yearmonth\":[],\"monthday\":[],\"daytime\":[]}";
        space.onSucceeded(space.requestType);
        assertEquals(0, space.yearMonthItems.size() + space.monthDayItems.size() + space.dayTimeItems.size());
        assertEquals(View.GONE, space.yearMonthLayout1.getVisibility());
    }

    /**
     * A paid analysis (paid outside the app), from the compass's item screen: the 2024 screens from
     * the new list and the older screens from the old list, all computed from the chart.
     */
    @Test
    public void screensOfAPaidAnalysis() throws Exception {
        logIn();
        // The paid case uses the same birth the compass input produces below, so the lists find
        // it.
        server.paidCase(PHONE, 1990, 6, 15, 8, 1);
        String bz = "乾造 庚午 壬午 辛亥 壬辰";
        // List positions 90, 5 and 14 give 1990, month 6 and day 15, as the note check in
        // paidAnalysisTriedUnpaidStaysLocked confirms: month and day positions are one below their
        // values.
        CalraVioItem item = itemScreenFromCompass(90, 5, 14, "8");

        click(item, R.id.analysize_item_show_fxlist_tv);
        CsListshowForm2024 list = next(item, CsListshowForm2024.class);
        waitFor(() -> list.items.size() == 1);
        list.onItemSelected(list.items.get(0), 0);
        ShowCsItemForm cs = next(list, ShowCsItemForm.class);
        waitFor(() -> ChartFlags.showD);
        // Each pair is the row to click on the case screen and a text view on the screen it opens
        // that must show the chart's pillars.
        int[][] screens = {{R.id.show_cs_item_basic_ll, R.id.basic_before_bz_tv},
                {R.id.show_cs_item_oneluck_ll, R.id.analysize_one_luck_bz_info},
                {R.id.show_cs_item_twoyear_ll, R.id.analysize_twoyear_bz_info},
                {R.id.show_cs_item_space_ll, R.id.wplg_bothtime_tv}};
        for (int[] s : screens) {
            click(cs, s[0]);
            // Type null accepts whichever activity was started, since each row opens a different
            // screen.
            Activity shown = next(cs, null);
            waitFor(() -> text(shown, s[1]).contains(bz));
        }

        click(item, R.id.analysize_item_show_fxlistold_tv);
        CsListShowForm old = next(item, CsListShowForm.class);
        // The old list returns seven records, and each one opened in turn must show the pillars
        // somewhere in its window, whatever its layout.
        waitFor(() -> old.items.size() == 7);
        for (int i = 0; i < 7; i++) {
            old.onItemSelected(old.items.get(i), i);
            Activity shown = next(old, null);
            waitFor(() -> hasText(shown, bz));
        }
    }

    /** A recent-relationship record of the old list shows the peak years, not the whole-life text. */
    @Test
    public void recentRelationshipRecordShowsThePeakYears() throws Exception {
        logIn();
        server.paidCase(PHONE, 1990, 6, 15, 8, 1);
        CalraVioItem item = itemScreenFromCompass(90, 5, 14, "8");
        click(item, R.id.analysize_item_show_fxlistold_tv);
        CsListShowForm old = next(item, CsListShowForm.class);
        waitFor(() -> old.items.size() == 7);
        // the stand-in's old list holds no such row, so the first one stands for it
        ((CsRecord) old.items.get(0)).type = "mrecent";
        old.onItemSelected(old.items.get(0), 0);
        ShowRecentMarriage shown = next(old, ShowRecentMarriage.class);
        waitFor(() -> text(shown, R.id.analysize_recent_marriage_bz_info).length() > 0);
        assertTrue(text(shown, R.id.analysize_recent_marriage_tv).contains("感情高发年"));
    }

    /** A paid case renamed in the old list keeps the name as typed, spaces and '&' included. */
    @Test
    public void caseRenamedInTheOldList() throws Exception {
        logIn();
        AnalysisServer.Case c = server.paidCase(PHONE, 1990, 6, 15, 8, 1);
        CalraVioItem item = itemScreenFromCompass(90, 5, 14, "8");
        click(item, R.id.analysize_item_show_fxlistold_tv);
        CsListShowForm old = next(item, CsListShowForm.class);
        waitFor(() -> old.items.size() == 7);
        // getView with a null convert view builds a fresh row, and clicking that row's rename cell
        // opens the name dialog.
        old.listView.getAdapter().getView(0, null, old.listView).findViewById(R.id.cs_item_updatename_tv).performClick();
        old.nameEditText.setText("张三 & 李四");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's case must hold the exact typed text, so the space and '&' have to survive
        // the request unaltered.
        waitFor(() -> "张三 & 李四".equals(c.name));
    }

    /** Job 2: with the server out of reach the summary shows the code's own message and closes. */
    @Test
    public void unreachableServerShowsTheMessage() throws Exception {
        logIn();
        // Stopped only after logIn, which itself needs the server to answer.
        server.stop();
        ChartSettings.nameB = "sample";
        ChartSettings.showPause = true;
        SummaryAndAllLucksView view = Robolectric.buildActivity(SummaryAndAllLucksView.class).setup().get();
        waitToast("数据错误");
        assertTrue(view.isFinishing());
        // Started again so that stopServer finds a running server.
        server.start(0);
    }

    /**
     * Job 3, from MainActivity's controls: the space analysis of the compass (空间 chart type, the
     * birth time entered there), bought with Alipay, is answered unpaid and stays locked.
     */
    @Test
    public void paidAnalysisTriedUnpaidStaysLocked() throws Exception {
        logIn();
        CalraVioItem item = itemScreenFromCompass(90, 5, 14, "8");
        assertTrue(text(item, R.id.analysize_item_note_tv).startsWith("当前分析时间:阳历:1990年6月15日8时"));
        // The item screen reached from the compass hides the one-luck row.
        assertEquals(View.GONE, item.findViewById(R.id.analysize_item_oneluck_ll).getVisibility());
        ((CheckBox) item.findViewById(R.id.analysize_item_space_cb)).setChecked(true);
        assertEquals("￥15.8 请支付分析:", text(item, R.id.analysize_item_price_all_tv));
        click(item, R.id.analysize_item_zfb_ok_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("确定支付分析当前时间的案例"));
        confirm();
        // The server answers the order as unpaid, so the screen reports a cancelled payment and
        // the show link stays hidden.
        waitToast("取消付款");
        assertEquals(View.GONE, item.findViewById(R.id.analysize_item_wplg_show_tv).getVisibility());
        // Exactly one case is recorded, for 1990, with the space item set and not paid.
        assertEquals(1, server.cases.size());
        for (AnalysisServer.Case c : server.cases.values()) {
            assertEquals(1990, c.year);
            assertEquals(1, c.space);
            assertFalse(c.paid);
        }
    }

    /** Ticking two items adds their prices exactly; unticking takes one off again. */
    @Test
    public void itemPricesAddUp() throws Exception {
        logIn();
        chart(new int[]{1990, 6, 15, 8, 1});
        CalraVioItem item = itemScreen();
        ((CheckBox) item.findViewById(R.id.analysize_item_twoyear_cb)).setChecked(true);
        ((CheckBox) item.findViewById(R.id.analysize_item_space_cb)).setChecked(true);
        // 22.6 is the 15.8 for space seen in paidAnalysisTriedUnpaidStaysLocked plus 6.8 for two
        // years; unticking space must leave exactly 6.8, with no rounding residue in the text.
        assertEquals("￥22.6 请支付分析:", text(item, R.id.analysize_item_price_all_tv));
        ((CheckBox) item.findViewById(R.id.analysize_item_space_cb)).setChecked(false);
        assertEquals("￥6.8 请支付分析:", text(item, R.id.analysize_item_price_all_tv));
    }

    // ---- helpers ----

    /** The chart's birth as the BaZi input leaves it, loaded into the analysis settings. */
    static void chart(int[] b) {
        // zIndex takes the year; month, day and hour also go into counterA0 to counterC0, and
        // counterD0, the minute, is always 0.
        TimeSettings.zIndex = b[0];
        TimeSettings.birthMonth = b[1];
        TimeSettings.birthDay = b[2];
        TimeSettings.counterA0 = b[1];
        TimeSettings.counterB0 = b[2];
        TimeSettings.counterC0 = b[3];
        TimeSettings.counterD0 = 0;
        TimeSettings.birthHour = b[3];
        TimeSettings.sex = b[4];
        TimeSettings.personName = "";
        // ChartSettings is reset and reloaded only after every TimeSettings field has been
        // written.
        ChartSettings.resetQuery();
        ChartSettings.resetFlags();
        ChartSettings.loadSettings();
    }

    /**
     * MainActivity's 空间 chart type opens the compass; its birth time is picked in the time input
     * (year, month and day by list position, the hour typed); its analysis opens the item screen.
     */
    CalraVioItem itemScreenFromCompass(int yearPos, int monthPos, int dayPos, String hour) throws Exception {
        com.example.mls.mdspaipan.MainActivity main = MainScreen.open();
        MainScreen.chooseType(main, 5);
        main.spaceLpRb.setChecked(true);
        CompassForm compass = MainScreen.show(CompassForm.class, MainScreen.start(main));
        compass.birthTimeText.performClick();
        // The compass starts the time input for a result; the test builds that activity from the
        // same intent instead of letting Robolectric run it.
        Intent asked = shadowOf(compass).getNextStartedActivityForResult().intent;
        BzTimeInput input = Robolectric.buildActivity(BzTimeInput.class, asked).setup().get();
        pick(input.yearView, yearPos);
        pick(input.valueText, monthPos);
        pick(input.selectedView, dayPos);
        input.hourInput.setText(hour);
        input.minuteInput.setText("0");
        click(input, R.id.bz_time_input_ok_btn);
        // The time input must finish with code 32, and that same code is handed back to the
        // compass, with an Intent that carries no extras.
        assertEquals(32, shadowOf(input).getResultCode());
        shadowOf(compass).receiveResult(asked, 32, new Intent());
        click(compass, R.id.compass_form_spacefx_go_tv);
        CalraVioItem item = next(compass, CalraVioItem.class);
        // The item screen is ready once all four fee items have arrived from the server.
        waitFor(() -> item.feeItems.size() == 4);
        return item;
    }

    /**
     * Clicking the field opens a list dialog; the dialog's view is taken as a ListView and clicked
     * at the given position, then the looper runs what the click posted.
     */
    static void pick(View view, int position) {
        view.performClick();
        android.widget.ListView list = (android.widget.ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The summary's link to the analysis notes, then the item screen. */
    CalraVioItem itemScreen() throws Exception {
        ChartSettings.nameB = "sample";
        ChartSettings.showPause = true;
        return itemScreen(Robolectric.buildActivity(SummaryAndAllLucksView.class).setup().get());
    }

    /**
     * The notes screen's checkbox has to be ticked before its start link is clicked, and the
     * confirm dialog then opens the item screen.
     */
    CalraVioItem itemScreen(SummaryAndAllLucksView view) throws Exception {
        waitFor(() -> text(view, R.id.summary_whole_bz_tv).length() > 0);
        click(view, R.id.summary_whole_sample_oldsingle_cs_tv);
        CalraVioNoteForm note = next(view, CalraVioNoteForm.class);
        ((CheckBox) note.findViewById(R.id.calravio_note_know_cb)).setChecked(true);
        click(note, R.id.calravio_note_start_tv);
        confirm();
        CalraVioItem item = next(note, CalraVioItem.class);
        waitFor(() -> item.feeItems.size() == 4);
        return item;
    }

    void logIn() throws Exception {
        logIn(PHONE);
    }

    void logIn(String phone) throws Exception {
        // The user is created on the server with the MD5 of the same password typed below, so the
        // login succeeds.
        StandInServer.User user = server.newUser(phone);
        user.pwdHash = StandInServer.md5("abc12345");
        ULogin login = Robolectric.buildActivity(ULogin.class).setup().get();
        ((CheckBox) login.findViewById(R.id.login_view_agree_cb)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_login_u_id)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_u_pwd)).setText("abc12345");
        // Clears earlier toasts, so a success toast from a previous login in the same test cannot
        // satisfy the wait at once.
        ShadowToast.reset();
        click(login, R.id.login_view_login_btn);
        waitToast("登录成功");
    }

    /**
     * Presses OK on the newest dialog, then lets the handlers that press posted run on the main
     * looper.
     */
    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view, then drains the main looper so that any dialog or started activity exists
     * before the caller looks for it.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window for a view whose text contains the given part, for screens whose
     * layouts differ.
     */
    static boolean hasText(Activity a, String part) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, part, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The activity that from started last, started as the app started it (type null: any). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable;
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (type != null) assertEquals(type.getName(), started[0].getComponent().getClassName());
        Class<T> cls = (Class<T>) Class.forName(started[0].getComponent().getClassName());
        // Built from the very intent the app started, so extras such as csno reach the new
        // activity as the app sent them.
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    static void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets the app's worker threads and the main looper run until done holds. */
    static void waitFor(BooleanSupplier done) throws Exception {
        // The condition is checked before any sleep, so one that already holds costs nothing;
        // otherwise up to 2000 rounds of 10 ms give the worker threads at least 20 seconds.
        boolean ok = false;
        for (int i = 0; i < 2000 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(10);
            // Runs the work that the worker threads have posted to the main looper, since that is
            // where results reach the views.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // ok holds the last check, so a condition that never came true fails the test here.
        assertTrue(ok);
    }
}
