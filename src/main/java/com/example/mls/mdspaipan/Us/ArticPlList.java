/*
 * Shows the paged comment list for one article and lets the logged-in user post a comment, with
 * edit and delete offered on the user's own rows. onCreate reads the article id from the intent
 * and builds the query. It shows a cached first page when one parses, then fetches from the
 * server. Every request shares the inherited `result` field, and the value of requestType when the
 * response arrives chooses which branch of onLoadSucceeded or onLoadFailed handles it. Successful
 * adds, edits and deletes change `items` in place instead of reloading the list. Edit and delete
 * rely on editIndex and editContent being set before their response comes back.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.settings2.AppState;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.settings.RecordAdapter;
import app.settings.ReportText;
import app.settings.StoragePaths;
import app.settings.TaskActivity;
import app.settings.TextFileIo;
import app.ui.listeners2.ArticlePlClick;
import app.ui.listeners2.ChartSettings;
import app.ui.listeners2.DeletePlClick;
import app.ui.listeners2.EditPlClick;
import app.ui.listeners2.OrderEntry;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticPlList extends TaskActivity{
    public ListView listView = null;
    /**
     * pageNo starts at firstPageNo. A footer tap increments it before the request is sent, and a
     * failed load decrements it, so a retry asks for the same page again.
     */
    public int pageSize = 10, firstPageNo = 0, pageNo = 0,articId = 0;
    public String  cacheKey = "", listUrl = "",queryParams = "";
    /**
     * True while a next-page request is in flight. It blocks further footer taps and switches the
     * footer text to the loading label.
     */
    public Boolean loadingMore = false;
    public ArrayList<Object> items = new ArrayList<Object>();
    public RecordAdapter adapter;
    public StoragePaths fh = new StoragePaths();
    public TextFileIo tfio = new TextFileIo();
    public boolean skipSetup = false;
    /**
     * requestType starts at 0, which equals REQ_LOAD. The first fetch from onCreate is therefore
     * handled as a list load without setting it first.
     */
    public int REQ_LOAD = 0,REQ_ADD = 1, REQ_EDIT = 2, REQ_DELETE = 3, requestType = 0;
    /**
     * When true, the fetch methods start the query with api.sessionParams(). onCreate sets it to
     * false once a valid article id is read.
     */
    public boolean useSession = true;
    public String bzKey = "bz", articKey = "artic";
    public EditText commentInput;
    public TextView inputClickTv;
    /**
     * Holds the trimmed and length-capped text of the last submitted comment. addLocalComment
     * copies it into the new row after the server accepts the comment.
     */
    public String commentText;
    public EditText pendingInput = null;
    /**
     * Position in `items` of the row being edited or deleted. The success branches check it
     * against items.size() before using it.
     */
    public int editIndex = 0;
    public String editContent = "";
    public int pendingCount = 0;

    /**
     * Opens UserView for the given user id, passed as the "u_id" extra.
     */
    public static void openUserView(ArticPlList list, String uid) {
        Intent intent = new Intent(list, UserView.class);
        intent.putExtra("u_id", uid);
        list.startActivity(intent);
    }

    public void notifyAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void onItemClicked() {
    }

    @Override
    public void onLoadSucceeded() {
        // List-load branch. It replaces or extends `items` depending on the page and decides
        // whether the "more" footer stays visible.
        if (requestType == REQ_LOAD) {
            String result = this.result;
            Log.v("test",result);
            boolean okdeal = false;
            if (result != null) {
                // parseList returns null for a non-zero r_code or malformed JSON. okdeal then
                // stays false and the list is left unchanged.
                ArrayList<Object> slist = parseList(result);
                if (slist != null) {
                    adapter.showFooter = true;
                    // A short page marks the end of the list. For example, 7 rows with pageSize 10
                    // hides the footer, so no further load can be triggered from it.
                    if (slist.size() < pageSize)
                        adapter.showFooter = false;
                    if (items != null) {
                        // The first page replaces the current rows and later pages are appended. A
                        // refresh of page 0 therefore does not duplicate the cached rows.
                        if (pageNo == firstPageNo)
                            items.clear();
                        items.addAll(slist);
                    }

                    // The raw response is stored under cacheKey so that onCreate can show it at
                    // once on the next open.
                    if (cacheKey != null && cacheKey.length() >= 1) tfio.writeTextFile(result, fh.getTempPath(cacheKey));
                    okdeal = true;
                }
            }
            if (!okdeal) {
                // Only a failed load-more rolls back pageNo, for example from 2 to 1. A failed
                // first-page load keeps whatever is shown.
                if (loadingMore) {
                    pageNo -= 1;
                    loadingMore = false;
                    notifyAdapter();
                }

            } else {
                loadingMore = false;
                notifyAdapter();

            }
        }
        if (requestType == REQ_ADD) {
            String result = this.result;
            Log.v("test", "onPlSucced:"+result);
            try {
                JSONObject jo = new JSONObject(result);
                int r_res = jo.getInt("r_code");
                // Any non-zero r_code goes to LoginManager.handleLoginError, and nothing in the
                // list changes.
                if (r_res != 0) {
                    LoginManager.handleLoginError(r_res,ArticPlList.this);
                } else {
                    Toast.makeText(ArticPlList.this, "评论成功", Toast.LENGTH_SHORT).show();
                    ++ AppState.plDelta;
                    ++AppState.newCommentTotal;
                    commentInput.setText("");
                    // The new comment is inserted locally instead of reloading the page from the
                    // server.
                    addLocalComment();
                }
            }catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(ArticPlList.this, "评论失败", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestType == REQ_EDIT) {
            String result = this.result;
            Log.v("test", "onPlSucced:"+result);
            try {
                JSONObject jo = new JSONObject(result);
                int r_res = jo.getInt("r_code");
                if (r_res != 0) {
                    LoginManager.handleLoginError(r_res,ArticPlList.this);
                } else {
                    Toast.makeText(ArticPlList.this, "评论修改成功", Toast.LENGTH_SHORT).show();
                    // The bounds check covers the list having shrunk since editIndex was set. Only
                    // the note text of that row is replaced.
                    if(editIndex<items.size()){
                        OrderEntry centry = (OrderEntry)items.get(editIndex);
                        centry.note = editContent;
                        notifyAdapter();
                    }
                }
            }catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(ArticPlList.this, "评论修改失败", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestType == REQ_DELETE) {
            String result = this.result;
            Log.v("test", "onPlSucced:"+result);
            try {
                JSONObject jo = new JSONObject(result);
                int r_res = jo.getInt("r_code");
                if (r_res != 0) {
                    LoginManager.handleLoginError(r_res,ArticPlList.this);
                } else {
                    Toast.makeText(ArticPlList.this, "评论删除成功", Toast.LENGTH_SHORT).show();
                    ++ AppState.plMinus;
                    ++ AppState.deletedCommentTotal;
                    // Besides removing the row, a successful delete also clears the comment input
                    // box.
                    commentInput.setText("");
                    if(editIndex<items.size()){
                        items.remove(editIndex);
                        notifyAdapter();
                    }
                }
            }catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(ArticPlList.this, "评论删除失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoadFailed() {
        // Mirrors the failure rollback in onLoadSucceeded. The other request types only show a
        // toast.
        if (requestType == REQ_LOAD) {
            if (loadingMore) {
                loadingMore = false;
                pageNo -= 1;
                notifyAdapter();
            }
        }
        if (requestType == REQ_ADD) {
            Toast.makeText(ArticPlList.this, "评论失败", Toast.LENGTH_SHORT).show();
        }
        if (requestType == REQ_EDIT) {
            AppHelpers.showToast(this, "修改评论失败");
        }
        if (requestType == REQ_DELETE) {
            AppHelpers.showToast(this, "删除评论失败");
        }
    }

    /**
     * Builds a row for the user's own new comment: nickname as title (empty if null), current
     * time, and the mobile number as code. That code makes createItemView show edit and delete on
     * the row. kind, which parsed rows take from pl_id, is not set here.
     */
    public final void addLocalComment() {
        OrderEntry centry = new OrderEntry();
        centry.note = commentText;
        centry.title = LoginManager.nickname;
        if(centry.title == null){
            centry.title = "";
        }
        centry.time = System.currentTimeMillis();
        centry.code = LoginManager.mobile;
        // Index 0 puts the new comment at the top of the list.
        items.add(0, centry);
        notifyAdapter();
    }

    /**
     * Both fetch methods prepend "&" in session mode or append "&" otherwise, to a local copy, so
     * queryParams keeps its value across calls.
     */
    public final void fetchListWithProgress() {
        // For example, with queryParams "a_id=5", pageSize 10 and pageNo 2 in non-session mode,
        // the body is "a_id=5&p_size=10&p_no=2". In session mode it is sessionParams followed by
        // "&a_id=5&p_size=10&p_no=2". A null sessionParams sends nothing.
        String scon = "";
        if (useSession) {
            scon = api.sessionParams();
            if (scon == null) return;
            String q = queryParams;
            if (q != null && q.length() > 0) q = "&" + q;
            scon += q + "&p_size=" + pageSize + "&p_no=" + pageNo;
            runTaskWithDialog(listUrl, scon, "正在加载...");
        } else {
            String q = queryParams;
            if (q != null && q.length() > 0) q += "&";
            scon = q + "p_size=" + pageSize + "&p_no=" + pageNo;
            runTask(listUrl, scon);
        }

    }
    /**
     * Builds the same body as fetchListWithProgress. Here the progress dialog is shown only in
     * non-session mode, and the session path runs without one.
     */
    public final void fetchList() {
        String scon = "";
        if (useSession) {
            scon = api.sessionParams();
            if (scon == null) return;
            String q = queryParams;
            if (q != null && q.length() > 0) q = "&" + q;
            scon += q + "&p_size=" + pageSize + "&p_no=" + pageNo;
            runTask(listUrl, scon );
        } else {
            String q = queryParams;
            if (q != null && q.length() > 0) q += "&";
            scon = q + "p_size=" + pageSize + "&p_no=" + pageNo;
            runTaskWithDialog(listUrl, scon, "正在加载...");
        }

    }
    /**
     * Expects r_code 0 and an r_page array. Each entry becomes an OrderEntry: u_name to title,
     * pl_id to kind, u_id to code, pl_content to note and pl_time to time.
     */
    public final ArrayList<Object> parseList(String content) {
        Log.v("test","initViewByString:"+content);
        ArrayList<Object> alist = new ArrayList<Object>();
        try {
            JSONObject jo = new JSONObject(content);
            int r_res = jo.getInt("r_code");
            if (r_res != 0) {
                LoginManager.handleLoginError(r_res,ArticPlList.this);
                return null;
            } else {
                JSONArray ja1 = jo.getJSONArray("r_page");
                for (int i = 0; i < ja1.length(); i++) {
                    JSONObject jo1 = (JSONObject) ja1.get(i);
                    OrderEntry centry = new OrderEntry();
                    centry.title = jo1.getString("u_name");
                    // The values of u_p_id and u_sex are discarded. Because getString and getInt
                    // throw when a key is missing, an entry without them fails the whole parse.
                    jo1.getString("u_p_id");
                    jo1.getInt("u_sex");
                    centry.kind =  (int)(jo1.getInt("pl_id"));
                    centry.code = jo1.getString("u_id");
                    centry.note = jo1.getString("pl_content");
                    // pl_time is later passed to Date, so it is read as milliseconds since the
                    // epoch.
                    centry.time = jo1.getLong("pl_time");
                    alist.add(centry);
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            // A single bad entry discards the whole page, and the null return makes callers treat
            // the load as failed.
            return null;
        }
        return alist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artic_pl_list);
        listView = (ListView) findViewById(R.id.artic_pl_slist_lv);
        TextView title_tv = (TextView) findViewById(R.id.share_sample_list_view_title_iv);
        ImageView finished_iv = (ImageView) findViewById(R.id.share_sample_list_view_back_iv);
        commentInput = (EditText) findViewById(R.id.artic_pl_input_et);
        inputClickTv = (TextView) findViewById(R.id.artic_pl_input_click_tv);
        TextView noteTv = (TextView) findViewById(R.id.artic_pl_input_note_tv);
        noteTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The note key is placed in a shared static field just before NoteForm is
                        // started.
                        ReportText.content = "articplnote";
                        Intent intent = new Intent(ArticPlList.this,NoteForm.class);
                        startActivity(intent);
                    }
                }
        );

        finished_iv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );
        inputClickTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks run in this order: login, a ChartSettings.yIndex of 2 (refused
                        // with a toast), then membership. Any failure stops the submission.
                        if(!LoginManager.requireLogin(ArticPlList.this))return;
                        if(ChartSettings.yIndex == 2){
                            AppHelpers.showToast(ArticPlList.this,"操作失败");
                            return;
                        }
                        if(!MemberAuth.checkMember(ArticPlList.this))return;
                        commentText = commentInput.getEditableText().toString();
                        // The trim is assigned inside the condition, so whitespace-only input
                        // sends nothing.
                        if (commentText == null || (commentText = commentText.trim()).length() < 1) return;
                        // Text longer than 801 characters is cut to its first 800. For example, a
                        // 900-character comment is sent as 800 characters.
                        if (commentText.length() > 801) {
                            commentText = commentText.substring(0, 800);
                        }
                        String stitle = "评论";
                        // A true result from AppHelpers.hasSpecialChars stops the submission before anything is sent.
                        if (AppHelpers.hasSpecialChars(ArticPlList.this, stitle, commentText)) return;

                        // URL-encoded text is put into the form string here. api.encodeParams
                        // returns null on failure, and in that case nothing is sent.
                        String params = "a_id="+articId+ "&pl_content=" + Uri.encode(commentText);
                        params = api.encodeParams(params);
                        if (params == null) {
                            Toast.makeText(ArticPlList.this, "数据错误", Toast.LENGTH_SHORT).show();
                        } else {
                            String url = api.serverUrl + "/bzpp/user/ArticPl";
                            // requestType is set just before the request so the response is
                            // handled by the REQ_ADD branch.
                            requestType = REQ_ADD;
                            runTaskWithDialog(url, params, "");
                        }
                    }
                }
        );

        adapter = new RecordAdapter(items,ArticPlList.this) {
            @Override
            public View createItemView(final Object item, final int index) {
                final LinearLayout layout = (LinearLayout)(getLayoutInflater().inflate(R.layout.pl_list_item, null));
                TextView nameTv = (TextView)layout.findViewById(R.id.pl_list_item_name_tv);
                TextView contentTv = (TextView)layout.findViewById(R.id.pl_list_item_content_tv);
                TextView timeTv = (TextView)layout.findViewById(R.id.pl_list_item_time_tv);
                final TextView updateTv = (TextView)layout.findViewById(R.id.pl_list_item_update_tv);
                final TextView delTv = (TextView)layout.findViewById(R.id.pl_list_item_del_tv);

                OrderEntry centry = (OrderEntry)item;
                String sname = centry.title;
                // Names longer than 20 characters are shown as their first 19 characters plus
                // "...". A 25-character name becomes 19 characters followed by "...".
                if(sname.length()>20){
                    sname = sname.substring(0,19) +"...";
                }
                Date nowTime = new Date(centry.time);
                SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
                nameTv.setText(sname);
                timeTv.setText(""+sdf.format(nowTime));
                contentTv.setText(centry.note);
                final String uid = centry.code;
                nameTv.setOnClickListener(new ArticlePlClick(ArticPlList.this,uid));

                // only the author of a comment may edit or delete it
                if(uid.equals(LoginManager.mobile)){
                    updateTv.setVisibility(View.VISIBLE);
                    delTv.setVisibility(View.VISIBLE);
                    // The row index is handed to the edit and delete listeners so they can
                    // identify which row they act on.
                    updateTv.setOnClickListener(new EditPlClick(ArticPlList.this,index));
                    delTv.setOnClickListener(new DeletePlClick(ArticPlList.this,index));
                }

                return layout;
            }

            @Override
            public View createFooterView() {
                LinearLayout layout = (LinearLayout)(getLayoutInflater().inflate(R.layout.list_more_note_item, null));
                TextView more_tv = (TextView) layout.findViewById(R.id.list_more_note_tv);
                String str = "更多";
                // The footer label depends on loadingMore, and notifyAdapter redraws it when that
                // flag changes.
                if(loadingMore) str = "加载...";
                more_tv.setText(str);
                return layout;
            }
        };

        // With skipSetup set, the method stops here: no adapter is attached, the intent is not
        // read and nothing is fetched.
        if (skipSetup) return;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position;
                // A position past the last row is the footer. Tapping it loads the next page
                // unless a load is already running.
                if (index < items.size()) {
                    if (index >= 0 && index <= items.size()) {
                        items.get(index);
                    }
                    onItemClicked();
                }else if(!loadingMore){
                    // requestType, loadingMore and pageNo are all set before the request.
                    // notifyAdapter then redraws the footer as loading.
                    requestType = REQ_LOAD;
                    loadingMore = true;
                    pageNo += 1;
                    fetchListWithProgress();
                    notifyAdapter();
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1. In that case only a toast is shown, and listUrl and
            // queryParams keep their initial values.
            articId = (int)intent.getIntExtra("a_id",-1);
            if(articId < 0){
                Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            }else{
                // Article comments are listed without session parameters, so the list body is just
                // the query plus paging.
                useSession = false;
                queryParams = "a_id=" + articId;
                listUrl = api.serverUrl + "/bzpp/user/QueryArticPl";
            }
        } else {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
        }

        String contents = null; boolean okdeal = false;
        // A cached first page that parses is shown at once and then refreshed with the progress
        // variant. Otherwise fetchList loads it.
        if (pageNo == firstPageNo) {
            if (cacheKey != null && cacheKey.length() >= 1) contents = tfio.readTextFile(fh.getTempPath(cacheKey));
            if (contents != null) {
                ArrayList<Object> slist = parseList(contents);
                if (slist != null) {
                    if (items != null) {
                        Log.v("test", "loadfromfile " + cacheKey);
                        items.clear();
                        items.addAll(slist);
                    }
                    notifyAdapter(); okdeal = true;

                }
            }
            if (okdeal) {
                fetchListWithProgress(); return;
            }
        }
        fetchList();
    }
}
