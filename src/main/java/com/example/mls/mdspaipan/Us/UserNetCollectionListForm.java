/*
 * Turns a JSON reply into ValuePair rows for a paged list activity, returning null when the
 * reply's r_code is nonzero or parsing fails. resetStateToToday zeroes the paging counters and
 * records today's date. onResume refreshes the view once when the shared
 * ChartSettings.ganzhiIndexB flag is 1. The static helpers open a note form or a one-item delete
 * dialog for a row.
 */
package com.example.mls.mdspaipan.Us;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.LoginManager;
import app.settings.PagedListActivity2;
import app.settings.ReportText;
import app.ui.listeners2.ChartSettings;
import app.ui.listeners2.DeleteCollectionClick;
import app.ui.listeners2.UserProfile;
import app.ui.listeners2.ValuePair;

import com.example.mls.mdspaipan.pp.NoteForm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserNetCollectionListForm extends PagedListActivity2 {
    public TextView titleView;
    public boolean isBusy = false;
    public int currentPage = 0;
    public int errorCount;
    public int retryCount;
    public int currentYear;
    public int currentMonth;
    public int currentDay;
    public LinearLayout contentLayout;

    @Override
    public ArrayList<Object> parseTaskResult(String content) {
        Log.v("test", "initViewByString:" + content);
        ArrayList<Object> rData = new ArrayList<>();
        try {
            JSONObject jso = new JSONObject(content);
            int status = jso.getInt("r_code");
            // Any nonzero code goes to the login error handler, and the caller gets null rather
            // than an empty list.
            if (status != 0) {
                LoginManager.handleLoginError(status, this);
                return null;
            }
            JSONArray ja = jso.getJSONArray("r_page");
            JSONObject jo;
            for (int i = 0; i < ja.length(); i++) {
                jo = (JSONObject) ja.get(i);
                // ValuePair fields carry other meanings here: count holds c_id and total holds
                // c_time. Missing keys fall back to 0 or an empty string.
                ValuePair vp = new ValuePair();
                vp.count = jo.optLong("c_id");
                vp.total = jo.optLong("c_time");
                vp.title = jo.optString("c_name");
                vp.summary = jo.optString("c_content");
                rData.add(vp);

            }
            return rData;
        } catch (Exception e) {
            // A missing r_code or r_page, or a malformed reply, ends here and also yields null.
            e.printStackTrace();
        }
        return null;
    }

    // Splits "title#rest" at the first '#'; a title starting with a digit is also kept as longitude text.
    public final void parseTitleLine(UserProfile profile, String info) {
        if (info == null || info.length() < 1) return;
        int len = info.length();
        int i = 0;
        while (i < len && info.charAt(i) != '#')
            i++;
        // Example: "Beijing#abc" stops at i=7, giving realCity "Beijing" and locationSet "abc".
        // "Beijing#" hits i == len-1, so locationSet is empty. With no '#', the whole string
        // becomes realCity.
        if (i == len) {
            profile.realCity = info;
            profile.locationSet = "";
        } else if (i == len - 1) {
            profile.realCity = info.substring(0, i);
            profile.locationSet = "";
        } else {
            profile.realCity = info.substring(0, i);
            profile.locationSet = info.substring(i + 1);
        }
        // An input starting with '#' leaves realCity empty, so the digit check is skipped.
        if (profile.realCity.length() > 0) {
            char fc = profile.realCity.charAt(0);
            if (fc >= '0' && fc <= '9') {
                profile.eastLongitude = true;
                profile.eastLongitudeText = profile.realCity;
            }
        }
    }


    public final void resetStateToToday() {
        pageCount = 0;
        rowCount = 0 ;
        selectedCount=0;
        loadedCount=0;
        errorCount=0;
        retryCount=0;
        Time t = new Time();
        t.setToNow();
        currentYear = t.year;
        // Time.month is zero-based (0 to 11), while monthDay starts at 1.
        currentMonth = t.month;
        currentDay = t.monthDay;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cachedItems.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ChartSettings.ganzhiIndexB == 1) {
            this.refreshView();
            // Clearing the flag after refreshing makes each setting of it trigger only one
            // refresh.
            ChartSettings.ganzhiIndexB = 0;
        }
    }

    public static void openNoteForm(UserNetCollectionListForm form) {
        // NoteForm is told the source through this static field, since the intent carries no
        // extras.
        ReportText.content = "collection_net";
        Intent it = new Intent(form, NoteForm.class);
        form.startActivity(it);
    }

    public static void showDeleteDialog(UserNetCollectionListForm form, int pos) {
        String[] arr = new String[]{"删除此例子"};
        AlertDialog.Builder builder = new AlertDialog.Builder(form);
        // The click handler receives the form and row position to delete that entry.
        builder.setItems(arr, new DeleteCollectionClick(form, pos));
        builder.show();
    }

    public int rowCount;
    public int selectedCount;
    public int loadedCount;
    public int pageCount;
    public TextView countView;
    public EditText inputField;
    public TextView infoView;
}
