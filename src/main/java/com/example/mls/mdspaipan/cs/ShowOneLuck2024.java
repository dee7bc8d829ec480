/*
 * Loads one chart's luck analysis from the network and fills this screen with it. onCreate binds
 * the views and picks the chart number, then requestLuckData sends a request tagged with
 * requestCode4. A success callback for that id runs parseResponse, which resets and refills the
 * public fields from the JSON, and then updateViews copies those fields into the views; a failed
 * parse or network error closes the screen. The static helpers each take the activity; the
 * pattern-change path writes ChartSettings statics and calls requestLuckData again with fullQuery
 * set, so birth hour and last query carry across requests.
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
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ReportText;
import app.settings.ApiClient;
import app.settings.AppSettings;
import app.settings.NetworkActivity;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.PatternNameResolver;
import app.calravio.listener.ChartFlags;
import app.calravio.listener.LuckCurvePanel;
import app.calravio.listener.LuckPeriod;
import app.calravio.listener.LuckSwitchClickListener;
import app.calravio.listener.ShowOneLuckClickListener;
import app.calravio.listener.ShowOneLuckMClickListener;
import app.calravio.listener.ShowOneLuckNClickListener;
import app.calravio.listener.ShowOneLuckConfirmListener;
import app.calravio.listener.ShowOneLuckTimeDialogListener;
import app.calravio.listener.AspectTexts;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowOneLuck2024 extends NetworkActivity {

    /**
     * Click handlers for these two views are attached in onCreate.
     */
    public TextView beforeChangePatternTv;
    public TextView beforeChangeTimeTv;

    public TextView luckInfoTv, nextLuckNoteTv, patternTv, wholeSummaryTv, futureTv;
    public LinearLayout luckCurveLayout;
    public LinearLayout goodAspectsLayout = null;
    public LinearLayout badAspectsLayout = null;
    public AspectTexts goodAspects = new AspectTexts();
    public AspectTexts badAspects = new AspectTexts();


    /**
     * Filled from next_luck "luck_xj"; updateViews shows the favorable panel first when this is -1
     * or higher, and swaps the two panels below that.
     */
    public int luckLevel = 0;
    /**
     * Text from buildLuckAgeRange; it stays empty when the response has no next_luck, and
     * updateViews then leaves the existing view text unchanged.
     */
    public String luckAgeRange = "";
    public String summary = "";
    public String luckName = "";
    public int luckYear = 0;
    public String bzInfo = "";
    public String  patternAnalysis = "";
    public String  bzPattern = "";
    public boolean hasBzLucks = false;
    public String  bzLucksSummary = "";

    public String chartNo = "";

    /**
     * Set for a single request only, because requestLuckData clears it right after sending.
     */
    public boolean fullQuery = false;

    /**
     * Request id matched by every result callback; results with any other id are ignored.
     */
    public int requestCode4 = 2;
    /**
     * Taken from "current_year" and sent back with the next request; it is 0 until the first
     * response is parsed.
     */
    public int currentYear = 0;
    /**
     * Holds unique patternName values with bzPattern placed first; onPatternSelected looks entries
     * up by their list index.
     */
    public ArrayList<PatternItem> patternItems = new ArrayList<PatternItem>();
    public ArrayList<LuckPeriod> bzLucks = new ArrayList<LuckPeriod>();
    public int birthYear = 0;
    public String selectedPattern = "";
    public boolean pendingLoad=false;
    /**
     * Index i pairs with earthlyBranches[i], e.g. i=3 gives 卯 starting at hour 5, shown as 5-7;
     * both index 0 and index 12 are 子, because that period spans midnight.
     */
    public int[] hourStarts = { 0, 1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23 };
    public String[] earthlyBranches = {"子", "丑", "寅", "卯", "辰",
            "巳", "午", "未", "申", "酉",
            "戌", "亥", "子"};

    public String extraInfo = "";
    /**
     * Copied into ChartSettings.birthHour by applyPatternChange; it is 0 by default.
     */
    public int selectedHour = 0;

    public class PatternItem {
        public String patternName="";
        public String resolvedName="";
    }

    /**
     * Writes the key to the shared static before NoteForm starts; openChangeNote does the same
     * with a different key.
     */
    public static void openAnalysisNote(ShowOneLuck2024 luck) {
        ReportText.content = "fenxi_set";
        luck.startActivity(new Intent(luck, NoteForm.class));
    }

    // Lists the thirteen two-hour periods and marks the one currently chosen.
    public static void showBirthHourDialog(ShowOneLuck2024 luck) {
        String[] items = new String[13];
        // Example: with birthHour 4, i=2 has start 3 and 4 equals 3+1, so "寅(3-5时) 当前" is marked;
        // hour 0 can only mark the first entry and hour 23 only the last.
        for (int i = 0; i < 13; i++) {
            if (i == 0) {
                items[0] = "子 0-1时";
                if (ChartSettings.birthHour == 0)
                    items[0] = "子(0-1时) 当前";
            } else if (i == 12) {
                items[12] = "子(23-24时)";
                if (ChartSettings.birthHour == 23)
                    items[12] = "子(23-24时) 当前";
            } else {
                int start = luck.hourStarts[i];
                String item = luck.earthlyBranches[i] + "(" + start + "-" + (start + 2) + "时)";
                int hour = ChartSettings.birthHour;
                if (hour == start || hour == start + 1)
                    item = item + " 当前";
                items[i] = item;
            }
        }
        // The tapped index goes to ShowOneLuckTimeDialogListener; cancel just closes the dialog.
        new AlertDialog.Builder(luck).setTitle("请选择出生时间").setItems(items, new ShowOneLuckTimeDialogListener(luck))
                .setNegativeButton("取消", null).show();
    }

    public static void openChangeNote(ShowOneLuck2024 luck) {
        ReportText.content = "changewl_set";
        luck.startActivity(new Intent(luck, NoteForm.class));
    }

    public static void closeScreen(ShowOneLuck2024 luck) {
        luck.finish();
    }

    public static void onPatternSelected(ShowOneLuck2024 luck, int index) {
        Log.v("test", "onChangePattern" + index);
        // Indexes past the end are ignored; selectedPattern is stored even when no dialog follows.
        if (index < luck.patternItems.size()) {
            luck.selectedPattern = luck.patternItems.get(index).patternName;
            // Picking the pattern the current result already uses asks nothing; any other choice
            // asks for confirmation through ShowOneLuckConfirmListener.
            if (!luck.selectedPattern.equals(luck.bzPattern)) {
                new AlertDialog.Builder(luck).setMessage("切换到新模型?")
                        .setPositiveButton("确定", new ShowOneLuckConfirmListener(luck)).setNegativeButton("取消", null).show();
            }
        }
    }

    // Re-queries the luck data with the selected birth hour.
    public static void applyPatternChange(ShowOneLuck2024 luck) {
        // When the checkbox is ticked, the chosen pattern goes into ChartSettings.lastQuery for
        // the next request; unticking it clears any earlier value.
        if (((CheckBox) luck.findViewById(R.id.summary_whole_reusegeju_cb)).isChecked()) {
            ChartSettings.lastQuery = luck.selectedPattern;
        } else {
            ChartSettings.lastQuery = "";
        }
        ChartSettings.birthHour = luck.selectedHour;
        ChartSettings.birthHourIndex = 2;
        // Makes requestLuckData take its branch that includes the qiyun and zao settings.
        luck.fullQuery = true;
        luck.requestLuckData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_one_luck2024);

        TextView changeNoteTv = (TextView) findViewById(R.id.basic_oneluck_change_note_tv);
        beforeChangePatternTv = (TextView) findViewById( R.id.basic_before_change_pattern_tv);
        beforeChangeTimeTv = (TextView) findViewById(R.id.basic_before_change_time_tv);

        luckInfoTv = (TextView) findViewById(R.id.analysize_one_luck_bz_info);
        nextLuckNoteTv = (TextView) findViewById( R.id.analysize_oneluck_nextluck_note_tv);
        patternTv = (TextView) findViewById(R.id.analysize_oneluck_pattern_tv);
        luckCurveLayout = (LinearLayout) findViewById(R.id.analysize_oneluck_luck_curve_ll);
        futureTv = (TextView) findViewById( R.id.analysize_oneluck_weilai_tv);
        wholeSummaryTv = (TextView) findViewById(R.id.analysize_oneluck_nextluck_wholepj_tv);
        goodAspectsLayout = (LinearLayout) findViewById( R.id.analysize_oneluck_nextluck_xi_ll );
        badAspectsLayout = (LinearLayout) findViewById(R.id.analysize_oneluck_nextluck_xiong_ll);

        beforeChangePatternTv.setOnClickListener(new LuckSwitchClickListener(this));
        beforeChangeTimeTv.setOnClickListener(new ShowOneLuckClickListener(this));
        changeNoteTv.setOnClickListener(new ShowOneLuckMClickListener(this));

        Intent intent = getIntent();
        // A non-empty "csno" extra wins; an empty or missing extra, or no intent at all, falls
        // back to ChartFlags.textG.
        if (intent != null) {
            String selectChartNo = intent.getStringExtra("csno");
            intent.getBooleanExtra("bsample", false);
            if (selectChartNo != null && selectChartNo.length() >= 1)
                this.chartNo = selectChartNo;
            else
                this.chartNo = ChartFlags.textG;
        } else
            this.chartNo = ChartFlags.textG;

        ImageView backImageView = (ImageView) findViewById(R.id.analysize_oneluck_title_back_iv);
        backImageView.setOnClickListener(new ShowOneLuckNClickListener(this));
        // The first load always uses the lighter, non-full request.
        fullQuery = false;
        requestLuckData();
    }

    public final boolean parseResponse(String resultStr) {
        // Resets results before parsing so a partial response cannot leave old text on screen;
        // luckLevel, luckName, luckYear and the aspect texts are not reset and keep earlier values
        // when next_luck is absent.
        hasBzLucks = false;
        luckAgeRange = "";
        summary = "";
        bzInfo = "";
        this.bzPattern="";//初始化
        patternItems.clear();
        bzLucksSummary = "";
        try {
            JSONObject object = new JSONObject(resultStr);
            // getInt throws when r_code is missing; the catch below turns that into false, and the
            // callers then finish the screen.
            int code = object.getInt("r_code");
            if (code != 0) {
                Toast.makeText(ShowOneLuck2024.this, "计算错误", Toast.LENGTH_SHORT).show();
                return false;
            }

            this.currentYear = object.optInt("current_year");
            this.birthYear = object.optInt("bz_byear");
            this.bzInfo = object.optString("bz_info");
            // bz_pattern is required: getString throws when it is absent, so the whole parse
            // returns false.
            bzPattern = object.getString("bz_pattern");
            PatternNameResolver resolver = new PatternNameResolver();
            patternAnalysis = resolver.resolveName(bzPattern);

            JSONArray plistj = object.optJSONArray("whole_ppatterns");
            // The choice list is built only from a non-empty whole_ppatterns array; otherwise
            // patternItems stays empty even when bzPattern is set.
            if (plistj != null && plistj.length() > 0) {
                Log.v( "test", "plistj!=null");
                for (int j = 0; j < plistj.length();j++) {
                    // A non-object element throws here and makes the whole parse fail.
                    JSONObject jsonObject = (JSONObject) plistj.get(j);
                    final PatternItem item = new PatternItem();
                    item.patternName = jsonObject.optString("p");

                    boolean foundInList=false;
                    // A linear scan drops repeated names and keeps the first occurrence.
                    for (int k=0;k<this.patternItems.size();k++) {
                        if (this.patternItems.get(k).patternName.equals(item.patternName)) {
                            foundInList = true;
                            break;
                        }
                    }
                    if (foundInList)
                        continue;
                    this.patternItems.add(item);
                }
                // Example: for the list [A,B], bzPattern C gives [C,A,B], while bzPattern B leaves
                // [A,B] unchanged.
                if (bzPattern !=null && bzPattern.length()>0) {
                    Log.v( "test", "plistj!=null");
                    final PatternItem item = new PatternItem();
                    item.patternName = bzPattern;

                    boolean foundInList=false;
                    for (int k=0;k<this.patternItems.size();k++) {
                        if (this.patternItems.get(k).patternName.equals(item.patternName)) {
                            foundInList = true;
                            break;
                        }
                    }
                    if (!foundInList)
                        this.patternItems.add(0,item);
                }
                PatternNameResolver nameResolver = new PatternNameResolver();
                int size = this.patternItems.size();
                if (size > 0) {
                    for (int k = 0; k < size; k++) {
                        this.patternItems.get(k).resolvedName = nameResolver.resolveName(this.patternItems.get(k).patternName);
                    }
                }
            }

            JSONObject thisLuck = object.optJSONObject("next_luck");
            if (thisLuck != null) {
                this.luckLevel = thisLuck.optInt("luck_xj");
                this.luckName = thisLuck.optString("luck_name");
                this.luckYear = thisLuck.optInt( "luck_year");
                // Must come after birthYear is read above, since the age range is computed from
                // it.
                this.luckAgeRange = buildLuckAgeRange(true);
                this.summary = thisLuck.optString("luck_summary");
                goodAspects.shiye = thisLuck.optString("luck_xi_sy");
                goodAspects.health = thisLuck.optString("luck_xi_health");
                goodAspects.marriage = thisLuck.optString("luck_xi_marriage");
                goodAspects.liuqin = thisLuck.optString("luck_xi_liuqin");
                goodAspects.other = thisLuck.optString("luck_xi_other");

                badAspects.shiye = thisLuck.optString("luck_xiong_sy");
                badAspects.health = thisLuck.optString("luck_xiong_health");
                badAspects.marriage = thisLuck.optString("luck_xiong_marriage");
                badAspects.liuqin = thisLuck.optString("luck_xiong_liuqin");
                badAspects.other = thisLuck.optString("luck_xiong_other");

            }
            // Cleared inside the try, so if an exception comes earlier the old periods stay, but
            // hasBzLucks is already false and they go unused.
            this.bzLucks.clear();
            JSONArray lucksArray = object.optJSONArray("bz_lucks");
            if (lucksArray != null) {
                for (int i=0; i<lucksArray.length(); i++) {
                    JSONObject luckJson = (JSONObject) lucksArray.get(i);
                    LuckPeriod luck = new LuckPeriod();
                    luck.ganZhi = luckJson.optString( "luck_name");
                    luck.startAge = luckJson.optInt("luck_year");
                    luck.label = luckJson.optString("luck_xjstr");
                    luck.index = luckJson.optInt( "luck_xj");
                    this.bzLucks.add(luck);
                }
                if (this.bzLucks.size()>0)
                    hasBzLucks = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (this.hasBzLucks) {
            for (int i=0; i<this.bzLucks.size(); i++) {
                String ganZhi = this.bzLucks.get(i).ganZhi;
                int start = this.bzLucks.get(i).startAge;
                // Each period is taken to last ten years from the start value read out of
                // "luck_year".
                int end = start+10;
                String sumStr = this.bzLucks.get(i).label;
                if (this.bzLucksSummary.length()>0)
                    this.bzLucksSummary = this.bzLucksSummary + "\n";
                // Example: a period X starting at 8 with label L adds "X(8-18):\nL\n", and later
                // periods are separated by an extra newline.
                this.bzLucksSummary = this.bzLucksSummary + ganZhi + "(" + start + "-" + end + "):\n" + sumStr+"\n";
            }
        }
        return true;
    }

    public final void updateViews() {
        // Only non-empty values replace what the views already show.
        if (bzInfo.length()>0)
            this.luckInfoTv.setText(bzInfo);
        if (bzPattern.length()>0)
            this.patternTv.setText(patternAnalysis);
        if (this.luckAgeRange.length()>0)
            this.nextLuckNoteTv.setText(this.luckAgeRange);
        if (this.summary.length()>0)
            this.wholeSummaryTv.setText(this.summary);
        if (this.hasBzLucks) {
            // The curve needs at least two periods; with exactly one, only the text summary below
            // is shown.
            if (this.bzLucks.size()>1) {
                LuckCurvePanel curve = new LuckCurvePanel(this, true);
                // Old curve views are removed first so repeated loads do not stack curves.
                this.luckCurveLayout.removeAllViews();
                this.luckCurveLayout.addView(curve.root);
                curve.bindLucks( this.bzLucks, this.birthYear);
                this.luckCurveLayout.setVisibility(View.VISIBLE);
            }
            this.futureTv.setText(this.bzLucksSummary);
            this.futureTv.setVisibility(View.VISIBLE);
        } else {
            this.futureTv.setVisibility(View.GONE);
        }

        // Example: a luckLevel of -2 puts "不利的方面" with badAspects in the top layout and the
        // favorable texts in the bottom layout.
        if (luckLevel >= -1) {
            if (goodAspectsLayout != null) {
                goodAspectsLayout.removeAllViews();
                goodAspectsLayout.addView(createXiXiongItem("有利的方面:", goodAspects));
            }
            if (badAspectsLayout == null) return;
            badAspectsLayout.removeAllViews();
            badAspectsLayout.addView(createXiXiongItem("不利的方面:", badAspects));
        } else {
            if (goodAspectsLayout != null) {
                goodAspectsLayout.removeAllViews();
                goodAspectsLayout.addView(createXiXiongItem("不利的方面:", badAspects));
            }
            if (badAspectsLayout == null) return;
            badAspectsLayout.removeAllViews();
            badAspectsLayout.addView(createXiXiongItem("有利的方面:", goodAspects));
        }
    }

    @Override
    public void onFetchFailed(int requestId) {
    }

    @Override
    public void onFetchSucceeded(int requestId) {
        // responseText is a field inherited from NetworkActivity; the result is handled the same
        // way as in onSucceeded.
        if (requestId != requestCode4) return;
        if (parseResponse(responseText)) {
            updateViews();
        } else {
            finish();
        }
    }

    @Override
    public void onSucceeded(int requestId) {
        if (requestId == requestCode4) {
            if (parseResponse(responseText)) {
                updateViews();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onFailed(int requestId) {
        // Any network failure for this request closes the screen after the notice.
        if (requestId == requestCode4) {
            Toast.makeText(ShowOneLuck2024.this, "网络异常", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public final String buildLuckAgeRange(boolean includeYear) {
        int ageFrom = 0;
        // The age is clamped to 0 when luckYear is not after birthYear, such as when either year
        // is missing.
        if (this.luckYear - this.birthYear > 0)
            ageFrom = this.luckYear - this.birthYear;
        // Example: birthYear 1990, luckYear 2018 and luckName N give "N(约2018-2028年,28-38岁)".
        if (includeYear)
            return "" + this.luckName + "(约"+this.luckYear+"-"+(this.luckYear+10) +"年,"+ageFrom+"-"+(ageFrom+10)+"岁)";
        else
            return "约"+this.luckYear+"-"+(this.luckYear+10) +"年,"+ageFrom+"-"+(ageFrom+10)+"岁";
    }

    public final View createXiXiongItem(String note, AspectTexts texts) {
        // Inflated with no parent; the caller adds the row to its layout.
        View row = getLayoutInflater().inflate( R.layout.xixiong_item, null );
        TextView    noteTv = (TextView) row.findViewById(R.id.xi_xiong_note_tv),
                noteNoteTv = (TextView) row.findViewById(R.id.xi_xiong_notenote_tv),
                shenyeTv = (TextView) row.findViewById(R.id.shiye_tv),
                healthTv = (TextView) row.findViewById(R.id.health_tv),
                marriageTv = (TextView) row.findViewById(R.id.marriage_tv),
                liuqinTv = (TextView) row.findViewById(R.id.liuqin_tv),
                otherTv = (TextView) row.findViewById(R.id.other_tv);

        TextView shenyeNoteTv = (TextView) row.findViewById(R.id.shiye_note_tv),
                healthNoteTv = (TextView) row.findViewById(R.id.health_note_tv),
                marriageNoteTv = (TextView) row.findViewById(R.id.marriage_note_tv),
                liuqinNoteTv = (TextView) row.findViewById(R.id.liuqin_note_tv),
                otherNoteTv = ( TextView ) row.findViewById(R.id.other_note_tv);
        TextView shenyeNote1Tv = (TextView) row.findViewById(R.id.shiye_note1_tv),
                healthNote1Tv = (TextView) row.findViewById(R.id.health_note1_tv),
                marriageNote1Tv = (TextView) row.findViewById(R.id.marriage_note1_tv),
                liuqinNote1Tv = (TextView) row.findViewById(R.id.liuqin_note1_tv),
                otherNote1Tv = ( TextView ) row.findViewById(R.id.other_note1_tv);
        // An empty heading hides its view instead of showing blank text.
        if (note.length()>0)
            noteTv.setText(note);
        else
            noteTv.setVisibility(View.GONE);
        // For each of the five aspects, an empty text hides the value view and both of its note
        // views, so no labels show without content.
        if (texts.shiye.length()>0)
            shenyeTv.setText(texts.shiye);
        else {
            shenyeTv.setVisibility(View.GONE);
            shenyeNoteTv.setVisibility(View.GONE);
            shenyeNote1Tv.setVisibility(View.GONE);
        }
        if (texts.health.length()>0)
            healthTv.setText(texts.health);
        else {
            healthTv.setVisibility(View.GONE);
            healthNoteTv.setVisibility(View.GONE);
            healthNote1Tv.setVisibility(View.GONE);
        }
        if (texts.marriage.length()>0)
            marriageTv.setText(texts.marriage);
        else {
            marriageTv.setVisibility(View.GONE);
            marriageNoteTv.setVisibility(View.GONE);
            marriageNote1Tv.setVisibility(View.GONE);
        }
        if (texts.liuqin.length()>0)
            liuqinTv.setText(texts.liuqin);
        else {
            liuqinTv.setVisibility(View.GONE);
            liuqinNoteTv.setVisibility(View.GONE);
            liuqinNote1Tv.setVisibility(View.GONE);
        }
        if (texts.other.length()>0)
            otherTv.setText(texts.other);
        else {
            otherTv.setVisibility(View.GONE);
            otherNoteTv.setVisibility(View.GONE);
            otherNote1Tv.setVisibility(View.GONE);
        }
        // The row's note view opens the analysis note form.
        noteNoteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowOneLuck2024.openAnalysisNote(ShowOneLuck2024.this);
            }
        });
        return row;
    }


    public final void requestLuckData() {
        String url;
        String qs;
        if (fullQuery) {
            String qiYunType = AppSettings.getQiYunType(this);
            String zaoDate = AppSettings.getZaoWanZi(this);
            // The zao setting is sent only when TimeSettings.zaoMode is on, using "commzwz" when
            // nothing is stored; otherwise an empty string is sent.
            if (TimeSettings.zaoMode) {
                if (zaoDate == null || zaoDate.length() < 1)
                    zaoDate = "commzwz";
            } else {
                zaoDate = "";
            }
            ApiClient clientV5 = new ApiClient(this);
            url = clientV5.getUrl();
            // Besides those two settings, the full request differs from the light one only in its
            // sixth argument, 1 instead of 0.
            qs = clientV5.buildRequest(chartNo,0,1,0,
                    0, 1, ChartSettings.birthHour, ChartSettings.birthHourIndex,
                    zaoDate ,qiYunType, 1,
                    ChartSettings.lastQuery, currentYear);

        } else {
            ApiClient clientV5 = new ApiClient(this);
            url = clientV5.getUrl();
            // The light request sends empty zao and qiyun values but the same birth hour, last
            // query and currentYear.
            qs = clientV5.buildRequest(chartNo,0,1,0,
                    0, 0, ChartSettings.birthHour, ChartSettings.birthHourIndex,
                    "" ,"", 1,
                    ChartSettings.lastQuery, currentYear);
        }
        // The reply comes back through the callbacks tagged with requestCode4.
        sendRequestWithDialog( requestCode4, url, qs, "正在查询,切勿取消...");
        // Cleared after sending, so later loads use the light request unless applyPatternChange
        // sets it again.
        fullQuery = false;
    }

}
