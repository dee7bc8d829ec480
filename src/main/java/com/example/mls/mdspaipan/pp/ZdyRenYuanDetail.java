/*
 * Edits one month's 人元司令 rows, each a stem and a day count, and returns them to the caller as
 * JSON. onCreate reads the month name and JSON from the intent, binds ten row views (five stems,
 * five day counts) under two sets of names, and fills them through loadSlots. Stem views open a
 * stem list and day views open a number prompt, both writing straight into the view.
 * refreshAfterPick copies the views back into slots. The confirm button goes to showOptions, which
 * copies the views once more, encodes slots and finishes with result code 32.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.listeners.ClearFirstRowListener;
import app.ui.listeners.ClearSecondRowListener;
import app.ui.listeners.ClearThirdRowListener;
import app.ui.listeners.CustomPersonDetailClick;
import app.ui.listeners.DetailClickListener;
import app.ui.listeners.DetailFirstFieldClick;
import app.ui.listeners.DetailSecondFieldClick;
import app.ui.listeners.ZdyDetailButtonE;
import app.ui.listeners.ZdyDetailButtonF;
import app.ui.listeners.ZdyDetailButtonG;
import app.ui.listeners.ZdyDetailButtonH;
import app.ui.listeners.ZdyItemClickListener;
import app.ui.listeners.ZdyRenYuanDetailClearAltListener;
import app.ui.listeners.ZdyRenYuanDetailClearListener;
import app.ui.listeners.ZdyRenYuanDetailClickListener;
import app.ui.listeners.ZdyRenYuanDetailClickListener2;
import app.ui.listeners.ZdyRenYuanDetailClickListener3;
import app.ui.listeners.ZdyRenYuanDetailItemClickListener;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

/**
 * Edits the custom 人元司令 of one month branch: up to five rows, each a stem and the number of
 * days it rules. ZdyRenYuanSiLing passes the month as "month_name" and its JSON as "set_str"
 * (ys1..ys5 the stems, days1..days5 the days); the confirm button returns the edited JSON the same
 * way with result code 32, which is the only code the caller accepts.
 */
public class ZdyRenYuanDetail extends Activity {

    /**
     * One row: text is the stem ("" when unset) and value the day count, where 0 means no days and
     * shows as an empty field.
     */
    public class DetailSlot {
        public String text = "";
        public int value = 0;
    }

    /**
     * Used in place of RESULT_OK as the result code for an accepted edit.
     */
    public static final int RESULT_ACCEPTED = 32;

    /**
     * Row i maps to JSON keys "ys"+(i+1) and "days"+(i+1), so slots[0] is ys1/days1.
     */
    public DetailSlot[] slots = {new DetailSlot(), new DetailSlot(), new DetailSlot(), new DetailSlot(), new DetailSlot()};
    /** The ten stems the stem rows are picked from. */
    public String[] items = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    /**
     * Holds the most recent stem list or day prompt opened by this screen.
     */
    public AlertDialog dialog = null;
    /**
     * Used for the title, e.g. "寅" gives "寅月人元司令"; empty when the extra is missing.
     */
    public String monthName = "";

    // Row views: the stem of a row, then its days.
    public TextView firstRowText = null, firstRowAlt = null;
    public TextView secondRowText = null, secondRowAlt = null;
    public TextView thirdRowText = null, thirdRowAlt = null;
    public TextView slot3Text = null, slot3Value = null;
    public TextView slot4Text = null, slot4Value = null;
    // The same views under the names their click listeners read: stems of rows 1..5, then days.
    public TextView firstField = null, secondField = null, firstChoiceField = null, secondChoiceField = null, text = null;
    public TextView firstInputField = null, secondInputField = null, current = null, currentItem = null, selected = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zdy_ren_yuan_detail);
        Intent intent = getIntent();
        String setStr = "";
        if (intent != null) {
            // A missing extra becomes "" so the title and JSON parse never see null.
            monthName = intent.getStringExtra("month_name") == null ? "" : intent.getStringExtra("month_name");
            setStr = intent.getStringExtra("set_str") == null ? "" : intent.getStringExtra("set_str");
        }
        ((TextView) findViewById(R.id.zdy_ren_yuan_detail_title_tv)).setText(monthName + "月人元司令");

        // Each chained assignment makes both names refer to the same view, so a listener writing
        // through one name changes what stemViews and dayViews read.
        firstField = firstRowText = (TextView) findViewById(R.id.zdy_ren_yuan_detail_ys1_tv);
        secondField = secondRowText = (TextView) findViewById(R.id.zdy_ren_yuan_detail_ys2_tv);
        firstChoiceField = thirdRowText = (TextView) findViewById(R.id.zdy_ren_yuan_detail_ys3_tv);
        secondChoiceField = slot3Text = (TextView) findViewById(R.id.zdy_ren_yuan_detail_ys4_tv);
        text = slot4Text = (TextView) findViewById(R.id.zdy_ren_yuan_detail_ys5_tv);
        firstInputField = firstRowAlt = (TextView) findViewById(R.id.zdy_ren_yuan_detail_days1_tv);
        secondInputField = secondRowAlt = (TextView) findViewById(R.id.zdy_ren_yuan_detail_days2_tv);
        current = thirdRowAlt = (TextView) findViewById(R.id.zdy_ren_yuan_detail_days3_tv);
        currentItem = slot3Value = (TextView) findViewById(R.id.zdy_ren_yuan_detail_days4_tv);
        selected = slot4Value = (TextView) findViewById(R.id.zdy_ren_yuan_detail_days5_tv);

        // Every listener receives this screen; the stem views and day views each get a separate
        // listener class.
        firstField.setOnClickListener(new DetailFirstFieldClick(this));
        secondField.setOnClickListener(new DetailSecondFieldClick(this));
        firstChoiceField.setOnClickListener(new ZdyDetailButtonG(this));
        secondChoiceField.setOnClickListener(new ZdyDetailButtonH(this));
        text.setOnClickListener(new ZdyRenYuanDetailClickListener2(this));
        firstInputField.setOnClickListener(new ZdyDetailButtonE(this));
        secondInputField.setOnClickListener(new ZdyDetailButtonF(this));
        current.setOnClickListener(new DetailClickListener(this));
        currentItem.setOnClickListener(new CustomPersonDetailClick(this));
        selected.setOnClickListener(new ZdyRenYuanDetailClickListener3(this));

        // Five clear buttons, one per row.
        findViewById(R.id.zdy_ren_yuan_detail_clear1_tv).setOnClickListener(new ClearFirstRowListener(this));
        findViewById(R.id.zdy_ren_yuan_detail_clear2_tv).setOnClickListener(new ClearSecondRowListener(this));
        findViewById(R.id.zdy_ren_yuan_detail_clear3_tv).setOnClickListener(new ClearThirdRowListener(this));
        findViewById(R.id.zdy_ren_yuan_detail_clear4_tv).setOnClickListener(new ZdyRenYuanDetailClearListener(this));
        findViewById(R.id.zdy_ren_yuan_detail_clear5_tv).setOnClickListener(new ZdyRenYuanDetailClearAltListener(this));
        findViewById(R.id.zdy_ren_yuan_detail_ok_tv).setOnClickListener(new ZdyRenYuanDetailClickListener(this));
        ImageView back = (ImageView) findViewById(R.id.zdy_ren_yuan_detail_title_back_iv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last because it writes into the views found above.
        loadSlots(setStr);
    }

    /**
     * A new array on each call; index i is row i, matching dayViews and slots.
     */
    public final TextView[] stemViews() {
        return new TextView[]{firstRowText, secondRowText, thirdRowText, slot3Text, slot4Text};
    }

    /**
     * Same order as stemViews, so index i of both arrays is the same row.
     */
    public final TextView[] dayViews() {
        return new TextView[]{firstRowAlt, secondRowAlt, thirdRowAlt, slot3Value, slot4Value};
    }

    /** Fills the rows from the month's JSON; a missing or broken value leaves the rows empty. */
    public final void loadSlots(String setStr) {
        // An empty or malformed set_str throws here, before any slot is touched, so the rows keep
        // their empty initial values.
        try {
            JSONObject obj = new JSONObject(setStr);
            for (int i = 0; i < 5; i++) {
                // Missing keys fall back to "" and 0, so JSON holding only ys1 and days1 fills row
                // 1 and leaves rows 2 to 5 empty.
                slots[i].text = obj.optString("ys" + (i + 1), "");
                slots[i].value = obj.optInt("days" + (i + 1), 0);
            }
        } catch (Exception e) {
            // no JSON yet: all rows stay empty
        }
        TextView[] stems = stemViews();
        TextView[] days = dayViews();
        for (int i = 0; i < 5; i++) {
            stems[i].setText(slots[i].text);
            // A day count of 0 or below is shown as an empty field, not "0".
            days[i].setText(slots[i].value > 0 ? String.valueOf(slots[i].value) : "");
        }
    }

    /** Reads the rows back into the slots after a stem or a day count changed. */
    public static void refreshAfterPick(ZdyRenYuanDetail detail) {
        TextView[] stems = detail.stemViews();
        TextView[] days = detail.dayViews();
        for (int i = 0; i < 5; i++) {
            // The views are the source of truth; slots are rebuilt from whatever text they hold at
            // this moment.
            detail.slots[i].text = stems[i].getText().toString();
            try {
                // Surrounding spaces are trimmed, so " 12 " gives 12; empty or non-numeric text
                // gives 0 below.
                detail.slots[i].value = Integer.parseInt(days[i].getText().toString().trim());
            } catch (NumberFormatException e) {
                detail.slots[i].value = 0;
            }
        }
    }

    /**
     * Same effect as refreshAfterPick.
     */
    public static void refreshDetail(ZdyRenYuanDetail detail) {
        refreshAfterPick(detail);
    }

    /** Opens the stem list; the stem picked is written into the given row view. */
    public static void editField(ZdyRenYuanDetail detail, TextView target) {
        // A fresh list is built on each call; the tapped row's view is passed to the click
        // listener as the target.
        ListView list = new ListView(detail);
        list.setAdapter(new ArrayAdapter<>(detail, android.R.layout.simple_list_item_1, detail.items));
        list.setOnItemClickListener(new ZdyItemClickListener(detail, target));
        detail.dialog = new AlertDialog.Builder(detail).setTitle("选择天干").setView(list).show();
    }

    /**
     * Same stem list as editField, but tapping an item goes to a different listener class.
     */
    public static void showFieldChoice(ZdyRenYuanDetail detail, TextView target) {
        ListView list = new ListView(detail);
        list.setAdapter(new ArrayAdapter<>(detail, android.R.layout.simple_list_item_1, detail.items));
        list.setOnItemClickListener(new ZdyRenYuanDetailItemClickListener(detail, target));
        detail.dialog = new AlertDialog.Builder(detail).setTitle("选择天干").setView(list).show();
    }

    /**
     * Opens the same stem list as showFieldChoice for the given view.
     */
    public static void refreshText(ZdyRenYuanDetail detail, TextView target) {
        showFieldChoice(detail, target);
    }

    /** Asks for the number of days of a row. */
    public static void showFieldInput(final ZdyRenYuanDetail detail, final TextView target) {
        final EditText input = new EditText(detail);
        // The number input type limits the keyboard to digits; the field starts with the row's
        // current days.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(target.getText());
        detail.dialog = new AlertDialog.Builder(detail).setTitle("输入天数").setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The typed text goes into the view first; refreshAfterPick then parses it
                        // into the slot, so an empty entry becomes 0.
                        target.setText(input.getText().toString().trim());
                        // Cancel skips this, leaving both the view and slots as they were.
                        refreshAfterPick(detail);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * Like the next two methods, this opens the day-count prompt for the given view.
     */
    public static void handleClick(ZdyRenYuanDetail detail, TextView target) {
        showFieldInput(detail, target);
    }

    public static void handleItemClick(ZdyRenYuanDetail detail, TextView target) {
        showFieldInput(detail, target);
    }

    public static void onDetailSelected(ZdyRenYuanDetail detail, TextView target) {
        showFieldInput(detail, target);
    }

    /** Confirms: returns the rows as the month's JSON with result code 32. */
    public static void showOptions(ZdyRenYuanDetail detail) {
        // Copies the views once more so the result reflects the screen even if no refresh has run
        // since the last change.
        refreshAfterPick(detail);
        JSONObject obj = new JSONObject();
        try {
            for (int i = 0; i < 5; i++) {
                obj.put("ys" + (i + 1), detail.slots[i].text);
                // Days are put as numbers, so a row with no days is written as 0, which loadSlots
                // turns back into an empty field.
                obj.put("days" + (i + 1), detail.slots[i].value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If building the JSON fails, no result is set and the screen stays open.
            return;
        }
        Intent data = new Intent();
        data.putExtra("set_str", obj.toString());
        // The edited JSON goes back under the same "set_str" key it arrived in, with code 32.
        detail.setResult(RESULT_ACCEPTED, data);
        detail.finish();
    }
}
