package com.example.mls.mdspaipan.pp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.settings.AppSettings;
import app.settings.ZodiacSettings;
import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.cg.CgShowView;
import com.example.mls.mdspaipan.dorrorel.MainScreen;
import com.example.mls.mdspaipan.liunian.ShenShaView;
import com.example.mls.mdspaipan.liunian.ShiErGongView;
import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;
import com.example.mls.mdspaipan.zw.MingciNoteView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The BaZi chart screen and its settings forms. */
@RunWith(RobolectricTestRunner.class)
public class BaziChartScreenTest {

    @Before
    public void birth() {
        // 1990-05-15 10:30, a man, solar clock time: the input the main form hands on
        ChartSettings.birthYear = 1990;
        ChartSettings.birthMonth = 5;
        ChartSettings.birthDay = 15;
        ChartSettings.birthHour = 10;
        ChartSettings.birthMinute = 30;
        ChartSettings.sex = 1;
        ChartSettings.yalMode = true;
        ChartSettings.isReal = false;
        ChartSettings.summerTime = false;
        ChartSettings.noHour = false;
        ChartSettings.hasDjjd = false;
        ChartSettings.showStyle = 0;
        ChartSettings.flagF = ChartSettings.flagG = ChartSettings.flagH = ChartSettings.flagI = false;
    }

    /** The chart thread computes in the background; its result is drawn on the main looper. */
    static BzShowForm openChart() throws InterruptedException {
        return waitForChart(Robolectric.buildActivity(BzShowForm.class).setup().get());
    }

    static BzShowForm waitForChart(BzShowForm form) throws InterruptedException {
        // Drawing is done once the header is hidden. The sleep lets the background thread run in
        // real time, and idle() runs whatever it posted to the paused main looper. The wait is
        // capped at 800 × 25 ms = 20 s, after which the form is returned as it is, so a stuck
        // chart fails the assertions instead of hanging the run.
        for (int i = 0; i < 800 && form.headerLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return form;
    }

    /** Job 1: the traditional chart shows the four pillars and the month stem's ten god. */
    @Test
    public void chartShowsFourPillars() throws Exception {
        getPrefs().edit().putInt("set_bzpaipantype", 0).commit();
        BzShowForm form = openChart();
        assertNotNull(form.baziChart);
        assertEquals("庚", form.dateText.getText().toString());
        assertEquals("午", form.yearZhiText.getText().toString());
        assertEquals("辛", form.monthGanText.getText().toString());
        assertEquals("巳", form.monthZhiText.getText().toString());
        assertEquals("庚", form.dayBranchValue.getText().toString());
        assertEquals("辰", form.dayBranchText.getText().toString());
        assertEquals("辛", form.hourStemText.getText().toString());
        assertEquals("巳", form.ganzhiView.getText().toString());
        assertEquals("劫财", form.monthGanShiShenText.getText().toString());
        assertEquals("壬午", form.baziChart.entries.get(1).ganZhi);
        assertEquals("路旁土", form.labelText.getText().toString());          // 庚午's na-yin
        assertEquals(1997, form.baziChart.entries.get(1).startIndex);        // 22 days to 芒种: luck from 1997
    }

    /** Job 2: tapping a pillar's ten god opens the note of that term. */
    @Test
    public void tenGodTapOpensItsNote() throws Exception {
        BzShowForm form = openChart();
        form.monthGanShiShenText.performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(MingciNoteView.class.getName(), next.getComponent().getClassName());
        assertEquals("劫财", next.getStringExtra("m"));
    }

    /** Job 4: a custom hidden stem is saved and the chart marks the pillar as customised. */
    @Test
    public void customHiddenStemIsSaved() {
        CangganSetForm set = Robolectric.buildActivity(CangganSetForm.class).setup().get();
        // A Spinner reports its selection through the main looper. Idling before and after the
        // pick lets the form see the initial row and then the new one before save is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) set.findViewById(R.id.canggan_set_form_zi1_sp)).setSelection(1);   // 子 gets 甲 besides 癸
        shadowOf(Looper.getMainLooper()).idle();
        set.findViewById(R.id.canggan_set_form_save_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("甲", ZodiacSettings.slotsFor("子")[1]);
        assertEquals("癸", ZodiacSettings.slotsFor("子")[0]);
        // Reloading proves that the slot was persisted by the save and is not only held in memory.
        ZodiacSettings.loadSlots(set);                 // read back from the stored setting
        assertEquals("甲", ZodiacSettings.slotsFor("子")[1]);
    }

    /** Job 4: a custom 人元司令 row is returned to the list screen as JSON with code 32. */
    @Test
    public void renYuanDetailReturnsRows() throws Exception {
        // Only three rows are used here: 7 + 7 + 16 = 30 days. Rows 4 and 5 are empty stems with 0
        // days.
        Intent in = new Intent().putExtra("month_name", "寅").putExtra("set_str",
                "{\"ys1\":\"戊\",\"days1\":7,\"ys2\":\"丙\",\"days2\":7,\"ys3\":\"甲\",\"days3\":16,\"ys4\":\"\",\"days4\":0,\"ys5\":\"\",\"days5\":0}");
        ZdyRenYuanDetail detail = Robolectric.buildActivity(ZdyRenYuanDetail.class, in).setup().get();
        assertEquals("戊", detail.firstRowText.getText().toString());
        // The third row's days change from 16 to 15, while its stem 甲 is left alone.
        detail.thirdRowAlt.setText("15");
        ZdyRenYuanDetail.showOptions(detail);
        assertEquals(ZdyRenYuanDetail.RESULT_ACCEPTED, shadowOf(detail).getResultCode());
        JSONObject json = new JSONObject(shadowOf(detail).getResultIntent().getStringExtra("set_str"));
        assertEquals(15, json.getInt("days3"));
        assertEquals("甲", json.getString("ys3"));
    }

    /** Job 4: a stem picked from the list lands in its row of the custom 人元司令. */
    @Test
    public void renYuanStemIsPicked() {
        ZdyRenYuanDetail detail = Robolectric.buildActivity(ZdyRenYuanDetail.class, new Intent()).setup().get();
        detail.slot3Text.performClick();
        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        shadowOf(list).performItemClick(2);
        assertEquals("丙", detail.slots[3].text);
    }

    /** Job 1: the other display styles (全屏, 精简, 分析) show the same chart. */
    @Test
    public void displayStylesSwitch() throws Exception {
        BzShowForm form = openChart();
        // The loop ends on 0, leaving the traditional style that birth() sets.
        for (int mode : new int[]{1, 2, 3, 0}) {
            BzShowForm.setMode(form, mode);
            assertEquals(mode, ChartSettings.showStyle);
            assertEquals("辛", form.monthGanText.getText().toString());
        }
    }

    /** Job 4: turning 纳音 off in the chart settings asks to redraw, and the redrawn chart hides it. */
    @Test
    public void changedSettingIsShown() throws Exception {
        // The controller is kept so that the chart can be paused while SetForm is in front and
        // then resumed, as on a device.
        ActivityController<BzShowForm> chart = Robolectric.buildActivity(BzShowForm.class).setup();
        BzShowForm form = waitForChart(chart.get());
        // performClick toggles the box, so 纳音 starts on to make the click below turn it off.
        AppSettings.setNaYin(form, true);
        form.findViewById(R.id.bz_show_form_qy_type_set_tv).performClick();
        Intent open = shadowOf(form).getNextStartedActivity();
        assertEquals(SetForm.class.getName(), open.getComponent().getClassName());
        chart.pause();
        SetForm set = Robolectric.buildActivity(SetForm.class, open).setup().get();
        set.nayinCheck.performClick();
        assertEquals(false, AppSettings.naYin);
        // On resume the chart notices the changed setting and asks to redraw.
        chart.resume();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Redrawing starts a fresh BzShowForm from a new intent. It does not redraw this instance,
        // so that intent is built below.
        Intent again = shadowOf(form).getNextStartedActivity();
        assertEquals(BzShowForm.class.getName(), again.getComponent().getClassName());
        BzShowForm redrawn = waitForChart(Robolectric.buildActivity(BzShowForm.class, again).setup().get());
        assertEquals(View.GONE, redrawn.labelText.getVisibility());
    }

    /** Jobs 1-2: the palaces and 命卦 are shown, and the 十二宫 button opens the palace view. */
    @Test
    public void palacesShownAndOpened() throws Exception {
        BzShowForm form = openChart();
        assertEquals("癸未 (杨柳木)", form.mingGongTv.getText().toString());     // 命宫
        assertEquals("壬申 (剑锋金)", form.currentCycleText.getText().toString()); // 胎元
        assertEquals("坎(东四)", form.mingGuaText.getText().toString());          // 命卦, 1990 man
        form.shiErGongBtnText.performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ShiErGongView.class.getName(), next.getComponent().getClassName());
        ShiErGongView palaces = Robolectric.buildActivity(ShiErGongView.class, next).setup().get();
        assertEquals("夫妻宫", palaces.nameTv0.getText().toString());
    }

    /** Job 2: in the 分析 style a tapped luck, flow year, flow hour and flow day fill their own cells; 神煞 opens its view. */
    @Test
    public void analysisTaps() throws Exception {
        getPrefs().edit().putInt("set_bzpaipantype", 3).commit();
        ChartSettings.showStyle = 3;                   // as the main form hands it on
        BzShowForm form = openChart();
        form.luckGridView.performItemClick(null, 2, 0);
        form.flowYearListGv.performItemClick(null, 0, 0);
        assertEquals("癸未", form.currentFlowLuckNoteTv.getText().toString());   // the third luck, from 2007
        assertEquals("丁亥", form.currentFlowYearNoteTv.getText().toString());   // its first year
        // Position 1 is the 丑 hour. Its stem depends on the tapped day, so it is compared with the
        // item's own text rather than a fixed value.
        form.flowTimeListGv.performItemClick(null, 1, 0);
        String hour = form.currentBzFlowDay.items.get(1).text;
        assertEquals(hour.substring(0, 1), form.flowTimeGanTv.getText().toString());
        assertEquals("丑", form.flowTimeZhiTv.getText().toString());
        assertEquals("己", form.liuTimeCg00Tv.getText().toString());
        // Tapping a day clears the flow-hour cells, which is checked last.
        form.dayGridView.performItemClick(null, 0, 0);
        String day = form.currentBzFlowDay.text;
        assertEquals(day, form.currentFlowDayNoteTv.getText().toString());
        // Day text is stem then branch, so character 1 is the branch.
        assertEquals(day.substring(1, 2), form.branchTextView.getText().toString());
        assertEquals("", form.flowTimeGanTv.getText().toString());
        // the 神煞 key opens the shen-sha view of this chart
        form.dayGanShenshaBtnTv.performClick();
        ShenShaView shenSha = Robolectric.buildActivity(ShenShaView.class, shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("庚", shenSha.dayStemText.getText().toString());
        assertEquals("命宫: 青龙 癸未 白虎", shenSha.mingGongText.getText().toString());
    }

    /** A flow year whose branch clashes the luck branch lists that clash once. */
    @Test
    public void flowYearClashWithTheLuckIsListedOnce() throws Exception {
        getPrefs().edit().putInt("set_bzpaipantype", 3).commit();
        ChartSettings.showStyle = 3;
        BzShowForm form = openChart();
        form.luckGridView.performItemClick(null, 2, 0);
        // In the 癸未 luck, position 0 is 丁亥 and positions 1 and 2 are 戊子 and 己丑.
        form.flowYearListGv.performItemClick(null, 2, 0);
        assertEquals("己丑", form.currentFlowYearNoteTv.getText().toString());   // 丑 clashes the 癸未 luck's 未
        String text = form.itemView065.getText().toString();
        // The -1 limit keeps trailing empty pieces, so pieces minus one counts every occurrence,
        // even one at the very end of the text. Passing the text as the message prints it when the
        // count is wrong.
        assertEquals(text, 1, text.split("支丑冲大运支未", -1).length - 1);
    }

    /** The chart of 2000-01-01 12:00 as MainActivity's controls open it, in the style picked there. */
    static BzShowForm chartFromMain(int style) throws InterruptedException {
        MainActivity main = MainScreen.open();
        main.showStyleSpinner.setSelection(style);
        MainScreen.chooseType(main, 0);
        MainScreen.birthTime(main, 2000, 1, 1, 12, 0);
        return waitForChart(MainScreen.show(BzShowForm.class, MainScreen.start(main)));
    }

    /** The 三角 key opens the 三角 chart of this birth at the chart's current year. */
    @Test
    public void sanjiaoKeyOpensSanjiao() throws Exception {
        BzShowForm form = chartFromMain(0);
        form.findViewById(R.id.bz_show_form_fx_sanjiao_tv).performClick();
        SanjiaoForm sanjiao = MainScreen.show(SanjiaoForm.class, shadowOf(form).getNextStartedActivity());
        assertEquals(form.baziChart.currentYear, sanjiao.currentYear);
        assertEquals("1-24岁", MainScreen.text(sanjiao, R.id.sanjiao_view_year_luckname_tv));   // 己卯 year: 卯 is branch 3
    }

    /** The 节气 key shows the birth's solar-term row and then hides it again. */
    @Test
    public void jieqiKeyTogglesTheTermRow() throws Exception {
        BzShowForm form = chartFromMain(0);
        form.jieqiButtonText.performClick();
        assertEquals(View.VISIBLE, form.birthJieqiLayout.getVisibility());
        assertEquals("[收起]", form.jieqiButtonText.getText().toString());
        assertEquals(true, form.solarInfoText.getText().toString().startsWith("立春 2000-02-04"));
        assertEquals(true, form.birthInfoView.getText().toString().endsWith("交脱大运"));
        form.jieqiButtonText.performClick();
        assertEquals(View.GONE, form.birthJieqiLayout.getVisibility());
    }

    /** The title's menu key opens the bottom menu; its 藏干 entry lists the chart's hidden stems. */
    @Test
    public void menuOpensHiddenStems() throws Exception {
        BzShowForm form = chartFromMain(0);
        form.findViewById(R.id.bz_show_form_title_cutimg_tv).performClick();
        assertEquals(true, form.pageState.popup.isShowing());
        form.pageState.popup.getContentView().findViewById(R.id.pp_cg_btn_ll).performClick();
        CgShowView cg = MainScreen.show(CgShowView.class, shadowOf(form).getNextStartedActivity());
        assertEquals(true, cg.contentText.getText().toString().startsWith("年柱 己卯: 乙(正官)"));
    }

    /** With storage in the app, the chart's 收藏 key opens its panel, and 存 saves the chart and closes it. */
    @Test
    public void collectionKeySavesTheChart() throws Exception {
        BzShowForm form = chartFromMain(0);
        // Storage type 2 keeps collections in the app's database, which the query below reads.
        a.b.k.AppHelpers.setCollectionStoreType(form, 2);
        TextView key = form.findViewById(R.id.bz_show_form_bz_note_collection_tv);
        key.performClick();
        assertEquals(View.VISIBLE, form.panelLayout039.getVisibility());
        assertEquals("[收起]", key.getText().toString());
        ((TextView) form.panelLayout039.findViewById(R.id.collection_input_title_et)).setText("元旦");
        form.panelLayout039.findViewById(R.id.collection_input_store_tv).performClick();
        assertEquals("[收藏]", key.getText().toString());
        assertEquals(View.GONE, form.panelLayout039.getVisibility());
        // The row is found by the title typed above. Its cparam holds the chart's input, including
        // the birth year.
        android.database.Cursor row = new app.settings.CollectionDbHelper(form, 1).database
                .rawQuery("select cparam from userc where ctitle = ?", new String[]{"元旦"});
        assertEquals(true, row.moveToFirst());
        assertEquals(true, row.getString(0).contains("2000"));
    }

    /** In the 分析 style the 收藏 key opens the panel, and the 收藏 icon closes it again. */
    @Test
    public void analysisStyleCollectionKey() throws Exception {
        BzShowForm form = chartFromMain(3);
        a.b.k.AppHelpers.setCollectionStoreType(form, 2);
        TextView key = form.findViewById(R.id.bz_show_form_bz_note_collection2_tv);
        key.performClick();
        assertEquals(View.VISIBLE, form.panelLayout039.getVisibility());
        assertEquals("[收起]", key.getText().toString());
        form.findViewById(R.id.bz_show_form_title_collection_iv).performClick();
        assertEquals(View.GONE, form.panelLayout039.getVisibility());
        assertEquals("[收藏]", key.getText().toString());
    }

    /** In the 分析 style the first flow-year row counts ages from the current luck, as a tap on that luck does. */
    @Test
    public void firstFlowYearsShowAges() throws Exception {
        BzShowForm form = chartFromMain(3);
        String first = firstAge(form);
        // Tapping the luck that is already current must leave the first row's ages unchanged.
        form.luckGridView.performItemClick(null, form.baziChart.currentEntryIndex, 0);
        assertEquals(firstAge(form), first);
    }

    static String firstAge(BzShowForm form) {
        View cell = form.flowYearAdapter.getView(0, null, null);
        return ((TextView) cell.findViewById(R.id.fyear_gv_list_item_fyage_tv)).getText().toString();
    }

    static android.content.SharedPreferences getPrefs() {
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("app_set", 0);
    }
}
