package com.example.mls.mdspaipan.pp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.SelfOpForm;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;

import app.settings.CollectionEditor;
import app.settings.CycleTables;
import app.settings.SavedUserDb;
import app.settings.StoragePaths;
import app.ui.listeners2.ChartSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the chart history, the place search and the small screens opened from the chart. */
@RunWith(RobolectricTestRunner.class)
public class BaziHistoryTest {

    @Before
    public void sharedStorage() {
        // Environment.isExternalStorageManager() reads the first shared storage volume, which
        // Robolectric only has once one is added; the history files are kept there.
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void historyOff() {
        // the switches are static: later tests in this JVM should not save charts
        app.settings.HistoryDb.created = false;
        app.settings.HistoryDatabase.historyLoaded = false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a chart from the main form with 保存排盘记录 checked; returns the user page. */
    static SelfOpForm chartSaved(int storeType) throws Exception {
        a.b.k.AppHelpers.setHistoryStoreType(RuntimeEnvironment.getApplication(), storeType);   // the menu's storage choice
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.banmianSpinner.setSelection(0);
        idle();
        main.pphistoryCb.performClick();
        assertTrue(main.pphistoryCb.isChecked());
        main.runIv.performClick();
        idle();
        Intent chart = shadowOf(main).getNextStartedActivity();
        BaziChartScreenTest.waitForChart(Robolectric.buildActivity(BzShowForm.class, chart).setup().get());
        main.findViewById(R.id.self_info_set_title_about_iv).performClick();
        return Robolectric.buildActivity(SelfOpForm.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The listed chart shows its title, reopens as a chart, and its delete key removes it. */
    static void listedReopenedDeleted(android.app.Activity history, ListView list) {
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        String title = ((TextView) row.findViewById(R.id.history_list_item_bz_str_tv)).getText().toString();
        assertTrue(title, title.startsWith(ChartSettings.buildTitle()));
        shadowOf(list).performItemClick(0);
        assertEquals(BzShowForm.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        row.findViewById(R.id.history_list_item_delete_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Kept in files on the shared storage (storage type 1): the 排盘记录 list. */
    @Test
    public void fileHistory() throws Exception {
        SelfOpForm self = chartSaved(1);
        self.ppHistoryLayout.performClick();
        PPHistoryListForm history = Robolectric.buildActivity(PPHistoryListForm.class,
                shadowOf(self).getNextStartedActivity()).setup().get();
        listedReopenedDeleted(history, history.listView);
        assertEquals(0, history.records.size());
    }

    /** Kept inside the app (storage type 2): the 2025 list. */
    @Test
    public void appHistory() throws Exception {
        SelfOpForm self = chartSaved(2);
        self.ppHistory2025Layout.performClick();
        PPHistoryListform2025 history = Robolectric.buildActivity(PPHistoryListform2025.class,
                shadowOf(self).getNextStartedActivity()).setup().get();
        listedReopenedDeleted(history, history.listView);
        assertEquals(0, history.records.size());
    }

    /** A start date alone (today) leaves the 2025 list showing the chart saved today. */
    @Test
    public void appHistoryQueryByStartDateOnly() throws Exception {
        SelfOpForm self = chartSaved(2);
        self.ppHistory2025Layout.performClick();
        PPHistoryListform2025 history = Robolectric.buildActivity(PPHistoryListform2025.class,
                shadowOf(self).getNextStartedActivity()).setup().get();
        pickToday(history, R.id.user_collection_query_start_t_tv);
        history.findViewById(R.id.user_collection_query_go_tv).performClick();
        assertEquals(1, history.records.size());
    }

    /** Today's local date finds the chart saved today, in a zone whose date differs from GMT's. */
    @Test
    public void fileHistoryQueryByLocalDay() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        int gmtHour = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"))
                .get(java.util.Calendar.HOUR_OF_DAY);
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(gmtHour >= 12 ? "Etc/GMT-14" : "Etc/GMT+12"));
        try {
            SelfOpForm self = chartSaved(1);
            self.ppHistoryLayout.performClick();
            PPHistoryListForm history = Robolectric.buildActivity(PPHistoryListForm.class,
                    shadowOf(self).getNextStartedActivity()).setup().get();
            pickToday(history, R.id.user_collection_query_start_t_tv);
            pickToday(history, R.id.user_collection_query_end_t_tv);
            history.findViewById(R.id.user_collection_query_go_tv).performClick();
            assertEquals(1, history.records.size());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** Opens the date picker behind a date field and confirms today's local date in it. */
    static void pickToday(android.app.Activity screen, int field) {
        screen.findViewById(field).performClick();
        java.util.Calendar today = java.util.Calendar.getInstance();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH),
                today.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The place search of the main form returns the picked county, and the form selects its province. */
    @Test
    public void placeSearchFillsMainForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.localFinderTv.performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        LocalFinder finder = Robolectric.buildActivity(LocalFinder.class, open).setup().get();
        finder.inputEt.setText("上城");
        finder.findViewById(R.id.local_finder_find_btn).performClick();
        assertEquals("[浙江省,杭州市,上城区]", finder.addressList.toString());
        shadowOf((ListView) finder.findViewById(R.id.local_finder_lv)).performItemClick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(main).receiveResult(open, shadowOf(finder).getResultCode(), shadowOf(finder).getResultIntent());
        idle();
        assertEquals("浙江省", main.selProv);
    }

    /** The chart's 命垣禄马 and 追魂铲度 lines open LuMaForm and ZuiChanForm with this chart's data. */
    @Test
    public void chartOpensLuMaAndZuiChan() throws Exception {
        BaziChartScreenTest chartTest = new BaziChartScreenTest();
        chartTest.birth();
        BzShowForm form = BaziChartScreenTest.openChart();
        form.mdlxText.performClick();
        LuMaForm luMa = Robolectric.buildActivity(LuMaForm.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // a 庚 day with a 辛 hour: table B, row 2
        assertEquals("倒斜(虚岁): " + CycleTables.dayTableB[2], ((TextView) luMa.findViewById(R.id.luma_form_year_tv)).getText().toString());
        form.zhcdText.performClick();
        ZuiChanForm zuiChan = Robolectric.buildActivity(ZuiChanForm.class, shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals(form.pageText001, ((TextView) zuiChan.findViewById(R.id.zuichan_form_str_tv)).getText().toString());
        assertEquals(ChartSettings.buildTitle(), ((TextView) zuiChan.findViewById(R.id.zuichan_bz_tv)).getText().toString());
    }

    /** 命宫 by 节气, picked in MingGongNote from the settings: 1990-05-25 is past 小满 (五月 by 中气) but before 芒种 (四月 by 节气). */
    @Test
    public void mingGongByJieQiIsShown() throws Exception {
        new BaziChartScreenTest().birth();
        ChartSettings.birthDay = 25;
        assertEquals("壬午 (杨柳木)", BaziChartScreenTest.openChart().mingGongTv.getText().toString());
        SetForm set = Robolectric.buildActivity(SetForm.class).setup().get();
        set.findViewById(R.id.set_form_minggong_tv).performClick();
        MingGongNote note = Robolectric.buildActivity(MingGongNote.class, shadowOf(set).getNextStartedActivity()).setup().get();
        note.jieqiRB.performClick();
        assertEquals("癸未 (杨柳木)", BaziChartScreenTest.openChart().mingGongTv.getText().toString());

        // the settings' notes open NoteForm with the note of their key
        set.findViewById(R.id.set_form_mangwanzi_note_tv).performClick();
        NoteForm zwz = Robolectric.buildActivity(NoteForm.class, shadowOf(set).getNextStartedActivity()).setup().get();
        assertEquals(set.getString(R.string.note_pp_zwz), zwz.noteText.getText().toString());
    }

    /** Four pillars picked in BzInputActivity are shown with their element scores. */
    @Test
    public void pillarsShowTheirElements() {
        BzInputActivity input = Robolectric.buildActivity(BzInputActivity.class).setup().get();
        int[] ids = {R.id.sz_input_yearzhu_yeargan_spn, R.id.sz_input_yearzhu_yearzhi_spn, R.id.sz_input_monthzhu_monthgan_spn,
                R.id.sz_input_monthzhu_monthzhi_spn, R.id.sz_input_dayzhu_daygan_spn, R.id.sz_input_dayzhu_dayzhi_spn,
                R.id.sz_input_timezhu_timegan_spn, R.id.sz_input_timezhu_timezhi_spn};
        int[] picks = {6, 6, 7, 5, 6, 4, 7, 5};   // 庚午 辛巳 庚辰 辛巳
        for (int i = 0; i < ids.length; i++) {
            ((Spinner) input.findViewById(ids[i])).setSelection(picks[i]);
            idle();
        }
        input.findViewById(R.id.sz_input_run_btn).performClick();
        ShowWuXingActivity wuXing = Robolectric.buildActivity(ShowWuXingActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
        assertEquals("  庚    辛    庚    辛\n  午    巳    辰    巳\n", wuXing.baseText.getText().toString());
        assertTrue(wuXing.strengthText.getText().toString().contains("分,  约占"));
    }

    /** A collection made while the old user file exists holds its users; the list screen filters them by date alone. */
    @Test
    public void newCollectionTakesLegacyUsers() {
        StoragePaths paths = new StoragePaths();
        paths.createAllDirs();
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(paths.getUserDbPath(), null);
        old.execSQL("create table user(id,user_name,s,y,m,d,ly,lm,ld,a,b,c,h,mi,yl,ry,rt,user_save_time)");
        old.execSQL("insert into user values(1,'张三',1,1990,5,20,1990,4,26,'','','',10,30,1,0,0,1700000000000)");   // 2023-11-14
        old.execSQL("insert into user values(2,'李四',0,1985,3,8,1985,1,17,'','','',8,0,1,0,0,1600000000000)");     // 2020-09-13
        old.close();
        SavedUserDb db = new SavedUserDb(Robolectric.buildActivity(android.app.Activity.class).get(), "1700000000001.sqlite");
        android.database.Cursor users = db.queryUserList();
        assertNotNull("the new collection cannot be queried", users);
        assertEquals(2, users.getCount());
        users.close();
        db.close();

        UserCollectionListForm list = Robolectric.buildActivity(UserCollectionListForm.class).setup().get();
        assertEquals(2, UserCollectionListForm.collectionList.size());
        list.queryStartYear = list.queryEndYear = 2023;
        list.queryStartMonth = list.queryEndMonth = 11;
        list.queryStartDay = 1;
        list.queryEndDay = 30;
        list.findViewById(R.id.user_collection_query_go_tv).performClick();
        assertEquals(1, UserCollectionListForm.collectionList.size());
        assertEquals("张三", UserCollectionListForm.collectionList.get(0).name);
    }

    /** The note shown for a collected chart names the injury tag 伤灾. */
    @Test
    public void injuryTagIsSummarised() {
        CollectionEditor.currentData = new app.settings.CollectionData();
        CollectionEditor.currentData.tags.injury = 1;
        assertTrue(CollectionEditor.buildSummary(), CollectionEditor.buildSummary().contains("标签: 伤灾\n"));
        CollectionEditor.currentData = new app.settings.CollectionData();
    }
}
