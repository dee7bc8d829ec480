/*
 * Shows a two-year reading for one chart, identified by csNo, using data fetched from a server.
 * onCreate binds the views and attaches listener objects, then calls requestData, which posts a
 * query. The network callbacks hand the reply text to parseData, which fills the public fields,
 * and then renderResult builds the screen from those fields. So parseData must succeed before
 * renderResult runs. The static helpers take the activity as an argument and change either shared
 * ChartSettings values (birth hour, reused pattern) or needsRequery before querying again. That
 * lets a later query pick the extended form and carry the user's choices.
 */
package com.example.mls.mdspaipan.cs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ApiClient;
import app.settings.AppSettings;
import app.settings.NetworkActivity;
import app.settings.ReportText;
import app.calravio.listener.ChartFlags;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.HourPickerListener;
import app.calravio.listener.PatternNameResolver;
import app.calravio.listener.ShowTwoYearCheckHandler;
import app.calravio.listener.ShowTwoYearInverseCheckHandler;
import app.calravio.listener.ShowTwoYearNextHandler;
import app.calravio.listener.ShowTwoYearRefreshHandler;
import app.calravio.listener.ShowTwoYearViewClickHandler;
import app.calravio.listener.TwoYearConfirmListener;
import app.calravio.listener.TwoYearToggleHandler;
import mds.app.core.lib.chart.YearDetail;
import app.calravio.listener.YearSelectClickHandler;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity's public fields are the shared state: parseData writes them and renderResult, the
 * dialogs and the static helpers read them.
 */
public class ShowTwoYear2024 extends NetworkActivity {
    public TextView beforeChangeTimeTv;
    public RadioButton jinmingRb;
    public RadioButton minghouRb;
    public TextView beforeChangePatternTv;
    public TextView bzInfoTv = null;
    public TextView bzPatternTv = null;

    /**
     * Filled from bz_info and bz_pattern on each successful parse; an empty value hides the
     * matching header view. bzPattern is also the current pattern that confirmPatternSwitch
     * compares a new choice against.
     */
    public String bzInfo = "";
    public String bzPattern = "";
    public LinearLayout firstYearLayout = null;
    public LinearLayout firstYear22Layout = null;
    public TextView firstYearNameTv = null;
    public TextView firstYear1NoteTv = null;
    public TextView firstYear1WholePjTv = null;
    public LinearLayout firstYear1XiLayout = null;
    public LinearLayout firstYear1XiongLayout = null;
    public TextView firstYear22NoteTv = null;
    public TextView firstYear22WholePjTv = null;
    public LinearLayout firstYear22XiLayout = null;
    public LinearLayout firstYear22XiongLayout = null;

    /**
     * First-year text. The plain fields feed the "1" views, and the 22 fields are only filled when
     * first_ly reports liuyear_count 2.
     */
    public String firstName = "";
    public String firstLiuyearNote = "";
    public String firstSummary = "";

    public String firstLiuyearNote22 = "";
    public String firstSummary22 = "";
    /**
     * Scores read from ly1_xj and ly22_xj. At -1 or above the favourable section is placed first,
     * and below -1 the two sections swap. optInt leaves 0 for a missing key, so an absent score
     * counts as favourable-first.
     */
    public int firstXj = 0;
    public int firstXj22 = 0;
    public LinearLayout secondYearLayout = null;
    public LinearLayout secondYear22Layout = null;
    public TextView secondYearNameTv = null;
    public TextView secondYear1NoteTv = null;
    public TextView secondYear1WholePjTv = null;
    public LinearLayout secondYear1XiLayout = null;
    public LinearLayout secondYear1XiongLayout = null;
    public TextView secondYear22NoteTv = null;
    public TextView secondYear22WholePjTv = null;
    public LinearLayout secondYear22XiLayout = null;
    public LinearLayout secondYear22XiongLayout = null;

    public String secondName = "";
    public String secondLiuyearNote = "";
    public String secondSummary = "";

    public String secondLiuyearNote22 = "";
    public String secondSummary22 = "";
    public int secondXj = 0;
    public int secondXj22 = 0;

    /**
     * Decide whether each year block and its optional second part are shown; parseData sets them
     * to true when the matching JSON object and count are present.
     */
    public boolean hasFirstLy = false;
    public boolean hasFirstLy22 = false;
    public boolean hasSecondLy = false;
    public boolean hasSecondLy22 = false;

    /**
     * Each pair holds the five category texts per year: Xi objects feed the "有利的方面" section and
     * Xiong objects the "不利的方面" section.
     */
    public YearDetail firstXi = new YearDetail();
    public YearDetail firstXiong = new YearDetail();
    public YearDetail firstXi22 = new YearDetail();
    public YearDetail firstXiong22 = new YearDetail();
    public YearDetail secondXi = new YearDetail();
    public YearDetail secondXiong = new YearDetail();
    public YearDetail secondXi22 = new YearDetail();
    public YearDetail secondXiong22 = new YearDetail();
    /**
     * Chart key sent with every query; comes from the "csno" extra or falls back to
     * ChartFlags.textH.
     */
    public String csNo = "";
    public boolean needsRequery = false; //选其他模型、出生时间后需要重新查询
    /**
     * Tag passed with the request; every callback ignores replies whose qtype differs from it.
     */
    public int requestCode5 = 22;
    /**
     * Sent with each query and replaced by this_year from each reply; in renderResult, 1 checks
     * the 今明年 radio button and any other value checks 明后年.
     */
    public int thisYear = 1;
    public int yearOffset = 1;
    /**
     * Stays 0 if the reply lacks current_year, and that value is then sent back in the next query.
     */
    public int currentYear = 0; //接口传来的当前年

    /**
     * One selectable pattern: patternName is the raw key from the reply, and patternDesc is its
     * display text from PatternNameResolver.
     */
    public class PatternItem {
        public String patternName = "";
        public String patternDesc = "";
    }

    /**
     * Rebuilt by each parse with unique names, current pattern first when it was missing; a list
     * index is the "which" that confirmPatternSwitch receives.
     */
    public ArrayList<PatternItem> patternItems = new ArrayList<>();
    /**
     * Set whenever confirmPatternSwitch gets a valid index, and stored into
     * ChartSettings.lastQuery only if the reuse checkbox is ticked.
     */
    public String selectedPattern = ""; //选择的新模型
    public boolean ready = false;
    /**
     * Copied into ChartSettings.birthHour by applyReuseAndQuery before re-querying.
     */
    public int birthHour = 0;
    /**
     * Entry i is the start hour of the i-th two-hour period used by showBirthHourDialog; entries 0
     * and 12 are both 子, split at midnight so hour 0 and hour 23 each get their own item.
     */
    public int[] zodiacHours = {0, 1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23}; //子是0-1
    public String[] zodiacNames = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子"}; //13个，最后一个无用

    public String lastResult = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_two_year2024);

        // The back arrow, the year toggle text, both header texts, both radio buttons and the
        // bottom note each get their own listener object built around this activity.
        ImageView back = (ImageView) this.findViewById(R.id.analysize_twoyear_title_back_iv);

        back.setOnClickListener(new ShowTwoYearViewClickHandler(this));

        Intent it = getIntent();
        // A missing intent or an empty or null "csno" extra both fall back to the same default
        // chart key.
        if (it != null) {
            String strtemp = it.getStringExtra("csno");
            it.getBooleanExtra("bsample", false); //不填强制false
            if (strtemp == null || strtemp.length() < 1) {
                csNo = ChartFlags.textH;
            } else {
                csNo = strtemp;
            }
        } else {
            csNo = ChartFlags.textH;
        }

        //底部

        TextView changeNoteTv = (TextView) findViewById(R.id.analysize_twoyear_change_note_tv);
        beforeChangePatternTv = (TextView) findViewById(R.id.basic_before_change_pattern_tv);
        beforeChangeTimeTv = (TextView) findViewById(R.id.basic_before_change_time_tv);
        jinmingRb = (RadioButton) findViewById(R.id.analysize_twoyear_jinming_rb); //今明年
        minghouRb = (RadioButton) findViewById(R.id.analysize_twoyear_minghou_rb); //明后年

        TextView changeYearTv = (TextView) findViewById(R.id.analysize_twoyear_changeyear_tv); //切换当明年
        changeYearTv.setOnClickListener(new TwoYearToggleHandler(this));

        //标题下
        bzInfoTv = (TextView) findViewById(R.id.analysize_twoyear_bz_info);
        bzPatternTv = (TextView) findViewById(R.id.analysize_twoyear_bz_pattern);

        // Each year has an outer layout plus a separate 22 layout, and each part has a note, a
        // summary and two slots that renderResult refills with inflated sections.
        firstYearLayout = (LinearLayout) findViewById(R.id.analysize_twoyear_firstyear_ll);
        firstYear22Layout = (LinearLayout) findViewById(R.id.analysize_twoyear_firstyear22_ll);
        firstYearNameTv = (TextView) findViewById(R.id.analysize_twoyear_firstyear_name_tv);
        firstYear1NoteTv = (TextView) findViewById(R.id.analysize_twoyear_firstyear1_note_tv);

        firstYear1WholePjTv = (TextView) findViewById(R.id.analysize_twoyear_firstyear1_wholepj_tv);
        firstYear1XiLayout = (LinearLayout) findViewById(R.id.analysize_twoyear_firstyear1_xi_ll);
        firstYear1XiongLayout = (LinearLayout) findViewById(R.id.analysize_twoyear_firstyear1_xiong_ll);

        firstYear22NoteTv = (TextView) findViewById(R.id.analysize_twoyear_firstyear22_note_tv);
        firstYear22WholePjTv = (TextView) findViewById(R.id.analysize_twoyear_firstyear22_wholepj_tv);
        firstYear22XiLayout = (LinearLayout) findViewById(R.id.analysize_twoyear_firstyear22_xi_ll);
        firstYear22XiongLayout = (LinearLayout) findViewById(R.id.analysize_twoyear_firstyear22_xiong_ll);

        secondYearLayout = (LinearLayout) findViewById(R.id.analysize_twoyear_secondyear_ll);
        secondYear22Layout = (LinearLayout) findViewById(R.id.analysize_twoyear_secondyear22_ll);
        secondYearNameTv = (TextView) findViewById(R.id.analysize_twoyear_secondyear_name_tv);
        secondYear1NoteTv = (TextView) findViewById(R.id.analysize_twoyear_secondyear1_note_tv);

        secondYear1WholePjTv = (TextView) findViewById(R.id.analysize_twoyear_secondyear1_wholepj_tv);
        secondYear1XiLayout = (LinearLayout) findViewById(R.id.analysize_twoyear_secondyear1_xi_ll);
        secondYear1XiongLayout = (LinearLayout) findViewById(R.id.analysize_twoyear_secondyear1_xiong_ll);

        secondYear22NoteTv = (TextView) findViewById(R.id.analysize_twoyear_secondyear22_note_tv);
        secondYear22WholePjTv = (TextView) findViewById(R.id.analysize_twoyear_secondyear22_wholepj_tv);
        secondYear22XiLayout = (LinearLayout) findViewById(R.id.analysize_twoyear_secondyear22_xi_ll);
        secondYear22XiongLayout = (LinearLayout) findViewById(R.id.analysize_twoyear_secondyear22_xiong_ll);

        // Tapping the pattern text or the time text starts the pattern choice or the time change
        // flow through their handler objects.
        beforeChangePatternTv.setOnClickListener(new YearSelectClickHandler(this));

        beforeChangeTimeTv.setOnClickListener(new ShowTwoYearRefreshHandler(this));

        //今明年切换
        jinmingRb.setOnCheckedChangeListener(new ShowTwoYearCheckHandler(this));
        minghouRb.setOnCheckedChangeListener(new ShowTwoYearInverseCheckHandler(this));

        //跳转
        changeNoteTv.setOnClickListener(new ShowTwoYearNextHandler(this));

        // Cleared so the first query on open uses the plain form without the qi yun and zao wan zi
        // settings.
        needsRequery = false;

        // Called last because the reply is rendered into the views looked up above.
        requestData();
    }

    /**
     * Static entry point that closes the page for callers holding only the instance.
     */
    public static void closePage(ShowTwoYear2024 inst) {
        inst.finish();
    }

    /**
     * Prepares and sends the extended query. A ticked reuse checkbox carries selectedPattern into
     * ChartSettings.lastQuery, and otherwise the stored pattern is cleared. The activity's
     * birthHour is then copied into ChartSettings.
     */
    public static void applyReuseAndQuery(ShowTwoYear2024 inst) {
        final CheckBox cb = (CheckBox) inst.findViewById(R.id.summary_whole_reusegeju_cb);
        if (cb.isChecked()) {
            ChartSettings.lastQuery = inst.selectedPattern;
        } else {
            ChartSettings.lastQuery = "";
        }
        ChartSettings.birthHour = inst.birthHour;
        // Fixed index written together with the hour, and later passed to buildQueryData with it.
        ChartSettings.birthHourIndex = 2;
        // Must be set before requestData so the extended branch is taken; requestData clears the
        // flag again after sending.
        inst.needsRequery = true;
        inst.requestData();
    }

    /**
     * Builds 13 labels from zodiacNames and zodiacHours and marks the one matching
     * ChartSettings.birthHour with 当前. The chosen index goes to HourPickerListener.
     */
    public static void showBirthHourDialog(ShowTwoYear2024 inst) {
        String[] choices = new String[13];
        for (int i = 0; i < 13; i++) {

            // Both ends of the list are 子: item 0 is current only for hour 0, and item 12 only for
            // hour 23.
            if (i == 0) {
                choices[0] = "子 0-1时";
                if (ChartSettings.birthHour == 0) {
                    choices[0] = "子(0-1时) " + "当前";
                }
            } else if (i == 12) {
                choices[12] = "子(23-24时)";
                if (ChartSettings.birthHour == 23) {
                    choices[12] = "子(23-24时) " + "当前";
                }
            } else {
                // A middle period spans two hours, so the label runs from start to start+2 while
                // start and start+1 both count as current. For example, i=3 gives start 5 and
                // label 卯(5-7时), marked for hour 5 or 6.
                int startHour = inst.zodiacHours[i];
                int endHour = inst.zodiacHours[i] + 1;
                // 每个时辰跨两个小时
                String hourStr = "(" + startHour + "-" + (startHour + 2) + "时)";
                String item = inst.zodiacNames[i] + hourStr;
                if (ChartSettings.birthHour == startHour) {
                    item += " 当前";
                } else if (ChartSettings.birthHour == endHour) {
                    item += " 当前";
                }
                choices[i] = item;
            }
        }

        // The cancel button has no listener, so cancelling leaves ChartSettings unchanged.
        AlertDialog.Builder tdialog = new AlertDialog.Builder(inst);
        tdialog.setTitle("请选择出生时间");
        tdialog.setItems(choices, new HourPickerListener(inst));
        tdialog.setNegativeButton("取消", null);
        tdialog.show();
    }

    /**
     * Both settings pages open the same NoteForm activity and differ only in the key written to
     * the shared static ReportText.content just before starting it.
     */
    public static void openChangeWlSettings(ShowTwoYear2024 inst) {
        ReportText.content = "changewl_set";
        inst.startActivity(new Intent(inst, NoteForm.class));
    }

    public static void openFenxiSettings(ShowTwoYear2024 inst) {
        ReportText.content = "fenxi_set";
        inst.startActivity(new Intent(inst, NoteForm.class));
    }

    /**
     * Handles a pick from the pattern list by index. An index at or past the list size is ignored.
     */
    public static void confirmPatternSwitch(final ShowTwoYear2024 inst, int which) {
        Log.v("test", "onChangePattern" + which);
        if (which < inst.patternItems.size()) {
            String newPatternName = inst.patternItems.get(which).patternName;
            // The assignment inside the condition records the pick even when it equals the current
            // pattern; only a different pattern leads to the confirmation dialog, whose positive
            // button goes to TwoYearConfirmListener.
            if (!(inst.selectedPattern = newPatternName).equals(inst.bzPattern)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(inst);
                builder.setMessage("切换到新模型?")
                        .setPositiveButton("确定", new TwoYearConfirmListener(inst))
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    }

    @Override
    public void onFetchFailed(int qtype) {
    }

    /**
     * Reply for this page's request: a parse failure logs and closes the page, and a success
     * renders.
     */
    @Override
    public void onFetchSucceeded(int qtype) {
        if (qtype == this.requestCode5) {
            boolean good = this.parseData(responseText);
            if (good) {
                renderResult();
            } else {
                Log.v("test", "onPostSucced parseData error");
                finish();
            }
        }
    }

    /**
     * Same handling as onFetchSucceeded, so either success callback renders the reply.
     */
    @Override
    public void onSucceeded(int qtype) {
        if (qtype == this.requestCode5) {
            boolean good = this.parseData(responseText);
            if (good) {
                renderResult();
            } else {
                Log.v("test", "onPostSucced parseData error");
                finish();
            }
        }
    }

    /**
     * A network failure for this request shows a toast and closes the page rather than leaving
     * empty views.
     */
    @Override
    public void onFailed(int qtype) {
        if (qtype == this.requestCode5) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Converts the reply JSON into fields and returns false on any error so the caller can close
     * the page. Strings and scores are reset first, so a reply lacking the optional 22 part leaves
     * it hidden.
     */
    public final boolean parseData(String jsStr) {
        bzInfo = "";
        bzPattern = "";

        firstName = "";
        firstLiuyearNote = "";
        firstSummary = "";
        firstLiuyearNote22 = "";
        firstSummary22 = "";
        firstXj = 0;
        firstXj22 = 0;

        secondName = "";
        secondLiuyearNote = "";
        secondSummary = "";
        secondLiuyearNote22 = "";
        secondSummary22 = "";
        hasFirstLy22 = false;
        hasSecondLy22 = false;
        // The pattern list is rebuilt from scratch, so a reply without whole_ppatterns leaves it
        // empty.
        patternItems.clear(); //更新模型

        try {
            JSONObject jsObj = new JSONObject(jsStr);
            // A nonzero r_code is a server-side failure: it shows a toast and returns false before
            // any field is read.
            int errcode = jsObj.getInt("r_code");
            if (errcode != 0) {
                Toast.makeText(ShowTwoYear2024.this, "计算错误", Toast.LENGTH_SHORT).show();
                return false;
            }
            // getString throws when either key is missing, and the catch below turns that into a
            // false return.
            bzInfo = jsObj.getString("bz_info");
            bzPattern = jsObj.getString("bz_pattern");

            // optJSONArray returns null for a missing key, so the whole pattern block, including
            // the bzPattern insertion, is skipped when the array is absent or empty.
            JSONArray plistj = jsObj.optJSONArray("whole_ppatterns");
            if (plistj != null && plistj.length() > 0) {
                Log.v("test", "plistj!=null");
                for (int i = 0; i < plistj.length(); i++) {
                    JSONObject poj = (JSONObject) plistj.get(i);

                    PatternItem item = new PatternItem();
                    item.patternName = poj.optString("p");
                    boolean gotc = false;
                    // Linear duplicate check keeps the first occurrence. For example, names A, B,
                    // A give the list A, B.
                    for (int c = 0; c < patternItems.size(); c++) {
                        if (patternItems.get(c).patternName.equals(item.patternName)) {
                            gotc = true;
                            break;
                        }
                    }
                    if (!gotc) patternItems.add(item);
                }
                // The current pattern goes to the front only if absent. With list A, B and
                // bzPattern C the result is C, A, B; with bzPattern B it stays A, B.
                if (bzPattern != null && bzPattern.length() > 0) {
                    Log.v("test", "plistj!=null");
                    PatternItem item = new PatternItem();
                    item.patternName = bzPattern;
                    boolean gotc = false;
                    for (int c = 0; c < patternItems.size(); c++) {
                        if (patternItems.get(c).patternName.equals(item.patternName)) {
                            gotc = true;
                            break;
                        }
                    }
                    if (!gotc) patternItems.add(0, item);
                }

                // Descriptions are filled after the list is final, so the inserted current pattern
                // gets one too.
                PatternNameResolver patternResolver = new PatternNameResolver();
                int sz = patternItems.size();
                if (sz > 0) {
                    for (int i = 0; i < sz; i++) {
                        patternItems.get(i).patternDesc = patternResolver.resolveName(patternItems.get(i).patternName);
                    }
                }
            }

            firstName = jsObj.optString("first_name");
            secondName = jsObj.optString("second_name");

            // optInt gives 0 when a key is missing, which renderResult then treats as the 明后年
            // choice.
            thisYear = jsObj.optInt("this_year");
            currentYear = jsObj.optInt("current_year");
            Log.v("test", "_current_year" + currentYear);

            // getJSONObject throws when first_ly is missing or not an object, so a reply without
            // it fails the whole parse through the catch.
            JSONObject firstLyJson = jsObj.getJSONObject("first_ly");
            if (firstLyJson != null) {
                hasFirstLy = true;
                // Only a count of exactly 2 fills the second part; 0, 1 or any other value leaves
                // hasFirstLy22 false.
                int liuyearCount = firstLyJson.optInt("liuyear_count");
                firstXj = firstLyJson.optInt("ly1_xj");
                firstLiuyearNote = firstLyJson.optString("liuyear_note1");
                firstSummary = firstLyJson.optString("ly1_summary");

                firstXi.shiye = firstLyJson.optString("ly1_xi_sy");
                firstXi.health = firstLyJson.optString("ly1_xi_health");
                firstXi.marriage = firstLyJson.optString("ly1_xi_marriage");
                firstXi.liuqin = firstLyJson.optString("ly1_xi_liuqin");
                firstXi.other = firstLyJson.optString("ly1_xi_other");

                firstXiong.shiye = firstLyJson.optString("ly1_xiong_sy");
                firstXiong.health = firstLyJson.optString("ly1_xiong_health");
                firstXiong.marriage = firstLyJson.optString("ly1_xiong_marriage");
                firstXiong.liuqin = firstLyJson.optString("ly1_xiong_liuqin");
                firstXiong.other = firstLyJson.optString("ly1_xiong_other");

                if (liuyearCount == 2) {
                    hasFirstLy22 = true;
                    firstXj22 = firstLyJson.optInt("ly22_xj");
                    firstLiuyearNote22 = firstLyJson.optString("liuyear_note22");
                    firstSummary22 = firstLyJson.optString("ly22_summary");

                    firstXi22.shiye = firstLyJson.optString("ly22_xi_sy");
                    firstXi22.health = firstLyJson.optString("ly22_xi_health");
                    firstXi22.marriage = firstLyJson.optString("ly22_xi_marriage");
                    firstXi22.liuqin = firstLyJson.optString("ly22_xi_liuqin");
                    firstXi22.other = firstLyJson.optString("ly22_xi_other");

                    firstXiong22.shiye = firstLyJson.optString("ly22_xiong_sy");
                    firstXiong22.health = firstLyJson.optString("ly22_xiong_health");
                    firstXiong22.marriage = firstLyJson.optString("ly22_xiong_marriage");
                    firstXiong22.liuqin = firstLyJson.optString("ly22_xiong_liuqin");
                    firstXiong22.other = firstLyJson.optString("ly22_xiong_other");
                }

            }

            // Mirrors the first_ly block with the same key names under second_ly.
            JSONObject secondLyJson = jsObj.getJSONObject("second_ly");
            if (secondLyJson != null) {
                hasSecondLy = true;
                int liuyearCount = secondLyJson.optInt("liuyear_count");
                secondXj = secondLyJson.optInt("ly1_xj");
                secondLiuyearNote = secondLyJson.optString("liuyear_note1");
                secondSummary = secondLyJson.optString("ly1_summary");

                secondXi.shiye = secondLyJson.optString("ly1_xi_sy");
                secondXi.health = secondLyJson.optString("ly1_xi_health");
                secondXi.marriage = secondLyJson.optString("ly1_xi_marriage");
                secondXi.liuqin = secondLyJson.optString("ly1_xi_liuqin");
                secondXi.other = secondLyJson.optString("ly1_xi_other");

                secondXiong.shiye = secondLyJson.optString("ly1_xiong_sy");
                secondXiong.health = secondLyJson.optString("ly1_xiong_health");
                secondXiong.marriage = secondLyJson.optString("ly1_xiong_marriage");
                secondXiong.liuqin = secondLyJson.optString("ly1_xiong_liuqin");
                secondXiong.other = secondLyJson.optString("ly1_xiong_other");

                // As for the first year, only a count of exactly 2 fills and shows the second
                // part.
                if (liuyearCount == 2) {
                    hasSecondLy22 = true;
                    secondXj22 = secondLyJson.optInt("ly22_xj");
                    secondLiuyearNote22 = secondLyJson.optString("liuyear_note22");
                    secondSummary22 = secondLyJson.optString("ly22_summary");

                    secondXi22.shiye = secondLyJson.optString("ly22_xi_sy");
                    secondXi22.health = secondLyJson.optString("ly22_xi_health");
                    secondXi22.marriage = secondLyJson.optString("ly22_xi_marriage");
                    secondXi22.liuqin = secondLyJson.optString("ly22_xi_liuqin");
                    secondXi22.other = secondLyJson.optString("ly22_xi_other");

                    secondXiong22.shiye = secondLyJson.optString("ly22_xiong_sy");
                    secondXiong22.health = secondLyJson.optString("ly22_xiong_health");
                    secondXiong22.marriage = secondLyJson.optString("ly22_xiong_marriage");
                    secondXiong22.liuqin = secondLyJson.optString("ly22_xiong_liuqin");
                    secondXiong22.other = secondLyJson.optString("ly22_xiong_other");
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Draws the fields from the last parse. It first makes every view visible, because an earlier
     * render may have hidden some, and then hides those whose data is empty or absent.
     */
    public final void renderResult() {
        bzInfoTv.setVisibility(View.VISIBLE);
        bzPatternTv.setVisibility(View.VISIBLE);
        firstYearLayout.setVisibility(View.VISIBLE);
        firstYearNameTv.setVisibility(View.VISIBLE);
        firstYear1NoteTv.setVisibility(View.VISIBLE);
        firstYear1WholePjTv.setVisibility(View.VISIBLE);
        firstYear22Layout.setVisibility(View.VISIBLE);
        firstYear22NoteTv.setVisibility(View.VISIBLE);
        firstYear22WholePjTv.setVisibility(View.VISIBLE);
        secondYearLayout.setVisibility(View.VISIBLE);
        secondYearNameTv.setVisibility(View.VISIBLE);
        secondYear1NoteTv.setVisibility(View.VISIBLE);
        secondYear1WholePjTv.setVisibility(View.VISIBLE);
        secondYear22Layout.setVisibility(View.VISIBLE);
        secondYear22NoteTv.setVisibility(View.VISIBLE);
        secondYear22WholePjTv.setVisibility(View.VISIBLE);
        if (bzInfo.length() > 0) {
            bzInfoTv.setText(bzInfo);
        } else {
            bzInfoTv.setVisibility(View.GONE);
        }
        // The header shows the resolved display name of the raw pattern key, prefixed with 格局.
        if (bzPattern.length() > 0) {
            PatternNameResolver patternNameResolver = new PatternNameResolver();
            bzPatternTv.setText("格局: " + patternNameResolver.resolveName(bzPattern));
        } else {
            bzPatternTv.setVisibility(View.GONE);
        }

        // Without first_ly the whole first block is hidden and none of its inner views are
        // touched.
        if (!hasFirstLy) {
            firstYearLayout.setVisibility(View.GONE);
        } else {
            if (firstName.length() > 0) {
                firstYearNameTv.setText(firstName);
            } else {
                firstYearNameTv.setVisibility(View.GONE);
            }
            if (firstLiuyearNote.length() > 0) {
                firstYear1NoteTv.setText(firstLiuyearNote);
            } else {
                firstYear1NoteTv.setVisibility(View.GONE);
            }

            if (firstSummary.length() > 0) {
                firstYear1WholePjTv.setText(firstSummary);
            } else {
                firstYear1WholePjTv.setVisibility(View.GONE);
            }

            // removeAllViews before addView makes repeated renders replace sections instead of
            // stacking them. For example, firstXj -2 puts the unfavourable section in the Xi slot
            // and the favourable one below it.
            if (firstXj >= -1) {
                if (firstYear1XiLayout != null) {
                    firstYear1XiLayout.removeAllViews();
                    firstYear1XiLayout.addView(createSection("有利的方面:", firstXi));
                }
                if (firstYear1XiongLayout != null) {
                    firstYear1XiongLayout.removeAllViews();
                    firstYear1XiongLayout.addView(createSection("不利的方面:", firstXiong));
                }
            } else {
                if (firstYear1XiLayout != null) {
                    firstYear1XiLayout.removeAllViews();
                    firstYear1XiLayout.addView(createSection("不利的方面：", firstXiong));
                }
                if (firstYear1XiongLayout != null) {
                    firstYear1XiongLayout.removeAllViews();
                    firstYear1XiongLayout.addView(createSection("有利的方面：", firstXi));
                }
            }

            // The 22 part has no name view of its own; it shares the first year's name.
            if (!hasFirstLy22) {
                firstYear22Layout.setVisibility(View.GONE);
            } else {
                if (firstLiuyearNote22.length() > 0) {
                    firstYear22NoteTv.setText(firstLiuyearNote22);
                } else {
                    firstYear22NoteTv.setVisibility(View.GONE);
                }
                if (firstSummary22.length() > 0) {
                    firstYear22WholePjTv.setText(firstSummary22);
                } else {
                    firstYear22WholePjTv.setVisibility(View.GONE);
                }
                if (firstXj22 >= -1) {
                    if (firstYear22XiLayout != null) {
                        firstYear22XiLayout.removeAllViews();
                        firstYear22XiLayout.addView(createSection("有利的方面:", firstXi22));
                    }
                    if (firstYear22XiongLayout != null) {
                        firstYear22XiongLayout.removeAllViews();
                        firstYear22XiongLayout.addView(createSection("不利的方面:", firstXiong22));
                    }
                } else {
                    if (firstYear22XiLayout != null) {
                        firstYear22XiLayout.removeAllViews();
                        firstYear22XiLayout.addView(createSection("不利的方面:", firstXiong22));
                    }
                    if (firstYear22XiongLayout != null) {
                        firstYear22XiongLayout.removeAllViews();
                        firstYear22XiongLayout.addView(createSection("有利的方面:", firstXi22));
                    }
                }
            }
        }

        // Same layout rules as the first year, applied to the second_ly data.
        if (!hasSecondLy) {
            secondYearLayout.setVisibility(View.GONE);
        } else {
            if (secondName.length() > 0) {
                secondYearNameTv.setText(secondName);
            } else {
                secondYearNameTv.setVisibility(View.GONE);
            }
            if (secondLiuyearNote.length() > 0) {
                secondYear1NoteTv.setText(secondLiuyearNote);
            } else {
                secondYear1NoteTv.setVisibility(View.GONE);
            }
            if (secondSummary.length() > 0) {
                secondYear1WholePjTv.setText(secondSummary);
            } else {
                secondYear1WholePjTv.setVisibility(View.GONE);
            }
            // The same -1 threshold decides the order here: a score of -1 still keeps favourable
            // first.
            if (secondXj >= -1) {
                if (secondYear1XiLayout != null) {
                    secondYear1XiLayout.removeAllViews();
                    secondYear1XiLayout.addView(createSection("有利的方面:", secondXi));
                }
                if (secondYear1XiongLayout != null) {
                    secondYear1XiongLayout.removeAllViews();
                    secondYear1XiongLayout.addView(createSection("不利的方面:", secondXiong));
                }
            } else {
                if (secondYear1XiLayout != null) {
                    secondYear1XiLayout.removeAllViews();
                    secondYear1XiLayout.addView(createSection("不利的方面:", secondXiong));
                }
                if (secondYear1XiongLayout != null) {
                    secondYear1XiongLayout.removeAllViews();
                    secondYear1XiongLayout.addView(createSection("有利的方面:", secondXi));
                }
            }
            // Hidden when second_ly lacked a count of 2, even if the first year shows its second
            // part.
            if (!hasSecondLy22) {
                secondYear22Layout.setVisibility(View.GONE);
            } else {
                if (secondLiuyearNote22.length() > 0) {
                    secondYear22NoteTv.setText(secondLiuyearNote22);
                } else {
                    secondYear22NoteTv.setVisibility(View.GONE);
                }
                if (secondSummary22.length() > 0) {
                    secondYear22WholePjTv.setText(secondSummary22);
                } else {
                    secondYear22WholePjTv.setVisibility(View.GONE);
                }
                if (secondXj22 >= -1) {
                    if (secondYear22XiLayout != null) {
                        secondYear22XiLayout.removeAllViews();
                        secondYear22XiLayout.addView(createSection("有利的方面:", secondXi22));
                    }
                    if (secondYear22XiongLayout != null) {
                        secondYear22XiongLayout.removeAllViews();
                        secondYear22XiongLayout.addView(createSection("不利的方面:", secondXiong22));
                    }
                } else {
                    if (secondYear22XiLayout != null) {
                        secondYear22XiLayout.removeAllViews();
                        secondYear22XiLayout.addView(createSection("不利的方面:", secondXiong22));
                    }
                    if (secondYear22XiongLayout != null) {
                        secondYear22XiongLayout.removeAllViews();
                        secondYear22XiongLayout.addView(createSection("有利的方面:", secondXi22));
                    }
                }
            }
        }
        //在底部依据thisYear设置选项
        if (thisYear == 1) {
            // setChecked notifies the registered listeners only when the checked state actually
            // changes, so rendering with the same thisYear twice does not trigger them again.
            jinmingRb.setChecked(true);
            minghouRb.setChecked(false);
        } else {
            jinmingRb.setChecked(false);
            minghouRb.setChecked(true);
        }
    }

    /**
     * Inflates one xixiong_item block with a header and five categories. Each category whose text
     * is blank after trim hides its value view and both of its label views, so only filled
     * categories appear.
     */
    public final View createSection(String note, YearDetail lyDetail) {
        // Inflated without a parent, so the caller must add the returned view to a layout for it
        // to appear.
        View ll = getLayoutInflater().inflate(R.layout.xixiong_item, null);

        TextView noteTv = (TextView) ll.findViewById(R.id.xi_xiong_note_tv);

        TextView noteNoteTv = (TextView) ll.findViewById(R.id.xi_xiong_notenote_tv);

        TextView shiyeTv = (TextView) ll.findViewById(R.id.shiye_tv);
        TextView healthTv = (TextView) ll.findViewById(R.id.health_tv);
        TextView marriageTv = (TextView) ll.findViewById(R.id.marriage_tv);
        TextView liuqinTv = (TextView) ll.findViewById(R.id.liuqin_tv);
        TextView otherTv = (TextView) ll.findViewById(R.id.other_tv);

        TextView shiyeNoteTv = (TextView) ll.findViewById(R.id.shiye_note_tv);
        TextView healthNoteTv = (TextView) ll.findViewById(R.id.health_note_tv);
        TextView marriageNoteTv = (TextView) ll.findViewById(R.id.marriage_note_tv);
        TextView liuqinNoteTv = (TextView) ll.findViewById(R.id.liuqin_note_tv);
        TextView otherNoteTv = (TextView) ll.findViewById(R.id.other_note_tv);

        TextView shiyeNote1Tv = (TextView) ll.findViewById(R.id.shiye_note1_tv);
        TextView healthNote1Tv = (TextView) ll.findViewById(R.id.health_note1_tv);
        TextView marriageNote1Tv = (TextView) ll.findViewById(R.id.marriage_note1_tv);
        TextView liuqinNote1Tv = (TextView) ll.findViewById(R.id.liuqin_note1_tv);
        TextView otherNote1Tv = (TextView) ll.findViewById(R.id.other_note1_tv);

        // A blank header hides the header view instead of showing an empty line.
        if (note.trim().length() > 0) {
            noteTv.setText(note);
        } else {
            noteTv.setVisibility(View.GONE);
        }

        if (lyDetail.shiye.trim().length() > 0) {
            shiyeTv.setText(lyDetail.shiye);
        } else {
            shiyeTv.setVisibility(View.GONE);
            shiyeNoteTv.setVisibility(View.GONE);
            shiyeNote1Tv.setVisibility(View.GONE);
        }

        if (lyDetail.health.trim().length() > 0) {
            healthTv.setText(lyDetail.health);
        } else {
            healthTv.setVisibility(View.GONE);
            healthNoteTv.setVisibility(View.GONE);
            healthNote1Tv.setVisibility(View.GONE);
        }

        if (lyDetail.marriage.trim().length() > 0) {
            marriageTv.setText(lyDetail.marriage);
        } else {
            marriageTv.setVisibility(View.GONE);
            marriageNoteTv.setVisibility(View.GONE);
            marriageNote1Tv.setVisibility(View.GONE);
        }

        if (lyDetail.liuqin.trim().length() > 0) {
            liuqinTv.setText(lyDetail.liuqin);
        } else {
            liuqinTv.setVisibility(View.GONE);
            liuqinNoteTv.setVisibility(View.GONE);
            liuqinNote1Tv.setVisibility(View.GONE);
        }

        if (lyDetail.other.trim().length() > 0) {
            otherTv.setText(lyDetail.other);
        } else {
            otherTv.setVisibility(View.GONE);
            otherNoteTv.setVisibility(View.GONE);
            otherNote1Tv.setVisibility(View.GONE);
        }

        // The label view in each section opens the fenxi_set settings page through the static
        // helper.
        noteNoteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowTwoYear2024.openFenxiSettings(ShowTwoYear2024.this);
            }
        });

        return ll;
    }

    /**
     * Builds and sends the query for csNo with the current year settings and ChartSettings values;
     * the reply comes back through the success or failure callbacks tagged with requestCode5.
     */
    public final void requestData() {
        String rstrUrl;
        String rData;
        // 重新查询时带上起运方式和早晚子设置
        if (needsRequery) {
            // The extended query adds the stored qi yun type and a zao wan zi value, and passes 1
            // instead of 0 in the sixth numeric argument.
            String qiYunTypeStr = AppSettings.getQiYunType(this);
            String zaoWanZiStr = AppSettings.getZaoWanZi(this);
            // When TimeSettings.zaoMode is on, an empty or null stored value becomes "commzwz";
            // when it is off, an empty string is sent whatever is stored.
            if (TimeSettings.zaoMode) {
                if (zaoWanZiStr == null || zaoWanZiStr.length() < 1) {
                    zaoWanZiStr = "commzwz";
                }
            } else {
                zaoWanZiStr = "";
            }
            ApiClient apiClient = new ApiClient(this);
            rstrUrl = apiClient.getUrl();
            rData = apiClient.buildQueryData(csNo, 0, 0, 1, 0,  1, ChartSettings.birthHour, ChartSettings.birthHourIndex, zaoWanZiStr, qiYunTypeStr, thisYear, ChartSettings.lastQuery, currentYear);
        } else {
            // The plain query sends empty strings for both settings but still passes the shared
            // birth hour, index and last pattern.
            ApiClient apiClient = new ApiClient(this);
            rstrUrl = apiClient.getUrl();
            rData = apiClient.buildQueryData(csNo, 0, 0, 1, 0, 0, ChartSettings.birthHour, ChartSettings.birthHourIndex, "", "", thisYear, ChartSettings.lastQuery, currentYear);
        }

        // The progress dialog text asks the user not to cancel while the request runs.
        sendRequestWithDialog(this.requestCode5, rstrUrl, rData, "正在查询,切勿取消...");
        // Reset after sending so the next call falls back to the plain form unless a caller sets
        // the flag again.
        needsRequery = false;
    }
}
