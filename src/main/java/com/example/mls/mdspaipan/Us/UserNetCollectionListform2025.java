/*
 * Shows a user's saved cases from the server as a paged list, lets the user filter it by title,
 * date range, tags and chart type, and opens, deletes or network-saves a chosen entry. loadPage
 * posts the page number, page size, title and a where clause through sendRequestWithDialog.
 * onSucceeded then appends the parsed records to the static collections list, which
 * CollectionAdapter draws, with one extra More row while hasMore is true. The activity's public
 * fields are state shared by the query panel, the adapter, the static dialog helpers and the
 * network callbacks. runQuery rebuilds whereClause and restarts at page 0, the More row advances
 * pageNo under the loading flag, and failed page requests roll pageNo back. Responses are told
 * apart by queryRequestCode and deleteRequestCode.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.MemberAuth;
import app.settings.TagFilter;
import app.settings.DivinationNames;
import app.settings.CollectionData;
import app.settings.LoginManager;
import app.settings.ApiClient;
import app.settings.CollectionEditor;
import app.settings.NetworkActivity;
import app.settings2.AppState;
import app.sellatec.settings.QmStorage;
import app.bazi.form.BaziInput;
import app.bazi.form.BaziYearInput;
import app.ui.listeners2.ListformDateListener;
import app.ui.listeners2.CollectionDialogListener;
import app.ui.listeners2.EmptyListformListener;
import app.ui.listeners2.DeleteCollectionListener;
import app.ui.listeners2.UserNetCollectionEmptyListener;
import app.ui.listeners2.UserNetCollectionRefreshListener;
import app.ui.listeners2.UserNetDateSetListener;
import app.ui.listeners2.UserNetItemClickListener;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.calnelix.CalnelixForm;
import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.qm.QmActivity;
import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;
import com.example.mls.mdspaipan.zw.ZwView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserNetCollectionListform2025 extends NetworkActivity {

    /**
     * Static, so every instance of this screen and the static helpers share one list. It grows
     * page by page and is emptied only by runQuery and onDestroy, so list positions index straight
     * into it.
     */
    public static ArrayList<CollectionData> collections = new ArrayList<CollectionData>();

    /**
     * A year of 0 means no start date was picked, and runQuery then adds no lower time bound.
     * startMonth is treated as 1-based, since the picker is opened with startMonth-1.
     */
    public int   startYear=0,startMonth=0,startDay=0;
    /**
     * Same convention as the start date: endYear 0 means no upper bound, and endMonth is 1-based.
     */
    public int   endYear=0,endMonth=0,endDay=0;
    /**
     * Date shown when a picker opens. resetDateRange fills it from today with a 0-based month, as
     * DatePickerDialog expects. The date click handlers overwrite it with a saved start or end
     * date when one exists.
     */
    public int pickerYear, pickerMonth, pickerDay;

    public TextView startDateText,endDateText;
    public EditText nameInput;
    public LinearLayout queryPanel;
    public TextView queryToggleButton;
    public CollectionAdapter listAdapter = null;//命例列表使用的适配器
    public int pageSize = 20;//每页记录条数
    public int pageNo = 0;//当前页码
    public ListView listView = null;
    /**
     * Request codes passed to sendRequestWithDialog. The callbacks compare against them to tell a
     * page load from a delete result, so the two values must differ.
     */
    public int queryRequestCode = 0;
    public int deleteRequestCode = 1;
    /**
     * Set only by the More row click, just before pageNo is incremented. The failure callbacks
     * undo pageNo only while it is true, so a failed first load or a failed runQuery load leaves
     * pageNo as it was.
     */
    public Boolean loading = false;//防止重复点击其他/更多
    public boolean queryPanelShown = false;//标记查询面板是否已打开
    /**
     * Sent raw as the where parameter. An empty string means no date, tag or type filter.
     */
    public String whereClause = ""; //查询条件，由查询面板设置
    public String titleKeyword = "";
    public int typeFilter = 0;
    /**
     * Set by runQuery and cleared after the next successful page. It only picks which empty-result
     * toast onSucceeded shows.
     */
    public boolean queryApplied = false; //是否刚刚执行查询
    /**
     * Index into collections that onSucceeded removes after a successful delete. addCollection
     * also stores the chosen position here before its confirmation dialog.
     */
    public int deletePosition = 0;//待删除的列表项位置


    /**
     * Renders collections plus, while hasMore is set, one trailing More row. getView, the item
     * click handler and onSucceeded all rely on this layout: positions below collections.size()
     * are data, and the position equal to the size is the More row.
     */
    public class CollectionAdapter extends BaseAdapter {
        public Activity activity = null;
        public boolean hasMore = true;

        public CollectionAdapter(Activity activity) {
            this.activity = activity;
        }

        /**
         * Example: 40 loaded records with hasMore true gives 41 rows. After a short last page
         * clears hasMore, it gives 40.
         */
        @Override
        public int getCount() {
            if (collections == null)
                return 0;
            int ret = collections.size();
            if (hasMore)
                ret++;
            return ret;
        }

        /**
         * Rows are read straight from collections by position, so getItem and getItemId carry no
         * data.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (position < collections.size()) {
                View item = activity.getLayoutInflater().inflate(R.layout.user_clist_item2025, null);
                TextView title = (TextView) item.findViewById(R.id.user_list_item_title_tv);
                TextView simpleinfo = (TextView) item.findViewById(R.id.user_list_item_simpleinfo_tv);
                TextView caseType = (TextView) item.findViewById(R.id.user_list_item_type_tv);
                TextView collectTime = (TextView) item.findViewById(R.id.user_list_item_collecttime_tv);
                TextView tags = (TextView) item.findViewById(R.id.user_list_item_tags_tv);
                TextView delete = (TextView) item.findViewById(R.id.user_list_item_delete_tv);
                CollectionData mln = collections.get(position);
                title.setText(mln.title);
                simpleinfo.setText(mln.simpleInfo);

                // mln.time holds the c_time value from the server, used as milliseconds for Date.
                // It is shown in the device's default time zone.
                String c_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mln.time));
                collectTime.setText(c_time);
                caseType.setText(DivinationNames.divinationName(mln.type));
                tags.setText(mln.tags.toLabels());

                //删除该项
                delete.setOnClickListener(new UserNetItemClickListener(this, position));

                return item;
            }

            // Reached only for the extra row that exists while hasMore is true. Its text switches
            // to the loading note while a More request is in flight, and notifyDataSetChanged in
            // onSucceeded redraws it.
            LinearLayout more = (LinearLayout) UserNetCollectionListform2025.this.getLayoutInflater().inflate(R.layout.list_more_note_item, null);
            TextView note = (TextView) more.findViewById(R.id.list_more_note_tv);
            String text = UserNetCollectionListform2025.this.loading ? "加载..." : "更多";
            note.setText(text);

            return more;
        }
    }

    //执行本的网络收藏操作
    public static void addCollection(UserNetCollectionListform2025 listform, int position) {

        // can stays false unless the user is logged in and memberState is neither 0 nor 2. In that
        // case msg is shown as a toast instead of the confirmation dialog.
        boolean can = false;
        String msg = "";
        if (!LoginManager.requireLogin(listform)) {
            msg = "网络收藏需要先登录";
        } else {
            // Refreshes memberState before it is read just below, so the check uses the current
            // member status.
            MemberAuth.refreshMemberState(listform);
            Log.v("test","checkAuth "+MemberAuth.memberState);

            if (MemberAuth.memberState == 0) { //非会员
                msg = "升级会员可使用网络收藏功能";
                MemberAuth.showUpgradeDialog(listform);
            } else if (MemberAuth.memberState == 2) { //过期会员
                msg = "升级会员可使用网络收藏功能";
                MemberAuth.showRenewDialog(listform);
            } else {
                //可用

                can = true;
            }
        }

        if(can) {
            // Stores the chosen row in deletePosition, the same field the delete flow uses, before
            // the dialog opens.
            listform.deletePosition = position;
            CollectionData cd=collections.get(position);
            String msgTitle="确定网络收藏：";
            msg=msgTitle+cd.title;
            AlertDialog.Builder builder=new AlertDialog.Builder(listform);
            builder.setTitle("网络收藏")
                    .setMessage(msg)
                    .setPositiveButton("确定", new UserNetCollectionRefreshListener(listform))
                    .setNegativeButton("取消", new UserNetCollectionEmptyListener(listform))
                    .show();
        }
        else
            AppHelpers.showToast(listform, msg);
    }

    public static void showItemMenu(UserNetCollectionListform2025 listform, int position) {
        // The order of these entries is what CollectionDialogListener receives as the selected
        // index, together with the row position.
        String[] items = {"删除此例子", "网络收藏"};

        AlertDialog.Builder builder = new  AlertDialog.Builder(listform);
        builder.setItems(items, new CollectionDialogListener(listform, position));
        builder.show();
    }

    public static void closeActivity(UserNetCollectionListform2025 listform) {
        listform.finish();
    }



    //删除指定位置的案例子，先弹出对话框选择确认
    public static void confirmDelete(UserNetCollectionListform2025 listform, int position) {

        // deletePosition must be set before confirmation, because a successful delete response in
        // onSucceeded removes collections at this index.
        listform.deletePosition = position;
        CollectionData cd=collections.get(position);
        String msgTitle="确定删除：";
        String msgTemp="";
        msgTemp=msgTitle+cd.title;
        AlertDialog.Builder builder=new AlertDialog.Builder(listform);
        builder.setTitle("删除")
                .setMessage(msgTemp)
                .setPositiveButton("确定", new DeleteCollectionListener(listform))
                .setNegativeButton("取消", new EmptyListformListener(listform))
                .show();//在按键响应事件中显示此对话框

    }

    public final void requireLogin() {
        if (!LoginManager.requireLogin(this)) {
            AppHelpers.showToast(this, "网络收藏需要先登录");
        }
    }

    /**
     * Builds whereClause from three optional parts joined with AND: the time range, the tag
     * filter, then the chart type. It then discards loaded rows and reloads page 0. The title
     * travels separately as titleKeyword.
     */
    public static void runQuery(UserNetCollectionListform2025 listform) {

        Log.v("test", "query click");
        // Cleared first so that filters from an earlier query never carry over. Each part below
        // appends only when present.
        listform.whereClause = "";

        String title = listform.nameInput.getEditableText().toString();
        if (title != null) {
            title = title.trim();
            listform.titleKeyword = title;
        }

        //获取查询的起始日期时间
        long l_startTime = 0;
        long l_endTime = 0;
        //检查日期选择
        if(listform.startYear!=0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            String tStr="";
            StringBuilder sb=new StringBuilder();
            sb.append(listform.startYear).append("-").append(listform.startMonth).append("-");
            sb.append(listform.startDay).append(" ").append(0).append(":").append(0).append(":01");
            tStr=sb.toString();
            try {
                Date date = simpleDateFormat.parse(tStr);
                l_startTime = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // End bound is 23:59:01 of the chosen day, so a record saved in the last 59 seconds of
        // that day falls outside the range.
        if(listform.endYear!=0) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            String tStr="";
            StringBuilder sb=new StringBuilder();
            sb.append(listform.endYear).append("-").append(listform.endMonth).append("-");
            sb.append(listform.endDay).append(" ").append(23).append(":").append(59).append(":01");
            tStr=sb.toString();
            try {
                Date date = simpleDateFormat.parse(tStr);
                l_endTime = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The range is inclusive on both ends. With only one date set, only that side is
        // constrained.
        if(l_startTime!=0&&l_endTime!=0){
            listform.whereClause = "c_time>=" + l_startTime + " AND c_time <=" + l_endTime;
        } else if(l_startTime!=0){
            listform.whereClause = "c_time>=" + l_startTime;
        } else if(l_endTime!=0){
            listform.whereClause = "c_time <=" + l_endTime;
        }

        CheckBox careerCb=(CheckBox)listform.findViewById(R.id.collection_input_tag_sy_cb);
        CheckBox healthCb=(CheckBox)listform.findViewById(R.id.collection_input_tag_jk_cb);
        CheckBox familyCb=(CheckBox)listform.findViewById(R.id.collection_input_tag_lq_cb);
        CheckBox loveCb=(CheckBox)listform.findViewById(R.id.collection_input_tag_hl_cb);
        CheckBox jobCb=(CheckBox)listform.findViewById(R.id.collection_input_tag_zy_cb);
        CheckBox educationCb=(CheckBox)listform.findViewById(R.id.collection_input_tag_xl_cb);
        CheckBox disaterCb=(CheckBox)listform.findViewById(R.id.collection_input_tag_szz_cb);
        CheckBox otherCb=(CheckBox)listform.findViewById(R.id.collection_input_tag_qt_cb);

        // Each checkbox becomes 0 or 1 in the TagFilter. toWhereClause returns an empty string
        // when nothing should be added, which is checked below.
        int tag_sy =careerCb.isChecked()?1:0;
        int tag_jk =healthCb.isChecked()?1:0;
        int tag_lq =familyCb.isChecked()?1:0;
        int tag_hl =loveCb.isChecked()?1:0;
        int tag_zy = jobCb.isChecked()?1:0;
        int tag_xl =educationCb.isChecked()?1:0;
        int tag_szz=disaterCb.isChecked()?1:0;
        int tag_qt =otherCb.isChecked()?1:0;

        TagFilter tags=new TagFilter();
        tags.career=tag_sy;
        tags.health=tag_jk;
        tags.relatives=tag_lq;
        tags.marriage=tag_hl;
        tags.job=tag_zy;
        tags.education=tag_xl;
        tags.injury=tag_szz;
        tags.other=tag_qt;
        String where_tag=tags.toWhereClause();

        if (where_tag.length()>0) {
            if (listform.whereClause.length() > 0)
                listform.whereClause = new StringBuilder()
                        .append(listform.whereClause).append(" AND ").append(where_tag).toString();
            else {
                listform.whereClause = where_tag;
            }
        }

        // typeFilter is the spinner position. Position 0 is the unrestricted entry and adds
        // nothing; positions 1 to 6 are sent as ctype directly. The spinner order must therefore
        // match the type codes the item click switch uses (2, 4, 5, 6).
        if(listform.typeFilter>0){

            if(listform.whereClause.length()>0) {
                listform.whereClause += " AND ctype=" + listform.typeFilter;
            }else {
                listform.whereClause=new StringBuilder().append("ctype=").append(listform.typeFilter).toString();
            }
        }

        Log.v("test", "query " + listform.whereClause);
        listform.queryApplied = true;

        // Starts over: the list is emptied and hasMore restored so that a More row shows again.
        // loading is not set, so the failure callbacks leave pageNo at 0 if this load fails.
        collections.clear();
        listform.pageNo = 0;
        listform.listAdapter.hasMore = true;

        listform.loadPage();
    }

    /**
     * Marks both dates as unset and points the pickers at today. android.text.format.Time gives a
     * 0-based month, matching DatePickerDialog.
     */
    public final void resetDateRange() {
        startYear=0;
        startMonth=0;
        startDay=0;
        endYear=0;
        endMonth=0;
        endDay=0;
        Time time=new Time();
        time.setToNow();
        //窗口以当前日期进行默认显示
        pickerYear=time.year;
        pickerMonth=time.month;
        pickerDay=time.monthDay;
    }

    /**
     * 发送请求获取新一页数据，成功后更新列表数据和listview
     */
    public final void loadPage() {
        // environment 1 selects the first host; every other value selects the second. The path is
        // the same for both.
        String ulr = "";
        if (ApiClient.environment == 1) {
            ulr = "http://203.0.113.10";
        } else {
            ulr = "http://www.collection-host.example";
        }
        ulr += "/mdss/collection/QueryAcollection2025";

        // The page is chosen by p_no, counted from 0, and p_size, which is pageSize rows. Example:
        // p_no 2 with size 20 asks for rows 40 to 59 of the filtered result.
        String post_param = "uidi=" + LoginManager.getUid(this);

        post_param = post_param + "&p_size=" + pageSize;
        post_param = post_param + "&p_no=" + pageNo;

        //查询条件
        post_param = post_param + "&title=" + android.net.Uri.encode(titleKeyword);
        post_param = post_param + "&where=" + whereClause;

        sendRequestWithDialog(queryRequestCode, ulr, post_param, "正在加载");
    }
    @Override
    public void onFetchSucceeded(int requestCode) {

    }
    /**
     * Rolls back the increment made by the More row click, so the next click asks for the same
     * page again. loading is cleared so the More row accepts clicks again.
     */
    @Override
    public void onFetchFailed(int requestCode) {
        if (requestCode == queryRequestCode && loading) {
            loading = false;
            --pageNo;
        }
    }

    /**
     * Same rollback as onFetchFailed, for the other failure callback.
     */
    @Override
    public void onFailed(int requestCode) {
        if (requestCode == queryRequestCode && loading) {
            loading = false;
            --pageNo;
        }
    }


    /**
     * Dispatches on requestCode. A page response is appended to collections; a delete response
     * removes deletePosition.
     */
    @Override
    public void onSucceeded(int requestCode) {
        if (requestCode == queryRequestCode) {
            String strResponse = responseText;
            Log.v("test", "initViewByString:" + strResponse);
            ArrayList<CollectionData> namelist = new ArrayList<CollectionData>();
            try {
                JSONObject jsonObject = new JSONObject(strResponse);
                int code = jsonObject.getInt("r_code");
                // A nonzero r_code is handed to the login error handler. No rows are added, and
                // loading is cleared so the More row is usable again.
                if (code != 0) {

                    LoginManager.handleLoginError(code, this);
                    loading = false;
                    listAdapter.notifyDataSetChanged();
                    return;
                }
                JSONArray jArray = jsonObject.getJSONArray("r_page");
                int len = jArray.length();

                // A page shorter than pageSize is taken as the last one. Example: pageSize 20 and
                // 13 records returned sets hasMore false, so getCount drops the More row. A final
                // page of exactly 20 keeps the row, and the next click returns 0 records and then
                // clears it.
                if (len < pageSize && listAdapter != null) {
                    Log.v("test", "setMore false");
                    listAdapter.hasMore = false;
                }

                // The opt* getters return 0 or an empty string for missing keys, so a record with
                // absent fields is still added. If an entry fails to parse, records added before
                // it stay in the list.
                for (int i = 0; i < len; i++) {
                    JSONObject jcase = (JSONObject) jArray.get(i);

                    CollectionData cd = new CollectionData();
                    cd.id = jcase.optInt("cid");
                    cd.type = jcase.optInt("ctype");
                    cd.title = jcase.optString("ctitle");
                    cd.simpleInfo = jcase.optString("csinfo");
                    cd.param = jcase.optString("cparam");
                    cd.extra = jcase.optString("cextra");
                    cd.tags.career = jcase.optInt("tag_sy");
                    cd.tags.health = jcase.optInt("tag_jk");
                    cd.tags.relatives = jcase.optInt("tag_lq");
                    cd.tags.marriage = jcase.optInt("tag_hl");
                    cd.tags.job = jcase.optInt("tag_zy");
                    cd.tags.education = jcase.optInt("tag_xl");
                    cd.tags.injury = jcase.optInt("tag_szz");
                    cd.tags.other = jcase.optInt("tag_qt");
                    cd.detail = jcase.optString("detail");
                    cd.time = jcase.optLong("c_time");

                    collections.add(cd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //如果获得的数据为空，则显示一条提示信息
            if (collections.size() == 0) {
                String txtNote = "没有收藏案例";
                if (queryApplied) {
                    txtNote = "没有符合要求的收藏案例";
                }
                AppHelpers.showToast(this, txtNote);
            }
            queryApplied = false;
            loading = false;
            listAdapter.notifyDataSetChanged();
        }
        else if (requestCode == deleteRequestCode) {
            try {
                JSONObject jsonObject = new JSONObject(this.responseText);
                int code = jsonObject.getInt("r_code");
                if (code != 0) {

                    Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                //从列表中移除该项
                collections.remove(deletePosition);
                listAdapter.notifyDataSetChanged();
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_netclist_form2025);

        ImageView ivBack = (ImageView) findViewById(R.id.userlist_title_back_iv);
        queryPanel = (LinearLayout) findViewById(R.id.user_collection_query_ll);
        Spinner typeSpinner = (Spinner) findViewById(R.id.user_collection_query_type_sp);
        queryToggleButton = (TextView) findViewById(R.id.user_collection_query_note_tv);
        startDateText= (TextView) findViewById(R.id.user_collection_query_start_t_tv);
        endDateText= (TextView) findViewById(R.id.user_collection_query_end_t_tv);
        // The query panel starts hidden. queryPanelShown tracks it, and the toggle button flips
        // both.
        queryPanel.setVisibility( View.GONE);
        nameInput = (EditText) findViewById(R.id.user_collection_query_name_et);
        TextView queryButton = (TextView) findViewById(R.id.user_collection_query_go_tv);

        listView = (ListView) findViewById(R.id.userlist_userlist_lv);

        // Spinner positions double as ctype codes in runQuery, so inserting or reordering entries
        // changes which type is queried.
        ArrayAdapter<String> typeAdps = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        typeAdps.add("不限");
        typeAdps.add("八字");
        typeAdps.add("三角");
        typeAdps.add("六爻");
        typeAdps.add("奇门");
        typeAdps.add("紫微");
        typeAdps.add("大六壬");
        typeAdps.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdps);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                typeFilter = (int) position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Returning true consumes the long press, so a normal item click does not also fire.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showItemMenu(UserNetCollectionListform2025.this, position);
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //更多时采用分页查询方案
                int dataSize = collections.size();
                // Data rows open their chart. The only other row is the More row, which loads the
                // next page.
                if (position < dataSize) {
                    Activity activity= UserNetCollectionListform2025.this;

                    CollectionData cd=collections.get(position);
                    // CollectionEditor and TimeSettings receive the selected record and position
                    // before the chart form starts. ganzhiIndexA keeps the list position.
                    CollectionEditor.setCurrentData(cd);
                    TimeSettings.flagI=false;
                    TimeSettings.flagF=true;
                    TimeSettings.flagG=false;
                    TimeSettings.flagH=false;
                    TimeSettings.countK=0;
                    TimeSettings.ganzhiIndexA=position;

                    Intent intentPP=null;

                    int type=cd.type;
                    // Type 2 reads both extra and param, with the BaziYearInput input type
                    // deciding how param is loaded. Type 4 loads param plus QmStorage from extra.
                    // Type 5 loads param only. Any other type loads param and opens CalnelixForm
                    // for 6 or BzShowForm otherwise.
                    switch (type){
                        case 2:
                            BaziYearInput.fromJson(cd.extra);
                            int inputType=BaziYearInput.inputType;
                            String param=cd.param;
                            if(inputType==1){
                                BaziInput.fromJson(param);
                            }else{
                                TimeSettings.loadFullJson(param);
                            }
                            intentPP = new Intent(activity, SanjiaoForm.class);
                            intentPP.putExtra("inputtype",BaziYearInput.inputType);
                            intentPP.putExtra("current_bzyear",BaziYearInput.year);
                            break;
                        case 4:
                            TimeSettings.loadFullJson(cd.param);
                            QmStorage.fromJson(cd.extra);
                            intentPP = new Intent(activity, QmActivity.class);
                            intentPP.putExtra("qm_num", QmStorage.qmNum);
                            intentPP.putExtra("qm_yy", QmStorage.qmYear);
                            break;
                        case 5:
                            TimeSettings.loadFullJson(cd.param);
                            intentPP = new Intent(activity, ZwView.class);
                            break;
                        default:
                            TimeSettings.loadFullJson(cd.param);
                            //其他排盘
                            if (type == 6) {
                                intentPP = new Intent(activity, CalnelixForm.class);
                            } else
                                intentPP = new Intent(activity, BzShowForm.class);
                    }
                    activity.startActivity(intentPP);
                }
                else {
                    // loading blocks repeat clicks while a page is in flight. pageNo is advanced
                    // before the request, and the failure callbacks roll it back.
                    if (!UserNetCollectionListform2025.this.loading){
                        UserNetCollectionListform2025.this.loading = true;

                        ++UserNetCollectionListform2025.this.pageNo;
                        UserNetCollectionListform2025.this.loadPage();
                    }
                }
            }
        });

        //更多条件筛选标签处理事件
        queryToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the panel clears the dates, date labels, name and whereClause. The type
                // spinner and tag checkboxes keep their state, and closing the panel clears
                // nothing.
                if(!queryPanelShown) {
                    queryPanel.setVisibility(View.VISIBLE);
                    queryPanelShown = true;
                    queryToggleButton.setText("   收起   ");
                    resetDateRange();
                    startDateText.setText("");
                    endDateText.setText("");
                    nameInput.setText("");
                    whereClause = "";
                }
                else {
                    queryPanel.setVisibility( View.GONE);
                    queryPanelShown = false;
                    queryToggleButton.setText("   查询   ");
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(UserNetCollectionListform2025.this);
            }
        });

        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a start date was already chosen, the picker opens on it, converting the
                // stored 1-based month to the picker's 0-based month. Otherwise it opens on today.
                if(startYear!=0) {
                    pickerYear=startYear;
                    pickerMonth=startMonth-1;
                    pickerDay=startDay;
                }
                new DatePickerDialog(UserNetCollectionListform2025.this, new UserNetDateSetListener(UserNetCollectionListform2025.this),
                        pickerYear, pickerMonth, pickerDay).show();
            }
        });

        endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start date, but for the end date and with its own listener.
                if(endYear!=0) {
                    pickerYear=endYear;
                    pickerMonth=endMonth-1;
                    pickerDay=endDay;
                }
                new DatePickerDialog(UserNetCollectionListform2025.this, new ListformDateListener(UserNetCollectionListform2025.this),
                        pickerYear, pickerMonth, pickerDay).show();
            }
        });

        queryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                runQuery(UserNetCollectionListform2025.this);
            }
        });

        resetDateRange();
        startDateText.setText("");
        endDateText.setText("");
        nameInput.setText("");
        // The adapter must exist before loadPage, because onSucceeded and the rows it redraws use
        // listAdapter.
        listAdapter = new CollectionAdapter(this);
        pageNo = 0;
        whereClause = "";
        queryApplied = false;
        //execute query to load page 1
        loadPage();
        listView.setAdapter(listAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A ganzhiIndexB value of 1 asks for a redraw on return. It is reset at once so the list
        // redraws only once per request.
        if (TimeSettings.ganzhiIndexB == 1) {
            listAdapter.notifyDataSetChanged();
            TimeSettings.ganzhiIndexB = 0;
        }

        // When an exit is requested, this screen resets the flag and closes itself.
        if (AppState.isExitRequested()) {
            AppState.exitFlag = 0;
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //释放列表数据
        collections.clear();
    }
}
