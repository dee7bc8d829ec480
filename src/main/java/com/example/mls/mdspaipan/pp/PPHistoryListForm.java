/*
 * Shows a paged list of saved chart records from a SQLite history table, newest first, and lets
 * the user open them, delete them or filter them by a date range. onCreate wires the views and
 * then checks storage access: all-files access on Android 11 and later, or the two
 * external-storage permissions on earlier versions. Only once access is present does loadData
 * prepare the directories, build the adapter and load page 0. queryRecords builds a select from
 * the current whereClause, pageIndex and pageSize, and both reloadList and the footer click append
 * its rows to the shared records list. The adapter shows those records plus one footer row while
 * hasMore is true, and tapping that row fetches the next page.
 */
package com.example.mls.mdspaipan.pp;

import a.b.k.AppHelpers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.settings.ReportText;
import app.settings.HistoryDb;
import app.settings.StoragePaths;
import app.settings.FileCopier;
import app.settings.HistoryRecord;
import app.ui.listeners.HistoryDateSetListener;
import app.ui.listeners.PPHistoryConfirmA;
import app.ui.listeners.PPHistoryManageFilesPermission;
import app.ui.listeners.PPHistoryConfirmB;
import app.ui.listeners.HistoryListPickDialog;
import app.ui.listeners.HistoryListAction1;
import app.ui.listeners.HistoryListActionB;
import app.ui.listeners.PPHistoryDateSetListener;
import app.ui.listeners.PPHistoryDeleteClickListener;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PPHistoryListForm extends Activity {
    /**
     * Created in loadData; reloadList, runQuery and deleteRecord all dereference it, so none of
     * them may run before loadData.
     */
    public HistoryAdapter adapter=null;
    /**
     * Rows shown in the list, in descending h_time order; reloadList clears it and each later page
     * is appended, so a list position equals the index here.
     */
    public ArrayList<HistoryRecord> records=new ArrayList<>();
    /**
     * pageIndex counts pages from zero; queryRecords multiplies it by pageSize to get the SQL
     * offset, so page 2 of 20 starts at row 40.
     */
    public int pageSize=20;
    public int pageIndex=0;

    public LinearLayout queryLayout;
    public TextView queryNoteText;
    public TextView startDateText;
    public TextView endDateText;

    public ListView listView=null;

    /**
     * Position in records and h_id of the row to delete; deleteRecord reads both, so they must be
     * set together before it is called.
     */
    public int selectedPosition=0;
    public int selectedId=0;

    /**
     * The chosen query dates use 1-based months; a year of 0 means no date has been picked, which
     * is the state resetDateFields restores.
     */
    public int endDay;
    public int startDay;

    /**
     * Initial values for the DatePickerDialog, whose month is 0-based; resetDateFields sets them
     * to today and the date click handlers overwrite them with a stored date.
     */
    public int pickerYear;
    public int pickerMonth;
    public int pickerDay;

    /**
     * Set while the footer click fetches a page, so a second tap during the fetch is ignored;
     * getView also reads it to label the footer.
     */
    public Boolean isLoading =false;
    public int endMonth;
    public int startYear;
    public int startMonth;

    public boolean queryVisible=false;
    /**
     * SQL fragment placed between the table name and the order clause; empty means all records,
     * and runQuery replaces it with an h_time range.
     */
    public String whereClause="";
    public int endYear;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // openPermissionSettings uses startActivityForResult on all versions, so this branch runs
        // after either the all-files access screen or the app-details settings screen returns.
        if (requestCode==ACTIVITY_RESULT_STORAGE_MANAGE) {
            //判断权限是否已经授予
            if (!hasMissingPermissions()) {
                // permissionDialog is only assigned on the Android 11+ path and after a refused
                // runtime request, so it may be null here.
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                loadData();
            } else {
                // Without storage access there is nothing to list, so the activity closes instead
                // of showing an empty screen.
                loadAllowed=false;
                AppHelpers.showToast(PPHistoryListForm.this,"没有开启存储权限，排盘记录不可用");
                PPHistoryListForm.this.finish();
            }
        }
    }

    private static final int ACTIVITY_RESULT_STORAGE_MANAGE = 123;
    private static final int PERMISSION_STORAGE_REQUEST_CODE = 321;
    public AlertDialog permissionDialog;
    /**
     * hasMissingPermissions checks these in order and pairs each entry with the permissionNames
     * entry at the same index, so both lists must keep matching order.
     */
    public String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, //写
            Manifest.permission.READ_EXTERNAL_STORAGE}; //读
    public String permissionStr = "";
    public List<String> missingPermissions = new ArrayList<>();
    public List<String> permissionNames = new ArrayList<>();
    public boolean loadAllowed=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pphistory_list_form);

        ImageView titleBackIv= (ImageView)findViewById(R.id.userlist_title_back_iv);
        TextView titleNoteTv= (TextView)findViewById(R.id.user_collection_use_note_tv);

        queryLayout= (LinearLayout)findViewById(R.id.user_collection_query_ll);

        queryNoteText= (TextView)findViewById(R.id.user_collection_query_note_tv);
        startDateText= (TextView)findViewById(R.id.user_collection_query_start_t_tv);
        endDateText= (TextView)findViewById(R.id.user_collection_query_end_t_tv);
        queryLayout.setVisibility(View.GONE);

        TextView goTv= (TextView)findViewById(R.id.user_collection_query_go_tv);
        listView=(ListView)findViewById(R.id.userlist_userlist_lv);

        titleNoteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNoteForm(PPHistoryListForm.this);
            }
        });

        // Positions below records.size() are records; the one extra position is the footer row
        // that getCount adds while hasMore is true.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position<records.size()) {
                    // The record's stored time data and summary are loaded into TimeSettings, and
                    // BzShowForm opens only when that load reports success.
                    TimeSettings.flagF=false;
                    HistoryRecord record =records.get(position);
                    boolean isOk= TimeSettings.loadFromJson(record.timeData,record.summary);
                    if(isOk){
                        startActivity(new Intent(PPHistoryListForm.this, BzShowForm.class));
                    }
                }else {
                    // The page is fetched on the UI thread; pageIndex is advanced first because
                    // queryRecords reads it for the offset.
                    if(!isLoading){
                        isLoading =true;
                        pageIndex++;
                        ArrayList<HistoryRecord> newList=queryRecords();
                        boolean hasNewData=false;
                        // A null result means no rows or a failed query, and pageIndex is then
                        // stepped back so the next tap asks for the same page again. A page
                        // shorter than pageSize, such as 7 of 20 rows, is the last one, so the
                        // footer is dropped.
                        if(newList!=null){
                            hasNewData=true;
                            records.addAll(newList);
                            if(newList.size()<pageSize){
                                adapter.setHasMore(false);
                            }
                        }
                        if(hasNewData){
                            adapter.notifyDataSetChanged();
                        }else{
                            pageIndex--;
                        }
                        isLoading =false;
                    }
                }
            }
        });

        queryNoteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel clears both dates and whereClause but does not reload, so the
                // list keeps its current rows until a query runs.
                if(!queryVisible){
                    queryLayout.setVisibility(View.VISIBLE);
                    queryVisible=true;
                    queryNoteText.setText("   收起   ");
                    resetDateFields();
                    startDateText.setText("");
                    endDateText.setText("");
                    whereClause="";
                }else {
                    queryLayout.setVisibility(View.GONE);
                    queryVisible=false;
                    queryNoteText.setText("   查询   ");
                }
            }
        });

        titleBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeForm(PPHistoryListForm.this);
            }
        });

        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startMonth is 1-based because runQuery writes it straight into the date text,
                // while DatePickerDialog takes a 0-based month, hence the minus one. With no start
                // date picked, the dialog opens on the values resetDateFields set.
                if(startYear!=0){
                    pickerYear=startYear;
                    pickerMonth=startMonth-1;
                    pickerDay=startDay;
                }
                new DatePickerDialog(PPHistoryListForm.this, new PPHistoryDateSetListener(PPHistoryListForm.this),
                        pickerYear, pickerMonth, pickerDay).show();
            }
        });

        endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same conversion for the end date, so reopening the picker shows the previously
                // chosen end day.
                if(endYear!=0){
                    pickerYear=endYear;
                    pickerMonth=endMonth-1;
                    pickerDay=endDay;
                }
                new DatePickerDialog(PPHistoryListForm.this, new HistoryDateSetListener(PPHistoryListForm.this),
                        pickerYear, pickerMonth, pickerDay).show();
            }
        });

        goTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    runQuery(PPHistoryListForm.this);
            }
        });

        // The date state is reset before the permission check, so the picker fields hold today's
        // date even when loading is deferred.
        resetDateFields();
        startDateText.setText("");
        endDateText.setText("");

        loadAllowed=false;
        // permissionNames must be filled before hasMissingPermissions runs, since that method
        // reads a name by index for each missing permission.
        permissionNames.clear();
        permissionNames.add("访问外部存储");
        permissionNames.add("读外部权限");

        // On older Android, hasMissingPermissions also fills permissionStr, which the pre-11
        // dialog message below relies on.
        if(hasMissingPermissions()){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                // On Android 11+ a single all-files access grant is requested, so the message
                // names storage generally instead of listing individual permissions.
                permissionDialog = new AlertDialog.Builder(this).setTitle("请开启权限：")
                        .setMessage("存储权限\n\n以读取本地排盘记录，否则，您将将无法保存排盘记录")
                        .setPositiveButton("立即开启", new PPHistoryManageFilesPermission(this))
                        .setNegativeButton("取消", new PPHistoryConfirmA(this))
                        .show();
            }else {
                new AlertDialog.Builder(this).setTitle("请开启权限：")
                        .setMessage(permissionStr+"\n\n以读取本地排盘记录，否则，您将将无法保存排盘记录")
                        .setPositiveButton("立即开启", new HistoryListPickDialog(this))
                        .setNegativeButton("取消", new PPHistoryConfirmB(this))
                        .show();
            }
        }else{
            // Access is already present, so records load straight away without any dialog.
            loadData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled; if anything is still missing, a second dialog
        // lists the missing names from permissionStr, refreshed by the check just made.
        if (requestCode == PERMISSION_STORAGE_REQUEST_CODE) {
            if (hasMissingPermissions()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("权限不可用");
                permissionDialog = builder.setMessage("请在-应用设置-权限-中，设置:\n" + permissionStr)
                        .setPositiveButton("立即开启", new HistoryListActionB(this))
                        .setNegativeButton("取消", new HistoryListAction1(this))
                        .show();
            } else {
                loadData();
            }
        }
    }

    /**
     * Builds an h_time range from the picked start and end dates and reloads from page 0. It
     * queries only when both bounds resolve to non-zero millis; otherwise whereClause is left
     * empty and the list is not touched.
     */
    public static void runQuery(PPHistoryListForm form) {
        Log.v("test","query click");
        form.whereClause="";
        long timeLower=0;
        if(form.startYear!=0){
            SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Dates are parsed in the device's time zone, matching the times shown in the list. For
            // example, 2020-1-5 0:0:01 gives the epoch millis of that local moment. The range starts
            // at 00:00:01 and ends at 23:59:01, so records in the first second and the last 59
            // seconds of each day fall outside it.
            sdf0.setTimeZone(TimeZone.getDefault());
            StringBuilder sBuilder= new StringBuilder();

            // Fields are appended without padding, so 2020, 1, 5 gives 2020-1-5 0:0:01;
            // SimpleDateFormat's default lenient parsing accepts the single-digit parts.
            sBuilder.append(form.startYear);sBuilder.append("-");sBuilder.append(form.startMonth);sBuilder.append("-");
            sBuilder.append(form.startDay);sBuilder.append(" ");sBuilder.append(0);sBuilder.append(":");
            sBuilder.append(0);sBuilder.append(":01");
            String dateStr= sBuilder.toString();
            try {
                // If parsing throws, timeLower stays 0 and the query below is skipped.
                timeLower= sdf0.parse(dateStr).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long timeUpper=0;
        if(form.endYear!=0){
            SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf0.setTimeZone(TimeZone.getDefault());
            StringBuilder sBuilder= new StringBuilder();

            sBuilder.append(form.endYear);sBuilder.append("-");sBuilder.append(form.endMonth);sBuilder.append("-");
            // The end bound is 23:59:01 of the chosen day, for example 2020-1-6 23:59:01, so a
            // range that starts and ends on the same day still covers almost all of it.
            sBuilder.append(form.endDay);sBuilder.append(" ");sBuilder.append(23);sBuilder.append(":");
            sBuilder.append(59);sBuilder.append(":01");
            String dateStr= sBuilder.toString();
            try {
                timeUpper= sdf0.parse(dateStr).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The two longs are concatenated into SQL text, which queryRecords appends after the table
        // name.
        if(timeLower!=0 && timeUpper!=0){
            form.whereClause="where h_time>="+timeLower+" and h_time <="+timeUpper;
            boolean hasResult=form.reloadList();
            if(hasResult){
                if(form.records.size()<1){
                    Toast.makeText(form,"无符合条件的排盘记录",Toast.LENGTH_SHORT).show();
                    form.adapter.setHasMore(false);
                }
            }else{
                if(form.records.size()<form.pageSize){
                    form.adapter.setHasMore(false);
                }
                if(form.records.size()<1){
                    Toast.makeText(form,"无符合条件的排盘记录",Toast.LENGTH_SHORT).show();
                    form.adapter.setHasMore(false);
                }
            }
            // Refreshes the list in either case, since reloadList replaced the contents of
            // records.
            form.adapter.notifyDataSetChanged();

            Log.v("test", "query " + form.whereClause);
        }
    }

    /**
     * Deletes the row whose h_id is selectedId and removes the entry at selectedPosition from
     * records only when at least one row was deleted. A null database or a thrown exception leaves
     * i at -1, so the list is unchanged.
     */
    public static void deleteRecord(PPHistoryListForm form) {
        HistoryDb historyDb = new HistoryDb();
        String whereStr = "h_id=" + form.selectedId;
        String tableName = historyDb.tableName;
        SQLiteDatabase database = historyDb.database;
        int i=-1;
        if(database!=null){
            try {
                i=database.delete(tableName, whereStr, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(i>0){
            // The bound check keeps a position past the end of records from throwing.
            if(form.selectedPosition<form.records.size()){
                form.records.remove(form.selectedPosition);
                form.adapter.notifyDataSetChanged();
            }
        }
    }

    public static void openNoteForm(PPHistoryListForm form) {
        // The static ReportText.content is set before the activity starts, so this assignment must
        // come before startActivity.
        ReportText.content= "pp_history";
        form.startActivity(new Intent(form,NoteForm.class));
    }

    public static void closeForm(PPHistoryListForm form) {
        form.finish();
    }

    /**
     * Runs once storage access is present: creates the storage directories, calls copyIfAbsent
     * with the database directory and the backup path, then builds the adapter and loads page 0.
     */
    public final void loadData() {
        loadAllowed=true;
        StoragePaths pathUtil=new StoragePaths();
        pathUtil.createAllDirs();

        StoragePaths pathUtil2=new StoragePaths();
        FileCopier fileUtil=new FileCopier();
        fileUtil.copyIfAbsent(pathUtil2.getDbDir(),pathUtil2.getBakDbPath());

        if(loadAllowed){
            // The adapter must exist before reloadList, because reloadList calls setHasMore on it.
            adapter=new HistoryAdapter(PPHistoryListForm.this);
            boolean hasResult=reloadList();
            if(hasResult){
                // The adapter is attached only when a page came back; with no rows the ListView
                // gets no adapter and only the toast appears.
                listView.setAdapter(adapter);
                if(records.size()<1) {
                    Toast.makeText(this, "无排盘记录", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this,"暂无排盘记录",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same denial handling as onActivityResult: marks loading as not allowed, tells the user and
     * closes the activity.
     */
    public static void showStorageDenied(PPHistoryListForm form) {
        form.loadAllowed=false;
        AppHelpers.showToast(form,"没有开启存储权限，排盘记录不可用");
        form.finish();
    }

    /**
     * On Android 11+ this opens the all-files access screen; earlier versions open this app's
     * details page, addressed by a package URI built from the package name.
     */
    public static void openPermissionSettings(PPHistoryListForm form){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            form.startActivityForResult(intent, ACTIVITY_RESULT_STORAGE_MANAGE);
        } else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", form.getPackageName(), null);
            intent.setData(uri);
            form.startActivityForResult(intent, ACTIVITY_RESULT_STORAGE_MANAGE);
        }
    }

    /**
     * Returns true when storage access is lacking. On Android 11+ only the all-files check is
     * made, and permissionStr and missingPermissions keep their old contents. On earlier versions
     * both are rebuilt: if only read access is denied, permissionStr becomes the second name
     * followed by a newline.
     */
    public final boolean hasMissingPermissions() {
        //Android 11 及以上只检查"所有文件访问"权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return !Environment.isExternalStorageManager();
        }
        permissionStr = "";
        missingPermissions.clear();
        String[] permissions = requiredPermissions;
        int index = 0;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
                permissionStr = permissionStr + permissionNames.get(index) + "\n";
            }
            index++;
        }
        return missingPermissions.size() > 0;
    }

    /**
     * Renders records by position from the outer activity's list; getItem and getItemId return
     * placeholders, so click handling works with positions and record ids instead.
     */
    public class HistoryAdapter extends BaseAdapter {
        public boolean hasMore=true;
        public Activity activity=null;

        public HistoryAdapter(Activity activity) {
            super();
            this.activity=activity;
        }

        public void setHasMore(boolean b) {
            Log.v("test","setMore false");
            hasMore=b;
        }

        @Override
        public int getCount() {
            if(records==null){
                return 0;
            }
            // With 20 records and hasMore true the count is 21, and position 20 is the footer.
            int size=records.size();
            //多出的一行用于"更多"
            if(hasMore){
                size++;
            }
            return size;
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
            // A fresh view is inflated for each call, and convertView is not reused.
            if(position<records.size()) {
            View view= this.activity.getLayoutInflater().inflate(R.layout.history_list_item, null);
            TextView bzTv=(TextView)view.findViewById(R.id.history_list_item_bz_str_tv);
            TextView timeTv=(TextView)view.findViewById(R.id.history_list_item_pp_time_tv);
            TextView deleteRecordTv=(TextView)view.findViewById(R.id.history_list_item_delete_tv);

            HistoryRecord record=records.get(position);
            int id=record.id;

            // record.time holds epoch millis, shown in the device time zone to the minute.
            Date date=new Date(record.time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String formattedDate= sdf.format(date);
            String timeStr= "排盘时间:" + formattedDate;
            String bz= record.summary;
            String extraText = record.extraText;
            // extraText is appended after a full-width comma only when it is longer than one
            // character, so a one-character text is not shown.
            String titleStr = (extraText!=null && extraText.length()>1)? bz + "，" + record.extraText : bz;
            bzTv.setText(titleStr);
            timeTv.setText(timeStr);

            // The listener receives this row's position and database id.
            deleteRecordTv.setOnClickListener(new PPHistoryDeleteClickListener(this, position,id));
            return view;
            }else{
                LinearLayout moreView= (LinearLayout)getLayoutInflater().inflate(R.layout.list_more_note_item,null);
                TextView tv= (TextView)moreView.findViewById(R.id.list_more_note_tv);
                String text="";
                // The footer label reflects isLoading at the moment the row is drawn.
                if(isLoading){
                    text="加载...";
                }else{
                    text="更多";
                }
                tv.setText(text);
                return moreView;
            }
        }
    }

    /**
     * Zeroes both dates, which marks them unset for runQuery and the date click handlers, and
     * points the picker at today; Time.month is 0-based, like DatePickerDialog's month.
     */
    public final void resetDateFields() {
        startYear=0;
        startMonth=0;
        startDay=0;
        endYear=0;
        endMonth=0;
        endDay=0;

        Time t=new Time();
        t.setToNow();
        pickerYear=t.year;
        pickerMonth=t.month;
        pickerDay=t.monthDay;;
    }

    /**
     * Restarts paging: clears records, assumes more rows exist and loads page 0. It returns false
     * when queryRecords gives null, leaving records empty.
     */
    public final boolean reloadList() {
        pageIndex=0;
        records.clear();
        adapter.setHasMore(true);
        ArrayList<HistoryRecord> newList = queryRecords();
        if(newList!=null){
            records.addAll(newList);
            if(newList.size()<pageSize){
                adapter.setHasMore(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Opens a HistoryDb for each call and closes it on every return path. The SQL is select * from
     * the table, then whereClause, then order by h_time desc and limit offset,size; page 1 of 20
     * with no filter ends in limit 20,20. It returns null for a failed query or zero rows, and
     * never returns an empty list.
     */
    public final ArrayList<HistoryRecord> queryRecords() {
        HistoryDb historyDb = new HistoryDb();

        int pNo=pageIndex;
        int pSize=pageSize;
        String where=whereClause;

        ArrayList<HistoryRecord> recordList = new ArrayList<>();
        int offsetFrom = pNo * pSize;
        Log.v("test", "p_no " + pNo + "p_size " + pSize + "offset " + offsetFrom);
        String pageSql = historyDb.tableName + " " + where+ " order by h_time desc";

        String finalSql="select * from "+pageSql + " limit " + offsetFrom + "," + pSize;
        Log.v("test", "sql " + finalSql);

        Cursor cursor = null;
        try {
            cursor = historyDb.database.rawQuery(finalSql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            historyDb.close();
            return null;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            historyDb.close();
            return null;
        } else {
            while(cursor.moveToNext()){
                HistoryRecord record=new HistoryRecord();
                int columnIndex=0;
                // Columns are read by position, so the table's column order must be id, extra
                // text, a third text column, summary, time data, then the h_time millis; the third
                // column is read but not stored in the record.
                record.id = cursor.getInt(columnIndex++);
                record.extraText= cursor.getString(columnIndex++);
                String jsonFlag=cursor.getString(columnIndex++);
                record.summary= cursor.getString(columnIndex++);
                record.timeData= cursor.getString(columnIndex++);
                record.time= cursor.getLong(columnIndex++);
                recordList.add(record);
            }
            cursor.close();
            historyDb.close();
        }
        return recordList;
    }
}
