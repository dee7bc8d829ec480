/*
 * Shows the details of one reward, passed in as intent extras, above a paged list of replies
 * fetched from the server. Every fetch uses request code 0. onSucceeded parses the response with
 * parseReplies, then replaces or appends the rows in replies, which the adapter renders with
 * createReplyView and createLoadMoreView. Tapping the footer raises pageNo before the request, and
 * a failed page lowers it again, so pageNo is the page last loaded. When the remark holds chart
 * parameters, openBzForm copies them into static TimeSettings fields and opens BzShowForm.
 */
package com.example.mls.mdspaipan.reward;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringUtils;
import app.settings.RecordAdapter;
import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.settings.StoragePaths;
import app.settings.TextFileIo;
import app.reward.ui.ReplyListRefreshClick;
import app.reward.ui.ReplyListDeleteClick;
import app.reward.ui.ReplyData;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.UserView;
import com.example.mls.mdspaipan.pp.BzShowForm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyListView extends NetworkActivity {
    public ListView listView = null;
    public RecordAdapter adapter;

    /**
     * Also decides whether the footer stays. A response with fewer rows than this, say 7 of 10,
     * hides it in onSucceeded.
     */
    public int pageSize = 10;
    /**
     * pageNo starts equal to startPage. While the two are equal, a successful response replaces
     * replies instead of appending to them.
     */
    public int startPage = 0;
    public int pageNo = 0;
    /**
     * The cache file is read in onCreate and written in onSucceeded only when this key is
     * non-empty.
     */
    public String cacheKey = "";
    public String mingzhuId = "";


    /**
     * Taken from LoginManager.mobile. parseReplies labels rows whose u_id equals it.
     */
    public String selfUserId = "";


    /**
     * Set in onCreate only when the intent extras are valid. Both loaders send requestUrl together
     * with queryParams and the paging parameters.
     */
    public String requestUrl = "";
    public String queryParams = "";
    /**
     * Set when a footer tap starts a page request. It blocks further taps until onSucceeded or
     * onFailed clears it, and it chooses the footer label.
     */
    public Boolean loadingMore = false;
    /**
     * The adapter is built over this same list. Rows are cleared and added in place, then the
     * adapter is notified.
     */
    public ArrayList<Object> replies = new ArrayList<Object>();
    public StoragePaths converter = new StoragePaths();
    public TextFileIo store = new TextFileIo();


    /**
     * Holds the r_bz extra. A non-empty remark replaces the ppText click handler, and guessSex
     * reads its last character.
     */
    public String remark = "";
    /**
     * Holds the r_bz_param extra, a JSON object with the birth data that openBzForm reads.
     */
    public String paramJson = "";
    public int rewardId = 0;
    public TextView valueText;
    public TextView timeText;
    public TextView bzText;
    public TextView ppText;

    /**
     * The rep_id extra. It must be 0 or more for the details to show and for queryParams to be
     * built.
     */
    public int repId = 0;

    public int rewardValue = 0;
    public long rewardTime = 0;

    /**
     * When true, onCreate returns right after creating the adapter. No adapter is set on the list,
     * and no listeners, extras or loads are handled.
     */
    public boolean skipLoad = false;
    /**
     * Chooses between a query prefixed with client.sessionParams() and a bare query. onCreate
     * clears it whenever the extras are valid.
     */
    public boolean hasBaseUrl = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_easylist_ext);
        listView = (ListView) findViewById(R.id.easylist_ext_slist_lv);
        TextView titleIv = (TextView) findViewById(R.id.easylist_ext_title_iv);

        ImageView backIv = (ImageView) findViewById(R.id.easylist_ext_back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack(ReplyListView.this);
            }
        });

        // The adapter delegates each row to createReplyView and the footer to createLoadMoreView.
        // This keeps the row layout in this class.
        adapter = new RecordAdapter(replies, this) {
            @Override
            public View createItemView(Object o, int index) {
                return createReplyView(o);
            }

            @Override
            public View createFooterView() {
                return createLoadMoreView(ReplyListView.this);
            }
        };

        if(skipLoad){
            return;
        }
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions below replies.size() are reply rows. Any higher position is taken as
                // the footer.
                if (i< replies.size()) {
                    Object record = null;
                    if (i >= 0 && i <= replies.size()) {
                        record = replies.get(i);
                    }
                    onReplyClick();
                    return;
                }
                // pageNo is raised before the request so the URL asks for the next page, for
                // example p_no=1 after the first page. refreshAdapter then redraws the footer
                // while loadingMore is true.
                if(!loadingMore){
                    loadingMore = true;
                    pageNo++;
                    loadNextPage();
                    refreshAdapter();
                }
            }
        });

        valueText = findViewById(R.id.reward_d_value_tv);
        timeText = findViewById(R.id.reward_d_time_tv);
        bzText = findViewById(R.id.reward_d_bz_tv);
        ppText = findViewById(R.id.reward_d_pp_tv);

        EditText inputEt = findViewById(R.id.easylist_ext_slist_input_et);

        TextView sendLabel = findViewById(R.id.easylist_ext_input_click_tv);
        sendLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This first handler only opens the chart when the trimmed parameters are at least
                // 10 characters long. It stays in place only while remark is empty, because a
                // non-empty remark replaces it below.
                if(paramJson == null){
                    return;
                }
                paramJson = paramJson.trim();
                if(paramJson.length() < 10){
                    return;
                }
                openBzForm();
            }
        });

        // A missing int extra defaults to -1, which fails the check below. A missing r_time
        // defaults to 0.
        Intent intent = getIntent();
        if (intent != null) {
            mingzhuId = intent.getStringExtra("mingzhu_id");
            selfUserId = LoginManager.mobile;
            int selfYp = intent.getIntExtra("self_yp", -1);

            rewardId = intent.getIntExtra("r_id", -1);
            repId = intent.getIntExtra("rep_id", -1);
            rewardValue = intent.getIntExtra("r_value", -1);
            rewardTime = intent.getLongExtra("r_time", 0);
            String s = intent.getStringExtra("r_bz");
            String rbzp = intent.getStringExtra("r_bz_param");
            if(s != null){
                remark = s;
            }
            if(rbzp != null){
                paramJson = rbzp;
            }
        }
        // Any of the three ids being negative shows an error toast. In that case the details,
        // queryParams and requestUrl are left unset.
        if(rewardId < 0 || rewardValue < 0 || repId < 0){
            Toast.makeText(ReplyListView.this,"数据错误", Toast.LENGTH_SHORT).show();
        }
        else{
            // The reward time is a millisecond value from the epoch, shown as yyyy-MM-dd HH:mm.
            valueText.setText("悬赏金额："+rewardValue+" (元)");
            Date rewardDate = new Date(rewardTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String stay = StringUtils.formatDate(sdf, rewardDate, StringUtils.newBuilder(""));
            timeText.setText(stay);
            // With a remark present, the ppText label becomes a chart link. Its click goes to
            // ReplyListRefreshClick instead of the handler above.
            if(remark != null && remark.length() > 0){
                bzText.setText(remark);
                ppText.setText("排盘");
                ppText.setOnClickListener(new ReplyListRefreshClick(this));
            }

            // Switches the loaders to the bare-query branch. For example, repId 42 makes the first
            // request send rep_id=42&p_size=10&p_no=0.
            hasBaseUrl = false;
            queryParams = StringUtils.newBuilder("rep_id=").append(repId).toString();
            requestUrl = StringUtils.concat(new StringBuilder(), client.serverUrl, "/bzpp/user/QueryARReply");
        }

        // Set only when the cache file parsed into rows, which decides how the fresh data is
        // fetched.
        boolean loadListCache = false;

        // show the cached first page before requesting fresh data
        if (pageNo == startPage) {
            // Both paging fields start at 0, so this block runs on creation. The file is read only
            // when cacheKey is set.
            String listFile = null;
            if(cacheKey != null && cacheKey.length()  >= 1){
                listFile = store.readTextFile(converter.getTempPath(cacheKey));
            }
            if (listFile != null) {
                ArrayList<Object> results = parseReplies(listFile);
                if (results != null) {
                    if (replies != null) {
                        StringUtils.appendAndLog(StringUtils.newBuilder("loadfromfile "), cacheKey, "test");
                        replies.clear();
                        replies.addAll(results);
                    }
                    refreshAdapter();
                    loadListCache = true;
                }
            }
            // After the cached rows are shown, page 0 is fetched again through loadNextPage, which
            // on the bare-query branch shows no dialog. pageNo still equals startPage, so the
            // response replaces the cached rows.
            if(loadListCache){
                loadNextPage();
                return;
            }
        }
        // Reached when there is no usable cache. On the bare-query branch this load shows the
        // loading dialog.
        loadFirstPage();
    }
    /**
     * Builds the paging query and sends request code 0. Only the session branch shows a dialog
     * here, and that branch sends nothing when sessionParams() returns null.
     */
    public final void loadNextPage(){
        if(hasBaseUrl){
            String servicePrefix = client.sessionParams();
            if (servicePrefix != null) {
                // The separator is added to a local copy, so queryParams keeps its value across
                // loads.
                String q = queryParams;
                if(q != null && q.length() > 0){
                    q = StringUtils.newBuilder("&").append(q).toString();
                }
                // For example, prefix a=b and queryParams x=1 give a=b&x=1&p_size=10&p_no=2.
                String fullUrl = StringUtils.newBuilder(servicePrefix).append(q).append("&p_size=").append(pageSize).append("&p_no=").append(pageNo).toString();

                String title = "正在加载...";
                sendRequestWithDialog(0, requestUrl, fullUrl, title);
            }
        }
        else{
            String q = queryParams;
            if(q != null && q.length() > 0){
                q =  StringUtils.concat( new StringBuilder(), q , "&" );
            }
            // queryParams gets a trailing separator instead, so rep_id=42 becomes
            // rep_id=42&p_size=10&p_no=0.
            String  fullUrl =  q + "p_size=" + pageSize +"&p_no=" + pageNo;

            sendRequest(0, requestUrl, fullUrl);
        }

    }

    /**
     * Builds the same query as loadNextPage, but shows the dialog on the opposite branch. Here the
     * bare-query branch shows it and the session branch sends silently.
     */
    public final void loadFirstPage(){
        if(hasBaseUrl){
            String servicePrefix = client.sessionParams();
            if (servicePrefix != null) {
                String q = queryParams;
                if(q != null && q.length() > 0){
                    q = StringUtils.newBuilder("&").append(q).toString();
                }

                String fullUrl = StringUtils.newBuilder(servicePrefix).append(q).append("&p_size=").append(pageSize).append("&p_no=").append(pageNo).toString();
                sendRequest(0, requestUrl, fullUrl);
            }
        }
        else{
            String q = queryParams;
            if(q != null && q.length() > 0){
                q =  StringUtils.concat( new StringBuilder(), q , "&" );
            }

            String  fullUrl =  q + "p_size=" + pageSize +"&p_no=" + pageNo;
            String title = "正在加载...";
            sendRequestWithDialog(0, requestUrl, fullUrl, title);
        }
    }

    /**
     * Copies the chart parameters into static TimeSettings fields. BzShowForm is opened only if
     * every read succeeded.
     */
    public final void openBzForm(){
        boolean isDone = false;
        try{
            JSONObject object = new JSONObject(paramJson);
            TimeSettings.personName = object.getString("name");
            TimeSettings.birthYear = object.getInt("y_y");
            TimeSettings.birthMonth = object.getInt("y_m");
            TimeSettings.birthDay = object.getInt("y_d");
            TimeSettings.birthHour = object.getInt("hour");
            TimeSettings.birthMinute = object.getInt("minite");
            TimeSettings.lunarYear = object.getInt("n_y");
            TimeSettings.lunarMonth = object.getInt("n_m");
            TimeSettings.lunarDay = object.getInt("n_d");

                // Of these keys, only sex may be missing. Without it, the sex is taken from the
                // last character of the remark.
                if(!object.has("sex")){
                    TimeSettings.sex = guessSex();
                    Log.v("test","has no sex "+TimeSettings.sex);
                }
                else{
                    TimeSettings.sex = object.getInt("sex");
                    Log.v("test","has sex "+TimeSettings.sex);
                }

                // Every other key is required: a missing key or wrong type throws and shows the
                // error toast. TimeSettings fields assigned before the failure keep their new
                // values.
                TimeSettings.yalMode = object.getBoolean("yal" );
                TimeSettings.running = object.getBoolean("run" );
                TimeSettings.isReal = object.getBoolean("real" );
                TimeSettings.zaoMode = object.getBoolean("zao" );
                TimeSettings.summerTime = object.getBoolean("summer" );
                TimeSettings.city = object.getString("city" );


            isDone = true;
        }
        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ReplyListView.this,"数据错误", Toast.LENGTH_SHORT).show();
        }



        if(isDone){
                Intent mainBzForm = new Intent(ReplyListView.this, BzShowForm.class);
                startActivity(mainBzForm);
        }
    }
    /**
     * Called from onSucceeded for request codes other than 0. It does nothing here.
     */
    public void onRefreshFailed(){

    }

    /**
     * Called from onFailed for request codes other than 0. It does nothing here.
     */
    public void  onLoadMoreFailed(){

    }
    /**
     * Called when a reply row is tapped. It does nothing here.
     */
    public void onReplyClick(){

    }

    @Override
    public void onFetchSucceeded(int requestCode) {

    }

    @Override
    public  void onFetchFailed(int requestCode){

    }

    /**
     * Handles request code 0. The rows replace replies on the first page and are appended on later
     * pages, and the raw response is cached when cacheKey is set.
     */
    @Override
    public void onSucceeded(int requestCode){
        if (requestCode == 0) {
            String listFile = responseText;
            boolean hasInitView = false;
            if (listFile != null) {
                ArrayList<Object> results = parseReplies(listFile);
                if (results != null) {
                    // The footer is shown only after a full page. For example, 10 rows keep it and
                    // 7 hide it.
                    adapter.showFooter = true;
                    if(results.size() < pageSize)
                    {
                        adapter.showFooter = false;
                    }
                    if (replies != null) {
                        if(pageNo == startPage){
                            replies.clear();
                        }
                        replies.addAll(results);

                    }
                    // The whole response text is stored, so the next onCreate can parse it with
                    // parseReplies.
                    if (cacheKey!=null && cacheKey.length()>=1){
                        store.writeTextFile(listFile,converter.getTempPath(cacheKey));
                    }
                    hasInitView = true;
                }
            }
            // If parsing failed during a footer load, pageNo is lowered so the next tap requests
            // the same page again. If parsing failed on any other load, the method returns without
            // clearing loadingMore or refreshing.
            if (hasInitView) {
            } else if (loadingMore) {
                pageNo--;
            } else {
                return;
            }
            loadingMore = false;
            refreshAdapter();
        } else {
            onRefreshFailed();
        }
    }

    /**
     * For request code 0, only a footer load is undone, by clearing loadingMore and lowering
     * pageNo. A failed first load leaves the state as it was.
     */
    @Override
    public void onFailed(int requestCode) {
        if (requestCode == 0) {
            if (loadingMore) {
                loadingMore = false;
                pageNo--;
                refreshAdapter();
            }
        } else{
            onLoadMoreFailed();
        }
    }

    public static void goBack(ReplyListView activity) {
        activity.finish();
    }

    /**
     * Returns null both when r_code is non-zero, after passing the code to
     * LoginManager.handleLoginError, and when any key is missing or malformed. Either way, callers
     * discard the whole page.
     */
    public final ArrayList<Object> parseReplies(String text) {
        Log.v("test", "initViewByString:" + text);
        ArrayList<Object> results = new ArrayList<Object>();
        try {
            JSONObject json = new JSONObject(text);
            int rCode = json.getInt("r_code");
            if (rCode != 0) {
                LoginManager.handleLoginError(rCode,this);
                return null;
            }
            JSONArray rPage = json.getJSONArray("r_page");
            for (int i = 0; i < rPage.length(); i++) {
                JSONObject node = (JSONObject) rPage.get(i);
                ReplyData replyData = new ReplyData();
                replyData.title = node.getString("u_id");
                replyData.author = node.getString("rd_content_s");
                replyData.time = node.getLong("rd_time");
                // These values are read and thrown away. Because getInt throws when a key is
                // absent, a row without rd_more or rd_read makes the whole page fail.
                node.getInt("rd_more");
                node.getInt("rd_read");
                if(replyData.title != null){
                    if(replyData.title.equals(mingzhuId)){
                        replyData.content = "命主";
                    }
                    // This check runs after the mingzhu check, so a u_id equal to both ids is
                    // labelled as the current user.
                    if(replyData.title.equals(selfUserId)){
                        replyData.content = "我";
                    }
                }
                results.add(replyData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return results;
    }
    /**
     * A static entry point that runs openBzForm on the given activity.
     */
    public static void openBzFormFrom(ReplyListView activity) {
        activity.openBzForm();
    }

    /**
     * Opens UserView with the given id under the u_id extra.
     */
    public static void openUserPage(ReplyListView activity, String userId) {

        Intent jumpIntent = new Intent(activity, UserView.class);
        jumpIntent .putExtra("u_id", userId);
        activity.startActivity(jumpIntent);
    }


    /**
     * Returns 1 unless the remark's last character is 女. For example, a remark ending in 女 gives
     * 0, and an empty remark or one ending in 男 gives 1.
     */
    public final int guessSex(){
        int sex = 1;
        int end =  remark.length();
        if(end > 0){
            String check_sex = remark.substring(end-1,end);
            Log.v("test","_p_bz sex"+ check_sex);
            if(check_sex.equals("男")){
                sex = 1;
            }
            if(check_sex.equals("女")){
                sex = 0;
            }

        }

        return sex;
    }

    /**
     * Builds one row from a ReplyData. The label goes to the name field, the content to the body
     * and the time to the date field.
     */
    public View createReplyView(Object o){

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout view = (LinearLayout)inflater.inflate(R.layout.pl_list_item, null);
        TextView nameTv = view.findViewById(R.id.pl_list_item_name_tv);
        TextView contentTv = view.findViewById(R.id.pl_list_item_content_tv);
        TextView timeTv = view.findViewById(R.id.pl_list_item_time_tv);

        ReplyData replyData = (ReplyData)o;

        String title = replyData.content;
        // A label longer than 20 characters is shortened with StringUtils.ellipsize from index 0
        // to 19, with "..." appended.
        if(title.length() > 20){
            title = StringUtils.ellipsize(title, 0, 19, new StringBuilder(), "...");
        }

        Date rewardDate = new Date(replyData.time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        nameTv.setText(title);
        timeTv.setText(StringUtils.newBuilder("").append(sdf.format(rewardDate)).toString());
        contentTv.setText(replyData.author);

        // The tap on the name is wired to ReplyListDeleteClick, which receives the row's u_id.
        final String userId = replyData.title;
        nameTv .setOnClickListener(new ReplyListDeleteClick(this,userId));


        return view;
    }

    /**
     * The footer label depends on loadingMore at the moment this view is built. It reads 加载...
     * during a footer load and 更多 otherwise.
     */
    public static View createLoadMoreView(ReplyListView activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View moreView = (LinearLayout) inflater.inflate(R.layout.list_more_note_item, null);
        TextView loadMoreTextView = (TextView) moreView.findViewById(R.id.list_more_note_tv);
        String moreText = activity.loadingMore ? "加载..." : "更多";
        loadMoreTextView.setText(moreText);
        return moreView;
    }

    /**
     * The null check covers calls made before onCreate has created the adapter.
     */
    public void refreshAdapter()
    {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
