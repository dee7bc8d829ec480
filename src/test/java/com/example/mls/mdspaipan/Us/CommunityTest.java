package com.example.mls.mdspaipan.Us;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.SavedUserDb;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.SelfOpForm;
import com.example.mls.mdspaipan.Xl.ShowSingleXlDoc;
import com.example.mls.mdspaipan.Xl.XlListView;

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
import java.nio.file.Files;

import server.CommunityServer;
import server.StandInServer;

import static com.example.mls.mdspaipan.Us.AccountTest.click;
import static com.example.mls.mdspaipan.Us.AccountTest.next;
import static com.example.mls.mdspaipan.Us.AccountTest.type;
import static com.example.mls.mdspaipan.Us.AccountTest.waitFor;
import static com.example.mls.mdspaipan.Us.AccountTest.waitToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community jobs against the community server stand-in, reached from MainActivity's user
 * button (SelfOpForm) where the app offers them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    static final String PHONE = "13800000009";
    CommunityServer server;

    @Before
    public void startServer() throws Exception {
        server = new CommunityServer();
        server.start(0);
        System.setProperty("mdspaipan.server", server.url());
        System.setProperty("mdspaipan.serverkey", server.publicKeyHex());
        ApiClient.server = null;
        LoginManager.logout(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Job 5: the study documents, a folder and a document in it, and the feedback form. */
    @Test
    public void documentsAndFeedbackFromTheUserPage() throws Exception {
        int folder = server.addDoc(0, true, "基础知识", "");
        server.addDoc(folder, false, "五行", "木火土金水");
        signIn();
        SelfOpForm self = openUserPage();

        click(self, R.id.sel_op_view_xlyz_ll);
        XlListView top = next(self, XlListView.class);
        waitFor(() -> top.items.size() == 1);
        clickRow(top.listView, 0);
        XlListView sub = next(top, XlListView.class);
        waitFor(() -> sub.items.size() == 1);
        clickRow(sub.listView, 0);
        ShowSingleXlDoc doc = next(sub, ShowSingleXlDoc.class);
        waitFor(() -> "木火土金水".equals(doc.contentView.getText().toString()));

        click(self, R.id.sel_op_view_fk_ll);
        FkView fk = next(self, FkView.class);
        type(fk, R.id.fk_view_content_et, " 太短 ");
        click(fk, R.id.fk_view_submit_ll);
        assertEquals("反馈不可少于5个字", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback.isEmpty());
        type(fk, R.id.fk_view_content_et, "排盘结果与实际相符");
        click(fk, R.id.fk_view_submit_ll);
        waitToast("提交成功，感谢反馈");
        assertEquals("排盘结果与实际相符", server.feedback.get(0).get("content"));
    }

    /** Job 5: the FAQ list and one answer. */
    @Test
    public void faqListAndAnswer() throws Exception {
        server.addFaq("如何排盘", "输入出生时间后点排盘");
        FAQListForm list = Robolectric.buildActivity(FAQListForm.class).setup().get();
        waitFor(() -> list.items.size() == 1);
        clickRow(list.listView, 0);
        FAQShow show = next(list, FAQShow.class);
        TextView content = show.findViewById(R.id.faq_show_note_content_tv);
        waitFor(() -> "输入出生时间后点排盘".equals(content.getText().toString()));
        assertEquals("如何排盘", ((TextView) show.findViewById(R.id.faq_show_note_title_tv)).getText().toString());
    }

    /** Job 3: an article that the user wrote is listed under its type and opens read-only. */
    @Test
    public void articleListedAndOpened() throws Exception {
        signIn();
        ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
        String written = client.post(client.baseUrl + "/bzpp/user/SubmitArtic",
                client.encode("style=1&title=论五行&content=木生火，火生土&bz_str=bzs&bz_param=bzp"));
        assertEquals(0, new org.json.JSONObject(written).getInt("r_code"));

        SelfOpForm self = openUserPage();
        click(self, R.id.sel_op_view_study_ll);
        StudyMain study = next(self, StudyMain.class);
        click(study, R.id.activity_study_main_base_ll);
        ArticListView list = next(study, ArticListView.class);
        waitFor(() -> list.items.size() == 1);
        clickRow(list.listView, 0);
        ArticShowNoEdit show = next(list, ArticShowNoEdit.class);
        waitFor(() -> "木生火，火生土".equals(show.contentTv.getText().toString()));
        assertEquals("论五行", show.titleTv.getText().toString());
        assertEquals("基础理论", show.styleTv.getText().toString());
    }

    /** Job 2: the collection database moved out to the server and back in under a new name. */
    @Test
    public void collectionMovedOutAndBackIn() throws Exception {
        signIn();
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        SavedUserDb.currentDbPath = "c_move_test.sqlite";
        File db = app.getDatabasePath(SavedUserDb.currentDbPath);
        db.getParentFile().mkdirs();
        byte[] data = "collection rows".getBytes("UTF-8");
        Files.write(db.toPath(), data);

        Collectionmove2025 move = Robolectric.buildActivity(Collectionmove2025.class).setup().get();
        click(move, R.id.collection_move_out_ll);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("转出成功");
        assertArrayEquals(data, server.files.get(PHONE).get("move.sqlite"));

        move = Robolectric.buildActivity(Collectionmove2025.class).setup().get();
        click(move, R.id.collection_move_in_ll);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Collectionmove2025 in = move;
        waitFor(() -> in.importFileName.length() > 0 && !server.files.get(PHONE).containsKey("move.sqlite"));
        assertArrayEquals(data, Files.readAllBytes(in.getDatabasePath(in.importFileName).toPath()));
    }

    // ---- helpers ----

    void signIn() throws Exception {
        StandInServer.User user = server.newUser(PHONE);
        user.pwdHash = StandInServer.md5("abc12345");
        ULogin login = Robolectric.buildActivity(ULogin.class).setup().get();
        ((CheckBox) login.findViewById(R.id.login_view_agree_cb)).setChecked(true);
        type(login, R.id.et_login_u_id, PHONE);
        type(login, R.id.et_login_u_pwd, "abc12345");
        click(login, R.id.login_view_login_btn);
        waitToast("登录成功");
    }

    static SelfOpForm openUserPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.user_detail_tv);
        return next(main, SelfOpForm.class);
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
