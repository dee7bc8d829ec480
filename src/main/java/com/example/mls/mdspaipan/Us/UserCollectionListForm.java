/*
 * Shows the chart records saved in a local SQLite collection database as a paged list, filters
 * them by name and save-date range, and lets the user switch, create, rename and delete collection
 * database files. From the list it also opens chart, export, upload and network-collection
 * screens. onCreate wires the views and ends with checkStoragePermission, and initCollectionList
 * runs only once storage access is confirmed. initCollectionList builds the adapter and calls
 * reloadList, which resets pageIndex and asks loadCollections for the first page using queryStr.
 * The public static collectionList is shared by the click handlers and both adapters, and
 * onDestroy clears it. Most actions are public static methods that take the form.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.settings2.AppState;
import app.settings.DbFileLister;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.settings.ReportText;
import app.settings.SavedUserDb;
import app.settings.StoragePaths;
import app.settings.TaskActivity;
import app.ui.listeners2.CollectionAltDateSetListener;
import app.ui.listeners2.CollectionBottomPopup;
import app.ui.listeners2.CollectionCancelListener2;
import app.ui.listeners2.CollectionClearConfirm;
import app.ui.listeners2.CollectionDateSetListener;
import app.ui.listeners2.CollectionExportChoiceListener;
import app.ui.listeners2.CollectionFormListener;
import app.ui.listeners2.CollectionIgnoreListener;
import app.ui.listeners2.CollectionItemClick;
import app.ui.listeners2.CollectionItemMenuListener;
import app.ui.listeners2.CollectionRenameListener;
import app.ui.listeners2.CollectionSubmitClick;
import app.ui.listeners2.ChartSettings;
import app.ui.listeners2.CreateCollectionListener;
import app.ui.listeners2.ExportDialogListener;
import app.ui.listeners2.ManageFilesPermissionListener;
import app.ui.listeners2.PermissionRequestListener;
import app.ui.listeners2.TimedCounter;
import app.ui.listeners2.UserCollectionListListener;
import app.ui.listeners2.UserCollectionListSecondListener;
import app.ui.listeners2.UserCollectionListThirdListener;
import app.ui.listeners2.UserListConfirmListener;
import app.ui.listeners2.UserProfile;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.calnelix.CalnelixForm;
import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.pp.NoteForm;
import com.example.mls.mdspaipan.qm.QmActivity;
import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;
import com.example.mls.mdspaipan.zw.ZwView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class UserCollectionListForm extends TaskActivity
{
    /**
     * Holds every loaded page in display order. CollectionListAdapter and the item click handler
     * index into it by list position, and onDestroy clears it.
     */
    public static ArrayList<UserProfile> collectionList=new ArrayList<UserProfile>();
    public CollectionBottomPopup popupMenu;
    /**
     * Created only in initCollectionList. reloadList, refreshList, the paging click and onResume
     * call into it, so that step must have run first.
     */
    public CollectionListAdapter collectionAdapter=null;
    /**
     * Rows per page. The SQL offset is pageIndex*pageSize, so with pageIndex 2 loadCollections
     * appends "limit 40,20".
     */
    public int pageSize=20;
    public int pageIndex=0;
    public ListView collectionListView=null;
    /**
     * Stops a second tap on the footer row from starting another page load while one is running.
     * CollectionListAdapter also uses it to pick the footer text.
     */
    public Boolean loadingMore=false;
    /**
     * A cut-off time in milliseconds. DbListAdapter shows a database timestamp only when it is
     * greater than this value. If the parse in onCreate throws, it stays 0 and every positive
     * timestamp is shown.
     */
    public long startTime=0;
    /**
     * Set to false by checkStoragePermission and by the denial paths, and set to true by
     * initCollectionList.
     */
    public boolean flagStoragePermission=false;//获取是否具有该权限
    public boolean flagShowQuery=false;
    /**
     * SQL fragment placed between the table name and the "order by" clause in loadCollections. An
     * empty value means no filter. onQueryGoClicked builds it.
     */
    public String queryStr="";
    /**
     * Holds the most recent permission dialog so that onActivityResult can dismiss it once access
     * is granted.
     */
    public AlertDialog _alert_dlg;
    /**
     * These two arrays are handed to the export dialog's multi-choice list as labels and checked
     * states, so both must keep the same length.
     */
    public boolean isChecked[]={true,true};
    public String check_list[]={"",""};

    public boolean exportFlag=false;
    public boolean isExporting=false;
    public  String newLineStr="\r\n";
    /**
     * Full file label of the database being renamed. showRenameDialog stores it before the rename
     * dialog's positive listener runs.
     */
    public String _old_db_name="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collection_list_form);

        // Fills startTime from a parsed reference date. A parse failure is only printed.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            Date s_d=sdf.parse("");
            startTime=s_d.getTime();
        }
        catch(Exception ee)
        {ee.printStackTrace();}


        ImageView collectionListBackIv=(ImageView)findViewById(R.id.userlist_title_back_iv);
        ImageView more_iv=(ImageView)findViewById(R.id.userlist_title_more_iv);
        this.current_db_name_tv=(TextView) findViewById(R.id.user_collection_list_current_dbname_tv);

        query_layout=(LinearLayout) findViewById(R.id.user_collection_query_ll);

        query_by_note_tv=(TextView) findViewById(R.id.user_collection_query_note_tv);
        user_collection_query_start_t_tv=(TextView)findViewById(R.id.user_collection_query_start_t_tv);
        user_collection_query_end_t_tv=(TextView)findViewById(R.id.user_collection_query_end_t_tv);
        // The query panel starts hidden, which matches flagShowQuery starting as false.
        query_layout.setVisibility(View.GONE);

        query_user_name_tv=(EditText)findViewById(R.id.user_collection_query_name_et);
        TextView user_collection_query_go_tv=(TextView)findViewById(R.id.user_collection_query_go_tv);
        collectionListView=(ListView)findViewById(R.id.userlist_userlist_lv);
        TextView user_collection_use_note_tv=(TextView)findViewById(R.id.user_collection_use_note_tv);

        TextView user_collection_set_cdb_tv=(TextView) findViewById(R.id.user_collection_set_cdb_tv);
        TextView user_collection_create_newdb_tv=(TextView)findViewById(R.id.user_collection_create_newdb_tv);

        TextView user_collection_create_newdb11_tv=(TextView)findViewById(R.id.user_collection_create_newdb11_tv);
        // This button opens the database picker, the same one as the bottom menu's collection
        // entry.
        user_collection_set_cdb_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                show_time_select_dialog(UserCollectionListForm.this);
            }
        });


        TextView user_collection_list_netc_btn_tv=(TextView)findViewById(R.id.user_collection_list_netc_btn_tv);
        user_collection_list_netc_btn_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onNetCollectClicked(UserCollectionListForm.this);//网络收藏列表 UserNetCollectionListForm
            }
        });


        user_collection_use_note_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                openNoteList(UserCollectionListForm.this);
            }
        });


        user_collection_create_newdb_tv.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openJionCollection(UserCollectionListForm.this);

            }
        });


        user_collection_create_newdb11_tv.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                show_create_db_dialog(UserCollectionListForm.this);

            }
        });


        // Long press opens the per-record action menu. Returning true consumes the event, so the
        // normal item click does not also fire.
        collectionListView.setOnItemLongClickListener( new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent,
                                           View view, int position, long id)
            {
                showItemActions(UserCollectionListForm.this, position);

                return true;
            }
        });

        // Positions below collectionList.size() are records. The position equal to the size is the
        // "more" footer row, which exists only while the adapter's hasMore is true.
        collectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                int lst_size=collectionList.size();


                if(position<lst_size)
                {
                    UserProfile user=collectionList.get(position);
                    // Copies the tapped record into the static ChartSettings fields before the
                    // target activity starts.
                    ChartSettings.yalMode=user.lunarCalendar;

                    ChartSettings.personName=user.name;//保存快排的名字等信息
                    ChartSettings.sex=user.sex;
                    ChartSettings.isReal=user.realSolarTime;
                    ChartSettings.city=user.realCity;
                    ChartSettings.localSet=user.locationSet;
                    ChartSettings.hasDjjd=user.eastLongitude;
                    ChartSettings.djjdStr=user.eastLongitudeText;

                    ChartSettings.birthYear=user.birthYear;
                    ChartSettings.birthMonth=user.birthMonth;
                    ChartSettings.birthDay=user.birthDay;

                    ChartSettings.lunarYear=user.lunarYear;
                    ChartSettings.lunarMonth=user.lunarMonth;
                    ChartSettings.lunarDay=user.lunarDay;

                    ChartSettings.birthHour=user.birthHour;
                    // A birthHour of -1 marks an unknown hour. In that case noHour becomes true,
                    // and the -1 is still copied into birthHour.
                    ChartSettings.noHour=false;
                    if(ChartSettings.birthHour==-1)
                    {
                        ChartSettings.noHour=true;
                    }

                    ChartSettings.birthMinute=user.birthMinute;
                    ChartSettings.running=user.leapMonth;//闰月
                    ChartSettings.zaoMode=user.earlyHour;
                    ChartSettings.summerTime=user.summerTime;

                    // These four flags are set to a fixed state for every tapped record: F true,
                    // and I, H and G false.
                    ChartSettings.flagF=true;
                    ChartSettings.flagI=false;
                    ChartSettings.flagH=false;
                    ChartSettings.flagG=false;

                    ChartSettings.countK=user.sortOrder;
                    Intent tgIt;

                    // The list position of the tapped record is passed along through
                    // ChartSettings.ganzhiIndexA.
                    ChartSettings.ganzhiIndexA=position; //传递UI位置

                    // Picks the target activity by record kind. The checks run in order (isQm,
                    // isZw, isSj, isLr) and the first match wins. BzShowForm is used when none of
                    // them match.
                    if(user.isQm())
                    {
                        tgIt= new Intent(UserCollectionListForm.this, QmActivity.class);

					// Two numbers from the record are passed as intent extras to QmActivity.
					int big_num=user.getYearDigit();
                        tgIt.putExtra("qm_num",big_num);
					int small_num=user.getYearSign();
                        tgIt.putExtra("",small_num);
                    }
                    else if(user.isZw())
                    {
                        tgIt=new Intent(UserCollectionListForm.this, ZwView.class);
                    }
                    else if(user.isSj())
                    {
                        tgIt=new Intent(UserCollectionListForm.this, SanjiaoForm.class);
                        // SanjiaoForm receives input type 2 for records opened from this list.
                        tgIt.putExtra("inputtype",2);
                    }
                    else if(user.isLr())
                    {
                        tgIt=new Intent(UserCollectionListForm.this, CalnelixForm.class);

                    }
                    else
                    {
                        tgIt=new Intent(UserCollectionListForm.this, BzShowForm.class);
                    }

                    startActivity(tgIt);

                }
                else
                {
                    // Loads the next page when the footer is tapped. If loadCollections returns
                    // null because the query failed, pageIndex is rolled back so the next tap
                    // retries the same page. A page with fewer than pageSize rows removes the
                    // footer. For example, with 27 saved records, page 1 returns 7 rows, the
                    // footer is removed and the list shows 27 rows. A page with zero rows also
                    // counts as loaded and removes the footer.
                    if(!loadingMore)
                    {
                        loadingMore=true;
                        pageIndex++;
                        boolean add_more=false;
                        ArrayList<UserProfile> val_lst=loadCollections();
                        if(val_lst!=null)
                        {
                            collectionList.addAll(val_lst);
                            int lst_s=val_lst.size();
                            if(lst_s<pageSize)
                            {
                                collectionAdapter.setHasMore(false);
                            }
                            add_more=true;
                        }

                        if(add_more)
                        {
                            collectionAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            pageIndex--;
                        }
                        loadingMore=false;

                    }
                }
            }
        });


        // Opening the panel clears the dates, the name field and queryStr, but it does not reload
        // the list. The rows shown stay as they are until the query button is tapped.
        query_by_note_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flagShowQuery) {
                    query_layout.setVisibility(View.VISIBLE);
                    flagShowQuery = true;
                    query_by_note_tv.setText("");
                    resetQueryDate();
                    user_collection_query_start_t_tv.setText("");
                    user_collection_query_end_t_tv.setText("");
                    query_user_name_tv.setText("");
                    queryStr = "";

                } else {
                    query_layout.setVisibility(View.GONE);
                    flagShowQuery = false;
                    query_by_note_tv.setText("");
                }
            }
        });


        collectionListBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                closeForm(UserCollectionListForm.this);
            }
        });

        more_iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // A new popup is built on each tap with bottomMenuListener. It is shown at the
                // bottom centre of the activity's root content view.
                popupMenu = new CollectionBottomPopup(UserCollectionListForm.this,bottomMenuListener);

                //showAtLocation(View parent, int gravity, int x, int y)
                //第一个参数为PopupWindow的父View，第二个参数是PopupWindow的对齐方式
                // 第三第四个参数是View在X，Y轴上的偏移量

                //显示在父控件的底部
                View rootview = ((ViewGroup) popupMenu.activity.findViewById(android.R.id.content)).getChildAt(0);
                popupMenu.popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            }});

        user_collection_query_start_t_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // Seeds the picker with the chosen start date once one is set. The stored month is
                // 1-based and the picker's month is 0-based, hence the -1. Otherwise the picker
                // uses my_year, my_month and my_day. Those fields are shared by both pickers, so
                // opening one picker changes what the other shows while its own date is unset.
                if(queryStartYear!=0)
                {
                    my_year=queryStartYear;
                    my_month=queryStartMonth-1;
                    my_day=queryStartDay;
                }
                DatePickerDialog mDatePickerDialog = new DatePickerDialog(
                        UserCollectionListForm.this,  new CollectionDateSetListener(UserCollectionListForm.this), my_year, my_month, my_day);
                mDatePickerDialog.show();

            }});

        user_collection_query_end_t_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same seeding as the start picker, but from the stored end date. The result goes
                // to CollectionAltDateSetListener.
                if(queryEndYear!=0)
                {
                    my_year=queryEndYear;
                    my_month=queryEndMonth-1;
                    my_day=queryEndDay;
                }
                DatePickerDialog mDatePickerDialog = new DatePickerDialog(
                        UserCollectionListForm.this,  new CollectionAltDateSetListener(UserCollectionListForm.this), my_year, my_month, my_day);
                mDatePickerDialog.show();

            }});

        user_collection_query_go_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onQueryGoClicked(UserCollectionListForm.this);
            }});

        // Clears any filter state before the first load, so the first page is unfiltered.
        resetQueryDate();
        user_collection_query_start_t_tv.setText("");
        user_collection_query_end_t_tv.setText("");
        query_user_name_tv.setText("");
        try
        {
            // Either shows a permission dialog or, when nothing is missing, loads the list
            // straight away through initCollectionList.
            checkStoragePermission();

        }
        catch(Exception ee)
        {ee.printStackTrace();}

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 321 is handled. Instead of reading grantResults, it re-checks the
        // current state through hasMissingPermissions.
        if(requestCode == 321)
        {
            boolean have_not_allow=hasMissingPermissions();
            if(have_not_allow)
            {

                // The message lists permissionInfo, which hasMissingPermissions has just rebuilt
                // with one line per missing permission.
                _alert_dlg=new AlertDialog.Builder(this).setTitle("").setMessage(
                        "请在-应用设置-权限-中，设置:"+"\n"+permissionInfo)
                        .setPositiveButton("", new UserCollectionListThirdListener(this))
                        .setNegativeButton("", new UserCollectionListSecondListener(this)).show();

            }
            else
            {
                initCollectionList();
            }
        }
    }

    /**
     * Marks storage as available, creates the app's storage directories through StoragePaths, then
     * builds the adapter and loads the first page. The adapter is attached to the ListView only
     * when reloadList succeeds. If the query fails, only a toast appears and the list view gets no
     * adapter.
     */
    public final void initCollectionList()
    {
        flagStoragePermission=true;

        StoragePaths mds_path=new StoragePaths();
        mds_path.createAllDirs();

        if(flagStoragePermission)
        {
            collectionAdapter = new CollectionListAdapter(this);

            if(reloadList()){

                collectionListView.setAdapter(collectionAdapter);

                if (collectionList.size() < 1) {
                    Toast.makeText(UserCollectionListForm.this, "", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(UserCollectionListForm.this, "暂无收藏数据", Toast.LENGTH_SHORT).show();
            }


        }
        else//没有权限
        {
            openNetCollectionList();
        }
    }

    /**
     * Reloads the first page after a query change. If reloadList fails, the previous
     * collectionList stays, and hasMore is recalculated from its size. The adapter is notified in
     * both cases.
     */
    public final void refreshList() {
        if (reloadList()) {
            if (collectionList.size() < 1) {
                Toast.makeText(UserCollectionListForm.this, "无符合条件的收藏案例", Toast.LENGTH_SHORT).show();
                collectionAdapter.setHasMore(false);
            }
        } else {

            if (collectionList.size() < pageSize)
            {
                collectionAdapter.setHasMore(false);
            }
            if (collectionList.size() < 1)
            {
                Toast.makeText(UserCollectionListForm.this, "无符合条件的收藏案例", Toast.LENGTH_SHORT).show();
                collectionAdapter.setHasMore(false);
            }
        }
        collectionAdapter.notifyDataSetChanged();

    }

    /**
     * Zero in a query date field means "not chosen". onQueryGoClicked adds a date filter only when
     * both the start and end years are non-zero. The my_* picker seed is set to today. Time.month
     * is 0-based, as DatePickerDialog expects.
     */
    public final void resetQueryDate()
    {
        queryStartYear=0;
        queryStartMonth=0;
        queryStartDay=0;
        queryEndYear=0;
        queryEndMonth=0;
        queryEndDay=0;
        Time t=new Time();
        t.setToNow();
        my_year=t.year;
        my_month=t.month;
        my_day=t.monthDay;
    }

    /**
     * Initial year, month (0-based) and day for whichever date picker opens next.
     */
    public int my_year;
    public int my_month;
    public int my_day;

    /**
     * The chosen query start and end dates, with 1-based months, as shown by the -1 before the
     * pickers and the text built in onQueryGoClicked. Zero means unset.
     */
    public int queryStartYear;
    public int queryStartMonth;
    public int queryStartDay;
    public int queryEndYear;
    public int queryEndMonth;
    public int queryEndDay;

    public LinearLayout query_layout;
    public TextView query_by_note_tv;
    public TextView current_db_name_tv;
    public EditText query_user_name_tv;
    /**
     * The database files listed by DbFileLister. It is refilled each time the picker opens, so the
     * indexes used by DbListAdapter, confirmUseDb and showRenameDialog match the rows on screen.
     */
    public ArrayList<TimedCounter> collectionDbList=new ArrayList<TimedCounter>();
    /**
     * The database picker dialog. It is dismissed after a database is chosen, used or deleted.
     */
    public Dialog actionDialog=null;
    public TextView user_collection_query_start_t_tv;
    public TextView user_collection_query_end_t_tv;

    /**
     * Dispatches bottom popup clicks by the clicked view's id. Ids not listed here are ignored.
     */
    public View.OnClickListener bottomMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.collection_bottom_output_ll:

                    showExportDialog(UserCollectionListForm.this);
                    break;
                case R.id.collection_bottom_output_note_ll:

                    openCollectionOutput(UserCollectionListForm.this);//导出
                    break;
                case R.id.collection_bottom_set_cdb_ll:

                      //选择收藏
                    show_time_select_dialog(UserCollectionListForm.this);
                    break;
                case R.id.collection_bottom_move_ll:
                    openCollectionMove(UserCollectionListForm.this);
                    break;
                case R.id.collection_bottom_net_collect_ll:
                    onNetCollectClicked(UserCollectionListForm.this);//网络收藏列表 UserNetCollectionListForm
                    break;
                case R.id.collection_bottom_upload_collect_ll:
                    openUploadCollection(UserCollectionListForm.this);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Both gates must pass, login first and then membership, before the upload screen opens. If
     * either fails, this method does nothing more.
     */
    public static void openUploadCollection(UserCollectionListForm form)
    {
        if(LoginManager.requireLogin(form))
        {
            if(MemberAuth.checkMember(form))
            {
                Intent tgIt=new Intent(form,UploadCollectionForm.class);
                form.startActivity(tgIt);
            }
        }

    }

    /**
     * The dialog has three buttons, each with its own listener class, and a checklist built from
     * check_list and isChecked.
     */
    public static void showExportDialog(UserCollectionListForm form)
    {
        new AlertDialog.Builder(form).setTitle("导出收藏案例")
                .setMultiChoiceItems(form.check_list, form.isChecked, new CollectionExportChoiceListener(form))
                .setPositiveButton("", new ExportDialogListener(form))
                .setNeutralButton("", new UserListConfirmListener(form))
                .setNegativeButton("", new CollectionCancelListener2(form)).show();
    }

    /**
     * The next three methods only start their screens and pass no extras.
     */
    public static void openCollectionMove(UserCollectionListForm form)
    {
        Intent tgIt=new Intent(form, Collectionmove2025.class);
        form.startActivity(tgIt);
    }

    public static void openCollectionOutput(UserCollectionListForm form)
    {
        Intent tgIt=new Intent(form, CollectionOutput.class);
        form.startActivity(tgIt);
    }

    public static void openJionCollection(UserCollectionListForm form)
    {
        Intent tgIt=new Intent(form,JionCollectionForm.class);
        form.startActivity(tgIt);
    }

    public static void onNetCollectClicked(UserCollectionListForm form)
    {
        form.openNetCollectionList();
    }

    /**
     * Sets the shared ReportText.content marker before NoteForm starts.
     */
    public static void openNoteList(UserCollectionListForm form)
    {
        ReportText.content="collection_local";
        Intent tgIt=new Intent(form,NoteForm.class);
        form.startActivity(tgIt);
    }

    public static void closeForm(UserCollectionListForm form)
    {
        form.finish();
    }

    /**
     * Shows a two-entry action menu. CollectionItemMenuListener receives the record's list
     * position.
     */
    public static void showItemActions(UserCollectionListForm form, int idx){

        String dbnames[]= new String[]{"",""};
        AlertDialog.Builder builder = new AlertDialog.Builder(form);

        builder.setItems(dbnames, new CollectionItemMenuListener(form, idx));
        builder.show();

    }

    /**
     * Row adapter for the database picker. It inflates a new row on every getView call without
     * reusing convertView. getItem returns null and getItemId returns 0, so callers must work with
     * positions.
     */
    public class DbListAdapter extends BaseAdapter
    {
        public ArrayList<TimedCounter> dbItems=null;
        public Activity activity=null;

        public DbListAdapter(ArrayList<TimedCounter> val_lst,Activity r_c)
        {
            dbItems=val_lst;
            activity=r_c;
        }

        @Override
        public int getCount() {
            return dbItems.size();
        }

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


            View card_view=activity.getLayoutInflater().inflate(R.layout.c_db_list_item,null);
            TextView c_db_list_db_name_tv=(TextView)card_view.findViewById(R.id.c_db_list_db_name_tv);
            TextView c_db_list_db_time_tv=(TextView)card_view.findViewById(R.id.c_db_list_db_time_tv);
            TextView c_db_list_db_select_tv=(TextView)card_view.findViewById(R.id.c_db_list_db_select_tv);
            TextView c_db_list_db_rename_tv=(TextView)card_view.findViewById(R.id.c_db_list_db_rename_tv);
            TextView c_db_list_db_delete_tv=(TextView)card_view.findViewById(R.id.c_db_list_db_delete_tv);
            String t_name=dbItems.get(position).label;

            // Compares the full file label with SavedUserDb.currentDbPath to detect the database
            // now in use. The extension is stripped for display in both branches.
            if(t_name.equals(SavedUserDb.currentDbPath))
            {
                t_name=DbFileLister.stripExtension(t_name)+"";
            }
            else
            {
                t_name=DbFileLister.stripExtension(t_name);
            }
            c_db_list_db_name_tv.setText(t_name);

            // Uses the first timestamp unless it is 10 or less, in which case it falls back to the
            // second. For example, first = 5 uses second. The time is printed only if it is after
            // startTime, otherwise the field is blank.
            long sp_t=dbItems.get(position).first;
            if(sp_t<=10)
            {
                sp_t=dbItems.get(position).second;
            }
            if(sp_t>startTime)
            {
                String str_t=new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(sp_t));
                c_db_list_db_time_tv.setText(""+str_t);
            }
            else
            {
                c_db_list_db_time_tv.setText("");
            }



            // Each row's listeners capture that row's final position, which indexes
            // collectionDbList.
            c_db_list_db_rename_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRenameDialog(UserCollectionListForm.this, position);
                }
            });


            c_db_list_db_select_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the chosen row, then asks for confirmation. confirmUseDb checks the
                    // index bounds.
                    selectedIndex=position;
                    confirmUseDb();
                }
            });
            c_db_list_db_delete_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the file label in selectedDbName, which deleteCollectionDb reads to
                    // build the path. The confirmation message shows the name without its
                    // extension.
                    String cur_db_name=collectionDbList.get(position).label;
                    selectedDbName=cur_db_name;
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserCollectionListForm.this);

                    builder.setMessage(""+DbFileLister.stripExtension(selectedDbName)).setPositiveButton("", new CollectionClearConfirm(UserCollectionListForm.this))
                            .setNegativeButton("", null).show();
                }
            });

            return card_view;
        }

    }


    /**
     * Rejects an out-of-range index with a toast. Otherwise it stores the full label in
     * _old_db_name and pre-fills the editor with the name without its extension. The dialog views
     * are kept in panel_title_tv and panel_title_content_et, which show_create_db_dialog also
     * overwrites.
     */
    public static void showRenameDialog(UserCollectionListForm form, int idx){

        if (idx < 0 || idx>=form.collectionDbList.size()) {
            AppHelpers.showToast(form, "");
            return;
        }
        form._old_db_name=form.collectionDbList.get(idx).label;
        String old_name=DbFileLister.stripExtension(form._old_db_name);

        Log.v("test","_old_db_name"+old_name);

        AlertDialog.Builder builder = new AlertDialog.Builder(form);

        View container_view=form.getLayoutInflater().inflate(R.layout.editable_title_input_ly,null);

        form.panel_title_tv=(TextView)container_view.findViewById(R.id.editable_title_tv);
        form.panel_title_content_et=(EditText)container_view.findViewById(R.id.editable_title_content_et);

        form.panel_title_content_et.setText(old_name);

        form.panel_title_tv.setText(""+old_name
                +"(数据库名最好是数字、字母、下划线的组合，不要包含‘\\、.#,’等特殊字符，尽量使用英文或数字):");
        builder.setView(container_view).setNegativeButton("",null).setPositiveButton("",new CollectionRenameListener(form)).show();
    }

    /**
     * selectedDbName is the delete target, currentDbName is the database being switched to, and
     * selectedIndex is the picker row, where -1 means none chosen.
     */
    public String selectedDbName="";
    public String currentDbName="";
    public int selectedIndex=-1;

    /**
     * Re-lists the database files each time so the rows are current. Row taps go to
     * CollectionItemClick, and the buttons inside each row are handled by DbListAdapter. The
     * dialog is kept in actionDialog so the later steps can close it.
     */
    public static void show_time_select_dialog(UserCollectionListForm form)
    {//选择数据库
        DbFileLister u_db_tl=new DbFileLister();
        form.collectionDbList.clear();
        form.collectionDbList.addAll(u_db_tl.listFiles());


        DbListAdapter adapter = form.new DbListAdapter(form.collectionDbList,form);



        View container_view=form.getLayoutInflater().inflate(R.layout.time_select_list,null);

        ListView time_list_lv=(ListView)container_view.findViewById(R.id.lv_time_list);
        time_list_lv.setAdapter(adapter);



        time_list_lv.setOnItemClickListener(new CollectionItemClick(form));


        form.actionDialog= new AlertDialog.Builder(form).setTitle("").setView(container_view)
                .setNegativeButton("", null).show();


    }


    /**
     * Checks the bounds of selectedIndex first. It closes the picker before asking for
     * confirmation, and the positive button then calls useCollectionDb.
     */
    public final void confirmUseDb()
    {
        if (selectedIndex < 0 || selectedIndex>=collectionDbList.size()) {
            AppHelpers.showToast(this, "");
            return;
        }
        String cur_db_name=collectionDbList.get(selectedIndex).label;
        currentDbName=cur_db_name;
        if(actionDialog!=null)
        {
            actionDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(UserCollectionListForm.this);

        builder.setMessage("确定使用收藏库:\n"+DbFileLister.stripExtension(currentDbName)).setPositiveButton("", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                useCollectionDb(UserCollectionListForm.this);
            }
        }).setNegativeButton("", null).show();
    }

    /**
     * Saves the chosen file label under "set_collection" in the "app_set" preferences. commit
     * writes synchronously. It then points SavedUserDb.currentDbPath at that label and reloads the
     * first page. queryStr is left as it is, so an active filter also applies to the newly chosen
     * database.
     */
    public static void useCollectionDb(UserCollectionListForm form)
    {
        String fn="/mds_paipan/"+"";
        String m_db="/mds_paipan/"+"";
        fn="/mds_paipan/"+"arts_bz/";
        String m_temp="/mds_paipan/"+"temp/";
        String cur_db_name=form.currentDbName;
        SharedPreferences c_sp = form.getSharedPreferences("app_set", MODE_PRIVATE);
        SharedPreferences.Editor cEditor = c_sp.edit();

        cEditor.putString("set_collection",cur_db_name);
        cEditor.commit();
        SavedUserDb.currentDbPath =form.currentDbName;//刷新

        if(form.reloadList())
        {
            form.collectionAdapter.notifyDataSetChanged();
        }

        if (form.actionDialog != null) {
            form.actionDialog.dismiss();
        }
    }



    /**
     * Resolves the file path through StoragePaths.getDbPath from selectedDbName. It acts only if
     * that file exists, and then closes the picker. collectionDbList is not updated here; it is
     * refilled the next time the picker opens.
     */
    public static void  deleteCollectionDb(UserCollectionListForm form)
    {

        String fname=new StoragePaths().getDbPath(form.selectedDbName);

        Log.v("test","deleteCDb fname "+fname);

        File file=new File(fname);
        if(file.exists())
        {
            file.delete();
            if (form.actionDialog != null) {
                form.actionDialog.dismiss();
            }
            AppHelpers.showToast(form, "");
        }
    }

    /**
     * Pre-fills the name with today's date formatted as yyyy_MM_dd, so the default uses only
     * digits and underscores. The chosen name goes to CreateCollectionListener.
     */
    public static void show_create_db_dialog(UserCollectionListForm form)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(form);

        View container_view=form.getLayoutInflater().inflate(R.layout.editable_title_input_ly,null);
        form.panel_title_tv=(TextView)container_view.findViewById(R.id.editable_title_tv);

        form.panel_title_content_et=(EditText)container_view.findViewById(R.id.editable_title_content_et);

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd");
        form.panel_title_content_et.setText(format.format(date));

        form.panel_title_tv.setText("请设置数据库名称(最好是数字、字母、下划线的组合，不要包含‘\\、.#,’等特殊字符):");
        builder.setView(container_view).setNegativeButton("",null).setPositiveButton("",new CreateCollectionListener(form)).show();

    }



    @Override
    public void onResume()
    {
        super.onResume();
        // ganzhiIndexB equal to 1 asks for a redraw on return. Resetting it to 0 makes the redraw
        // happen once per request.
        if(ChartSettings.ganzhiIndexB==1)
        {
            collectionAdapter.notifyDataSetChanged();
            ChartSettings.ganzhiIndexB=0;
        }
        // If an app-wide exit was requested, the flag is cleared and this screen closes.
        if(AppState.isExitRequested())
        {
            AppState.exitFlag=0;
            finish();
        }


    }

    /**
     * Rebuilds queryStr from the name field and both dates, then reloads the first page.
     */
    public static void onQueryGoClicked(UserCollectionListForm form)
    {
        Log.v("test","query click");

        form.queryStr="";
        String user_name_str=form.query_user_name_tv.getEditableText().toString();
        if(user_name_str!=null)
        {

            user_name_str=user_name_str.trim();

            // The start bound is 00:00:01 local time on the start day, and the end bound below is
            // 23:59:01 on the end day. For example, start month 3 and day 5 produce the text
            // "Y-3-5 0:0:01" for year Y. If parsing throws, that bound becomes 0, which turns the
            // date filter off.
            long s_t=0;
            if(form.queryStartYear!=0)
            {
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getDefault());
                StringBuilder t_query=new StringBuilder();
                t_query.append(form.queryStartYear);
                t_query.append("-");
                t_query.append(form.queryStartMonth);
                t_query.append("-");
                t_query.append(form.queryStartDay).append(" ").append(0).append(":");
                String sd_str=t_query.append(0).append(":01").toString();
                try{
                    Date s_d=sdf.parse(sd_str);
                    s_t=s_d.getTime();
                }
                catch(Exception ee)
                {ee.printStackTrace();s_t=0;}

            }



            long e_t=0;
            if(form.queryEndYear!=0)
            {
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getDefault());
                StringBuilder t_query=new StringBuilder();
                t_query.append(form.queryEndYear);
                t_query.append("-");
                t_query.append(form.queryEndMonth);
                t_query.append("-");
                t_query.append(form.queryEndDay).append(" ").append(23).append(":");
                String sd_str=t_query.append(59).append(":01").toString();
                try {
                    Date e_d=sdf.parse(sd_str);
                    e_t=e_d.getTime();
                }
                catch(Exception ee)
                {ee.printStackTrace();e_t=0;}

            }

            // The name is matched anywhere in user_name with LIKE and % on both sides. The date
            // range is added only when both bounds are non-zero, so a single chosen date is
            // ignored. With no name and no full range, queryStr stays empty.
            if(user_name_str.length()>0)
            {
                // single quotes are doubled so the name stays inside the SQL literal
                form.queryStr="where user_name like '%"+user_name_str.replace("'","''")+"%'";
                if(s_t!=0&&e_t!=0)
                {
                    form.queryStr=form.queryStr+" and user_save_time>="+s_t+" and user_save_time <="+e_t;
                }
            }
            else
            {
                if(s_t!=0&&e_t!=0)
                {
                    form.queryStr="where user_save_time>="+s_t+" and user_save_time <="+e_t;
                }
            }
            Log.v("test","query "+form.queryStr);

        }
        form.refreshList();
    }




    /**
     * Always reloads from page 0. When loadCollections returns null, the current list is left
     * untouched and false is returned. Otherwise the list is replaced, and hasMore stays true only
     * if a full page came back. For example, exactly 20 rows keep the footer, and the next tap may
     * load an empty page, which then removes it.
     */
    public final boolean reloadList()
    {
        pageIndex=0;
        ArrayList<UserProfile>  val_lst=loadCollections();
        if(val_lst!=null)
        {
            collectionList.clear();
            collectionAdapter.setHasMore(true);
            collectionList.addAll(val_lst);
            current_db_name_tv.setText(DbFileLister.stripExtension(SavedUserDb.currentDbPath));

            int lst_s=val_lst.size();
            if(lst_s<pageSize){
                collectionAdapter.setHasMore(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Opens its own SavedUserDb and closes it on every return path. It returns null when the query
     * throws, an empty list when no rows match, and otherwise one UserProfile per row.
     */
    public final ArrayList<UserProfile> loadCollections()
    {
        SavedUserDb saved_db=new SavedUserDb(this);
        ArrayList<UserProfile>  tmp_lst=new ArrayList<UserProfile>();

        // The row order is newest save first, and paging relies on that stable order between
        // calls.
        String query_str="select * from "+saved_db.tableName+" "+queryStr+" order by user_save_time desc"
                +" limit "+(pageIndex*pageSize)+","+pageSize;

        Cursor cursor;
        try
        {
            cursor=saved_db.database.rawQuery(query_str,null);
        }
        catch(Exception ee)
        {
            ee.printStackTrace();
            cursor=null;
        }

        if(cursor==null)
        {
            saved_db.close();
            return null;
        }
        if(cursor.getCount()==0)
        {
            cursor.close();
            saved_db.close();
            return tmp_lst;
        }

        while(cursor.moveToNext())
        {
            UserProfile user=new UserProfile();
            // Columns are read by position, so this mapping depends on the table's column order.
            // Flag columns count as true only when they hold 1.
            user.id=cursor.getInt(0);
            user.name=cursor.getString(1);
            user.sex=cursor.getInt(2);
            user.extraE=cursor.getString(3);
            user.extraF=cursor.getString(4);
            user.lunarCalendar=cursor.getInt(5)==1;
            user.realSolarTime=cursor.getInt(6)==1;
            // Column 7 holds a "#"-separated place text, which parseNameLine splits into realCity
            // and locationSet.
            parseNameLine(user,cursor.getString(7));
            user.leapMonth=cursor.getInt(8)==1;
            user.earlyHour=cursor.getInt(9)==1;
            user.summerTime=cursor.getInt(10)==1;
            user.family=cursor.getString(11);
            user.education=cursor.getString(12);
            user.profession=cursor.getString(13);
            user.marriage=cursor.getString(14);
            user.wealth=cursor.getString(15);
            user.luck=cursor.getString(16);
            user.liuYear=cursor.getString(17);
            user.other=cursor.getString(18);
            user.analysis=cursor.getString(19);
            user.sortOrder=cursor.getInt(20);
            // Column 21 is a millisecond save time, formatted here as text for display.
            long save_time=cursor.getLong(21);
            user.createdTime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(save_time));
            tmp_lst.add(user);
        }
        cursor.close();
        saved_db.close();
        // Runs after the cursor and database are closed, because it only works on the collected
        // objects.
        parseBirthDates(tmp_lst);
        return tmp_lst;
    }

    public TextView panel_title_tv=null;
    public EditText panel_title_content_et=null;


    @Override
    public void onLoadFailed()
    {
        Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onLoadSucceeded()
    {
        Toast toast=null;
        try
        {
            JSONObject json_obj = new JSONObject(result);
            int r_code=json_obj.getInt("r_code");

            if(r_code==0)
            {
                toast=Toast.makeText(this,"网络收藏成功",Toast.LENGTH_SHORT);
            }
            else
            {
                if(LoginManager.handleLoginError(r_code, this))
                {
                    return;
                }
                else if(r_code==15)
                {
                    Log.v("test",""+r_code);
                    new AlertDialog.Builder(this).setMessage("网络收藏数目已满，请及时清理已经网络收藏的数据").setPositiveButton("",null).show();
                    return;
                }
                else
                {
                    Log.v("test",""+r_code);
                    toast=Toast.makeText(this,"",Toast.LENGTH_SHORT);

                }
            }
            toast.show();
        }
        catch(Exception ee)
        {
            ee.printStackTrace();
            Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Appends the text to the file (the true flag opens it in append mode) using the platform
     * default charset. Failures are printed, not thrown. The writer is closed in finally whether
     * or not the write succeeded.
     */
    public final void appendToFile(String out_path,String out_str)
    {
        BufferedWriter bw=null;
        try{ //文件流输出路径
            bw=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(out_path,true)));
            bw.write(out_str);//文本内容
        }
        catch(Exception ee)
        {
            ee.printStackTrace();
        }
        finally
        {
            try
            {
                if(bw!=null)
                    bw.close();
            }
            catch(IOException ie)
            {
                ie.printStackTrace();
            }
        }
    }

    /**
     * The permissions checked on SDK versions before 30. infoLst is read with the same index i, so
     * it must hold at least as many entries as this array.
     */
    public String permission[]=new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    public AlertDialog permissionDialogPlaceholderUnused;
    /**
     * Rebuilt by each hasMissingPermissions call on SDK versions below 30, with one line per
     * permission not yet granted.
     */
    public String permissionInfo="";
    public List<String> mPermissionList = new ArrayList<>();
    public List<String> infoLst=new ArrayList<>();

    /**
     * Resets the flag and fills infoLst before the check, because hasMissingPermissions reads
     * infoLst.get(i). On SDK 30 and above it asks for all-files access. On older versions it
     * offers the runtime request. With nothing missing, it loads the list directly.
     */
    public final void checkStoragePermission()
    {

        flagStoragePermission=false;

        infoLst.clear();
        infoLst.add("");
        infoLst.add("");
        boolean have_not_allow=hasMissingPermissions();
        if(have_not_allow)
        {
            if(Build.VERSION.SDK_INT >= 30)
            {
                _alert_dlg=new AlertDialog.Builder(this).setTitle("请开启权限：").setMessage(
                        "存储权限"+"\n\n"+"以操作本地收藏案例，否则，您将将无法使用本地收藏")
                        .setPositiveButton("", new ManageFilesPermissionListener(this))
                        .setNegativeButton("",new CollectionFormListener(this)).show();
            }
            else
            {
                new AlertDialog.Builder(this).setTitle("请开启权限：").setMessage(
                        permissionInfo+"\n\n"+"以操作本地收藏案例，否则，您将将无法使用本地收藏")
                        .setPositiveButton("", new PermissionRequestListener(this))
                        .setNegativeButton("", new UserCollectionListListener(this)).show();
            }
        }
        else
        {
            initCollectionList();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 123 matches both intents sent by openPermissionSettings. If access is still
        // missing, the screen falls back to the network list and closes. Otherwise the pending
        // dialog is dismissed and the local list loads.
        if(requestCode==123)
        {
            boolean have_not_allow=hasMissingPermissions();
            if(have_not_allow)
            {
                flagStoragePermission=false;
                AppHelpers.showToast(this,"没有开启存储权限，本地收藏不可用");
                openNetCollectionList();
                finish();
            }
            else
            {
                if(_alert_dlg!=null&&_alert_dlg.isShowing())
                {
                    _alert_dlg.dismiss();
                }
                initCollectionList();
            }
        }
    }

    /**
     * Same fallback as a failed settings round trip: the flag is cleared, a toast is shown, the
     * network list opens and this screen closes.
     */
    public static void onStoragePermissionDenied(UserCollectionListForm form)
    {
        form.flagStoragePermission=false;
        AppHelpers.showToast(form,"没有开启存储权限，本地收藏不可用");
        form.openNetCollectionList();
        form.finish();
    }

    /**
     * On SDK 30 and above it opens the all-files-access settings screen. Before that it opens this
     * package's app details settings using a "package" URI. Both use request code 123 so that
     * onActivityResult re-checks.
     */
    public static void openPermissionSettings(UserCollectionListForm form)
    {
        if(Build.VERSION.SDK_INT >= 30)
        {
            form.startActivityForResult(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), 123);
        }
        else
        {
            Intent intent=new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package",form.getPackageName(),null));
            form.startActivityForResult(intent,123);
        }
    }


    /**
     * From SDK R (30) onward, only all-files access counts. Below that, each permission is checked
     * and every one not granted is collected, with its infoLst line added to permissionInfo. For
     * example, with both denied, mPermissionList holds 2 entries and the method returns true.
     */
    public final boolean hasMissingPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return !Environment.isExternalStorageManager();
        } else {
            permissionInfo = "";
            mPermissionList.clear();
            for (int i = 0; i < permission.length; i++) {
                int check_permission = ContextCompat.checkSelfPermission(this, permission[i]);
                if (check_permission != PackageManager.PERMISSION_GRANTED)
                {
                    mPermissionList.add(permission[i]);//添加还未授予的权限
                    permissionInfo += infoLst.get(i) + "\n";
                }
            }

            return  mPermissionList.size() > 0;
        }

    }


    /**
     * Without a login, requireLogin returns false and the network list is not opened.
     */
    public final void openNetCollectionList()
    {
        if(!LoginManager.requireLogin(this))
        {
            return;
        }
        startActivity(new Intent(this,UserNetCollectionListForm.class));
    }

    /**
     * Rejects a null or empty name and any name containing \, #, $ or "." (only these four
     * characters). For example, "a.b" fails at the '.'. It then converts the name with
     * DbFileLister.toDbFileName and rejects it if an existing file label is equal. If the listing
     * is null, the name is accepted.
     */
    public final boolean validateDbName(String db_name)
    {
        if(db_name!=null&&db_name.length()>=1)
        {
            for(int i=0;i<db_name.length();i++)
            {
                char ch=db_name.charAt(i);
                if(ch=='\\'||ch=='#'||ch=='$'||ch=='.')
                {
                    AppHelpers.showToast(this,"数据库名称不能包含特殊字符");
                    return false;
                }
            }
            ArrayList<TimedCounter> db_lst=new DbFileLister().listFiles();
            if(db_lst!=null)
            {
                String db_file_name=DbFileLister.toDbFileName(db_name);
                for(int i=0;i<db_lst.size();i++)
                {
                    if(db_lst.get(i).label.equals(db_file_name))
                    {
                        AppHelpers.showToast(this,""+db_name+"，已经存在，请使用其他名称创建");
                        return false;
                    }
                }
                return true;
            }
            return true;
        }
        AppHelpers.showToast(this,"数据库名称不能为空");
        return false;
    }


    /**
     * Row adapter for the records. While hasMore is true, getCount adds one extra footer row
     * beyond collectionList. For example, 20 records give 21 rows. Each getView call inflates a
     * new view.
     */
    public class CollectionListAdapter extends BaseAdapter
    {
        public boolean hasMore=true;
        public Activity activity=null;
        public CollectionListAdapter(Activity r_c){
            activity=r_c;
        }

        public void setHasMore(boolean cur_has)
        {
            Log.v("test","setMore false");
            hasMore=cur_has;
        }

        @Override
        public int getCount() {
            if(collectionList==null) return 0;
            int _cnt=collectionList.size();
            if(hasMore){
                _cnt+=1;
            }
            return _cnt;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(position<collectionList.size())
            {
                View card_view=activity.getLayoutInflater().inflate(R.layout.user_list_item, null);

                TextView user_list_item_name_iv=(TextView)card_view.findViewById(R.id.user_list_item_name_iv);
                TextView user_list_item_inputtime_iv=(TextView)card_view.findViewById(R.id.user_list_item_inputtime_iv);
                TextView user_list_item_collecttime_iv=(TextView)card_view.findViewById(R.id.user_list_item_collecttime_iv);
                TextView user_list_item_analysize_tv=(TextView)card_view.findViewById(R.id.user_list_item_analysize_tv);

                UserProfile user=collectionList.get(position);

        String gender="";
        // The gender label depends only on whether sex equals 1.
        if(collectionList.get(position).sex==1)
        {
            gender="";
        }
        else
        {
            gender="";
        }
        String userName=user.name;
        // The place is added inside the parentheses only when realCity is non-empty.
        if(user.realCity.length()>0)
        {
            userName=userName+"("+gender+","+user.realCity+")";
        }
        else
        {
            userName=userName+"("+gender+")";
        }
        String collectTime=""+user.createdTime;
        boolean isYinliTime=user.lunarCalendar;
        boolean isRuntime=user.leapMonth;
        // Hour and minute are not zero-padded, so 9 and 5 show as "9:5". A negative hour (the -1
        // unknown marker) blanks the time part.
        String hourMinuteStr=user.birthHour+":"+user.birthMinute;
        if(user.birthHour<0)
        {
            hourMinuteStr="";
        }
        String natalTime="";
        // When lunarCalendar is set, the birthYear, birthMonth and birthDay fields are shown.
        // Otherwise the lunarYear, lunarMonth and lunarDay fields are shown. birthPlace is
        // appended in both cases.
        if(isYinliTime)
        {
            natalTime=natalTime+user.birthYear;
            natalTime=natalTime+""+user.birthMonth;
            natalTime=natalTime+""+user.birthDay+""+hourMinuteStr;
        }
        else
        {
            if(isRuntime)
            {
                natalTime=natalTime+""+user.lunarYear;
                natalTime=natalTime+""+user.lunarMonth;
            }
            else
            {
                natalTime=natalTime+""+user.lunarYear;
                natalTime=natalTime+""+user.lunarMonth;
            }
            natalTime=natalTime+""+user.lunarDay+""+hourMinuteStr;
        }
        natalTime=natalTime+" "+user.birthPlace;

        // A null analysis shows as empty text. Text longer than 20 characters is cut to its first
        // 18 plus "...", so a 25-character note becomes 21 characters.
        String lists=user.analysis;
        if(lists==null) lists="";
        if(lists.length()>20)
        {
            lists=lists.substring(0,18)+"...";
        }
        if(user.isQm()) lists=""+lists;
        if(user.isZw()) lists=""+lists;

                user_list_item_name_iv.setText(userName);
                user_list_item_inputtime_iv.setText(natalTime);
                user_list_item_collecttime_iv.setText(collectTime);
                user_list_item_analysize_tv.setText(lists);
                return card_view;
            }
            else
            {//more
                // The footer row's text depends on whether a page is loading.
                LinearLayout more_view=(LinearLayout)getLayoutInflater().inflate(R.layout.list_more_note_item, null);
                TextView list_more_note_tv=(TextView)more_view.findViewById(R.id.list_more_note_tv);
                list_more_note_tv.setText(loadingMore?"":"");
                return more_view;
            }
        }
    }

    /**
     * Splits the place text at its first '#': the part before goes to realCity and the part after
     * to locationSet. For example, "120#abc" gives realCity "120" and locationSet "abc". Text
     * without '#' goes wholly to realCity. A trailing '#' leaves locationSet empty. Null or empty
     * input leaves both fields untouched.
     */
    public final void parseNameLine(UserProfile m_user,String nameLine)
    {
        if(nameLine==null||nameLine.length()<1)
        {

            return;
        }
        int line_len=nameLine.length();
        int dj_idx1=line_len;
        for(int i=0;i<line_len;i++)
        {
            char ch=nameLine.charAt(i);
            if(ch=='#')
            {
                dj_idx1=i;
                break;
            }

        }

        String si_name="";
        String city_name="";
        if(dj_idx1!=line_len)
        {
            if(dj_idx1!=line_len-1)
            {
                si_name=nameLine.substring(0,dj_idx1);
                city_name=nameLine.substring(1+dj_idx1);
            }
            else
            {
                si_name=nameLine.substring(0,dj_idx1);
            }
        }
        else
        {
            si_name=nameLine;
        }



        m_user.realCity=si_name;
        m_user.locationSet=city_name;
        if(m_user.realCity.length()>0)
        {
            char startChar=m_user.realCity.charAt(0);


            // A realCity starting with a digit is treated as longitude text. eastLongitude is set
            // and eastLongitudeText gets a copy. For example, realCity "120" sets both.
            if(startChar>='0'&&startChar<='9')
            {
                m_user.eastLongitude=true;
                m_user.eastLongitudeText=m_user.realCity;
            }
        }
    }

    // splits the "#"-separated solar and lunar date texts into the numeric birth fields
    public final void parseBirthDates(ArrayList<UserProfile> users)
    {
        // A text is parsed only if it is longer than 5 characters and splits into exactly 5 parts.
        // For example, "12#3#4#5#6" gives year 12, month 3, day 4, hour 5 and minute 6. The lunar
        // text is parsed second, so its hour and minute replace the solar ones. A non-number in
        // any part stops the whole loop, leaving later users unparsed.
        int size=users.size();
        String solar_str="";
        String lunar_str="";
        for(int i=0;i<size;i++)
        {
            try
            {
                UserProfile user=users.get(i);
                if(user.extraE!=null)
                {
                    solar_str=user.extraE.trim();
                }
                if(user.extraF!=null)
                {
                    lunar_str=user.extraF.trim();
                }
                if(solar_str.length()>5)
                {
                    String[] parts=solar_str.split("#");
                    if(parts.length==5)
                    {
                        user.birthYear=Integer.parseInt(parts[0].trim());
                        user.birthMonth=Integer.parseInt(parts[1].trim());
                        user.birthDay=Integer.parseInt(parts[2].trim());
                        user.birthHour=Integer.parseInt(parts[3].trim());
                        user.birthMinute=Integer.parseInt(parts[4].trim());
                    }
                }
                if(lunar_str.length()>5)
                {
                    String[] parts=lunar_str.split("#");
                    if(parts.length==5)
                    {
                        user.lunarYear=Integer.parseInt(parts[0].trim());
                        user.lunarMonth=Integer.parseInt(parts[1].trim());
                        user.lunarDay=Integer.parseInt(parts[2].trim());
                        user.birthHour=Integer.parseInt(parts[3].trim());
                        user.birthMinute=Integer.parseInt(parts[4].trim());
                    }
                }
            }
            catch(Exception ee)
            {
                ee.printStackTrace();
                break;
            }
        }
    }

    /**
     * The list position of the record waiting for network submission. confirmCollectionAction sets
     * it before the submit listener runs.
     */
    public int pendingIndex=0;

    /**
     * Requires a login. It then refreshes membership: state 0 shows the upgrade dialog, state 2
     * shows the renew dialog, and any other state allows the action. When allowed, it stores idx
     * and asks for confirmation with the record's name, and the positive button goes to
     * CollectionSubmitClick.
     */
    public static void confirmCollectionAction(UserCollectionListForm form, int idx){

        if(!LoginManager.requireLogin(form))
        {
            AppHelpers.showToast(form,"");
            return;
        }

        MemberAuth.refreshMemberState(form);
        int _grade=MemberAuth.memberState;
        Log.v("test","checkAuth "+_grade);

        final int member_state=MemberAuth.memberState;
        boolean can_use_net=true;
        if(member_state==0)
        {
            MemberAuth.showUpgradeDialog(form);
            can_use_net=false;
        }
        else if(member_state==2)
        {
            MemberAuth.showRenewDialog(form);
            can_use_net=false;
        }
        if(can_use_net){

            form.pendingIndex=idx;
            UserProfile user=collectionList.get(idx);
            String user_name=user.name;
            String show_content="";
            show_content+=user_name;
            new AlertDialog.Builder(form).setTitle("")
                    .setMessage(show_content)
                    .setPositiveButton("", new CollectionSubmitClick(form))
                    .setNegativeButton("",new CollectionIgnoreListener(form))
                    .show();
        }
        else
        {
            AppHelpers.showToast(form,"");
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The list is static, so it is cleared here to keep the next instance of this screen from
        // starting with old rows.
        collectionList.clear();
    }

}
