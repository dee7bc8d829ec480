package com.example.mls.mdspaipan.qm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.sellatec.settings.SellatecSettings;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Qimen: opened from the main form, the nine palaces for the time given, and the settings that change them. */
@RunWith(RobolectricTestRunner.class)
public class QimenTest {

    /** Fills the main form as a user would, with 奇门 chosen, and presses the chart button. */
    static Intent fromMainForm(String number) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 1 is 奇门. The idle lets the posted selection callback show its fields before
        // they are filled.
        main.banmianSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        main.yearTv.setText("2024");
        // month and day are plain fields, set directly rather than through a view.
        main.month = 2;
        main.day = 10;
        main.hourTv.setText("12");
        main.minuteTv.setText("0");
        // With no number given, the intent carries qm_num -1, as the first test asserts.
        if (number != null) {
            main.qmNumberRb.setChecked(true);
            main.qmNumEt.setText(number);
        }
        main.findViewById(R.id.self_info_set_run_iv).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static QmActivity open(Intent intent) throws InterruptedException {
        return waitForChart(Robolectric.buildActivity(QmActivity.class, intent).setup().get());
    }

    static QmActivity waitForChart(QmActivity qm) throws InterruptedException {
        // At most 2000 tries of 10 ms, about 20 s. On timeout the header is still empty and the
        // asserts that follow fail rather than hang.
        for (int i = 0; i < 2000 && qm.header.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return qm;
    }

    @Test
    public void chartForTheTimeGiven() throws Exception {
        Intent intent = fromMainForm(null);
        assertEquals(QmActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(-1, intent.getIntExtra("qm_num", 0));
        QmActivity qm = open(intent);
        String header = ((TextView) qm.findViewById(R.id.qm_header_tv)).getText().toString();
        assertTrue(header, header.contains("甲辰日 庚午时"));
        // 阴盘 (the default): 辰 5 + first month 1 + first day 1 + 午 7 = 14, 阳遁5局.
        assertTrue(header, header.contains("立春 阴盘 阳遁5局"));
        // 戊 sits in the centre (寄坤二); the hour stem 庚 is in palace 7, so 天芮 and 天禽 carry 丁 and 戊 there.
        assertTrue(qm.palaces[7], qm.palaces[7].startsWith("值符\n天芮禽 丁戊"));
        assertTrue(qm.palaces[2], qm.palaces[2].contains("死门 丁"));
    }

    @Test
    public void reportedNumberSetsTheJu() throws Exception {
        Intent intent = fromMainForm("3");
        assertEquals(3, intent.getIntExtra("qm_num", 0));
        QmActivity qm = open(intent);
        assertTrue(qm.header, qm.header.contains("阳遁3局(报数)"));
    }

    @Test
    public void settingsChangeTheChart() {
        Context ctx = RuntimeEnvironment.getApplication();
        SellatecSettings s = new SellatecSettings(ctx);
        s.loadSettings();
        // 2024-02-15 10:00 (lunar 1-6, 巳 hour): 阴盘 5 + 1 + 6 + 6 = 18, 阳遁9局.
        assertTrue(QmActivity.compute(2024, 2, 15, 10, 0, -1, -1, s)[0].contains("阴盘 阳遁9局"));
        // 阳盘 拆补: the 符头 of the 己酉 day is 己酉 itself, so 立春 上元, 阳遁8局.
        s.setPaiPanType(1);
        // The setter raises the static dirty flag, which the chart screen checks on resume.
        assertTrue(SellatecSettings.dirty);
        assertTrue(QmActivity.compute(2024, 2, 15, 10, 0, -1, -1, s)[0].contains("阳盘 阳遁8局 上元"));
        // 置闰: the 甲午 符头 of 2024-11-26 runs ten days ahead of 大雪, so its days take 大雪 (and 大雪 repeats).
        assertTrue(QmActivity.compute(2024, 11, 27, 10, 0, -1, -1, s)[0].contains("小雪 阳盘 阴遁5局 上元"));
        s.setPaiPanType(3);
        assertTrue(QmActivity.compute(2024, 11, 27, 10, 0, -1, -1, s)[0].contains("小雪(大雪局) 阳盘 阴遁4局 上元"));
        assertTrue(QmActivity.compute(2024, 12, 12, 10, 0, -1, -1, s)[0].contains("大雪 阳盘 阴遁4局 上元"));
        // Back to type 1, so the 建除 and 贵人 checks below run on 阳盘 拆补.
        s.setPaiPanType(1);
        // 建除 from the month branch (寅) by default, from the day branch (酉) when chosen.
        assertTrue(QmActivity.compute(2024, 2, 15, 10, 0, -1, -1, s)[8].contains("寅建"));
        s.setJianchuZhiType(1);
        assertTrue(QmActivity.compute(2024, 2, 15, 10, 0, -1, -1, s)[7].contains("酉建"));
        // 贵人 by the day stem 甲 at noon is 丑 (palace 8); by the month stem 丙 it is 亥 (palace 6).
        assertTrue(QmActivity.compute(2024, 2, 10, 12, 0, -1, -1, s)[8].contains("贵"));
        s.setGuirenGanType(2);
        String[] chart = QmActivity.compute(2024, 2, 10, 12, 0, -1, -1, s);
        // The change must move 贵 out of palace 8 and into palace 6, not add a second one.
        assertTrue(chart[6].contains("贵") && !chart[8].contains("贵"));
    }

    @Test
    public void yinDunAfterTheSummerSolstice() {
        SellatecSettings s = new SellatecSettings(RuntimeEnvironment.getApplication());
        s.loadSettings();
        s.setPaiPanType(1);
        // 夏至 2023 fell at 22:57; at 23:30 the day is already 辛亥 (符头 己酉, 上元): 阴遁9局.
        String[] chart = QmActivity.compute(2023, 6, 21, 23, 30, -1, -1, s);
        assertTrue(chart[0], chart[0].contains("辛亥日 戊子时"));
        assertTrue(chart[0], chart[0].contains("夏至 阳盘 阴遁9局 上元"));
        assertTrue(QmActivity.compute(2023, 6, 21, 10, 0, -1, -1, s)[0].contains("芒种 阳盘 阳遁6局"));
        // 阴盘 counts the 子 hour after 23:00 on the next lunar day (五月初五): 卯 4 + 5 + 5 + 子 1 = 15, 阴遁6局.
        s.setPaiPanType(0);
        assertTrue(QmActivity.compute(2023, 6, 21, 23, 30, -1, -1, s)[0].contains("阴盘 阴遁6局"));
    }

    @Test
    public void setScreenChangesTheChart() throws Exception {
        ActivityController<QmActivity> controller = Robolectric.buildActivity(QmActivity.class, fromMainForm(null)).setup();
        QmActivity qm = controller.get();
        waitForChart(qm);
        qm.findViewById(R.id.qm_set_tv).performClick();
        QmSetActivity set = Robolectric.buildActivity(QmSetActivity.class, shadowOf(qm).getNextStartedActivity()).setup().get();
        set.ppTypeYangRb.performClick();
        set.jianchuZhiDayRb.setChecked(true);
        set.guirenGanYearRb.setChecked(true);
        set.guirenJieqiRb.setChecked(true);
        set.yuejiangZhiYearRb.setChecked(true);
        assertTrue(SellatecSettings.dirty);
        // Back on the chart, the changed settings are offered for a new layout.
        controller.pause().resume();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clearing the header makes waitForChart wait for the new layout instead of returning on
        // the old one.
        qm.header = "";
        waitForChart(qm);
        assertTrue(qm.header, qm.header.contains("立春 阳盘 阳遁2局 下元"));
        // A fresh SellatecSettings rereads what the screen stored, so these prove persistence, not
        // just the in-memory state.
        SellatecSettings s = new SellatecSettings(set);
        s.loadSettings();
        assertEquals(1, s.jianchuZhiType);
        assertEquals(3, s.guirenGanType);
        assertEquals(1, s.guirenDanyeType);
        assertEquals(3, s.yueJiangZhiType);
    }
}
