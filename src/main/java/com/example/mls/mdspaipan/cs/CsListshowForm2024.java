/*
 * Shows the user's saved analysis records from the newer endpoints as a paged list, with delete
 * and rename on each row and a single detail screen for opening a record. initViews sets the
 * listing URL, parseItems turns each page into CsRecord objects carrying four 0/1 flags, and
 * createView draws each row with a label built from those flags. A delete goes through
 * confirmDelete, which sets currentIndex, and then deleteCs, which sets pendingAction to 1, shows
 * progressDialog3 and starts CsNameUpdateThread2024. ResultHandler2024 reads responseText and
 * pendingAction to remove the row at currentIndex or rename the row at editIndex.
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

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.PagedListActivity;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.CsListDialogClickHandler;
import app.calravio.listener.CsNameEditHandler;
import app.calravio.listener.CsNameUpdateThread2024;
import app.calravio.listener.CsRecord;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.PillarData;

import com.example.mls.mdspaipan.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsListshowForm2024 extends PagedListActivity {
    /**
     * Progress dialog for a running delete; the handler dismisses and clears it on any message.
     */
    public Dialog progressDialog3 = null;
    public ApiClient apiClient = new ApiClient(this);
    public ResultHandler2024 handler3 = new ResultHandler2024(this);
    /**
     * Response body parsed by ResultHandler2024 for message 222445; null or empty counts as a
     * failure.
     */
    public String responseText = "";
    public EditText nameEditText;
    /**
     * Row chosen for deletion by confirmDelete and removed by the handler on success.
     */
    public int currentIndex=0;
    /**
     * Row being renamed; the handler writes newName into it on success.
     */
    public int editIndex=0;
    public int pendingAction=0; //0 无，1-删除， 2-修改
    /**
     * New name stored into the record at editIndex when a response succeeds with pendingAction 2.
     */
    public String newName=null;

    public class ResultHandler2024 extends Handler {
        public WeakReference<CsListshowForm2024> activityRef;

        public ResultHandler2024(CsListshowForm2024 activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Closes progressDialog3 for every message and shows a failure toast for 111334. For
         * 222445 it parses responseText: a non-zero r_code goes to LoginManager.handleLoginError,
         * while zero applies pendingAction and refreshes the list. With pendingAction 1 it removes
         * items[currentIndex], and with 2 it renames items[editIndex]. Parse errors are only
         * printed.
         */
        @Override
        public void handleMessage(Message msg) {
            CsListshowForm2024 activity = activityRef.get();
            // When the activity is no longer referenced, the message is logged and dropped.
            if (activity == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }

            if (activity.progressDialog3 != null) {
                activity.progressDialog3.dismiss();
                activity.progressDialog3 = null;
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
     * Inflates a new row per call and binds its delete, rename and recon buttons to this position.
     * Rename prefills the dialog with the current name and gives its confirm button to
     * CsNameEditHandler.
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
                CsListshowForm2024.confirmDelete(CsListshowForm2024.this, position);
            }
        });
        updatenameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CsListshowForm2024.this.editIndex=position;
                LayoutInflater inflater= CsListshowForm2024.this.getLayoutInflater();
                View v= inflater.inflate(R.layout.sel_view_uname_edit_input,null);
                CsListshowForm2024.this.nameEditText =(EditText)v.findViewById(R.id.sel_view_uname_edit_input_et);
                TextView nameTv=(TextView)v.findViewById(R.id.sel_view_uname_edit_inputnote_tv);
                nameTv.setText("用容易记和区分的名字");
                CsRecord rec=(CsRecord)CsListshowForm2024.this.items.get(CsListshowForm2024.this.editIndex);
                CsListshowForm2024.this.nameEditText.setText(rec.userName);
                AlertDialog.Builder myDialog= new AlertDialog.Builder(CsListshowForm2024.this);
                myDialog.setView(v).setNegativeButton("取消",null).setPositiveButton("确定",new CsNameEditHandler(CsListshowForm2024.this)).create();
                myDialog.show();
            }
        });
        reconTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CsListshowForm2024.onReconClick(CsListshowForm2024.this, position);
            }
        });

        CsRecord rec = (CsRecord) item;
        if (!rec.reconEnabled) {
            reconTV.setVisibility(View.GONE);
        }

        String name = rec.userName;
        // A 12-character name becomes its first 9 characters followed by "..."; null or empty
        // shows a placeholder.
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
        // The lunar date from the converter is appended in parentheses after the solar date.
        PillarData mp = LunarConverter.solarToLunar(rec.birthYear, rec.birthMonth, rec.birthDay);
        s += " (农历 " + mp.dayValue + "年" + mp.title + "月";
        s += mp.subtitle + ")";
        tv2.setText(s);
        tv2.setText(s);
        String s1 = "";
        // The label joins the names of the set flags with "+" in the fixed order basic, oneLuck,
        // twoYear, space. For example, basic=1 and space=1 give "诊断+时空", and with no flag set the
        // label stays empty. Only a value of exactly 1 counts.
        if (rec.basic==1) {
            s1 = "诊断";
        }
        if (rec.oneLuck==1) {
            if (s1.length()>0) s1+="+";
            s1+="趋势";
        }
        if (rec.twoYear==1) {
            if (s1.length()>0) s1+="+";
            s1+="两年";
        }
        if (rec.space==1) {
            if (s1.length()>0) s1+="+";
            s1+="时空";
        }
        lxNameTV.setText(s1);
        // cs_time is read as epoch milliseconds; a missing value parses as 0 and therefore shows
        // the epoch in local time.
        Date d = new Date(rec.time);
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeString = dateformat.format(d);
        timeString = "" + timeString;
        timeTV.setText(timeString);

        return view;
    }

    /**
     * Sets the title, a query holding the logged-in mobile number, and the newer listing endpoint.
     */
    @Override
    public void initViews() {
        titleView.setText("分析列表(新)");
        useRemote = false;
        query = "u_id=" + LoginManager.mobile;
        apiUrl = api.baseUrl + "/cesuan/QuerycsList2024";
    }


    /**
     * Ignores positions at or past the list size. Otherwise it stores the position in currentIndex
     * for deleteCs and the handler and shows a confirmation whose confirm button goes to
     * CsListDialogClickHandler.
     */
    public static void confirmDelete(CsListshowForm2024 form, int pos) {
        if (pos >= form.items.size()) return;
        form.currentIndex = pos;
        AlertDialog.Builder dialog = new AlertDialog.Builder(form);
        dialog.setMessage("删除此条记录")
                .setPositiveButton("确定", new CsListDialogClickHandler(form))
                .setNegativeButton("取消", null)
                .show();
    }


    /**
     * Deletes the record at currentIndex, so confirmDelete must have set it first. pendingAction
     * is set before the request starts so the handler removes the row on success.
     */
    public static void deleteCs(CsListshowForm2024 form) {

        CsRecord rec = (CsRecord) form.items.get(form.currentIndex);
        form.pendingAction = 1;
        int cs_id = rec.csId;
        String url = form.api.baseUrl + "/cesuan/DeleteSinglecs2024";
        String para = form.api.buildParams(cs_id);

        form.progressDialog3 = AppHelpers.createProgressDialog(form, "正在删除...");
        form.progressDialog3.show();
        CsNameUpdateThread2024 nameUpdateThread = new CsNameUpdateThread2024(form, url, para);
        nameUpdateThread.start();

    }

    public static void onReconClick(CsListshowForm2024 form, int pos) {
        form.onReconAction();
    }

    public final void onReconAction() {

    }

    /**
     * Load failures show the same generic failure toast as failed deletes.
     */
    @Override
    public void onLoadFailed() {
        AppHelpers.showToast(this, "操作失败");
    }

    /**
     * optInt, optLong and optString supply 0 or "" for missing keys, so an entry with absent
     * fields still yields a record. Only bad JSON, a missing r_code or r_page, or an array element
     * that is not an object makes the whole method return null. Minute, type and the recon flag
     * are not read here.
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
                rec.csId = ob.optInt("cs_id");
                rec.birthYear = ob.optInt("b_year");
                rec.birthMonth = ob.optInt("b_month");
                rec.birthDay = ob.optInt("b_day");
                rec.birthHour = ob.optInt("b_hour");
                rec.sex = ob.optInt("b_sex");
                rec.csNo = ob.optString("cs_no");
                rec.time = ob.optLong("cs_time");
                rec.userName = ob.optString("u_name");
                rec.basic=ob.optInt("b_basic");
                rec.oneLuck=ob.optInt("b_oneluck");
                rec.twoYear=ob.optInt("b_twoyear");
                rec.space=ob.optInt("b_space");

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
     * senum sums the four flags, so a record with none set is ignored. Otherwise the birth date,
     * hour and sex go into ChartSettings and ShowCsItemForm opens, whichever flags are set; the
     * id, csNo and name are not copied here.
     */
    @Override
    public void onItemSelected(Object item, int position) {

        CsRecord rec = (CsRecord) item;
        int senum=rec.basic+rec.oneLuck+rec.twoYear+rec.space;
        if (senum==0)
            return;
        ChartSettings.colorB = rec.birthYear;
        ChartSettings.colorC = rec.birthMonth;
        ChartSettings.colorD = rec.birthDay;
        ChartSettings.colorE = rec.birthHour;
        ChartSettings.colorA = rec.sex;
        Intent intent = new Intent(CsListshowForm2024.this, ShowCsItemForm.class);
        startActivity(intent);

    }



}
