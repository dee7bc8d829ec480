package com.example.mls.mdspaipan.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.settings.flags.FeatureFlags;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.SelfOpForm;
import com.example.mls.mdspaipan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Membership notes and pay screens, reached from the main screen's account entry, against the
 * server stand-in (nobody is a member, nothing is sold) and the billing stand-ins, which answer
 * every payment unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    StandInServer server;

    @Before
    public void signIn() throws Exception {
        // url() is read only after start, so the property holds whatever address this run's server
        // took.
        server = new StandInServer().start(0);
        System.setProperty("mdspaipan.server", server.url());
        // ApiClient.server is cleared alongside the property so that no value from an earlier test
        // is left behind.
        ApiClient.server = null;
        LoginManager.mobile = "13800000077";
        LoginManager.password = "p";
        LoginManager.uid = 1077;
        LoginManager.daCode = 5;
        // The session is saved only after all four login fields are assigned, so it stores this
        // test's account.
        LoginManager.saveSession(RuntimeEnvironment.getApplication());
        // Both static flags survive between tests in the same JVM, so each test starts from a
        // non-member with no upgrade.
        MemberAuth.memberState = 0;
        UpdateHuiyuanNote.upgradeSucceeded = false;
    }

    @After
    public void stopServer() {
        LoginManager.logout(RuntimeEnvironment.getApplication());
        server.stop();
    }

    /** Main screen, account entry, personal page, then the control given there. */
    static <T extends Activity> ActivityController<T> fromPersonalPage(int control, Class<T> type) throws Exception {
        // Each step waits in next() for the Intent the previous screen started, so the chain fails
        // at the first screen that does not open.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.user_detail_tv);
        SelfOpForm self = next(main, SelfOpForm.class).get();
        click(self, control);
        return next(self, type);
    }

    /** The pay screen once the stand-in's member state and (empty) fee list have arrived. */
    static UpdateHuiyuanNote payScreen(ActivityController<UpdateHuiyuanNote> c) throws Exception {
        UpdateHuiyuanNote note = c.get();
        // noteLl becomes visible only once the member state and the fee list have come back from
        // the server. Reading prices before that would race the request.
        waitFor(() -> note.noteLl.getVisibility() == View.VISIBLE);
        return note;
    }

    @Test
    public void notesOpenFromThePayScreenForANonMember() throws Exception {
        UpdateHuiyuanNote note = payScreen(fromPersonalPage(R.id.sel_op_view_member_tv, UpdateHuiyuanNote.class));
        // Not a member, and the stand-in lists no fees: basic one year is chosen at ￥0.0.
        assertEquals("基础会员一年 ￥0.0", note.allPrice.getText().toString());
        assertEquals(View.VISIBLE, note.itemLl1.getVisibility());
        assertEquals("2.高级会员包含基础会员功能，且具有解析功能(一年会员解析上限0,一个月解析上限0)",
                text(note, R.id.activity_update_prem_huiyuan_notetv));

        click(note, R.id.huiyan_zsgn_note_tv);
        MemberNote basic = next(note, MemberNote.class).get();
        assertTrue(basic.guideText.getText().toString().contains("2.网络收藏与备份功能；"));
        CheckBox iknow = basic.findViewById(R.id.member_note_iknow_cb);
        assertEquals(View.VISIBLE, iknow.getVisibility());
        iknow.setChecked(true);
        // Ticking the box both records the basic note as read, in TimeSettings.flagK0, and closes
        // the note.
        assertTrue(TimeSettings.flagK0);
        assertTrue(basic.isFinishing());

        click(note, R.id.huiyan_premgn_note_tv);
        MembernotePrem prem = next(note, MembernotePrem.class).get();
        assertTrue(prem.firstFunctionText.getText().toString().contains("全年解析上限为10000次"));
        // Confirming before the sample was opened asks for the sample and unticks the box.
        prem.iknowCheckBox.setChecked(true);
        assertEquals(View.VISIBLE, prem.iknowCheckBox.getVisibility());
        assertFalse(prem.iknowCheckBox.isChecked());
        assertFalse(TimeSettings.flagL0);
        assertFalse(prem.isFinishing());
        // Once the sample has been opened, the box confirms and closes the note.
        click(prem, R.id.member_note_sample_tv);
        prem.iknowCheckBox.setChecked(true);
        assertTrue(TimeSettings.flagL0);
        assertTrue(prem.isFinishing());
    }

    @Test
    public void premiumYearAsksForThePremiumNoteFirst() throws Exception {
        UpdateHuiyuanNote note = payScreen(fromPersonalPage(R.id.sel_op_view_member_tv, UpdateHuiyuanNote.class));
        click(note, R.id.huiyuan_item2_cb);
        assertEquals("高级会员一年 ￥0.0", note.allPrice.getText().toString());
        // Ticking the second item switches the selection to the premium year, which sets
        // memberType to 7.
        assertEquals(7, note.memberType);
        click(note, R.id.huiyuan_zf_tv);
        assertEquals("请先阅读知晓[高级会员说明]", dialogMessage());
        button(DialogInterface.BUTTON_POSITIVE);
        // The positive button of the reminder opens the premium note. next() asserts that it was
        // this class that was started.
        next(note, MembernotePrem.class);
    }

    @Test
    public void alipayMembershipIsAnsweredUnpaid() throws Exception {
        UpdateHuiyuanNote note = payScreen(fromPersonalPage(R.id.sel_op_view_member_tv, UpdateHuiyuanNote.class));
        // Paying before the basic note was read offers the note instead.
        click(note, R.id.huiyuan_zf_tv);
        assertEquals("请先阅读知晓[基础会员说明]", dialogMessage());
        button(DialogInterface.BUTTON_POSITIVE);
        // Ticking the basic note's box sets flagK0, so the second pay tap moves past the reminder
        // to the confirm dialog.
        next(note, MemberNote.class).get().<CheckBox>findViewById(R.id.member_note_iknow_cb).setChecked(true);

        click(note, R.id.huiyuan_zf_tv);
        assertEquals("确定要付费升级吗？", dialogMessage());
        button(DialogInterface.BUTTON_POSITIVE);
        // The payment result arrives asynchronously, so the test waits for the toast instead of
        // checking right away.
        waitFor(() -> "取消付款".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(note.useWechat);
        assertFalse(UpdateHuiyuanNote.upgradeSucceeded);
        assertFalse(MemberAuth.isPaidMember());
        assertFalse(note.isFinishing());
    }

    @Test
    public void wechatMembershipHandsTheCancelToThePayScreen() throws Exception {
        ActivityController<UpdateHuiyuanNote> c = fromPersonalPage(R.id.sel_op_view_member_tv, UpdateHuiyuanNote.class);
        UpdateHuiyuanNote note = payScreen(c);
        // flagK0 is set directly, which stands for the basic note having been read, so the WeChat
        // pay tap goes straight to the confirm dialog.
        TimeSettings.flagK0 = true;
        click(note, R.id.huiyuan_zf_wx_tv);
        button(DialogInterface.BUTTON_POSITIVE);
        // WeChat's answer comes back through the app's entry activity.
        WXPayEntryActivity entry = next(note, WXPayEntryActivity.class).get();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // After a cancel, flagC is set and flagA stays clear. The next test shows that flagA is
        // what the pay screen checks on resume.
        assertTrue(FeatureFlags.flagC);
        assertFalse(FeatureFlags.flagA);

        // Back on the pay screen a cancelled payment is not confirmed.
        ShadowToast.reset();
        c.pause().resume();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(UpdateHuiyuanNote.upgradeSucceeded);
        assertFalse(MemberAuth.isPaidMember());
    }

    @Test
    public void aReportedWechatSuccessIsStillCheckedByTheServer() throws Exception {
        ActivityController<UpdateHuiyuanNote> c = fromPersonalPage(R.id.sel_op_view_member_tv, UpdateHuiyuanNote.class);
        UpdateHuiyuanNote note = payScreen(c);
        TimeSettings.flagK0 = true;
        click(note, R.id.huiyuan_zf_wx_tv);
        button(DialogInterface.BUTTON_POSITIVE);
        next(note, WXPayEntryActivity.class);
        // An order number was issued before WeChat opened. Its prefix matches the donation order
        // below.
        assertTrue(note.outTradeNo.startsWith("SO"));

        // A response that says paid, made by this test.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        Bundle extras = new Bundle();
        // toBundle writes the response into the extras the way the SDK would, so the entry
        // activity reads errCode 0 as success.
        paid.toBundle(extras);
        Intent intent = new Intent(note, WXPayEntryActivity.class).putExtras(extras);
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
        // The reported success only sets flagA. No member state changes at this point.
        assertTrue(FeatureFlags.flagA);

        c.pause().resume();
        // Resuming consumes flagA at once, and then the screen asks the server to confirm the
        // order.
        assertFalse(FeatureFlags.flagA);
        // The stand-in server has no payment for the order, so nothing is unlocked.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && dialogMessage().startsWith("订单处理网络故障"));
        assertFalse(UpdateHuiyuanNote.upgradeSucceeded);
        assertFalse(MemberAuth.isPaidMember());
    }

    @Test
    public void donationIsAnsweredUnpaid() throws Exception {
        Donator donator = fromPersonalPage(R.id.sel_op_view_donator_ll, Donator.class).get();
        // The default selection is 8.8. Tapping the third item switches it to 28.8.
        assertEquals(8.8, donator.amount, 0);
        click(donator, R.id.donator_item3_ll);
        assertEquals(28.8, donator.amount, 0);

        click(donator, R.id.donator_zf_tv);
        waitFor(() -> "取消付款".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(donator.orderNo.startsWith("SO"));
        assertFalse(donator.isFinishing());
    }

    @Test
    public void customDonationMustBeAWholeNumberFromOneTo99() throws Exception {
        Donator donator = fromPersonalPage(R.id.sel_op_view_donator_ll, Donator.class).get();
        ((CheckBox) donator.findViewById(R.id.donator_other_cb)).setChecked(true);
        // Choosing a custom amount resets it to 0 until valid text is entered, so an immediate pay
        // tap is refused.
        assertEquals(0, donator.amount, 0);
        click(donator, R.id.donator_zf_tv);
        assertEquals("请输入小于100的整数打赏金额", ShadowToast.getTextOfLatestToast());

        EditText other = donator.findViewById(R.id.donator_other_et);
        // Each setText is validated as the text changes, with no pay tap. 150 is over the limit,
        // 5.5 is not a whole number and keeps the amount at 0, and 5 is taken and priced as ￥5.0.
        other.setText("150");
        assertEquals("请输入小于100的打赏金额", ShadowToast.getTextOfLatestToast());
        other.setText("5.5");
        assertEquals("请输入有效的打赏金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, donator.amount, 0);
        other.setText("5");
        assertEquals(5, donator.amount, 0);
        assertEquals("￥5.0", donator.priceText.getText().toString());
    }

    // ---- helpers ----

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The looper is idled after the click so that anything the click posted, such as a dialog
        // or a started activity, exists before the next assertion.
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        // A dialog without a message gives "" instead of null, so the callers can compare strings
        // or call startsWith directly.
        return message == null ? "" : message.toString();
    }

    static void button(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) throws Exception {
        // A one-element array holds the Intent because a lambda cannot assign a local variable.
        // The Intent is taken from the shadow queue inside the polled condition itself.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, and the idle afterwards
        // runs whatever it posted while starting.
        ActivityController<T> c = Robolectric.buildActivity(type, started[0]).setup();
        idle();
        return c;
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        boolean ok = false;
        // The condition is tested before each 10 ms sleep, so an early success returns at once. At
        // most 2000 tries give about 20 s, plus the idle time, before assertTrue fails the test.
        for (int i = 0; i < 2000 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(ok);
    }

    static void idle() {
        // Only tasks already queued on the main looper run here. Background threads keep running
        // on their own, which is why waitFor loops.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
