package com.example.mls.mdspaipan.sanjiao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.bazi.form.BaziChart;
import app.bazi.form.NumberSetFormFirstClick;
import app.bazi.form.NumberSetFormSecondClick;
import app.bazi.form.NumberSetFormThirdClick;
import app.bazi.form.YearEntry;

import com.example.mls.mdspaipan.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sets the Sanjiao numbers by age: each entry gives an age up to three branch numbers (1..12, 0
 * for none), which replace the ones BaziChart.buildCycle derives for that age. The entries are
 * kept as the JSON array that BaziChart.loadCycles reads ("n" age, "n1".."n3" the numbers) in
 * bzotherset/set_sanjiaonumber. The first button adds or replaces the entry of the age typed,
 * the second removes it and the third saves the list and closes the screen.
 */
public class NumberSetForm extends Activity {

    public BaziChart chart = null;
    public EditText ageEdit = null;
    public EditText firstEdit = null;
    public EditText secondEdit = null;
    public EditText thirdEdit = null;
    public TextView listText = null;
    public TextView noteText = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_set_form);
        // The buttons edit this chart's cycles list in place. Nothing is written to preferences
        // until the third button is pressed.
        chart = new BaziChart(this);
        ageEdit = (EditText) findViewById(R.id.number_set_form_age_et);
        firstEdit = (EditText) findViewById(R.id.number_set_form_n1_et);
        secondEdit = (EditText) findViewById(R.id.number_set_form_n2_et);
        thirdEdit = (EditText) findViewById(R.id.number_set_form_n3_et);
        listText = (TextView) findViewById(R.id.number_set_form_list_tv);
        noteText = (TextView) findViewById(R.id.number_set_form_note_tv);
        findViewById(R.id.number_set_form_add_tv).setOnClickListener(new NumberSetFormFirstClick(this));
        findViewById(R.id.number_set_form_del_tv).setOnClickListener(new NumberSetFormSecondClick(this));
        findViewById(R.id.number_set_form_save_tv).setOnClickListener(new NumberSetFormThirdClick(this));
        ImageView back = (ImageView) findViewById(R.id.number_set_form_title_back_iv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showList();
    }

    /** Adds the entry typed, or replaces the one of the same age. */
    public static void onFirstButtonClick(NumberSetForm form) {
        int age = form.readNumber(form.ageEdit, 1, 200);
        int n1 = form.readNumber(form.firstEdit, 0, 12);
        int n2 = form.readNumber(form.secondEdit, 0, 12);
        int n3 = form.readNumber(form.thirdEdit, 0, 12);
        // readNumber gives -1 for an empty, non-numeric or out-of-range field, so one bad field
        // rejects the whole entry. A number of 0 is allowed and means none; the age must be at
        // least 1.
        if (age < 0 || n1 < 0 || n2 < 0 || n3 < 0) {
            form.noteText.setText("请输入年龄(1-200)和数字(0-12)");
            return;
        }
        // Reusing the entry found for this age keeps at most one entry per age when entries are
        // added here. Typing an existing age overwrites its numbers.
        YearEntry entry = form.chart.findCycle(age);
        if (entry == null) {
            entry = new YearEntry();
            entry.age = age;
            // New ages go to the end, so the list shows entries in the order they were added, not
            // by age.
            form.chart.cycles.add(entry);
        }
        entry.mainBranch = n1;
        entry.secondBranch = n2;
        entry.thirdBranch = n3;
        form.noteText.setText("");
        form.showList();
    }

    /** Removes the entry of the age typed, so that age goes back to the derived numbers. */
    public static void onSecondButtonClick(NumberSetForm form) {
        int age = form.readNumber(form.ageEdit, 1, 200);
        // An invalid age is treated as not found and gets the same message.
        YearEntry entry = age < 0 ? null : form.chart.findCycle(age);
        if (entry == null) {
            form.noteText.setText("没有该年龄的设置");
            return;
        }
        form.chart.cycles.remove(entry);
        form.noteText.setText("");
        form.showList();
    }

    /** Saves the entries where BaziChart.loadCycles reads them and closes the screen. */
    public static void onThirdButtonClick(NumberSetForm form) {
        JSONArray array = new JSONArray();
        try {
            // If any put fails, nothing is saved and the screen stays open with the edits still in
            // memory.
            for (YearEntry entry : form.chart.cycles) {
                JSONObject item = new JSONObject();
                item.put("n", entry.age);
                item.put("n1", entry.mainBranch);
                item.put("n2", entry.secondBranch);
                item.put("n3", entry.thirdBranch);
                array.put(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SharedPreferences.Editor editor = form.getSharedPreferences("bzotherset", MODE_PRIVATE).edit();
        // An empty list is stored as an empty string, not "[]".
        editor.putString("set_sanjiaonumber", array.length() > 0 ? array.toString() : "");
        // commit writes synchronously, so the value is stored before the screen closes.
        editor.commit();
        form.finish();
    }

    /** The number in the field, or -1 when it is empty, not a number or outside min..max. */
    public final int readNumber(EditText edit, int min, int max) {
        try {
            // Surrounding spaces are trimmed, so " 5 " reads as 5.
            int value = Integer.parseInt(edit.getText().toString().trim());
            // Both bounds are inclusive: with 0..12, the value 12 passes and 13 gives -1.
            return value < min || value > max ? -1 : value;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public final void showList() {
        StringBuilder text = new StringBuilder();
        for (YearEntry entry : chart.cycles) {
            text.append(entry.age).append("岁: ").append(entry.mainBranch).append(' ')
                    .append(entry.secondBranch).append(' ').append(entry.thirdBranch).append('\n');
        }
        listText.setText(text.toString());
    }
}
