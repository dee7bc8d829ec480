/*
 * Shows the user's saved analysis records as a paged list, turns each server JSON page into
 * CsRecord objects, and lets the user open, delete or rename a record. initViews sets the listing
 * request, parseItems builds the records, and createView draws each row with its name, solar and
 * lunar birth date, analysis label and time. A delete goes through confirmDelete, which stores
 * currentIndex, and then deleteCs, which sets pendingAction to 1, shows progressDialog2 and starts
 * a background request. Results return through ResultHandler2, which reads the shared responseText
 * and pendingAction to either remove the row at currentIndex or rename the row at editIndex.
 * Opening a record copies its data into static ChartSettings fields and then starts the screen
 * that matches its type.
 */
package com.example.mls.mdspaipan.cs;

import a.b.k.AppHelpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.PagedListActivity;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.CsListShowFormDialogListener;
import app.calravio.listener.CsNameUpdateThread;
import app.calravio.listener.CsRecord;
import app.calravio.listener.CsRenameConfirmListener;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.PillarData;

import com.example.mls.mdspaipan.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsListShowForm extends PagedListActivity {
    /**
     * Progress dialog shown while a delete request runs; ResultHandler2 dismisses it and sets it
     * back to null on any message it receives.
     */
    public Dialog progressDialog2 = null;
    public ApiClient apiClient = new ApiClient(this);
    public ResultHandler2 handler2 = new ResultHandler2(this);
    /**
     * Raw response body that ResultHandler2 parses as JSON on message 222445; a null or empty
     * value is treated as a failure.
     */
    public String responseText = "";
    public EditText nameEditText;
    /**
     * Row index stored by confirmDelete; on success the handler removes the item at this index.
     */
    public int currentIndex=0;
    /**
     * Row index whose name is being edited; on success the handler writes newName into the record
     * at this index.
     */
    public int editIndex=0;
    /**
     * Read by the handler to choose what a successful response changes; deleteCs sets it to 1.
     */
    public int pendingAction=0; //0 无，1-删除， 2-修改
    /**
     * Name applied to the record at editIndex when a response succeeds while pendingAction is 2.
     */
    public String newName=null;

    /**
     * Applies the result of a background delete or rename request to the list and the progress
     * dialog.
     */
    public class ResultHandler2 extends Handler {
        public WeakReference<CsListShowForm> activityRef;

        public ResultHandler2(CsListShowForm activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Every message first closes progressDialog2. 111334 only shows a failure toast, while
         * 222445 parses responseText and checks r_code. A non-zero r_code is passed to
         * LoginManager.handleLoginError. Zero applies the action named by pendingAction: 1 removes
         * items[currentIndex] and 2 sets the name at editIndex to newName, each followed by
         * notifyDataChanged and a toast. Unparseable JSON or a missing r_code is only printed,
         * with no toast.
         */
        @Override
        public void handleMessage(Message msg) {
            CsListShowForm activity = activityRef.get();
            // When the referenced activity has been collected, the message is dropped without
            // touching any dialog or list.
            if (activity == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }

            // Because the dialog is closed before the switch, it closes for every message code,
            // including codes the switch does not handle.
            if (activity.progressDialog2 != null) {
                activity.progressDialog2.dismiss();
                activity.progressDialog2 = null;
            }
            switch (msg.what) {
                case 111334: {

                    AppHelpers.showToast(activity, "操作失败");
                    break;
                }
                case 222445: {
                    if (activity.responseText == null || activity.responseText.length() < 1) {
                        AppHelpers.showToast(activity, "操作失败");
                        break;
                    }
                    try {
                        JSONObject myJsonObject = new JSONObject(activity.responseText);
                        int r_code = myJsonObject.getInt("r_code");
                        if (r_code != 0 ){
                            LoginManager.handleLoginError(r_code,activity);
                            break;
                        } else {
                            // The two checks test distinct values, so at most one runs; with
                            // pendingAction 0 a success changes nothing and shows no toast.
                            if (activity.pendingAction==1) {
                                activity.items.remove(activity.currentIndex);
                                activity.notifyDataChanged();
                                AppHelpers.showToast(activity, "删除成功");
                            }

                            if (activity.pendingAction==2) {
                                CsRecord rec=(CsRecord)activity.items.get(activity.editIndex);
                                rec.userName = activity.newName;

                                activity.notifyDataChanged();
                                AppHelpers.showToast(activity, "修改成功");
                            }
                            break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        break;
                    }
                }

            }
            super.handleMessage(msg);
        }
    }


    /**
     * Inflates a new row for each call and wires its delete, rename and recon buttons to this
     * row's position. Rename stores the position in editIndex, prefills an input dialog with the
     * record's current name, and gives the dialog's confirm button to CsRenameConfirmListener.
     */
    @Override
    public View createView(Object item, final int position) {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.cs_item, null);
        TextView nameTV = (TextView) view.findViewById(R.id.cs_item_name_tv);
        TextView tv2 = (TextView) view.findViewById(R.id.cs_item_bz_info_tv);
        TextView lxNameTV = (TextView) view.findViewById(R.id.cs_item_lx_name_tv);
        TextView timeTV = (TextView) view.findViewById(R.id.cs_item_time_tv);
        TextView delTV = view.findViewById(R.id.cs_item_delete_tv);
        TextView updatenameTV = view.findViewById(R.id.cs_item_updatename_tv);
        TextView reconTV = view.findViewById(R.id.cs_item_recon_tv);
        delTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CsListShowForm.confirmDelete(CsListShowForm.this, position);
            }
        });
        updatenameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CsListShowForm.this.editIndex=position;
                LayoutInflater inflater= CsListShowForm.this.getLayoutInflater();
                View v= inflater.inflate(R.layout.sel_view_uname_edit_input,null);
                CsListShowForm.this.nameEditText =(EditText)v.findViewById(R.id.sel_view_uname_edit_input_et);
                TextView nameTv=(TextView)v.findViewById(R.id.sel_view_uname_edit_inputnote_tv);
                nameTv.setText("用容易记和区分的名字");
                CsRecord rec=(CsRecord)CsListShowForm.this.items.get(CsListShowForm.this.editIndex);
                CsListShowForm.this.nameEditText.setText(rec.userName);
                AlertDialog.Builder myDialog= new AlertDialog.Builder(CsListShowForm.this);
                myDialog.setView(v).setNegativeButton("取消",null).setPositiveButton("确定",new CsRenameConfirmListener(CsListShowForm.this)).create();
                myDialog.show();
            }
        });
        reconTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CsListShowForm.onReconClick(CsListShowForm.this, position);
            }
        });

        CsRecord rec = (CsRecord) item;
        // The row is freshly inflated, so only the hidden case needs setting; when reconEnabled is
        // true the button keeps its layout visibility.
        if (!rec.reconEnabled) {
            reconTV.setVisibility(View.GONE);
        }

        String name = rec.userName;
        // A null or empty name shows a placeholder. A name longer than 10 characters keeps its
        // first 9 and gains "...", so an 11-character name shows as 9 characters plus the dots.
        if (name == null || name.length() < 1) {
            name = "无名";
        } else {
            if (name.length() > 10)
                name = name.substring(0, 9) + "...";
        }
        nameTV.setText(name);
        String s = "";
        s += "阳历 " + rec.birthYear + "年" + rec.birthMonth + "月";
        s += rec.birthDay + "日";
        s += ":" + rec.birthHour + "时";
        // The solar birth date is converted, and the result's dayValue, title and subtitle fill
        // the parenthesised lunar part of the text.
        PillarData mp = LunarConverter.solarToLunar(rec.birthYear, rec.birthMonth, rec.birthDay);
        s += " (农历 " + mp.dayValue + "年" + mp.title + "月";
        s += mp.subtitle + ")";
        tv2.setText(s);
        tv2.setText(s);
        String s1 = "";
        // Each known type maps to a fixed label. The checks compare against distinct strings, so
        // at most one matches, and an unknown type leaves the label empty.
        if (rec.type.equals("basic")) {
            s1 = "基本情况+前一年";
        }
        if (rec.type.equals("twoyear")) {
            s1 = "未来两年测算";
        }
        if (rec.type.equals("oneluck")) {
            s1 = "阶段测算(10年)";
        }
        if (rec.type.equals("mrecent")) {
            s1 = "近期感情测算";
        }
        if (rec.type.equals("fxbefore")) {
            s1 = "基本分析+最近一年和一步大运";
        }
        if (rec.type.equals("fxtwoyear")) {
            s1 = "两年分析";
        }
        if (rec.type.equals("fxoneluck"))
            s1 = "趋势分析";
        if (rec.type.equals("fxspace"))
            s1 = "空间分析";
        lxNameTV.setText(s1);
        // rec.time is taken as milliseconds since the epoch and printed as year-month-day
        // hour:minute in the device's default time zone.
        Date d = new Date(rec.time);
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeString = dateformat.format(d);
        timeString = "" + timeString;
        timeTV.setText(timeString);
        return view;
    }

    /**
     * Sets the list title, a query holding the logged-in mobile number, and the listing endpoint
     * built from api.baseUrl.
     */
    @Override
    public void initViews() {
        titleView.setText("分析列表");
        useRemote = false;
        query = "u_id=" + LoginManager.mobile;
        apiUrl = api.baseUrl + "/calravio/QueryCsList";
    }


    /**
     * Does nothing for a position at or past the current list size. Otherwise it records the
     * position in currentIndex, which deleteCs and the handler later read, and shows a
     * confirmation whose confirm button goes to CsListShowFormDialogListener.
     */
    public static void confirmDelete(CsListShowForm form, int pos) {
        if (pos >= form.items.size()) return;
        form.currentIndex = pos;
        AlertDialog.Builder dialog = new AlertDialog.Builder(form);
        dialog.setMessage("删除此条记录")
                .setPositiveButton("确定", new CsListShowFormDialogListener(form))
                .setNegativeButton("取消", null)
                .show();
    }


    /**
     * Reads the record at currentIndex, so confirmDelete must already have set it for the intended
     * row. pendingAction is set before the thread starts so the handler's success path removes
     * that row. The dialog is kept in progressDialog2 so the handler can dismiss it.
     */
    public static void deleteCs(CsListShowForm form) {

        CsRecord rec = (CsRecord) form.items.get(form.currentIndex);
        form.pendingAction = 1;
        int cs_id = rec.csId;
        String url = form.api.baseUrl + "/calravio/DeleteSingleCs";
        String para = form.api.buildParams(cs_id);

        form.progressDialog2 = AppHelpers.createProgressDialog(form, "正在删除...");
        form.progressDialog2.show();
        CsNameUpdateThread nameUpdateThread = new CsNameUpdateThread(form, url, para);
        nameUpdateThread.start();

    }

    public static void onReconClick(CsListShowForm form, int pos) {
        form.onReconAction();
    }

    public final void onReconAction() {

    }

    /**
     * Any failure to load the list ends in the same generic failure toast.
     */
    @Override
    public void onLoadFailed() {
        AppHelpers.showToast(this, "操作失败");
    }

    /**
     * Returns null when r_code is non-zero, after passing the code to
     * LoginManager.handleLoginError, or when any parse step throws. getInt, getString and getLong
     * throw on a missing or mistyped key, so one bad entry makes the whole page null. bcon is read
     * with optBoolean, so a missing value gives false and hides the recon button.
     */
    @Override
    public ArrayList<Object> parseItems(String json) {
        ArrayList<Object> result = new ArrayList<>();
        try {
            JSONObject rst = new JSONObject(json);
            int rCode = rst.getInt("r_code");
            if (rCode != 0) {
                LoginManager.handleLoginError(rCode, this);
                return null;
            }
            JSONArray ar = rst.getJSONArray("r_page");
            for (int k = 0; k < ar.length(); k++) {
                JSONObject ob = (JSONObject) ar.get(k);
                CsRecord rec = new CsRecord();
                rec.csId = ob.getInt("cs_id");
                rec.birthYear = ob.getInt("b_year");
                rec.birthMonth = ob.getInt("b_month");
                rec.birthDay = ob.getInt("b_day");
                rec.birthHour = ob.getInt("b_hour");
                rec.birthMinute = ob.getInt("b_minite");
                rec.sex = ob.getInt("b_sex");
                rec.zws = ob.getInt("b_zws");
                rec.type = ob.getString("cs_lx");
                rec.csNo = ob.getString("cs_no");
                rec.time = ob.getLong("cs_time");
                rec.userName = ob.getString("u_name");
                rec.reconEnabled=ob.optBoolean("bcon");
                // A stored name of "nul" or an empty name becomes "", which createView then shows
                // as the placeholder.
                if (rec.userName != null && (rec.userName.equals("nul") || rec.userName.length() < 1))
                    rec.userName = "";
                result.add(rec);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rejects a record with no type. Otherwise it stores the record's id, csNo and name in
     * ChartSettings and starts the screen for its type, setting nameB to "old" in every branch. An
     * unknown type still sets those fields but opens nothing.
     */
    @Override
    public void onItemSelected(Object item, int position) {

        CsRecord rec = (CsRecord) item;
        String lx=rec.type;
        if (lx==null || lx.length()<1) {
            Toast.makeText(this,"数据解析错误",Toast.LENGTH_SHORT).show();
            return;
        }
        ChartSettings.nameIndex = rec.csId;
        ChartSettings.nameA = rec.csNo;
        ChartSettings.nameC = rec.userName;
        // Only this type and "basic" copy birth date, time and sex. This branch also mirrors hour
        // and minute into birthHour and birthHourIndex and clears lastQuery before starting
        // BasicAndBeforeForm.
        if (rec.type.equals("fxbefore")) {
            ChartSettings.colorB = rec.birthYear;
            ChartSettings.colorC = rec.birthMonth;
            ChartSettings.colorD = rec.birthDay;
            ChartSettings.colorE = rec.birthHour;
            ChartSettings.colorF = rec.birthMinute;
            ChartSettings.birthHour = ChartSettings.colorE;
            ChartSettings.birthHourIndex = ChartSettings.colorF;
            ChartSettings.colorA = rec.sex;
            ChartSettings.lastQuery = "";
            ChartSettings.nameB = "old";
            Intent intent = new Intent(CsListShowForm.this, BasicAndBeforeForm.class);
            startActivity(intent);
        }
        if (rec.type.equals("fxoneluck")) {
            ChartSettings.nameB = "old";
            Intent intent = new Intent(CsListShowForm.this, FxOneLuck.class);
            startActivity(intent);
        }
        if (rec.type.equals("fxtwoyear")) {
            ChartSettings.nameB = "old";
            Intent intent = new Intent(CsListShowForm.this, FxTwoYear.class);
            startActivity(intent);
        }
        if (rec.type.equals("fxspace")) {
            ChartSettings.nameB = "old";
            Intent intent = new Intent(CsListShowForm.this, WupingLuoGong.class);
            startActivity(intent);
        }
        if (rec.type.equals("basic")) {
            ChartSettings.nameB = "old";
            ChartSettings.colorB = rec.birthYear;
            ChartSettings.colorC = rec.birthMonth;
            ChartSettings.colorD = rec.birthDay;
            ChartSettings.colorE = rec.birthHour;
            ChartSettings.colorF = rec.birthMinute;
            ChartSettings.colorA = rec.sex;
            ChartSettings.nameC = rec.userName;
            ChartSettings.nameA = rec.csNo;
            Intent intent = new Intent(CsListShowForm.this, AnalysizeShowForm.class);
            startActivity(intent);
        }
        if (rec.type.equals("twoyear")) {
            ChartSettings.nameB = "old";
            Intent intent = new Intent(CsListShowForm.this, ShowTwoYear2024.class);
            startActivity(intent);
        }
        if (rec.type.equals("oneluck")) {
            ChartSettings.nameB = "old";

            Intent intent = new Intent(CsListShowForm.this, ShowOneLuck.class);
            startActivity(intent);
        }
        if (rec.type.equals("mrecent")) {
            ChartSettings.nameB = "old";

            Intent intent = new Intent(CsListShowForm.this, ShowRecentMarriage.class);
            startActivity(intent);
        }

    }
}
