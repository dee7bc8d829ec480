/*
 * Shows a chart summary screen. It builds a query from ChartSettings, or from a fixed sample date,
 * sends it to the /cesuan/QueryCs2025 endpoint, and fills text sections, a pattern line and a
 * luck-period panel from the JSON reply. onCreate wires the views and click listeners, resets the
 * shared ChartSettings query fields and calls requestSummary. The reply arrives through
 * onFetchSucceeded or onFetchFailed, which forward to onSucceeded or onFailed; onSucceeded clears
 * earlier results and runs parsePatterns and parseLucks to fill the fields the display code reads.
 * The static helpers take the activity as a parameter and open note screens, the birth-hour
 * picker, a pattern-change confirmation or a re-query, sharing state through static fields of
 * ChartSettings, ReportText and TimeSettings.
 */
package com.example.mls.mdspaipan.cs;

import a.b.k.AppHelpers;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calravio.listener.ChartSettings;
import app.calravio.listener.LuckCurvePanel;
import app.calravio.listener.LuckPeriod;
import app.calravio.listener.PatternNameResolver;
import app.calravio.listener.SummaryBackClickListener;
import app.calravio.listener.SummaryBasicNoteClickListener;
import app.calravio.listener.SummaryCommandClickListener;
import app.calravio.listener.SummaryFormatPickerListener;
import app.calravio.listener.SummaryPatternNoteClickListener;
import app.calravio.listener.SummarySampleCsClickListener;
import app.calravio.listener.SummarySampleNoteClickListener;
import app.calravio.listener.SummaryTimeChangeListener;
import app.calravio.listener.SummaryViewConfirmListener;
import app.settings.ApiClient;
import app.settings.MemberAuth;
import app.settings.NetworkActivity;
import app.settings.ReportText;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.ULogin;
import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*** 八字基本信息+大运  */
public class SummaryAndAllLucksView extends NetworkActivity {

    /**
     * Root of the result content; made visible only after a successful parse in onSucceeded.
     */
    public LinearLayout wholeLayout = null;
    public TextView nameView = null;
    public TextView remarkView = null;
    public TextView patternView = null;
    public TextView noteView = null;
    public TextView characterView = null;
    public TextView liuqinView = null;
    public TextView healthView = null;
    public TextView marriageView = null;

    /**
     * Heading views paired with the four text views above; each is hidden together with its text
     * view when that section comes back empty.
     */
    public TextView characterNoteView = null;
    public TextView liuqinNoteView = null;
    public TextView healthNoteView = null;
    public TextView marriageNoteView = null;

    public String bzInfo = "";//基本信息
    public String characterText = "";//命格
    public String liuqinText = "";//六亲
    public String healthText = "";//身体
    public String marriageText = "";//婚恋情感

    public boolean hasLucks = false;//是否有大运
    /**
     * Container that receives the LuckCurvePanel root; its children are replaced on each
     * successful display that has more than one period.
     */
    public LinearLayout lucksLayout = null;

    /**
     * Candidate pattern entry: patternName is the raw value from the response, and parsePatterns
     * fills formattedText through PatternNameResolver. Because it is a non-static inner class,
     * each instance holds a reference to the activity.
     */
    public class PatternItem {
        public String patternName = "";
        public String formattedText = "";
    }


    public SummaryAndAllLucksView() {
    }


    //候选格局
    public ArrayList<PatternItem> patterns = new ArrayList<>();
    public boolean flagUnused = false;
    //大运 列表
    public boolean showAllLucks = true;
    public boolean flagUnused2 = true;
    /**
     * Luck periods parsed from bz_lucks in response order and passed to LuckCurvePanel.bindLucks.
     */
    public ArrayList<LuckPeriod> lucks = new ArrayList<>();
    /**
     * Birth year from bz_byear, passed along with the lucks to bindLucks.
     */
    public int bzBirthYear = 0;//保存最近的查询结果
    /**
     * Non-zero r_code of a failed reply; onSucceeded maps 25, 23, 24 and 5 to specific actions and
     * any other value to a generic toast.
     */
    public int resultCode = 0;
    /**
     * Raw response body copied from the inherited responseText.
     */
    public String resultJson = "";
    public TextView changePatternView;
    public TextView changeTimeView;
    public String bzPattern = "";//保存最近的查询结果
    /**
     * Set by confirmPatternChange from the tapped candidate before the confirmation dialog
     * appears.
     */
    public String selectedPattern = "";

    //点击返回
    public static void closeView(SummaryAndAllLucksView thiss) {
        // Ends the activity, returning to the previous screen on the back stack.
        thiss.finish();
    }

    //打开说明页 jxpattenqh
    public static void openQiHuaNote(SummaryAndAllLucksView thiss) {
        // The note key travels through the static ReportText.content rather than the Intent, so it
        // is assigned before startActivity.
        ReportText.content = "jxpattenqh";
        Intent it = new Intent(thiss, NoteForm.class);
        thiss.startActivity(it);
    }



    //打开测算说明页
    public static void openCalraVioNote(SummaryAndAllLucksView thiss) {
        Intent it = new Intent(thiss, CalraVioNoteForm.class);
        thiss.startActivity(it);
    }

    //打开说明页 jxpattenys
    public static void openYeSuanNote(SummaryAndAllLucksView thiss) {
        // Same handover as openQiHuaNote, with a different key.
        ReportText.content = "jxpattenys";
        Intent it = new Intent(thiss, NoteForm.class);
        thiss.startActivity(it);
    }

    //打开会员升级说明页
    public static void openHuiyuanNote(SummaryAndAllLucksView thiss) {
        Intent it = new Intent(thiss, UpdateHuiyuanNote.class);
        thiss.startActivity(it);
    }

    //选中候选格局后，与当前格局不同时确认切换
    public static void confirmPatternChange(SummaryAndAllLucksView thiss, int pos) {
        Log.d("test", "onChangePattern" + pos);
        // Positions at or beyond the end of the list are ignored; with three candidates, pos 3
        // shows nothing.
        if (pos < thiss.patterns.size()) {

            thiss.selectedPattern = thiss.patterns.get(pos).patternName;//记录选中
            // Choosing the pattern already in effect shows no dialog, but selectedPattern is still
            // updated above.
            if (false == thiss.selectedPattern.equals(thiss.bzPattern)) {//与当前格局不同
                // Only the positive button acts, through SummaryViewConfirmListener; the negative
                // button just closes the dialog.
                new AlertDialog.Builder(thiss).setMessage("切换到新模型?")
                        .setPositiveButton("确定", new SummaryViewConfirmListener(thiss))
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
        return;
    }

    //点击更改出生时间
    public static void showBirthTimeDialog(SummaryAndAllLucksView thiss) {
        // Thirteen entries because the 子 hour is split into 0-1 and 23-24; index i lines up with
        // hourValues[i] and earthlyBranches[i].
        String[] items = new String[13];
        for (int i = 0; i < 13; ++i) {
            if (i == 0) {
                items[0] = "子 0-1时";
                if (ChartSettings.birthHour == 0) {
                    items[0] = "子(0-1时) 当前";
                }
            } else if (i == 12) {
                items[12] = "子(23-24时)";
                if (ChartSettings.birthHour == 23) {
                    items[12] = "子(23-24时) 当前";
                }
            } else {
                // Middle entries span two hours from an odd start, so index 3 gives h = 5 and the
                // label 卯(5-7时). An entry is marked 当前 only when ChartSettings.birthHour equals
                // its start hour exactly, so a stored hour of 6 marks no entry at all.
                int h = thiss.hourValues[i];
                String str = thiss.earthlyBranches[i];
                items[i] = str + "(" + h + "-" + (h + 2) + "时)";
                if (ChartSettings.birthHour == h) {
                    items[i] += " 当前";
                }
            }
        }

        // SummaryTimeChangeListener handles the tapped row, so the order of this array decides
        // which index that listener receives.
        new AlertDialog.Builder(thiss).setTitle("请选择出生时间")
                .setItems(items, new SummaryTimeChangeListener(thiss))
                .setNegativeButton("取消", null)
                .show();
    }

    //时间选择器对应时辰。
    public int hourValues[] = {0, 1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23};
    //时辰对应地支
    public String earthlyBranches[] = {"子", "丑", "寅", "卯", "辰", "巳", "午",
            "未", "申", "酉", "戌", "亥", "子"};

    //按选择的时辰重新查询
    public static void applyBirthTimeAndQuery(SummaryAndAllLucksView thiss) {
        // The checkbox decides whether the current bzPattern is sent back as
        // ChartSettings.lastQuery on the next request or that field is emptied.
        CheckBox cb = (CheckBox) thiss.findViewById(R.id.summary_whole_reusegeju_cb);
        boolean reusegeju = cb.isChecked();
        ChartSettings.lastQuery = reusegeju ? thiss.bzPattern : "";
        // The hour comes from defaultHour, whatever was stored there before this call, and the
        // hour index is fixed at 2; requestSummary reads both back from ChartSettings.
        ChartSettings.birthHour = thiss.defaultHour;
        ChartSettings.birthHourIndex = 2;

        //发送请求
        thiss.requestSummary();
        return;

    }

    public String stringUnused = "";
    /**
     * Hour copied into ChartSettings.birthHour by applyBirthTimeAndQuery.
     */
    public int defaultHour = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_and_all_lucks_view);

        //找控件和响应事件
        wholeLayout = (LinearLayout) findViewById(R.id.summary_whole_ll);

        ImageView backView = (ImageView) findViewById(R.id.summary_whole_title_back_iv);
        LinearLayout sampleNoteLayout = (LinearLayout) findViewById(R.id.summary_whole_sample_note_ll);
        TextView sampleNoteTextSJ = (TextView) findViewById(R.id.summary_whole_sample_note_sj_tv);
        TextView hydhText=findViewById(R.id.summary_whole_pattern_note_tv);
        changePatternView = (TextView) findViewById(R.id.summary_whole_change_pattern_tv);
        changeTimeView = (TextView) findViewById(R.id.summary_whole_change_time_tv);

        nameView = (TextView) findViewById(R.id.summary_whole_name_tv);
        TextView basicInfoTitle = (TextView) findViewById(R.id.summary_whole_bothtime_tv);
        remarkView = (TextView) findViewById(R.id.summary_whole_bz_tv);
        patternView = (TextView) findViewById(R.id.summary_whole_pattern_tv);
        noteView = (TextView) findViewById(R.id.summary_whole_note_tv);
        characterView = (TextView) findViewById(R.id.summary_whole_character_tv);
        liuqinView = (TextView) findViewById(R.id.summary_whole_liuqin_tv);
        healthView = (TextView) findViewById(R.id.summary_whole_health_tv);
        marriageView = (TextView) findViewById(R.id.summary_whole_marriage_tv);

        characterNoteView = (TextView) findViewById(R.id.summary_whole_character_note_tv);
        liuqinNoteView = (TextView) findViewById(R.id.summary_whole_liuqin_note_tv);
        healthNoteView = (TextView) findViewById(R.id.summary_whole_health_note_tv);
        marriageNoteView = (TextView) findViewById(R.id.summary_whole_marriage_note_tv);


        lucksLayout = (LinearLayout) findViewById(R.id.summary_whole_lucks_ll);
        // The pattern and time change entries each get their own listener, and every listener is
        // given this activity.
        changePatternView.setOnClickListener(new SummaryFormatPickerListener(this));
        changeTimeView.setOnClickListener(new SummaryCommandClickListener(this));


        TextView noteSample = (TextView) findViewById(R.id.summary_whole_sample_oldsingle_cs_tv);
        TextView noteBasic = (TextView) findViewById(R.id.basic_before_change_note_tv);

        backView.setOnClickListener(new SummaryBackClickListener(this));
        noteBasic.setOnClickListener(new SummaryBasicNoteClickListener(this));
        noteSample.setOnClickListener(new SummarySampleCsClickListener(this));
        hydhText.setOnClickListener(new SummaryPatternNoteClickListener(this));
        sampleNoteTextSJ.setOnClickListener(new SummarySampleNoteClickListener(this));

        //样例盘时显示提示
        if (ChartSettings.showPause && ChartSettings.nameB.equals("sample") && !MemberAuth.isMemberState5(this)) {
            // The sample notice appears only for the sample chart when showPause is set and
            // MemberAuth.isMemberState5 is false; when showStart is also set, the sampleNoteTextSJ
            // line inside it stays hidden.
            sampleNoteLayout.setVisibility(View.VISIBLE);

            if (ChartSettings.showStart) {
                sampleNoteTextSJ.setVisibility(View.GONE);
            }
        }

        // These resets must come before requestSummary, which reads lastQuery, birthHour and
        // birthHourIndex; birthHour and birthHourIndex start from colorE and colorF.
        ChartSettings.lastQuery = "";//reset
        ChartSettings.birthHour = ChartSettings.colorE;//reset
        ChartSettings.birthHourIndex = ChartSettings.colorF;//reset

        requestSummary();
    }

    public final void requestSummary() {
        // cachedName is recomputed on every request from TimeSettings.zaoMode and then sent in the
        // query parameters.
        ChartSettings.cachedName = TimeSettings.zaoMode ? "commzwz" : "";

        ApiClient client = new ApiClient(this);

        final String url = client.baseUrl + "/cesuan/QueryCs2025";

        int birthYear = 0;
        int birthMonth = 0;
        int birthDay = 0;
        int birthHour = 0;
        int birthHourIndex = 0;
        int gender = 0;
        int enhance = 0;

        // The sample chart ignores the stored birth data and queries a fixed date with enhance set
        // to 1; the other branch takes every value from ChartSettings. Both branches still send
        // cachedName and lastQuery.
        if (ChartSettings.showPause && ChartSettings.nameB.equals("sample")) {
            //sample case
            enhance = 1;


            birthYear = 2013;
            birthMonth = 9;
            birthDay = 25;
            birthHour = 20;
            birthHourIndex = 2;
            gender = 1;

        } else {
            birthYear = ChartSettings.colorB;
            birthMonth = ChartSettings.colorC;
            birthDay = ChartSettings.colorD;
            birthHour = ChartSettings.birthHour;
            birthHourIndex = ChartSettings.birthHourIndex;
            gender = ChartSettings.colorA;

        }

        // Arguments in order: date, hour, hour index, gender, cachedName, an empty string,
        // lastQuery, the constant 2025, enhance, and another empty string.
        String params = client.buildQueryParams(
                birthYear, birthMonth, birthDay,
                birthHour, birthHourIndex, gender,
                ChartSettings.cachedName, "", ChartSettings.lastQuery,
                2025, enhance, "");

        // Request id 0 is the only id used here. The reply comes back through onFetchSucceeded or
        // onFetchFailed, and the loading dialog shows the given message meanwhile.
        sendRequestWithDialog(0, url, params, "正在查询,切勿取消...");
    }

    public final boolean parsePatterns(JSONObject jo) {
        try {
            // optInt and optString return 0 and an empty string for a missing key, so a reply
            // without these keys still parses.
            bzBirthYear = jo.optInt("bz_byear");
            bzInfo = jo.optString("bz_info");

            bzPattern = "";//reset
            bzPattern = jo.optString("bz_pattern");

            JSONArray patternsJa = jo.optJSONArray("whole_ppatterns");

            // Candidates are merged only when whole_ppatterns is present and non-empty; otherwise
            // patterns is left as it was and bzPattern is not added to it.
            if (null != patternsJa && patternsJa.length() > 0) {
                for (int k = 0; k < patternsJa.length(); ++k) {
                    // Each element must be a JSONObject. Any other type throws ClassCastException,
                    // which is caught below; the method then returns false, keeping the fields
                    // parsed so far and leaving the four section texts unread.
                    JSONObject firstChild = (JSONObject) patternsJa.get(k);

                    PatternItem pitem = new PatternItem();
                    pitem.patternName = firstChild.optString("p");
                    boolean exists = false;
                    // A linear duplicate check by name keeps the first occurrence, so the list
                    // stays in first-seen order.
                    for (int idx = 0; idx < patterns.size(); ++idx) {
                        if (patterns.get(idx).patternName.equals(pitem.patternName)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        patterns.add(pitem);
                    }
                }

                // Example: candidates A, B, A with bzPattern C end as C, A, B; with bzPattern B
                // the list stays A, B.
                if (null != bzPattern && bzPattern.length() > 0) {
                    //当前格局不在候选中时放到首位
                    PatternItem pitem = new PatternItem();
                    pitem.patternName = bzPattern;
                    boolean exists = false;
                    for (int idx = 0; idx < patterns.size(); ++idx) {
                        if (patterns.get(idx).patternName.equals(pitem.patternName)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        patterns.add(0, pitem);
                    }
                }

                // Display text is resolved after the merge so that an inserted current pattern
                // also gets its formattedText.
                PatternNameResolver patternNameHelper = new PatternNameResolver();
                int cnt = patterns.size();
                if (cnt > 0) {
                    for (int i = 0; i < cnt; ++i) {
                        patterns.get(i).formattedText = patternNameHelper.resolveName(patterns.get(i).patternName);
                    }
                }
            }//...parse pattern

            // These are read even when there are no candidates; whole_marrage is the key exactly
            // as the response spells it.
            characterText = jo.optString("whole_character");
            liuqinText = jo.optString("whole_liuqin");
            healthText = jo.optString("whole_health");
            marriageText = jo.optString("whole_marrage");

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void onFetchFailed(int requestId) {
        // Both fetch callbacks only forward, so onFailed and onSucceeded hold all the handling.
        onFailed(requestId);
    }

    @Override
    public void onFetchSucceeded(int requestId) {
        onSucceeded(requestId);
    }

    @Override
    public void onFailed(int requestId) {
        // Any transport failure shows a toast and closes the screen; nothing is retried.
        AppHelpers.showToast(this, "数据错误");
        finish();
    }

    @Override
    public void onSucceeded(int requestId) {
        resultJson = responseText;
        Log.d("test", "onPostSucced _cs_result " + resultJson);

        boolean succ = false;


        if (resultJson != null && resultJson.length() > 0) {
            String result = resultJson;
            if (result == null || result.length() < 1) {
                succ = false;
            } else {
                // Results of an earlier query are cleared first, because parsePatterns adds to
                // patterns without clearing it and the display code below reads these fields.
                bzInfo = "";//reset
                characterText = "";
                liuqinText = "";
                healthText = "";
                marriageText = "";
                hasLucks = false;
                bzPattern = "";//reset
                patterns.clear();
                try {
                    JSONObject jo = new JSONObject(resultJson);
                    // A missing r_code reads as 0 and is treated as success.
                    int rcode = jo.optInt("r_code");
                    if (rcode == 0) {
                        this.parsePatterns(jo);
                        this.parseLucks(jo);
                        succ = true;
                    } else {
                        succ = false;
                        this.resultCode = rcode;
                    }
                } catch (Exception ex) {
                    // A body that is not valid JSON leaves succ false and falls through to the
                    // failure branch below.
                    ex.printStackTrace();
                }
            }
        } else {
            AppHelpers.showToast(this, "数据错误");
            finish();
            return;
        }

        if (succ) {
            //填充数据
            wholeLayout.setVisibility(View.VISIBLE);
            // The name line shows ChartSettings.nameC and is hidden when that value is empty.
            if (ChartSettings.nameC.length() > 0) {
                nameView.setText("姓名: " + ChartSettings.nameC);
            } else {
                nameView.setVisibility(View.GONE);
            }

            this.remarkView.setText(this.bzInfo);
            this.noteView.setText("基本情况如下:");
            String content = "";
            // Each section with empty text hides both its text view and its heading view.
            if (this.characterText.length() > 0) {
                content = this.characterText;
                characterView.setText(content);
            } else {
                characterView.setVisibility(View.GONE);
                characterNoteView.setVisibility(View.GONE);
            }
            if (this.liuqinText.length() > 0) {
                content = this.liuqinText;
                liuqinView.setText(content);
            } else {
                liuqinView.setVisibility(View.GONE);
                liuqinNoteView.setVisibility(View.GONE);
            }
            if (this.healthText.length() > 0) {
                content = this.healthText;
                healthView.setText(content);
            } else {
                healthView.setVisibility(View.GONE);
                healthNoteView.setVisibility(View.GONE);
            }
            if (this.marriageText.length() > 0) {
                content = this.marriageText;
                marriageView.setText(content);
            } else {
                marriageView.setVisibility(View.GONE);
                marriageNoteView.setVisibility(View.GONE);
            }
            // The panel is built only for more than one period; with exactly one, lucksLayout
            // keeps its current visibility and children.
            if (hasLucks) {
                if (this.lucks.size() > 1) {//有大运
                    LuckCurvePanel lvpanel = new LuckCurvePanel(this, this.showAllLucks);
                    // Calling removeAllViews before addView keeps a single panel in the layout
                    // across repeated queries.
                    this.lucksLayout.removeAllViews();
                    this.lucksLayout.addView(lvpanel.root);
                    lvpanel.bindLucks(this.lucks, this.bzBirthYear);
                    this.lucksLayout.setVisibility(View.VISIBLE);


                }
            } else {//不显示大运
                this.lucksLayout.setVisibility(View.GONE);
            }

            if (this.bzPattern.length() > 0 && patternView != null) {
                // formatPattern turns the raw bzPattern into display text with the same resolver
                // used for the candidates.
                patternView.setText("格局: " + formatPattern(bzPattern));
            }
        } else {//failed
            // Every failure ends with finish(); code 5 also opens the login screen first.
            if (this.resultCode == 25) {
                AppHelpers.showLongToast(this, "今日解析次数已用完，请明天再使用");
            } else if (this.resultCode == 23) {
                AppHelpers.showLongToast(this, "会员解析次数已到上限，请下一个会员周期再使用");
            } else if (this.resultCode == 24) {
                AppHelpers.showLongToast(this, "高级会员已经到期，请续费后再使用");
            } else if (resultCode == 5) {
                startActivity(new Intent(this, ULogin.class));
            } else {
                AppHelpers.showToast(this, "数据错误");
            }
            finish();
        }
    }

    public final boolean parseLucks(JSONObject jo) {
        // hasLucks is reset at the start and set to true only when lucks holds entries after the
        // loop.
        hasLucks = false;
        try {
            JSONArray ja = jo.optJSONArray("bz_lucks");
            if (null != ja) {
                int cnt = ja.length();
                if (cnt > 0) {
                    // lucks is cleared only when the array has entries; a missing or empty
                    // bz_lucks leaves the list untouched.
                    lucks.clear();
                }
                for (int i = 0; i < cnt; ++i) {
                    JSONObject item = (JSONObject) ja.get(i);
                    LuckPeriod lk = new LuckPeriod();
                    // Missing keys become empty strings or 0 through the opt getters.
                    lk.ganZhi = item.optString("luck_name");
                    lk.startAge = item.optInt("luck_year");
                    lk.label = item.optString("luck_xjstr");
                    lk.index = item.optInt("luck_xj");
                    lucks.add(lk);
                }
                if (lucks.size() > 0) {
                    hasLucks = true;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    public final String formatPattern(String s) {
        // A new PatternNameResolver is created on each call, as in parsePatterns.
        PatternNameResolver patternNameHelper = new PatternNameResolver();
        return patternNameHelper.resolveName(s);
    }
}
