/*
 * Robolectric end-to-end tests of the community screens reached from the user page, run against a
 * CommunityServer started on a free local port for each test. startServer publishes the server's
 * address and public key as system properties, clears ApiClient.server and logs out, so each test
 * begins signed out. signIn creates the account on the server and logs in through ULogin. Replies
 * arrive off the main thread, so waitFor and waitToast poll until a list or a toast reaches the
 * expected state. The assertions check both the screens and what the server recorded.
 */
package com.example.mls.mdspaipan.Us;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.settings.ApiClient;
import app.settings.CollectionDbHelper;
import app.settings.LoginManager;
import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.SelfOpForm;
import com.example.mls.mdspaipan.Xl.ShowSingleXlDoc;
import com.example.mls.mdspaipan.Xl.XlListView;
import com.example.mls.mdspaipan.reward.ReplyListView;
import com.example.mls.mdspaipan.reward.RewardInput;
import com.example.mls.mdspaipan.reward.RewardInteractionF;
import com.example.mls.mdspaipan.reward.RewardListView;
import com.example.mls.mdspaipan.reward.RewardShow;
import com.example.mls.mdspaipan.zw.ZwView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
    /**
     * The account id used by signIn, by the raw requests and as the key of the server's stored
     * files.
     */
    static final String PHONE = "13800000009";
    CommunityServer server;

    @Before
    public void startServer() throws Exception {
        server = new CommunityServer();
        server.start(0);
        // Set before any screen is built. ApiClient.server is cleared so that an address left by
        // another test is not in force.
        System.setProperty("mdspaipan.server", server.url());
        System.setProperty("mdspaipan.serverkey", server.publicKeyHex());
        ApiClient.server = null;
        // Removes any saved login, so only signIn decides whether a test is signed in.
        LoginManager.logout(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Job 1: charts collected on the phone are listed; one is deleted, the other reopens its chart. */
    @Test
    public void localCollectionListedDeletedAndReopened() throws Exception {
        // Both rows store the chart JSON taken from these statics. birthYear is then reset to 0,
        // so a later read of 1990 proves that reopening loaded it from the stored row.
        ChartSettings.birthYear = 1990;
        ChartSettings.personName = "张三";
        String chart = ChartSettings.toFullJson();
        // The rows go straight into table userc, without any screen.
        CollectionDbHelper db = new CollectionDbHelper(RuntimeEnvironment.getApplication(), 1);
        db.database.insert("userc", null, collected("张三 紫微", chart, 1000));
        db.database.insert("userc", null, collected("李四 紫微", chart, 2000));
        db.close();
        ChartSettings.birthYear = 0;

        SelfOpForm self = openUserPage();
        click(self, R.id.sel_op_view_collectio2025_tv);
        UserCollectionListform2025 list = next(self, UserCollectionListform2025.class);
        assertEquals(2, UserCollectionListform2025.collectionItems.size());
        // Row 0 is the entry with the larger c_time (2000), so the list shows the newest first.
        View newest = list.listView.getAdapter().getView(0, null, list.listView);
        assertEquals("李四 紫微", ((TextView) newest.findViewById(R.id.user_list_item_title_tv)).getText().toString());
        newest.findViewById(R.id.user_list_item_delete_tv).performClick();
        // Confirming the delete removes the row; idle() runs the posted work that shows the toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserCollectionListform2025.collectionItems.size());

        // The one row left, 张三, reopens a ZwView chart and restores ChartSettings from its cparam
        // JSON.
        clickRow(list.listView, 0);
        assertEquals(ZwView.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1990, ChartSettings.birthYear);
        assertEquals("张三", ChartSettings.personName);
    }

    /**
     * Builds one userc row; cparam holds the chart JSON that reopening reads, and c_time decides
     * the list order.
     */
    static ContentValues collected(String title, String chart, long time) {
        ContentValues values = new ContentValues();
        values.put("ctype", 5);
        values.put("ctitle", title);
        values.put("csimpleinfo", "紫微");
        values.put("cparam", chart);
        values.put("cextra", "");
        values.put("c_time", time);
        return values;
    }

    /** Job 5: the study documents, a folder and a document in it, and the feedback form. */
    @Test
    public void documentsAndFeedbackFromTheUserPage() throws Exception {
        // Parent 0 puts the folder at the top level; the returned id is the parent of the document
        // below.
        int folder = server.addDoc(0, true, "基础知识", "");
        server.addDoc(folder, false, "五行", "木火土金水");
        signIn();
        SelfOpForm self = openUserPage();

        click(self, R.id.sel_op_view_xlyz_ll);
        XlListView top = next(self, XlListView.class);
        // Each list fills from the server after the screen opens, so the test waits for its single
        // item before clicking.
        waitFor(() -> top.items.size() == 1);
        clickRow(top.listView, 0);
        XlListView sub = next(top, XlListView.class);
        waitFor(() -> sub.items.size() == 1);
        clickRow(sub.listView, 0);
        ShowSingleXlDoc doc = next(sub, ShowSingleXlDoc.class);
        waitFor(() -> "木火土金水".equals(doc.contentView.getText().toString()));

        click(self, R.id.sel_op_view_fk_ll);
        FkView fk = next(self, FkView.class);
        // The text is only four characters even with its spaces, below the minimum of five, so it
        // is refused before anything is sent.
        type(fk, R.id.fk_view_content_et, " 太短 ");
        click(fk, R.id.fk_view_submit_ll);
        assertEquals("反馈不可少于5个字", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback.isEmpty());
        type(fk, R.id.fk_view_content_et, "排盘结果与实际相符");
        click(fk, R.id.fk_view_submit_ll);
        waitToast("提交成功，感谢反馈");
        // The server stores the feedback exactly as typed.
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
        // The article is posted directly through the signed-in client; r_code 0 means the server
        // accepted it.
        String written = client.post(client.baseUrl + "/bzpp/user/SubmitArtic",
                client.encodeParams("style=1&title=论五行&content=木生火，火生土&bz_str=bzs&bz_param=bzp"));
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
        // Style 1 in the request is shown under this type label.
        assertEquals("基础理论", show.styleTv.getText().toString());
    }

    /** Job 4: a practice set by another user is answered and scored, and shows its statistics once it ends. */
    @Test
    public void practiceAnsweredScoredAndCounted() throws Exception {
        // The practice is posted as another user. Each signed request carries a counter u_dc_l one
        // past the user's dc, and u_dc_s, the md5 of the stored password hash followed by that
        // counter.
        StandInServer.User author = server.newUser("13800000010");
        author.pwdHash = StandInServer.md5("xyz12345");
        long dc = author.dc + 1;
        // One question with two options, of which option 1 is the correct answer.
        String questions = "[{\"n\":1,\"q\":\"甲木生于何月\",\"o1\":\"寅\",\"o2\":\"申\",\"o3\":\"\",\"o4\":\"\",\"an\":1}]";
        ApiClient.send(server.url() + "/bzpp/user/SubmitPractice", "POST", ("u_id=13800000010&u_dc_l=" + dc
                + "&u_dc_s=" + StandInServer.md5(author.pwdHash + dc) + "&p_title=月令&p_bz=甲子&p_bz_param=x&p_content="
                + questions).getBytes("UTF-8"), "application/x-www-form-urlencoded; charset=UTF-8");
        signIn();
        SelfOpForm self = openUserPage();
        click(self, R.id.sel_op_view_study_ll);
        StudyMain study = next(self, StudyMain.class);
        click(study, R.id.sel_op_view_excise_ll);
        PracticeListView list = next(study, PracticeListView.class);
        waitFor(() -> list.items.size() == 1);
        clickRow(list.listView, 0);
        PracticeShow show = next(list, PracticeShow.class);
        waitFor(() -> show.questions.size() == 1);
        assertEquals("月令", show.titleTextView.getText().toString());

        clickRow(show.questionListView, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner answer = dialog.findViewById(R.id.question_show_dlg_answer_sp);
        // The listener is called directly. Position 1 is the choice the server scores as correct
        // here, as the u_s of 1 below shows.
        answer.getOnItemSelectedListener().onItemSelected(answer, null, 1, 1);
        dialog.findViewById(R.id.question_show_dlg_save_ll).performClick();
        show.submitLayout.performClick();
        waitFor(() -> server.answers.size() == 1);
        assertEquals(1, server.answers.get(0).get("u_s"));

        // Moving the end time into the past makes the practice count as ended. A fresh
        // PracticeShow, opened with its id and the author's id, then offers the statistics.
        server.practices.get(0).put("p_e_time", System.currentTimeMillis() - 1);
        PracticeShow ended = Robolectric.buildActivity(PracticeShow.class, new Intent(RuntimeEnvironment.getApplication(),
                PracticeShow.class).putExtra("p_id", show.practiceId).putExtra("u_id", "13800000010")).setup().get();
        waitFor(() -> "查看答题统计".equals(ended.staticTestTextView.getText().toString()));
        ended.staticTestTextView.performClick();
        ShowAnswerStatic stats = next(ended, ShowAnswerStatic.class);
        waitFor(() -> "答题人数：1".equals(stats.totalTv.getText().toString()));
        assertEquals("答对1个题的共1人", stats.scoreRows.get(0));
        assertEquals("答对第1题的共1人", stats.questionRows.get(0));
    }

    /** An own practice comment edited to more than 801 characters is sent cut to 800. */
    @Test
    public void longEditedCommentIsCutAndSent() throws Exception {
        StandInServer.User me = server.newUser(PHONE);
        me.pwdHash = StandInServer.md5("abc12345");
        long dc = me.dc + 1;
        // This user's own practice and one comment on it are sent with counters dc and dc + 1, so
        // the second request does not reuse the first one's counter.
        ApiClient.send(server.url() + "/bzpp/user/SubmitPractice", "POST", ("u_id=" + PHONE + "&u_dc_l=" + dc + "&u_dc_s="
                + StandInServer.md5(me.pwdHash + dc) + "&p_title=月令&p_bz=甲子&p_bz_param=x&p_content=[]").getBytes("UTF-8"),
                "application/x-www-form-urlencoded; charset=UTF-8");
        int practiceId = ((Number) server.practices.get(0).get("p_id")).intValue();
        ApiClient.send(server.url() + "/bzpp/user/PracticePl", "POST", ("u_id=" + PHONE + "&u_dc_l=" + (dc + 1) + "&u_dc_s="
                + StandInServer.md5(me.pwdHash + (dc + 1)) + "&p_id=" + practiceId + "&pl_content=好").getBytes("UTF-8"),
                "application/x-www-form-urlencoded; charset=UTF-8");
        signIn();
        PracticePlList list = Robolectric.buildActivity(PracticePlList.class, new Intent(RuntimeEnvironment.getApplication(),
                PracticePlList.class).putExtra("p_id", practiceId)).setup().get();
        waitFor(() -> list.items.size() == 1);
        list.listView.getAdapter().getView(0, null, list.listView).findViewById(R.id.pl_list_item_update_tv).performClick();
        // 900 characters are typed; the server ends up storing 800, so the edit is cut before it
        // is sent.
        list.spareInputEditText.setText(new String(new char[900]).replace('\0', '木'));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.practicePls.get(0).get("pl_content").toString().length() == 800);
    }

    /**
     * Job 5, rewards: refused without an amount, then posted, listed and opened. Nothing in the
     * app starts the reward screens, so the test opens them itself.
     */
    @Test
    public void rewardRefusedThenPostedListedAndOpened() throws Exception {
        signIn();
        RewardInput input = Robolectric.buildActivity(RewardInput.class).setup().get();
        ((CheckBox) input.findViewById(R.id.reward_tk_cb)).setChecked(true);
        // With the checkbox ticked but no amount entered, submitting is refused with a toast.
        click(input, R.id.reward_input_submit_ll);
        assertTrue(ShadowToast.showedToast("请输入悬赏金额"));
        type(input, R.id.reward_input_value_input_et, "100");
        click(input, R.id.reward_input_bz_input_rl);
        // The pillar picker is started for a result; the reply hands back the pillar string as
        // bz_str.
        Intent pick = shadowOf(input).getNextStartedActivityForResult().intent;
        shadowOf(input).receiveResult(pick, 32, new Intent().putExtra("bz_str", "甲子 丙寅 戊辰 庚申"));
        click(input, R.id.reward_input_submit_ll);
        waitToast("提交成功！请耐心等待");
        // The amount typed, 100, is what the server stores.
        assertEquals(100, server.rewards.get(0).get("r_value"));

        RewardListView list = Robolectric.buildActivity(RewardListView.class).setup().get();
        waitFor(() -> list.items.size() == 1);
        clickRow(list.listView, 0);
        RewardShow show = next(list, RewardShow.class);
        // The screen sets loaded once its details have arrived, so the test waits for it before
        // reading value and bz.
        waitFor(() -> show.loaded);
        assertEquals(100, show.value);
        assertEquals("甲子 丙寅 戊辰 庚申", show.bz);
    }

    /** Job 5, rewards: a reply to a reward is kept as typed, '&' included. */
    @Test
    public void rewardReplyKeptAsTyped() throws Exception {
        signIn();
        ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
        client.post(client.baseUrl + "/bzpp/user/SubmitReward", client.encodeParams("r_value=50&r_bz=甲子&r_bz_param=x"));
        RewardInteractionF reply = Robolectric.buildActivity(RewardInteractionF.class, new Intent(RuntimeEnvironment.getApplication(),
                RewardInteractionF.class).putExtra("r_id", ((Number) server.rewards.get(0).get("r_id")).intValue())).setup().get();
        // The '&' must reach the server as part of the text, not split the request into another
        // field.
        type(reply, R.id.reward_interaction_input_et, "日主甲木 & 月令得助，身强喜泄");
        click(reply, R.id.reward_reply_input_ll);
        waitFor(() -> server.replies.size() == 1);
        assertEquals("日主甲木 & 月令得助，身强喜泄",
                ((java.util.List<java.util.Map<String, Object>>) server.replies.get(0).get("items")).get(0).get("rd_content_s"));
    }

    /** Rewards and articles: 更多 loads the second page of replies and of comments; the stored query stays as set. */
    @Test
    public void secondPagesKeepTheStoredQuery() throws Exception {
        signIn();
        ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
        client.post(client.baseUrl + "/bzpp/user/SubmitReward", client.encodeParams("r_value=50&r_bz=甲子&r_bz_param=x"));
        client.post(client.baseUrl + "/bzpp/user/SubmitArtic", client.encodeParams("style=1&title=论&content=木&bz_str=b&bz_param=p"));
        int rId = ((Number) server.rewards.get(0).get("r_id")).intValue(), aId = ((Number) server.articles.get(0).get("a_id")).intValue();
        // Eleven replies and eleven comments: the first page shows 10, row position 10 is the 更多
        // row, and the second page brings the total to 11.
        for (int i = 0; i < 11; i++) {
            client.post(client.baseUrl + "/bzpp/user/SubmitRReply", client.encodeParams("r_id=" + rId + "&r_reply=答" + i));
            client.post(client.baseUrl + "/bzpp/user/ArticPl", client.encodeParams("a_id=" + aId + "&pl_content=评" + i));
        }
        RewardShow show = Robolectric.buildActivity(RewardShow.class, new Intent(RuntimeEnvironment.getApplication(),
                RewardShow.class).putExtra("r_id", rId)).setup().get();
        waitFor(() -> show.loaded);
        click(show, R.id.reward_reply_input_ll);
        ReplyListView replies = next(show, ReplyListView.class);
        waitFor(() -> replies.replies.size() == 10);
        clickRow(replies.listView, 10);
        waitFor(() -> replies.replies.size() == 11);
        // After the second page, queryParams still holds the rep_id query it was given.
        assertEquals("rep_id=" + server.replies.get(0).get("rep_id"), replies.queryParams);

        ArticPlList comments = Robolectric.buildActivity(ArticPlList.class, new Intent(RuntimeEnvironment.getApplication(),
                ArticPlList.class).putExtra("a_id", aId)).setup().get();
        waitFor(() -> comments.items.size() == 10);
        clickRow(comments.listView, 10);
        waitFor(() -> comments.items.size() == 11);
        assertEquals("a_id=" + aId, comments.queryParams);
    }

    /** Job 2: the 2025 collection database moved out to the server from its list, and back in under a new name. */
    @Test
    public void collectionMovedOutAndBackIn() throws Exception {
        signIn();
        SelfOpForm self = openUserPage();
        click(self, R.id.sel_op_view_collectio2025_tv);
        UserCollectionListform2025 list = next(self, UserCollectionListform2025.class);
        click(list, R.id.user_collection_use_move_tv);
        Collectionmove2025 move = next(list, Collectionmove2025.class);
        // Moving out uploads collection.sqlite; the server keeps it under move.sqlite with the
        // same bytes.
        click(move, R.id.collection_move_out_ll);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("转出成功");
        byte[] data = Files.readAllBytes(move.getDatabasePath("collection.sqlite").toPath());
        assertArrayEquals(data, server.files.get(PHONE).get("move.sqlite"));

        // A fresh screen moves the file back in. The wait ends once the import has a file name and
        // the server has removed the file it held.
        move = Robolectric.buildActivity(Collectionmove2025.class).setup().get();
        click(move, R.id.collection_move_in_ll);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Collectionmove2025 in = move;
        waitFor(() -> in.importFileName.length() > 0 && !server.files.get(PHONE).containsKey("move.sqlite"));
        assertArrayEquals(data, Files.readAllBytes(in.getDatabasePath(in.importFileName).toPath()));
    }

    /** Job 2: the server's collection list loads its second page from the server when 更多 is tapped. */
    @Test
    public void netCollectionMoreLoadsTheNextServerPage() throws Exception {
        signIn();
        // 21 rows owned by the signed-in user, with c_time 1000 to 1020.
        for (int i = 0; i < 21; i++) {
            java.util.Map<String, Object> row = new java.util.LinkedHashMap<>();
            row.put("cid", 100 + i);
            row.put("owner", server.users.get(PHONE).uidi);
            row.put("ctype", 5);
            row.put("ctitle", "案例" + i);
            row.put("c_time", 1000L + i);
            server.collections.add(row);
        }
        SelfOpForm self = openUserPage();
        click(self, R.id.sel_op_view_collectio2025_tv);
        UserCollectionListform2025 local = next(self, UserCollectionListform2025.class);
        local.netCollectionBtn.performClick();
        UserNetCollectionListform2025 list = next(local, UserNetCollectionListform2025.class);
        // The first page holds 20 rows; row position 20 is 更多, which loads the 21st.
        waitFor(() -> UserNetCollectionListform2025.collections.size() == 20);
        clickRow(list.listView, 20);
        waitFor(() -> UserNetCollectionListform2025.collections.size() == 21);
        // The last row loaded is 案例0, the oldest c_time, so the server list is newest first.
        assertEquals("案例0", UserNetCollectionListform2025.collections.get(20).title);
    }

    // ---- helpers ----

    void signIn() throws Exception {
        // Creates the account with the md5 of its password, then logs in through the screen; the
        // agreement box must be ticked for the login to proceed.
        StandInServer.User user = server.newUser(PHONE);
        user.pwdHash = StandInServer.md5("abc12345");
        ULogin login = Robolectric.buildActivity(ULogin.class).setup().get();
        ((CheckBox) login.findViewById(R.id.login_view_agree_cb)).setChecked(true);
        type(login, R.id.et_login_u_id, PHONE);
        type(login, R.id.et_login_u_pwd, "abc12345");
        click(login, R.id.login_view_login_btn);
        waitToast("登录成功");
    }

    /**
     * Opens the user page through the main screen's user link, as a user would.
     */
    static SelfOpForm openUserPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.user_detail_tv);
        return next(main, SelfOpForm.class);
    }

    /**
     * Builds the row's view and clicks it with its position as the id, then runs the posted work
     * so the started screen can be read.
     */
    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
