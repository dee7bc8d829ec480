/*
 * Drives the app's account screens under Robolectric against a StandInServer that each test starts
 * on a free port and stops afterwards. The app finds that server through two system properties
 * holding its URL and public key. Tests read captcha answers and SMS codes straight out of the
 * server's maps, type them into the screens, and then check the toast the app shows and the user
 * record the server holds. The app answers on worker threads, so steps that need a reply go
 * through waitFor, which sleeps and drains the main looper until a condition holds. A screen
 * change is followed by next, which builds the activity that the previous one started.
 */
package com.example.mls.mdspaipan.Us;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.MemberAuth;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.SelfOpForm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs against the server stand-in, started on a free local port: register, log in
 * and out, change the password, sex and mobile number, reset a forgotten password, delete the
 * account, the profile screens, the main screen's member state query and the list of notes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The number signUp and logIn use; server.users is keyed by it, so a test that moves the
     * account to another number looks the record up under the new key afterwards.
     */
    static final String PHONE = "13800000001";
    /**
     * A fresh server for each test, so users, captchas and SMS codes never carry over between
     * tests.
     */
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so the URL is read from the server only after
        // start.
        server = new StandInServer().start(0);
        // Both properties are set before any activity is built, because the screens reach the
        // server only through them.
        System.setProperty("mdspaipan.server", server.url());
        System.setProperty("mdspaipan.serverkey", server.publicKeyHex());
        // ApiClient.server is static, so it is reset here instead of being left over from the
        // previous test's server.
        ApiClient.server = null;
        // LoginManager keeps its state across tests, so each test starts logged out.
        LoginManager.logout(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Frees the port the server took in startServer.
        server.stop();
    }

    @Test
    public void registerLogOutAndLogIn() throws Exception {
        ULogin login = Robolectric.buildActivity(ULogin.class).setup().get();
        ((CheckBox) login.findViewById(R.id.login_view_agree_cb)).setChecked(true);
        type(login, R.id.et_login_u_id, PHONE);
        click(login, R.id.login_view_login_btn);
        // With the agreement box ticked and no password typed, the login is refused with this
        // toast before any request is made.
        assertEquals("请输入有效的密码", ShadowToast.getTextOfLatestToast());

        click(login, R.id.login_view_pwd_reg_tv);
        RegOp reg = next(login, RegOp.class);
        // The captcha answer is read from server.captchas under the helper's key, so the test
        // waits for the screen to enable submit before reading it.
        waitFor(() -> reg.submitEnabled);
        type(reg, R.id.reg_op_mobile_et, PHONE);
        type(reg, R.id.reg_op_vcode_et, server.captchas.get(reg.captchaHelper.captchaKey));
        click(reg, R.id.reg_op_next_btn);
        RegOpPwd code = next(reg, RegOpPwd.class);
        // lastSms returns the code the server sent to this number during the step before.
        type(code, R.id.reg_op_pwd_code_et, server.lastSms(PHONE));
        click(code, R.id.reg_op_pwd_btn);
        waitFor(() -> LoginManager.isLogonValid(code));
        // The dialog that follows registration leads on to UpdatePwd, which the next line expects.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        changePassword(next(code, UpdatePwd.class), "abc12345");
        // The server stores the MD5 of the password, so the new password is checked through its
        // hash.
        assertEquals(StandInServer.md5("abc12345"), server.users.get(PHONE).pwdHash);

        LoginManager.logout(login);
        assertFalse(LoginManager.isLogonValid(login));
        // A wrong password is refused with this toast and leaves the phone logged out.
        logIn("abc99999", "用户名或密码有误");
        assertFalse(LoginManager.isLogonValid(login));
        logIn("abc12345", "登录成功");
        assertTrue(LoginManager.isLogonValid(login));
    }

    @Test
    public void registerWithMobileAndPasswordWhileLoggedOut() throws Exception {
        URegDView reg = Robolectric.buildActivity(URegDView.class).setup().get();
        type(reg, R.id.activity_regd_mobile_et, PHONE);
        type(reg, R.id.activity_regd_mobile_again_et, PHONE);
        type(reg, R.id.activity_regd_pwd_et, "abc12345");
        type(reg, R.id.activity_regd_pwd_again_et, "abc12345");
        // The submit button of this form; its toast asks the user to log in, and the account is
        // not logged in yet.
        click(reg, R.id.activity_zhuxiao_btn);
        waitToast("注册成功，请登录");
        assertEquals(StandInServer.md5("abc12345"), server.users.get(PHONE).pwdHash);
    }

    @Test
    public void registeringATakenNumberIsRefused() throws Exception {
        // The number is placed on the server directly, so the registration form must refuse it.
        signUp("abc12345");
        RegOp reg = Robolectric.buildActivity(RegOp.class).setup().get();
        waitFor(() -> reg.submitEnabled);
        type(reg, R.id.reg_op_mobile_et, PHONE);
        type(reg, R.id.reg_op_vcode_et, server.captchas.get(reg.captchaHelper.captchaKey));
        click(reg, R.id.reg_op_next_btn);
        waitToast("该号码已经注册");
    }

    @Test
    public void changeProfileAndMobileThenDeleteAccount() throws Exception {
        signUp("abc12345");
        logIn("abc12345", "登录成功");

        SelfView self = Robolectric.buildActivity(SelfView.class).setup().get();
        // The registration time field fills only once the profile has arrived, which marks the
        // screen as ready for edits.
        waitFor(() -> ((TextView) self.findViewById(R.id.sel_view_rtime_tv)).getText().length() > 0);
        click(self, R.id.sel_view_usex_rl);
        AlertDialog sexDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the sex list is stored as sex 0 on the server, which the profile screens show
        // as 女.
        shadowOf(sexDialog).clickOnItem(1);
        sexDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.users.get(PHONE).sex == 0);
        click(self, R.id.sel_view_uname_rl);
        // unameEdit is the dialog's field, so the name is typed before the dialog's OK is pressed.
        self.unameEdit.setText("王五");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "王五".equals(server.users.get(PHONE).name));
        click(self, R.id.sel_view_ucity_rl);
        self.ucityEdit.setText("成都");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "成都".equals(server.users.get(PHONE).city));

        String newPhone = "13900000002";
        UbdateMobile2025 mobile = Robolectric.buildActivity(UbdateMobile2025.class).setup().get();
        waitFor(() -> mobile.submitBtn.isEnabled());
        type(mobile, R.id.activity_zhuxiao_newmobile_et, newPhone);
        type(mobile, R.id.activity_zhuxiao_again_newmobile_et, newPhone);
        // The captcha of the mobile-change form is stored under "m:" plus the current number.
        type(mobile, R.id.activity_zhuxiao_img_vcode_et, server.captchas.get("m:" + PHONE));
        click(mobile, R.id.activity_zhuxiao_duxin_vcode_btn);
        waitToast("短信验证码已经发送");
        // The SMS for a change of number is stored under "chg:" plus the old number, not the new
        // one.
        type(mobile, R.id.activity_zhuxiao_duxin_vcode_et, server.lastSms("chg:" + PHONE));
        click(mobile, R.id.activity_zhuxiao_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("修改成功");
        // The record now sits under the new number and keeps the sex set above.
        assertEquals(0, server.users.get(newPhone).sex);
        assertEquals(newPhone, LoginManager.mobile);

        ZhuXiaoForm delete = Robolectric.buildActivity(ZhuXiaoForm.class).setup().get();
        // The account now has the new number, so the delete form's captcha is stored under "m:"
        // plus that number.
        waitFor(() -> server.captchas.containsKey("m:" + newPhone) && delete.logoutBtn.isEnabled());
        type(delete, R.id.activity_zhuxiao_img_vcode_et, server.captchas.get("m:" + newPhone));
        click(delete, R.id.activity_zhuxiao_duxin_vcode_btn);
        waitToast("短信验证码已经发送");
        type(delete, R.id.activity_zhuxiao_duxin_vcode_et, server.lastSms(newPhone));
        click(delete, R.id.activity_zhuxiao_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("注销成功");
        // The record is gone from the server, and the phone is logged out as well.
        assertNull(server.users.get(newPhone));
        assertFalse(LoginManager.isLogonValid(delete));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        signUp("abc12345");
        ReSetPwd reset = Robolectric.buildActivity(ReSetPwd.class).setup().get();
        waitFor(() -> reset.submitEnabled);
        type(reset, R.id.pwd_reset_view_uid_et, PHONE);
        // A captcha answer the server rejects; it must lead to the error toast and no SMS.
        type(reset, R.id.pwd_reset_view_validate_img_code_et, "0000");
        click(reset, R.id.pwd_reset_view_reg1_btn);
        waitToast("验证码错误");
        // After the error, submit is enabled again before the current captcha answer is read and
        // typed.
        waitFor(() -> reset.submitEnabled);
        type(reset, R.id.pwd_reset_view_validate_img_code_et, server.captchas.get(reset.captchaHelper.captchaKey));
        click(reset, R.id.pwd_reset_view_reg1_btn);
        ResetPwdNext next = next(reset, ResetPwdNext.class);
        // The reset SMS code is kept, because it later serves as the login password.
        String sms = server.lastSms(PHONE);
        type(next, R.id.reset_pwd_next_code_et, sms);
        click(next, R.id.reset_pwd_next_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the reset dialog leads to the login screen.
        next(next, ULogin.class);
        // Logging in with the SMS code shows that the reset made it the password, which is then
        // replaced.
        logIn(sms, "登录成功");
        changePassword(Robolectric.buildActivity(UpdatePwd.class).setup().get(), "new12345");
        assertEquals(StandInServer.md5("new12345"), server.users.get(PHONE).pwdHash);
    }

    @Test
    public void userViewShowsTheServersProfile() throws Exception {
        // The profile fields are set on the server record directly, before any screen asks for
        // them.
        StandInServer.User user = signUp("abc12345");
        user.name = "张三";
        user.city = "北京";
        user.age = 30;
        user.sex = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserView.class).putExtra("u_id", PHONE);
        UserView view = Robolectric.buildActivity(UserView.class, intent).setup().get();
        TextView name = view.findViewById(R.id.user_view_uname_tv);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        // Sex 0 is shown as 女.
        assertEquals("女", text(view, R.id.user_view_usex_tv));
        assertEquals("30", text(view, R.id.user_view_uage_tv));
        assertEquals("北京", text(view, R.id.user_view_ucity_tv));
        // pNum is shown as its decimal text.
        assertEquals("" + user.pNum, text(view, R.id.user_view_pnumber_tv));
    }

    @Test
    public void selfViewShowsTheServersProfile() throws Exception {
        StandInServer.User user = signUp("abc12345");
        user.name = "张三";
        user.city = "北京";
        user.age = 30;
        user.sex = 0;
        logIn("abc12345", "登录成功");
        SelfView self = openSelfView();
        assertEquals("张三", text(self, R.id.sel_view_uname_tv));
        assertEquals("女", text(self, R.id.sel_view_usex_tv));
        assertEquals("30", text(self, R.id.sel_view_uage_tv));
        assertEquals("北京", text(self, R.id.sel_view_ucity_tv));
    }

    @Test
    public void contactPhoneChangedFromSelfView() throws Exception {
        signUp("abc12345");
        logIn("abc12345", "登录成功");
        SelfView self = openSelfView();
        // Before any change, the contact number shown is the login number.
        assertEquals(PHONE, text(self, R.id.sel_view_comm_mobile_tv));
        click(self, R.id.sel_view_comm_mobile_tv);
        UpdateCommunicateTel tel = next(self, UpdateCommunicateTel.class);
        assertEquals(PHONE, text(tel, R.id.sel_view_org_mobile_tv));
        type(tel, R.id.sel_view_new_moble1_et, "13900000003");
        type(tel, R.id.sel_view_new_moble2_et, "13900000003");
        click(tel, R.id.self_view_update_submit_tv);
        waitToast("修改成功");
        // Only the contact number changes; the record stays under the login number.
        assertEquals("13900000003", server.users.get(PHONE).commMobile);
        // Robolectric does not pass results between activities built separately, so the result of
        // UpdateCommunicateTel is handed to SelfView here, and SelfView then shows the new number.
        shadowOf(self).receiveResult(tel.getIntent(), shadowOf(tel).getResultCode(), shadowOf(tel).getResultIntent());
        assertEquals("13900000003", text(self, R.id.sel_view_comm_mobile_tv));
    }

    @Test
    public void mainScreenTakesTheServersMemberState() throws Exception {
        signUp("abc12345");
        logIn("abc12345", "登录成功");
        // a member flag left on the phone gives way to the server's answer: not a member
        MemberAuth.saveMemberState(RuntimeEnvironment.getApplication(), 1);
        // Building MainActivity starts its member state query.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> MemberAuth.memberState == 3);
        // No saved member flag file is left in the app's files directory.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "member_com").exists());
    }

    @Test
    public void noteListShowsTheServersNotes() throws Exception {
        server.addNote("服务器维护通知");
        // noteExpired is static, so it is cleared before MainActivity sets it again once the notes
        // are fetched.
        LoginManager.noteExpired = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> LoginManager.noteExpired);
        click(main, R.id.user_detail_tv);
        SelfOpForm self = next(main, SelfOpForm.class);
        // The new-note marker on the user page shows that a note is waiting.
        assertEquals(View.VISIBLE, self.noteNewIv.getVisibility());
        click(self, R.id.sel_op_view_note_ll);
        NoteListView notes = next(self, NoteListView.class);
        waitFor(() -> notes.items.size() == 1);
        ListView list = notes.findViewById(R.id.share_sample_list_view_slist_lv);
        // The ListView is never laid out here, so the first row is built through the adapter
        // directly.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("服务器维护通知", ((TextView) row.findViewById(R.id.note_list_item_title_tv)).getText().toString());
    }

    // ---- helpers ----

    StandInServer.User signUp(String password) throws Exception {
        // Creates the account on the server without going through any screen.
        StandInServer.User user = server.newUser(PHONE);
        // The server compares MD5 hashes, so the hash is stored, not the password.
        user.pwdHash = StandInServer.md5(password);
        return user;
    }

    /**
     * Builds a new login screen on each call, ticks the agreement box that login needs, and
     * expects the given toast.
     */
    void logIn(String password, String toast) throws Exception {
        ULogin login = Robolectric.buildActivity(ULogin.class).setup().get();
        ((CheckBox) login.findViewById(R.id.login_view_agree_cb)).setChecked(true);
        type(login, R.id.et_login_u_id, PHONE);
        type(login, R.id.et_login_u_pwd, password);
        click(login, R.id.login_view_login_btn);
        waitToast(toast);
    }

    /** 我的 (MainActivity's user button), then the user's row: SelfView once the server answered. */
    static SelfView openSelfView() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.user_detail_tv);
        SelfOpForm page = next(main, SelfOpForm.class);
        // The user's row leads to SelfView.
        click(page, R.id.sel_op_view_self_mobile_tv);
        SelfView self = next(page, SelfView.class);
        waitFor(() -> text(self, R.id.sel_view_rtime_tv).length() > 0);
        return self;
    }

    /**
     * The same password goes into both fields, so the form's match check passes.
     */
    void changePassword(UpdatePwd update, String password) throws Exception {
        type(update, R.id.update_pwd_wiew_pwd_et, password);
        type(update, R.id.update_pwd_wiew_re_pwd_et, password);
        click(update, R.id.update_pwd_view_submit_btn);
        waitToast("密码修改成功");
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // Running the main looper right away lets work the click posted on the main thread finish;
        // replies from worker threads still need waitFor.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // A one-element array holds the intent, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails the test if a different screen was started.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // The new activity is built with the started intent, so it gets the extras the caller put
        // in.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    static void waitToast(String text) throws Exception {
        // Only the latest toast is compared, so a matching toast already on screen satisfies the
        // wait at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets the app's worker threads and the main looper run until done holds. */
    static void waitFor(BooleanSupplier done) throws Exception {
        boolean ok = false;
        // The condition is checked before each sleep, so a true condition returns at once;
        // otherwise up to 2000 checks are made with a 10 ms sleep between them.
        for (int i = 0; i < 2000 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(10);
            // Running the main looper lets callbacks that worker threads posted to it take effect
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the condition never held, the test fails here.
        assertTrue(ok);
    }
}
