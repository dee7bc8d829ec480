/*
 * Shows the locally stored collection records as a paged list that can be filtered by title, date
 * range, tag checkboxes and chart type, and lets the user switch which collection database is in
 * use. Records live in the static collectionItems list. reloadCollections fills it with page 0,
 * and the footer row of CollectionAdapter extends it one page at a time through
 * CollectionDbHelper.queryPage, both using the SQL condition that runQuery stores in whereClause.
 * Tapping a record loads its saved parameters into static input holders and opens the matching
 * chart screen. The database chooser lists collection files from the app database folder, and
 * confirming one stores its name in preferences and reloads the list.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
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

import app.settings2.AppState;
import app.settings.CollectionData;
import app.settings.CollectionDbHelper;
import app.settings.CollectionEditor;
import app.settings.DbFileLister;
import app.settings.DivinationNames;
import app.settings.LoginManager;
import app.settings.ReportText;
import app.settings.SavedUserDb;
import app.settings.TagFilter;
import app.settings.TaskActivity;
import app.sellatec.settings.QmStorage;
import app.bazi.form.BaziInput;
import app.bazi.form.BaziYearInput;
import app.ui.listeners2.TimedCounter;
import app.ui.listeners2.UserCollectionDateSetListener;
import app.ui.listeners2.UserListDateSetListener;
import app.ui.listeners2.TimeSettings;
import app.ui.listeners2.CollectionItemClickListener;
import app.ui.listeners2.DeleteItemClickListener;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.calnelix.CalnelixForm;
import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.pp.NoteForm;
import com.example.mls.mdspaipan.qm.QmActivity;
import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;
import com.example.mls.mdspaipan.zw.ZwView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class UserCollectionListform2025 extends TaskActivity{

    /**
     * Static, so it is shared by every instance of this screen and reachable from other classes;
     * onDestroy clears it. Adapter rows at positions below its size are records, and the row just
     * past the end is the load-more footer.
     */
    public static ArrayList<CollectionData> collectionItems = new ArrayList<CollectionData>();
    public CollectionAdapter collectionAdapter = null;
    /**
     * pageIndex is the zero-based page last loaded. reloadCollections sets it back to 0, and each
     * footer tap raises it by one, rolling back if the page query returns null.
     */
    public int pageSize=20;
    public int pageIndex=0;
    public ListView listView=null;
    /**
     * Set while a footer tap fetches the next page, so a second tap is ignored and the footer
     * reads as loading.
     */
    public Boolean loadingMore=false;

    /**
     * Set in onCreate from a fixed reference date. DbListAdapter shows creation times not after it
     * as the generic past label rather than a formatted date.
     */
    public long baseTime=0;
    public boolean queryExpanded=false;
    /**
     * SQL condition including its leading WHERE, or empty for no filter. runQuery builds it, and
     * it is passed to queryPage for page 0 and for every later page.
     */
    public String whereClause="";
    public LinearLayout queryLayout;
    public TextView queryToggleTv,startDateTv,endDateTv;
    public EditText nameEdit;

    /**
     * Chosen start and end dates, with 0 in the year meaning unset. Months are stored 1-based,
     * since one is subtracted before they are handed to DatePickerDialog. The pick fields hold the
     * picker's initial date with a 0-based month, as resetDateFilter sets them from the current
     * time.
     */
    public int startYear,startMonth,startDay;
    public int endYear,endMonth,endDay;
    public int pickYear,pickMonth,pickDay;

    /**
     * Spinner position, with 0 meaning any type. runQuery adds it as the ctype value, so the
     * spinner entries keep the same order as the type codes openCollectionItem routes on (2, 4, 5
     * and 6).
     */
    public int typeFilter=0;

    public TextView netCollectionBtn;
    public int spareCount=0;

    /**
     * The chooser dialog from showDbChooser, kept so confirmUseDatabase and useSelectedDatabase
     * can dismiss it.
     */
    public Dialog dbDialog=null;
    /**
     * Row adapter for the database chooser, backed by the dbList entries passed to it. Each row
     * shows the file name, a creation time and action texts, and the select text drives the
     * confirm flow.
     */
    public class DbListAdapter extends BaseAdapter
    {
        public ArrayList<TimedCounter> DbItems=null;
        public Activity activity=null;

        @Override
        public int getCount() {
            return DbItems.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders, so callers work from the row position
            // only.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // A new row is inflated on every call, without reusing convertView.
            convertView=inflater.inflate(R.layout.c_db_list_item,null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.c_db_list_db_name_tv);
            String display=DbItems.get(position).label;
            // label holds the bare file name, so the marker is added only when
            // SavedUserDb.currentDbPath holds that same string.
            if(display.equals(SavedUserDb.currentDbPath))
                display=display+" (当前库)";
            tv_name.setText(display);
            TextView tv_time = (TextView) convertView.findViewById(R.id.c_db_list_db_time_tv);

            // first is the time from parseTimestamp. Values of 10 or less are taken as unusable,
            // and the file's last-modified time in second is shown instead.
            long time=DbItems.get(position).first;
            if(time<=10)
                time=DbItems.get(position).second;
            if(time>baseTime)
            {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                String timeStr = sdf.format(new Date(time));
                tv_time.setText("创建于: "+timeStr);
            }
            else
                tv_time.setText("创建于: 过去");

            TextView tv_rename = (TextView) convertView.findViewById(R.id.c_db_list_db_rename_tv);
            tv_rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            TextView tv_select = (TextView) convertView.findViewById(R.id.c_db_list_db_select_tv);
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped row before confirming, because confirmUseDatabase reads
                    // the entry back from dbList by this index.
                    selectedDbIndex=position;
                    confirmUseDatabase();
                }
            });
            TextView tv_delete = (TextView) convertView.findViewById(R.id.c_db_list_db_delete_tv);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return convertView;
        }

        public DbListAdapter(ArrayList<TimedCounter> items,Activity activity)
        {
            super();
            this.DbItems =items;
            this.activity =activity;
        }

    }

    /**
     * Index into dbList of the database the user picked. -1 means none, which confirmUseDatabase
     * rejects with an error toast.
     */
    public int selectedDbIndex=-1;

    /**
     * Checks selectedDbIndex against dbList, copies the file name into selectedDbName, closes the
     * chooser and asks for confirmation; only the positive button goes on to useSelectedDatabase.
     * An index out of range shows the data-error toast instead.
     */
    public final void confirmUseDatabase()
    {
        if(selectedDbIndex>=0&&selectedDbIndex<dbList.size())
        {
            selectedDbName=dbList.get(selectedDbIndex).label;
            if(dbDialog!=null)
                dbDialog.dismiss();
            AlertDialog.Builder dialog=new AlertDialog.Builder(this);
            dialog.setMessage("确定使用收藏库:\n"+selectedDbName).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    useSelectedDatabase();
                }
            }).setNegativeButton("取消",null).show();
        }
        else
            AppHelpers.showToast(this,"数据错误");
    }

    public void useSelectedDatabase()
    {
        String oldDbDir = "/mds_paipan/" + "dbs_bak/2025.5.19/";
        String defaultDbDir = "/mds_paipan/" + "dbs/"; //数据库文件夹路径
        String dataDir = "/mds_paipan/" + "arts_bz/"; //数据文件存放目录
        String tempDir = "/mds_paipan/" + "temp/"; //temp文件夹路径
        String dbname= selectedDbName;
        // The chosen file name is persisted under lcdbname2025 in the bzotherset preferences.
        // commit writes synchronously, before the list reloads.
        SharedPreferences.Editor mEditor=this.getSharedPreferences("bzotherset", Context.MODE_PRIVATE).edit();
        mEditor.putString("lcdbname2025",dbname);
        mEditor.commit();
        Log.v("test","setLocalCollectionDbName "+dbname);
        // pendingDbPath is set before reloadCollections runs. The adapter is notified only when
        // the reload returned a page; otherwise the old rows stay on screen.
        SavedUserDb.pendingDbPath=selectedDbName;
        if(reloadCollections()) {
            collectionAdapter.notifyDataSetChanged();
        }
        if(dbDialog!=null)
            dbDialog.dismiss();
    }

    public ArrayList<TimedCounter> dbList=new ArrayList<TimedCounter>();
    public String selectedDbName="";
    /**
     * Rebuilds dbList from the app's database folder and shows it in a dialog. The folder is found
     * by asking for the path of a database named t.db and cutting those four characters off the
     * end, so a path ending in /databases/t.db yields the /databases/ folder.
     */
    public void showDbChooser()
    {
        DbFileLister lister=new DbFileLister();
        dbList.clear();
        ArrayList<TimedCounter> found;
        String dbPath=getDatabasePath("t.db").getAbsolutePath();
        // A path shorter than five characters cannot hold a folder plus t.db. The guard keeps the
        // substring end from going negative, and such a path gives an empty list.
        if(dbPath.length()<5)
            found=new ArrayList<TimedCounter>();
        else
        {
            // strip "t.db" to get the databases folder
            File dir=new File(dbPath.substring(0,dbPath.length()-4));
            found=new ArrayList<TimedCounter>();
            if(dir.exists()&&dir.isDirectory())
            {
                String[] names=dir.list();
                for(int idx=0;idx<names.length;idx++)
                {
                    File file=new File(dir,names[idx]);
                    if(file.isFile())
                    {
                        String name=file.getName();
                        // Only files that DbFileLister accepts as database files are considered.
                        if(lister.isDbFile(name))
                        {
                            // collection databases start with C or c
                            boolean isCollection=false;
                            if(name.length()>=1)
                            {
                                String first=name.substring(0,1);
                                isCollection=first.equals("C")||first.equals("c");
                            }
                            if(isCollection)
                            {
                                TimedCounter item=new TimedCounter();
                                item.label=file.getName();
                                // second keeps the file's last-modified time. It is passed to
                                // parseTimestamp and is what DbListAdapter shows when first is 10
                                // or less.
                                item.second=file.lastModified();
                                item.first=lister.parseTimestamp(name,item.second);
                                lister.displayName(item.first,name);
                                found.add(item);
                            }
                        }
                    }
                }
            }
            else
                found=null;
        }
        // When the folder is missing, found is null and the dialog opens with an empty list.
        if(found!=null)
            dbList.addAll(found);

        DbListAdapter adapter=new DbListAdapter(dbList,UserCollectionListform2025.this);
        AlertDialog.Builder dialog=new AlertDialog.Builder(UserCollectionListform2025.this);
        dialog.setTitle("设置收藏库");
        View dialog_dbview= getLayoutInflater().inflate(R.layout.time_select_list,null);
        ListView dblistview = (ListView)dialog_dbview.findViewById(R.id.lv_time_list);
        dblistview.setAdapter(adapter);
        // Row taps go to CollectionItemClickListener, while the select text inside each row calls
        // confirmUseDatabase directly.
        dblistview.setOnItemClickListener(new CollectionItemClickListener(this));
        // The dialog reference is kept so it can be dismissed once a database is confirmed.
        dbDialog=dialog.setView(dialog_dbview).setNegativeButton("取消",null)
        .show();
    }

    /**
     * Zero years mark both dates as unset, so runQuery adds no date range. The picker start moves
     * to today, and Time.month is already 0-based, as DatePickerDialog expects.
     */
    public final void resetDateFilter()
    {
        startYear=0;startMonth=0;startDay=0;
        endYear=0;endMonth=0;endDay=0;
        Time t=new Time();t.setToNow();
        pickYear=t.year;pickMonth=t.month;pickDay=t.monthDay;
    }
    @Override
    public void onResume() {
        super.onResume();
        // A value of 1 in the static TimeSettings.ganzhiIndexB asks for a redraw when this screen
        // resumes. Resetting it to 0 makes each request redraw only once.
        if(TimeSettings.ganzhiIndexB ==1)
        {
            collectionAdapter.notifyDataSetChanged();
            TimeSettings.ganzhiIndexB =0;
        }
        // When an app-wide exit is requested, the flag is cleared and this screen closes itself.
        if(AppState.isExitRequested())
        {
            AppState.exitFlag=0;
            finish();
        }
    }
    @Override
    public void onLoadFailed(){//网络收藏列表页面网络连接失败
        Toast.makeText(this,"网络收藏失败",Toast.LENGTH_SHORT).show();
    }
    /**
     * Handles the reply of the inherited network task, held in result, where r_code 0 means
     * success. Any other code goes first to LoginManager.handleLoginError, and only codes it does
     * not handle are reported here: 15 gets a dialog saying the network collection is full, and
     * the rest get a failure toast. A reply that is not valid JSON or lacks r_code also ends in
     * the failure toast.
     */
    @Override
    public void onLoadSucceeded(){
        Toast to;
        try {
            JSONObject json = new JSONObject(result);
            int retCode=json.getInt("r_code");
            if(retCode!=0){
                if(LoginManager.handleLoginError(retCode,this)){

                }
                else {
                    if(retCode==15)
                    {
                        Log.v("test", "ret_code : " + retCode);
                        AlertDialog.Builder wbo =new AlertDialog.Builder(this);
                        wbo.setMessage("网络收藏数目已满，请及时清理已经网络收藏的数据").setPositiveButton("确定",null).show();
                    }
                    else
                    {
                        Log.v("test", "ret_code : " + retCode);
                        to=Toast.makeText(this,"网络收藏失败",Toast.LENGTH_SHORT);
                        to.show();
                    }
                }
            }else{
                to=Toast.makeText(this,"网络收藏成功",Toast.LENGTH_SHORT);
                to.show();
            }
        }catch(Exception e){
            e.printStackTrace();
            to=Toast.makeText(this,"网络收藏失败",Toast.LENGTH_SHORT);
            to.show();
        }

    }

    /**
     * Reloads page 0 with the current whereClause and needs collectionAdapter to exist already. A
     * null result leaves collectionItems and the footer state unchanged and returns false.
     * Otherwise the list is replaced, and the footer stays only when a full page came back. With
     * pageSize 20, 20 rows keep hasMore true so getCount reports 21, while 7 rows set it false and
     * getCount reports 7.
     */
    public final boolean reloadCollections() {
        this.pageIndex = 0;
        CollectionDbHelper dbHelper=new CollectionDbHelper(this,1);
        ArrayList<CollectionData> pageItems = dbHelper.queryPage(this.pageIndex, this.pageSize, this.whereClause);
        if (pageItems != null) {
            UserCollectionListform2025.collectionItems.clear();
            // hasMore is set true before the size check, so a false left by an exhausted earlier
            // query does not carry over.
            this.collectionAdapter.setHasMore(true);
            UserCollectionListform2025.collectionItems.addAll(pageItems);
            if (pageItems.size() < this.pageSize)
                this.collectionAdapter.setHasMore(false);
            return true;
        }
        return false;
    }

    /**
     * Reloads and redraws the list, with a toast when nothing matches. If the reload failed, the
     * rows already shown are kept, and the footer is dropped when they do not fill a page.
     */
    public final void refreshList() {
        if(this.reloadCollections()){
            if (UserCollectionListform2025.collectionItems.size() < 1) {
                Toast.makeText(this, "无符合条件的收藏案例", Toast.LENGTH_SHORT).show();
                this.collectionAdapter.setHasMore(false);
            }
        }
        else {
            if (UserCollectionListform2025.collectionItems.size() < this.pageSize)
                this.collectionAdapter.setHasMore(false);
            if (UserCollectionListform2025.collectionItems.size() < 1) {
                Toast.makeText(this, "无符合条件的收藏案例", Toast.LENGTH_SHORT).show();
                this.collectionAdapter.setHasMore(false);
            }
        }
        this.collectionAdapter.notifyDataSetChanged();
    }
    /**
     * Rebuilds whereClause from the form fields and then calls refreshList. Parts are joined in a
     * fixed order: title, date range, tags, type. Each part starts the clause with WHERE if it is
     * still empty, or is otherwise appended with AND. For a title A'B, no dates, no tags and type
     * 4, the result is WHERE ctitle LIKE '%A''B%' AND ctype=4.
     */
    public void runQuery() {
        Log.v("test", "query click");
        // Cleared first, so conditions from an earlier query never carry over.
        this.whereClause = "";

        String name = this.nameEdit.getEditableText().toString();
        if (name == null) {
            this.refreshList();
            return;
        }
        name = name.trim();

        long timeStart = 0;
        long timeEnd = 0;
        if (this.startYear != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getDefault());
            // Start of the day as "Y-M-D 0:0:01" in the device time zone. Month and day come unpadded, e.g.
            // 2024-3-5, and the pattern still parses them. If parsing fails, timeStart stays 0 and
            // the date range is dropped from the clause.
            String dateString = this.startYear + "-" + this.startMonth + "-" + this.startDay + " " + 0 + ":" + 0 + ":01";
            try {
                timeStart = sdf.parse(dateString).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The end bound is only built when an end year is set. Both bounds must be non-zero before
        // the c_time range is added, so one date alone never filters anything.
        if (this.endYear != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getDefault());
            // 23:59:01 local time on the end day, so records stamped in the last 59 seconds of that day
            // fall outside the range.
            String dateString = this.endYear + "-" + this.endMonth + "-" + this.endDay + " " + 23 + ":" + 59 + ":01";
            try {
                timeEnd = sdf.parse(dateString).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty title after trimming adds no LIKE condition.
        if (name.length() > 0) {
            // quotes are doubled so the title stays inside the SQL literal
            this.whereClause = "WHERE ctitle LIKE '%" + name.replace("'", "''") + "%'";
            if (timeStart != 0 && timeEnd != 0) {
                this.whereClause = this.whereClause + " AND c_time>=" + timeStart + " AND c_time <=" + timeEnd;
            }
        } else if (timeStart != 0 && timeEnd != 0) {
            this.whereClause = "WHERE c_time>=" + timeStart + " AND c_time <=" + timeEnd;
        }

        // Each tag checkbox becomes a 1 or 0 in TagFilter. The clause it produces is appended only
        // when it is not empty.
        CheckBox cbsy = (CheckBox) this.findViewById(R.id.collection_input_tag_sy_cb);
        CheckBox cbjk = (CheckBox) this.findViewById(R.id.collection_input_tag_jk_cb);
        CheckBox cblq = (CheckBox) this.findViewById(R.id.collection_input_tag_lq_cb);
        CheckBox cbhl = (CheckBox) this.findViewById(R.id.collection_input_tag_hl_cb);
        CheckBox cbzy = (CheckBox) this.findViewById(R.id.collection_input_tag_zy_cb);
        CheckBox cbxl = (CheckBox) this.findViewById(R.id.collection_input_tag_xl_cb);
        CheckBox cbszz = (CheckBox) this.findViewById(R.id.collection_input_tag_szz_cb);
        CheckBox cbqt = (CheckBox) this.findViewById(R.id.collection_input_tag_qt_cb);

        int tagsy = cbsy.isChecked() ? 1 : 0;
        int tagjk = cbjk.isChecked() ? 1 : 0;
        int taglq = cblq.isChecked() ? 1 : 0;
        int taghl = cbhl.isChecked() ? 1 : 0;
        int tagzy = cbzy.isChecked() ? 1 : 0;
        int tagxl = cbxl.isChecked() ? 1 : 0;
        int tagszz = cbszz.isChecked() ? 1 : 0;
        int tagqt = cbqt.isChecked() ? 1 : 0;
        TagFilter tagFilter = new TagFilter();
        tagFilter.career = tagsy;
        tagFilter.health = tagjk;
        tagFilter.relatives = taglq;
        tagFilter.marriage = taghl;
        tagFilter.job = tagzy;
        tagFilter.education = tagxl;
        tagFilter.injury = tagszz;
        tagFilter.other = tagqt;
        String tagClause = tagFilter.toWhereClause();
        if (tagClause.length() > 0) {
            this.whereClause = (this.whereClause.length() > 0) ? this.whereClause + " AND " + tagClause :
                    "WHERE " + tagClause;
        }

        if (this.typeFilter > 0) {
            this.whereClause = (this.whereClause.length() > 0) ? this.whereClause + " AND ctype=" + this.typeFilter :
                    "WHERE ctype=" + this.typeFilter;
        }
        Log.v("test", "query " + this.whereClause);
        this.refreshList();
    }

    public void openNoteForm() {
        Intent intent;
        // The key is passed to NoteForm through static state rather than the intent, so it has to
        // be set before startActivity.
        ReportText.content = "collection2025_local";
        intent = new Intent(this, NoteForm.class);
        this.startActivity(intent);
    }

    public void openNetCollection() {
        // The network collection screen opens only when LoginManager.requireLogin returns true.
        if (LoginManager.requireLogin(this)) {
            Intent it = new Intent(UserCollectionListform2025.this, UserNetCollectionListform2025.class);
            startActivity(it);
        }
    }
    public void openCollectionMove() {
        Intent it = new Intent(UserCollectionListform2025.this, Collectionmove2025.class);
        startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_clist_form2025);
        // The reference date is parsed in the device time zone. If parsing fails, baseTime stays
        // 0, and every positive creation time is then shown as a date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long bt = 0;
        try {
            bt = sdf.parse("2016-07-31 00:00:00").getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.baseTime = bt;
        ImageView itemBack = (ImageView) this.findViewById(R.id.userlist_title_back_iv);
        this.netCollectionBtn = (TextView) this.findViewById(R.id.user_collection_list_netc_btn_tv);
        TextView itemDbs = (TextView) this.findViewById(R.id.user_collection_use_set_tv);
        TextView itemDbz = (TextView) this.findViewById(R.id.user_collection_use_move_tv);
        this.queryLayout = (LinearLayout) this.findViewById(R.id.user_collection_query_ll);
        Spinner typeSpinner = (Spinner) this.findViewById(R.id.user_collection_query_type_sp);
        this.queryToggleTv = (TextView) this.findViewById(R.id.user_collection_query_note_tv);
        this.startDateTv = (TextView) this.findViewById(R.id.user_collection_query_start_t_tv);
        this.endDateTv = (TextView) this.findViewById(R.id.user_collection_query_end_t_tv);
        this.queryLayout.setVisibility(View.GONE);
        this.nameEdit = (EditText) this.findViewById(R.id.user_collection_query_name_et);
        TextView goBtn = (TextView) this.findViewById(R.id.user_collection_query_go_tv);
        TextView noteButton = (TextView) this.findViewById(R.id.user_collection_use_note_tv);
        this.listView = (ListView) this.findViewById(R.id.userlist_userlist_lv);
        itemDbz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCollectionMove();
            }
        });
        this.netCollectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCollectionListform2025.this.openNetCollection();
            }
        });
        itemDbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCollectionListform2025.this.showDbChooser();
            }
        });
        // Entry order matters because the selected position is stored as typeFilter and used as
        // the ctype value, with position 0 meaning no type filter.
        ArrayAdapter<String> typeItems = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        typeItems.add("不限");
        typeItems.add("八字");
        typeItems.add("三角");
        typeItems.add("六爻");
        typeItems.add("奇门");
        typeItems.add("紫微");
        typeItems.add("大六壬");
        typeItems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeItems);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                UserCollectionListform2025.this.typeFilter = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Positions below the record count open a record. The one extra position is the
                // footer, which loads the next page unless a load is already running.
                if (pos < collectionItems.size()) {
                    openCollectionItem(pos);
                } else if (!UserCollectionListform2025.this.loadingMore) {
                    UserCollectionListform2025.this.loadingMore = true;
                    // The page index is raised before querying and lowered again if the query
                    // returns null, so a failed load can be retried from the same page. The next
                    // page uses whatever whereClause holds at this moment.
                    UserCollectionListform2025.this.pageIndex++;
                    boolean loaded = false;
                    CollectionDbHelper dbHelper = new CollectionDbHelper(UserCollectionListform2025.this, 1);
                    ArrayList<CollectionData> pageItems = dbHelper.queryPage(UserCollectionListform2025.this.pageIndex, UserCollectionListform2025.this.pageSize, UserCollectionListform2025.this.whereClause);
                    if (pageItems != null) {
                        UserCollectionListform2025.collectionItems.addAll(pageItems);
                        // A short page means the data is used up, so the footer is removed.
                        if (pageItems.size() < UserCollectionListform2025.this.pageSize) {
                            UserCollectionListform2025.this.collectionAdapter.setHasMore(false);
                        }
                        loaded = true;
                    }
                    if (!loaded) {
                        UserCollectionListform2025.this.pageIndex--;
                        UserCollectionListform2025.this.loadingMore = false;
                        return;
                    }
                    UserCollectionListform2025.this.collectionAdapter.notifyDataSetChanged();
                    UserCollectionListform2025.this.loadingMore = false;
                }
            }
        });
        this.queryToggleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the query panel resets the dates, the title and whereClause but does not
                // reload. The list keeps its rows until runQuery runs, and footer loads in between
                // use the emptied clause. Closing only hides the panel, so the last filter stays
                // in effect.
                if (!UserCollectionListform2025.this.queryExpanded) {
                    UserCollectionListform2025.this.queryLayout.setVisibility(View.VISIBLE);
                    UserCollectionListform2025.this.queryExpanded = true;
                    UserCollectionListform2025.this.queryToggleTv.setText("   收起   ");
                    UserCollectionListform2025.this.resetDateFilter();
                    UserCollectionListform2025.this.startDateTv.setText("");
                    UserCollectionListform2025.this.endDateTv.setText("");
                    UserCollectionListform2025.this.nameEdit.setText("");
                    UserCollectionListform2025.this.whereClause = "";
                } else {
                    UserCollectionListform2025.this.queryLayout.setVisibility(View.GONE);
                    UserCollectionListform2025.this.queryExpanded = false;
                    UserCollectionListform2025.this.queryToggleTv.setText("   查询   ");
                }
            }
        });
        itemBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeForm();
            }
        });
        this.startDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set start date becomes the picker's initial date, with the 1-based stored
                // month turned into the 0-based month the dialog takes. Otherwise the last pick
                // values are used.
                if (UserCollectionListform2025.this.startYear != 0) {
                    UserCollectionListform2025.this.pickYear = UserCollectionListform2025.this.startYear;
                    UserCollectionListform2025.this.pickMonth = UserCollectionListform2025.this.startMonth - 1;
                    UserCollectionListform2025.this.pickDay = UserCollectionListform2025.this.startDay;
                }
                new DatePickerDialog(UserCollectionListform2025.this, new UserCollectionDateSetListener(UserCollectionListform2025.this), UserCollectionListform2025.this.pickYear, UserCollectionListform2025.this.pickMonth, UserCollectionListform2025.this.pickDay).show();
            }
        });
        this.endDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as for the start date, using the end fields and UserListDateSetListener.
                if (UserCollectionListform2025.this.endYear != 0) {
                    UserCollectionListform2025.this.pickYear = UserCollectionListform2025.this.endYear;
                    UserCollectionListform2025.this.pickMonth = UserCollectionListform2025.this.endMonth - 1;
                    UserCollectionListform2025.this.pickDay = UserCollectionListform2025.this.endDay;
                }
                new DatePickerDialog(UserCollectionListform2025.this, new UserListDateSetListener(UserCollectionListform2025.this), UserCollectionListform2025.this.pickYear, UserCollectionListform2025.this.pickMonth, UserCollectionListform2025.this.pickDay).show();
            }
        });
        goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runQuery();
            }
        });
        noteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNoteForm();
            }
        });
        // Filters start empty. The adapter has to exist before reloadCollections, which calls
        // setHasMore on it, and it is attached to the list only when the first page loads.
        this.resetDateFilter();
        this.startDateTv.setText("");
        this.endDateTv.setText("");
        this.nameEdit.setText("");
        this.collectionAdapter = new CollectionAdapter(UserCollectionListform2025.this);
        if (this.reloadCollections()) {
            this.listView.setAdapter(this.collectionAdapter);
            if (UserCollectionListform2025.collectionItems.size() < 1) {
                Toast.makeText(this, "无收藏", Toast.LENGTH_SHORT).show();
            }
        }

    }
    public void closeForm() {
        this.finish();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static list outlives the activity, so it is emptied here to drop the records when
        // the screen is destroyed.
        collectionItems.clear();
    }
    /**
     * Adapter over the static collectionItems that adds one load-more footer row after the records
     * while hasMore is true.
     */
    public class CollectionAdapter extends BaseAdapter {
        public boolean hasMore=true;
        public Activity activity=null;

        public CollectionAdapter(Activity _act) {
            this.activity=_act;
        }

        public void setHasMore(boolean b){
            Log.v("test","setMore false");
            this.hasMore=b;
        }

        public int getCount() {
            // A null list counts as empty.
            if(UserCollectionListform2025.collectionItems ==null)
                return 0;
            int it=UserCollectionListform2025.collectionItems.size();
            return (this.hasMore)?(it+1):(it);
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View ret=null;
            // Record rows are inflated fresh each time. The delete text gets a
            // DeleteItemClickListener bound to this adapter and the row position.
            if(position<UserCollectionListform2025.collectionItems.size()) {
                LayoutInflater inflater = activity.getLayoutInflater();
                ret = inflater.inflate(R.layout.user_clist_item2025, null);
                TextView title = (TextView) ret.findViewById(R.id.user_list_item_title_tv);
                TextView simpleinfo = (TextView) ret.findViewById(R.id.user_list_item_simpleinfo_tv);
                TextView typeText = (TextView) ret.findViewById(R.id.user_list_item_type_tv);
                TextView collectimeText = (TextView) ret.findViewById(R.id.user_list_item_collecttime_tv);
                TextView tagsText = (TextView) ret.findViewById(R.id.user_list_item_tags_tv);
                TextView del = (TextView) ret.findViewById(R.id.user_list_item_delete_tv);
                CollectionData data = UserCollectionListform2025.collectionItems.get(position);
                title.setText(data.title);
                simpleinfo.setText(data.simpleInfo);
                collectimeText.setText(getTime(data.time));
                typeText.setText(DivinationNames.divinationName(data.type));
                tagsText.setText(data.tags.toLabels());
                del.setOnClickListener(new DeleteItemClickListener(this, position));
            }
            else{
                // Footer row, which shows the loading text while loadingMore is set and the more
                // text otherwise.
                LayoutInflater inflater = UserCollectionListform2025.this.getLayoutInflater();
                LinearLayout v=(LinearLayout)inflater.inflate(R.layout.list_more_note_item, null);
                TextView moreNote=(TextView)v.findViewById(R.id.list_more_note_tv);
                moreNote.setText((loadingMore)?"加载...":"更多");
                ret=v;
            }
            return ret;
        }
    }

    /**
     * Makes the tapped record the current one in CollectionEditor, resets the TimeSettings flags
     * and counter, and stores the position in ganzhiIndexA. It then restores the record's saved
     * input into static holders and opens the screen for its type. Type 2 reads extra into
     * BaziYearInput, then parses param with BaziInput when inputType is 1 and with TimeSettings
     * otherwise. Types 4, 5 and 6 load param through TimeSettings, with 4 also reading extra into
     * QmStorage. Every other type, including unknown ones, opens BzShowForm.
     */
    private void openCollectionItem(int position) {
        CollectionData data = UserCollectionListform2025.collectionItems.get(position);
        CollectionEditor.setCurrentData(data);
        TimeSettings.flagG=true;
        TimeSettings.flagH=false;
        TimeSettings.flagI=false;
        TimeSettings.flagF=false;
        TimeSettings.countK=0;
        TimeSettings.ganzhiIndexA = position;
        Intent intent;
        if(data.type ==2)//三角
        {
            BaziYearInput.fromJson(data.extra);
            if(BaziYearInput.inputType==1)
                BaziInput.fromJson(data.param);
            else
                TimeSettings.loadFullJson(data.param);
            intent = new Intent(UserCollectionListform2025.this, SanjiaoForm.class);
            // The input type and year go both into static state and into the intent extras.
            intent.putExtra("inputtype", BaziYearInput.inputType);
            intent.putExtra("current_bzyear", BaziYearInput.year);
        }
        else if(data.type ==4)//奇门
        {
            TimeSettings.loadFullJson(data.param);
            QmStorage.fromJson(data.extra);
            intent = new Intent(UserCollectionListform2025.this, QmActivity.class);
            intent.putExtra("qm_num", QmStorage.qmNum);
            intent.putExtra("qm_yy", QmStorage.qmYear);
        }
        else if(data.type ==5)//紫微
        {
            TimeSettings.loadFullJson(data.param);
            intent = new Intent(this, ZwView.class);
        }
        else if(data.type ==6)//大六壬
        {
            TimeSettings.loadFullJson(data.param);
            intent = new Intent(UserCollectionListform2025.this, CalnelixForm.class);
        }
        else {
            TimeSettings.loadFullJson(data.param);
            intent = new Intent(this, BzShowForm.class);
        }

        startActivity(intent);
    }

    private String getTime(long ts)//获取时间
    {
        // The timestamp is shown in the device's local time zone, as the query bounds are built
        // in it too.
        Date myDate=new Date(ts);
        SimpleDateFormat mat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return mat.format(myDate);
    }
}
