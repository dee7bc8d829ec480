/*
 * Robolectric tests of the start flow (consent, splash, main screen), the main form's input
 * checks, the main menu, the user page and the update check. Each test builds screens with
 * start(), runs posted main-looper work with idle(), and reads the intent a click started with
 * next(). consented() reads the bz_pravcy flag in the app_set preferences that the consent screens
 * write. Static state that tests change (MainPopActivity.closeMain, ApiClient.server, SDK_INT) is
 * put back afterwards so later tests do not inherit it. The update test answers the version query
 * from an HttpServer on the loopback address.
 */
package com.example.mls.mdspaipan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.settings.ApiClient;
import app.ui.listeners2.ChartSettings;
import app.settings.ReportText;

import com.example.mls.mdspaipan.Us.NoteListView;
import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.pp.NoteForm;
import com.example.mls.mdspaipan.pp.SetForm;
import com.example.mls.mdspaipan.qm.QmActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The start (consent, splash, main), the main form's checks, the main menu and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
    /**
     * Set only by serve(), so it stays null in every other test and stop() must check it.
     */
    HttpServer server;

    @Before
    public void externalStorage() {
        // the phone's shared storage, which Environment.isExternalStorageManager() looks at
        ShadowEnvironment.addExternalDir("sdcard");
        // Marks the added directory as mounted before each test, so no screen sees storage as
        // missing.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @After
    public void stop() {
        // stop(0) closes at once without waiting for open exchanges. Clearing ApiClient.server
        // keeps later tests from calling this closed port.
        if (server != null) server.stop(0);
        ApiClient.server = null;
    }

    /**
     * Runs every task already posted to the main looper, so listeners and callbacks that the app
     * posts have run before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume. A null intent lets Robolectric
     * supply a default one.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next started
     * screen, and null once none is left.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * A missing key reads as false, which is the state of a first run.
     */
    static boolean consented() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_set", 0).getBoolean("bz_pravcy", false);
    }

    @Test
    public void firstRunAsksConsentThenSplashThenMain() throws Exception {
        // With no consent stored, the welcome screen forwards to the consent form and finishes
        // itself.
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        Intent consent = next(welcome);
        assertEquals(PrivateNoteFormFirst.class.getName(), consent.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        PrivateNoteFormFirst form = start(PrivateNoteFormFirst.class, consent);
        // The policy link opens the full text first; its intent is taken here so that the next
        // call returns the one started by agree.
        form.findViewById(R.id.private_first_p_tv).performClick();
        assertEquals(PrivateNoteForm.class.getName(), next(form).getComponent().getClassName());
        form.findViewById(R.id.private_first_agree_btn).performClick();
        assertTrue(consented());
        Intent splash = next(form);
        assertEquals(WelcomeActivity.class.getName(), splash.getComponent().getClassName());

        // a second start: the splash, which opens the main screen after its delay
        WelcomeActivity second = start(WelcomeActivity.class, splash);
        // The splash starts nothing at once; the main screen only follows after its delay.
        assertNull(next(second));
        // The real-time wait plus idle() lets the splash's delayed step run before the started
        // screen is read.
        Thread.sleep(800);
        idle();
        assertEquals(MainActivity.class.getName(), next(second).getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheApp() {
        PrivateNoteFormFirst form = start(PrivateNoteFormFirst.class, null);
        // Refusing finishes the form without storing consent and without starting any screen.
        form.findViewById(R.id.private_first_refuse_btn).performClick();
        assertTrue(form.isFinishing());
        assertFalse(consented());
        assertNull(next(form));
    }

    /**
     * Picks the chart type in the spinner. idle() lets the selection listener run, and that
     * listener sets the static banmianType that the assert checks. The tests use 0 for BaZi, 1 for
     * qimen, 2 for ziwei and 3 for xiao liu ren.
     */
    static MainActivity main(int type) {
        MainActivity main = start(MainActivity.class, null);
        main.banmianSpinner.setSelection(type);
        idle();
        assertEquals(type, MainActivity.banmianType);
        return main;
    }

    /**
     * Clicks run and returns the latest toast, which is the refusal text when a check fails, or
     * null when no toast was shown.
     */
    static String open(MainActivity main) {
        main.runIv.performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void qimenNumberMustBeOneToNine() {
        // The number 0 lies outside 1 to 9, so the form refuses it and opens nothing.
        MainActivity main = main(1);
        main.qmNumberRb.setChecked(true);
        main.qmNumEt.setText("0");
        assertEquals("请输入奇门报数，一个1-9之间的数字", open(main));
        assertNull(next(main));

        main.qmNumEt.setText("7");
        open(main);
        Intent qm = next(main);
        assertEquals(QmActivity.class.getName(), qm.getComponent().getClassName());
        // The accepted number travels as the qm_num extra; -1 would mean the extra is missing.
        assertEquals(7, qm.getIntExtra("qm_num", -1));
    }

    @Test
    public void ziweiRefusesYearsBefore1901() {
        MainActivity main = main(2);
        // 1900 is one year short of the earliest year the ziwei chart accepts, which is 1901.
        main.yearTv.setText("1900");
        assertEquals("不支持1901年以前的紫微排盘", open(main));
        assertNull(next(main));
    }

    @Test
    public void xiaoLiuRenMobileMustHaveElevenDigits() {
        MainActivity main = main(3);
        main.xlrExtraCb.setChecked(true);
        main.xlrMobileRb.setChecked(true);
        // The number has ten digits, one short of the eleven the check needs.
        main.xlrMobileEt.setText("1381234567");
        assertEquals("请输入正确的手机号码", open(main));
        assertNull(next(main));
    }

    @Test
    public void baziOpensWithNameSexLunarDateAndPlace() {
        MainActivity main = main(0);
        main.nameEt.setText("张三");
        ((android.widget.RadioButton) main.findViewById(R.id.self_info_set_year_feman_rb)).setChecked(true);
        main.timeNlRb.setChecked(true);
        main.yearTv.setText("1990");
        // Turning on true solar time shows the place layout, whose spinners give the city string.
        main.realSolarCb.setChecked(true);
        assertEquals(View.VISIBLE, main.rstLayout.getVisibility());
        // idle() lets the province listener fill the city and district choices before the three
        // names are read.
        main.provSpinner.setSelection(1);
        idle();
        String place = main.selProv + "," + main.selCity + "," + main.selDistrict;
        assertEquals(main.provinces.get(1), main.selProv);

        open(main);
        assertEquals(BzShowForm.class.getName(), next(main).getComponent().getClassName());
        assertEquals("张三", ChartSettings.personName);
        assertEquals(0, ChartSettings.sex);
        assertFalse(ChartSettings.yalMode);
        assertEquals(1990, ChartSettings.lunarYear);
        assertTrue(ChartSettings.isReal);
        assertEquals(place, ChartSettings.city);
    }

    @Test
    public void qimenRefusesAnUnknownHour() {
        MainActivity main = main(1);
        // An unknown hour is refused for qimen before any screen opens.
        main.nohourCb.setChecked(true);
        assertEquals("不支持时辰不确定的奇门排盘", open(main));
        assertNull(next(main));
    }

    @Test
    public void mainMenuOpensItsScreens() {
        MainActivity main = start(MainActivity.class, null);
        main.collectListIv.performClick();
        Intent menu = next(main);
        assertEquals(MainPopActivity.class.getName(), menu.getComponent().getClassName());

        MainPopActivity pop = start(MainPopActivity.class, menu);
        pop.findViewById(R.id.main_pop_set_tv).performClick();
        assertEquals(SetForm.class.getName(), next(pop).getComponent().getClassName());
        pop.findViewById(R.id.main_pop_note_tv).performClick();
        assertEquals(NoteListView.class.getName(), next(pop).getComponent().getClassName());
        pop.findViewById(R.id.main_pop_about_tv).performClick();
        assertEquals(AboutMls.class.getName(), next(pop).getComponent().getClassName());
        pop.findViewById(R.id.main_pop_usenote_tv).performClick();
        assertEquals(NoteForm.class.getName(), next(pop).getComponent().getClassName());
        // The use-notes item picks its text by putting the key "usenote" in ReportText.content.
        assertEquals("usenote", ReportText.content);

        // the storage of the chart history: the second choice keeps it inside the app
        pop.findViewById(R.id.main_pop_store_tv).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking item index 1, the second choice, stores type 2: the stored type is one more
        // than the index.
        shadowOf(dialog).clickOnItem(1);
        assertEquals(2, a.b.k.AppHelpers.historyStoreType(pop));

        // exit closes the menu and then the main screen
        pop.findViewById(R.id.main_pop_exit_tv).performClick();
        assertTrue(pop.isFinishing());
        // Finishing the menu does not resume the main screen in this test, so onResume is called
        // by hand; the main screen then closes itself after the exit.
        main.onResume();
        assertTrue(main.isFinishing());
        // closeMain is static and would stay set, which would close MainActivity in later tests.
        MainPopActivity.closeMain = false;
    }

    @Test
    public void userPageOpensAboutAndSettings() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.self_info_set_title_about_iv).performClick();
        Intent page = next(main);
        assertEquals(SelfOpForm.class.getName(), page.getComponent().getClassName());
        SelfOpForm self = start(SelfOpForm.class, page);
        self.aboutLayout.performClick();
        assertEquals(AboutMls.class.getName(), next(self).getComponent().getClassName());
        self.setLayout.performClick();
        assertEquals(SetForm.class.getName(), next(self).getComponent().getClassName());
    }

    /** The user page (我的) from the main screen. */
    static SelfOpForm userPage() {
        // Opens the user page the way a user does, through the main screen's title icon.
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.self_info_set_title_about_iv).performClick();
        return start(SelfOpForm.class, next(main));
    }

    @Test
    public void belowAndroid11TheUserPageNamesBothStoragePermissionsMissing() {
        SelfOpForm self = userPage();
        int sdk = android.os.Build.VERSION.SDK_INT;
        // SDK_INT is forced to 29 so that the pre-Android-11 branch runs, which lists both storage
        // permissions, one per line. The finally block restores it because the static field
        // outlives the test.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 29);
        try {
            assertTrue(self.hasMissingPermissions());
            assertEquals("访问外部存储\n读外部权限\n", self.permissionMessage);
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void aboutShowsTheVersion() {
        SelfOpForm self = userPage();
        self.aboutLayout.performClick();
        AboutMls about = start(AboutMls.class, next(self));
        // The about screen shows the app name and its version string together.
        assertEquals("八字排盘宝 版本:1.0", ((TextView) about.findViewById(R.id.about_version_tv)).getText().toString());
    }

    /** Each help note that the settings screen opens shows a text, and each of its boxes says what it sets. */
    @Test
    public void settingsNotesAndBoxesHaveWords() {
        SelfOpForm self = userPage();
        self.setLayout.performClick();
        SetForm set = start(SetForm.class, next(self));
        // Each id is a help link; every note screen it opens must show some text.
        // ReportText.content is the failure message, so a failing link names its note.
        int[] notes = {R.id.set_form_lctype_note_tv, R.id.set_form_lctype_hide_note_tv, R.id.set_form_an_qy_note_tv,
                R.id.set_form_shensha_note_tv, R.id.set_form_typeshensha_note_tv, R.id.set_form_mingggua_note_tv,
                R.id.set_form_yearnyzs_note_tv, R.id.set_form_dayfx_note_tv, R.id.set_form_smallluck_note_tv};
        for (int id : notes) {
            set.findViewById(id).performClick();
            NoteForm note = start(NoteForm.class, next(set));
            assertTrue(ReportText.content, note.noteText.getText().length() > 0);
        }
        // Every CompoundButton beside the feixing box must carry a label; its resource name in the
        // message identifies the empty one.
        ViewGroup root = (ViewGroup) set.findViewById(R.id.set_form_feixing_cb).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof CompoundButton) assertTrue(set.getResources().getResourceEntryName(v.getId()), ((TextView) v).getText().length() > 0);
        }
    }

    @Test
    public void withdrawingConsentInAboutAsksAgainOnNextStart() {
        // Consent is stored first so that the withdrawal has something to clear.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_set", 0).edit().putBoolean("bz_pravcy", true).commit();
        AboutMls about = start(AboutMls.class, null);
        about.findViewById(R.id.about_withdraw_tv).performClick();
        // The first positive press confirms the withdrawal; after idle() the flag reads false.
        about.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(consented());
        // A second positive press on the dialog now held in about.dialog closes the about screen.
        about.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(about.isFinishing());
        MainPopActivity.closeMain = false;
        // With consent withdrawn, a fresh start goes to the consent form again.
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        assertEquals(PrivateNoteFormFirst.class.getName(), next(welcome).getComponent().getClassName());
    }

    /** A server on this machine that answers the version query with a newer version. */
    void serve(String versionUrl) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for ApiClient.server. The
        // reply has version_code 999, so it counts as newer than the app.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mds_paipan/api/query_version.php", ex -> {
            byte[] b = ("{\"version_code\":999,\"version_name\":\"9.9\",\"version_url\":\"" + versionUrl
                    + "\",\"version_features\":\"新功能\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // The app's version query now goes to this local server.
        ApiClient.server = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void updateCheckAsksTheServerAndAFailedDownloadIsTold() throws Exception {
        // Port 1 on the loopback address is given as the download URL; no service is expected to
        // listen there, so the download fails.
        serve("http://127.0.0.1:1/none.apk");
        MainActivity main = start(MainActivity.class, null);
        // The version query answers off the main thread, so the test polls: up to 200 rounds of
        // 100 ms, about 20 s, running posted work each round until a dialog appears.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        // storage is granted here, so the update dialog shows at once
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(update);
        assertEquals("发现新版本", shadowOf(update).getTitle().toString());
        assertTrue(shadowOf(update).getMessage().toString().contains("发现新版本:9.9"));

        // the download itself fails
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The failed download is reported by a toast that arrives later, so the test polls for it
        // the same way.
        for (int i = 0; i < 200 && !"下载更新失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("下载更新失败", ShadowToast.getTextOfLatestToast());
    }
}
