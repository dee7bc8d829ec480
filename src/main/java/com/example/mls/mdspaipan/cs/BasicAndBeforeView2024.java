/*
 * Fetches a chart's basic reading and its earlier luck periods from a server, shows them, and
 * collects accuracy feedback on them. onCreate binds the views, attaches the external click
 * listeners, reads the sample flag and chart number from the Intent, resets shared ChartSettings
 * values and calls sendQuery, which posts a request tagged 0. That reply reaches onSucceeded,
 * which clears the parsed fields, runs parseBasicInfo and then parseLuckData into the activity's
 * public fields, and fills the views from them. A reply tagged 2 only confirms feedback and resets
 * the feedback panel. The static helpers take the activity as an argument, so the listeners can
 * open the pattern and birth-time pickers, the dialogs and the NoteForm screens.
 */
package com.example.mls.mdspaipan.cs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.calravio.listener.BasicActionClickListener;
import app.calravio.listener.BasicAndBeforeFirstClickListener;
import app.calravio.listener.BasicAndBeforeSecondClickListener;
import app.calravio.listener.BasicAndBeforeThirdClickListener;
import app.calravio.listener.BasicDetailCheckedListener;
import app.calravio.listener.BasicFeedbackCheckedListener;
import app.calravio.listener.BasicFeedbackSubmitListener;
import app.calravio.listener.BasicFeedbackToggleListener;
import app.calravio.listener.BasicViewClickHandler;
import app.calravio.listener.BasicViewClickListener;
import app.calravio.listener.BasicViewItemClickListener;
import app.calravio.listener.BasicViewSecondClickListener;
import app.calravio.listener.BasicTimeChangeListener;
import app.calravio.listener.ChartSettings;
import app.shared.core.base.calravio.LuckAspects;
import app.calravio.listener.LuckCurvePanel;
import app.calravio.listener.LuckPeriod;
import app.calravio.listener.PatternNameResolver;
import app.calravio.listener.ViewYesListener;
import app.settings.ApiClient;
import app.settings.AppSettings;
import app.settings.NetworkActivity;
import app.settings.ReportText;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * On network failure, on fetch failure, on an empty tag-0 reply and on a non-zero r_code the
 * activity shows a toast and finishes. The content root becomes visible only after a tag-0 reply
 * with r_code 0.
 */
public class BasicAndBeforeView2024 extends NetworkActivity {

    /**
     * One selectable pattern. code is the raw value from a reply's "p" key or from bz_pattern, and
     * it is compared with pattern. label is the display name that PatternNameResolver fills in
     * once the merged list is built.
     */
    public class PatternItem
    {
        public String code = "";
        public String label = "";
    }

    /**
     * Set INVISIBLE in onCreate, and made VISIBLE only in onSucceeded when rc is 0. INVISIBLE
     * keeps its space in the layout while the query runs.
     */
    public LinearLayout wholeLayout = null;

    public TextView nameView = null;

    public TextView bzView = null;
    public TextView patternView = null;
    public TextView patternChangeView = null;
    public TextView noteView = null;

    //命盘整体情况
    public TextView wholeCharacterView = null;
    public TextView wholeLiuqinView = null;
    public TextView wholeHealthView = null;
    public TextView wholeMarriageView = null;
    public TextView wholeCharacterNoteView = null;
    public TextView wholeLiuqinNoteView = null;
    public TextView wholeHealthNoteView = null;
    public TextView wholeMarriageNoteView = null;

    //上一大运
    public LinearLayout lastLuckLayout = null;
    public TextView lastLuckNoteView = null;
    public TextView lastLuckSummaryView = null;
    /**
     * info and the four *Text fields below are cleared at the start of every tag-0 reply and then
     * refilled by parseBasicInfo. An empty text hides both its view and its note view.
     */
    public String info = "";
    public String characterText = "";
    public String liuqinText = "";
    public String healthText = "";
    public String marriageText = "";
    /**
     * Both flags are set by parseLuckData. Together they decide whether the last-luck block and
     * the before-lucks block are shown.
     */
    public boolean hasLastLuck = false;
    public boolean hasBeforeLucks = false;
    public String lastLuckTitle = "";
    public String lastLuckSummary = "";
    public String lastLuckName = "";
    public int lastLuckYear = 0;//上一大运的起始年份

    public LinearLayout luckXiLayout = null;
    public LinearLayout luckXiongLayout = null;

    public LinearLayout beforeLucksLayout;
    public TextView beforeLucksView = null;



    public String pattern = "";
    /**
     * Kept free of duplicates by code. It is cleared only in onSucceeded before parsing, because
     * parseBasicInfo only appends to it. showPatternPicker builds its dialog rows in this list's
     * order.
     */
    public ArrayList<PatternItem> patternItems = new ArrayList<PatternItem>();

    public LuckAspects luckXiItems = new LuckAspects();
    public LuckAspects luckXiongItems = new LuckAspects();
    public int currentYear = 0;
    /**
     * Read from luck_xj and reset to 0 before each parse. Its sign decides which aspect list
     * onSucceeded places in luckXiLayout.
     */
    public int lastLuckXj = 0;



    /**
     * Read from the "bsample" Intent extra. When it is true, showPatternPicker shows a toast and
     * opens no dialog.
     */
    public boolean sampleMode = false;
    public String csNo = "";//命盘编号,查询时使用
    /**
     * One-shot flag. sendQuery reads it to choose which parameter set to send and then sets it
     * back to false. A caller must set it to true before each call that should include the saved
     * AppSettings values.
     */
    public boolean withSample = false;

    public String beforeLucksText = "";
    /**
     * Rebuilt from bz_lucks on each successful parse. In each LuckPeriod, startAge holds the
     * period's start year, not an age; buildLuckTitle is where ages are computed, from
     * lastLuckYear minus birthYear.
     */
    public ArrayList<LuckPeriod> beforeLucks = new ArrayList<LuckPeriod>();
    /**
     * Set by parseBasicInfo. onSucceeded runs that method before parseLuckData, so buildLuckTitle
     * computes ages from this reply's birth year.
     */
    public int birthYear = 0;//出生时年份,用于计算大运岁数

    public TextView changePatternView;
    public TextView changeTimeView;
    //反馈框
    public LinearLayout fankuiLayout = null;
    public CheckBox huifangCheck = null;
    public EditText simpleEdit = null;
    public RadioButton simpleRadio = null;
    public TextView detailNoteView = null;
    public RadioButton detailRadio = null;
    public LinearLayout detailCharacterLayout = null;
    public LinearLayout detailLiuqinLayout = null;
    public LinearLayout detailMarriageLayout = null;
    public LinearLayout detailHealthLayout = null;
    public LinearLayout detailBeforeLayout = null;
    public LinearLayout detailLastLayout = null;
    public RadioButton characterBuzhunRadio = null;
    public RadioButton characterShaozhunRadio = null;
    public RadioButton characterJiaozhunRadio = null;
    public EditText characterEdit = null;
    public RadioButton liuqinBuzhunRadio = null;
    public RadioButton liuqinShaozhunRadio = null;
    public RadioButton liuqinJiaozhunRadio = null;
    public EditText liuqinEdit = null;
    public RadioButton healthBuzhunRadio = null;
    public RadioButton healthShaozhunRadio = null;
    public RadioButton healthJiaozhunRadio = null;
    public EditText healthEdit = null;
    public RadioButton marriageBuzhunRadio = null;
    public RadioButton marriageShaozhunRadio = null;
    public RadioButton marriageJiaozhunRadio = null;
    public EditText marriageEdit = null;
    public RadioButton beforeBuzhunRadio = null;
    public RadioButton beforeShaozhunRadio = null;
    public RadioButton beforeJiaozhunRadio = null;
    public EditText beforeEdit = null;
    public RadioButton lastBuzhunRadio = null;
    public RadioButton lastShaozhunRadio = null;
    public RadioButton lastJiaozhunRadio = null;
    public EditText lastEdit = null;
    public TextView feedbackButton = null;

    /**
     * Holds the non-zero r_code of a tag-0 reply. onSucceeded maps 23, 24 and 25 to specific
     * toasts and every other value to a generic data-error toast.
     */
    public int errorCode = 0;
    public String resultJson = "";
    /**
     * Set by showPatternSwitchDialog before its confirmation dialog opens. ViewYesListener is
     * constructed with the activity, so the chosen code is on this public field when the dialog is
     * confirmed.
     */
    public String selectedPattern = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_basic_and_before_view2024);

        withSample =  false;
        wholeLayout = findViewById(R.id.basic_before_whole_ll);
        // Stays hidden until onSucceeded has parsed a reply with r_code 0.
        wholeLayout.setVisibility(View.INVISIBLE);
        TextView back_tv = findViewById(R.id.basic_before_back_note_tv);
        ImageView backImageView = findViewById(R.id.basic_before_title_back_iv);
        changePatternView = findViewById(R.id.basic_before_change_pattern_tv);
        changeTimeView = findViewById(R.id.basic_before_change_time_tv);
        patternChangeView = findViewById(R.id.basic_before_pattern_change_tv);

        nameView = findViewById(R.id.basic_before_name_tv);

        TextView bothTimeNoteView = findViewById(R.id.basic_before_bothtime_tv);
        bzView = findViewById(R.id.basic_before_bz_tv);
        patternView = findViewById(R.id.basic_before_pattern_tv);
        noteView = findViewById(R.id.basic_before_note_tv);

        wholeCharacterView = findViewById(R.id.basic_before_whole_character_tv);
        wholeLiuqinView = findViewById(R.id.basic_before_whole_liuqin_tv);
        wholeHealthView = findViewById(R.id.basic_before_whole_health_tv);
        wholeMarriageView = findViewById(R.id.basic_before_whole_marriage_tv);
        wholeCharacterNoteView = findViewById(R.id.basic_before_whole_character_note_tv);
        wholeLiuqinNoteView = findViewById(R.id.basic_before_whole_liuqin_note_tv);
        wholeHealthNoteView = findViewById(R.id.basic_before_whole_health_note_tv);
        wholeMarriageNoteView = findViewById(R.id.basic_before_whole_marriage_note_tv);

        luckCurveLayout = findViewById(R.id.analysize_oneluck_luck_curve_ll);
        beforeLucksView = findViewById(R.id.analysize_oneluck_beforelucks_tv);
        beforeLucksLayout = findViewById(R.id.analysize_oneluck_beforelucks_ll);
        lastLuckNoteView = findViewById(R.id.analysize_oneluck_lastluck_note_tv);
        lastLuckSummaryView = findViewById(R.id.analysize_oneluck_lastluck_wholepj_tv);
        luckXiLayout = findViewById(R.id.analysize_oneluck_lastluck_xi_ll);
        luckXiongLayout = findViewById(R.id.analysize_oneluck_lastluck_xiong_ll);
        lastLuckLayout = findViewById(R.id.analysize_oneluck_lastluck_ll);

        // Each click listener is built with this activity, so it can use the public fields and the
        // static helpers at the end of the class.
        patternChangeView.setOnClickListener(new BasicActionClickListener(this));
        changePatternView.setOnClickListener(new BasicAndBeforeFirstClickListener(this));
        changeTimeView.setOnClickListener(new BasicAndBeforeSecondClickListener(this));

        TextView changeNoteView = findViewById(R.id.basic_before_change_note_tv);
        TextView fankuiButton = findViewById(R.id.basic_before_fk_tv);


        backImageView.setOnClickListener(new BasicAndBeforeThirdClickListener(this));

        back_tv.setOnClickListener(new BasicViewClickHandler(this));
        changeNoteView.setOnClickListener(new BasicViewClickListener(this));
        fankuiButton.setOnClickListener(new BasicViewSecondClickListener(this));

        fankuiLayout = (LinearLayout)findViewById(R.id.bd_fankui_view_ll);
        TextView fankuiSubmit = (TextView)findViewById(R.id.bd_fankui_view_fkbtn_tv);
        fankuiSubmit.setOnClickListener(new BasicFeedbackSubmitListener(this));

        detailNoteView = (TextView)findViewById(R.id.bd_fankui_view_detailnote_tv);
        // The feedback panel starts in simple mode: simpleRadio is checked and the detail note is
        // hidden.
        detailNoteView.setVisibility(View.GONE);
        simpleRadio = (RadioButton) findViewById(R.id.bd_fankui_view_simple_rb);
        detailRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_rb);
        simpleRadio.setChecked(true);
        simpleRadio.setOnCheckedChangeListener(new BasicFeedbackCheckedListener(this));
        detailRadio.setOnCheckedChangeListener(new BasicDetailCheckedListener(this));

        huifangCheck = (CheckBox)findViewById(R.id.bd_fankui_view_huifang_cb);

        simpleEdit = (EditText)findViewById(R.id.bd_fankui_view_simple_et);

        detailCharacterLayout = (LinearLayout)findViewById(R.id.bd_fankui_view_detail_character_ll);
        detailLiuqinLayout = (LinearLayout)findViewById(R.id.bd_fankui_view_detail_liuqin_ll);
        detailMarriageLayout = (LinearLayout)findViewById(R.id.bd_fankui_view_detail_marriage_ll);
        detailHealthLayout = (LinearLayout)findViewById(R.id.bd_fankui_view_detail_health_ll);
        detailBeforeLayout = (LinearLayout)findViewById(R.id.bd_fankui_view_detail_before_ll);
        detailLastLayout = (LinearLayout)findViewById(R.id.bd_fankui_view_detail_last_ll);

        characterBuzhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_character_buzhun_rb);
        characterShaozhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_character_shaozhun_rb);
        characterJiaozhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_character_jiaozhun_rb);
        characterEdit = (EditText)findViewById(R.id.bd_fankui_view_detail_character_et);
        // Each of the six detail categories starts with its jiaozhun radio checked.
        characterJiaozhunRadio.setChecked(true);

        liuqinBuzhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_liuqin_buzhun_rb);
        liuqinShaozhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_liuqin_shaozhun_rb);
        liuqinJiaozhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_liuqin_jiaozhun_rb);
        liuqinEdit = (EditText)findViewById(R.id.bd_fankui_view_detail_liuqin_et);
        liuqinJiaozhunRadio.setChecked(true);

        healthBuzhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_health_buzhun_rb);
        healthShaozhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_health_shaozhun_rb);
        healthJiaozhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_health_jiaozhun_rb);
        healthEdit = (EditText)findViewById(R.id.bd_fankui_view_detail_health_et);
        healthJiaozhunRadio.setChecked(true);

        marriageBuzhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_marriage_buzhun_rb);
        marriageShaozhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_marriage_shaozhun_rb);
        marriageJiaozhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_marriage_jiaozhun_rb);
        marriageEdit = (EditText)findViewById(R.id.bd_fankui_view_detail_marriage_et);
        marriageJiaozhunRadio.setChecked(true);

        beforeBuzhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_before_buzhun_rb);
        beforeShaozhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_before_shaozhun_rb);
        beforeJiaozhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_before_jiaozhun_rb);
        beforeEdit = (EditText)findViewById(R.id.bd_fankui_view_detail_before_et);
        beforeJiaozhunRadio.setChecked(true);

        lastBuzhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_last_buzhun_rb);
        lastShaozhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_last_shaozhun_rb);
        lastJiaozhunRadio = (RadioButton)findViewById(R.id.bd_fankui_view_detail_last_jiaozhun_rb);
        lastEdit = (EditText)findViewById(R.id.bd_fankui_view_detail_last_et);
        lastJiaozhunRadio.setChecked(true);
        feedbackButton = (TextView)findViewById(R.id.basic_before_fk_tv);
        // Runs only after every feedback view has been found. resetFankuiPanel and
        // hideDetailPanels dereference fankuiLayout, simpleEdit, the six detail layouts,
        // detailNoteView and feedbackButton, so calling it earlier would throw a
        // NullPointerException.
        feedbackButton.setOnClickListener(new BasicFeedbackToggleListener(this));
        resetFankuiPanel();

        Intent intent = getIntent();
        if(intent!=null) {
            sampleMode = intent.getBooleanExtra("bsample",false);
            // getStringExtra returns null when "csno" is absent, and sendQuery would then pass
            // that null on to buildQueryParams.
            csNo = intent.getStringExtra("csno");
        }

        // sendQuery passes these three static values into buildQueryParams, so they must be set
        // before the first query.
        ChartSettings.lastQuery = "";
        ChartSettings.birthHour = ChartSettings.colorE;
        ChartSettings.birthHourIndex = ChartSettings.colorF;
        sendQuery();
    }

    /**
     * Fills the last-luck fields from "last_luck" and the beforeLucks list from "bz_lucks", then
     * rebuilds beforeLucksText. It returns false if a read throws, for example when a bz_lucks
     * element is not a JSON object; in that case the text step is skipped.
     */
    public final boolean parseLuckData(JSONObject jsonObject)
    {
        // Cleared first, so a reply that lacks a section leaves that section hidden.
        hasLastLuck = false;
        hasBeforeLucks = false;

        try{
            JSONObject lastLuckObj = jsonObject.optJSONObject("last_luck");
            if(lastLuckObj!=null){
                hasLastLuck = true;
                lastLuckXj = lastLuckObj.optInt("luck_xj");
                lastLuckName = lastLuckObj.optString("luck_name");
                lastLuckYear = lastLuckObj.optInt("luck_year");
                // buildLuckTitle reads lastLuckName and lastLuckYear, so it must come after the
                // two assignments above. It also uses birthYear, which parseBasicInfo sets
                // beforehand.
                lastLuckTitle = buildLuckTitle(true);
                lastLuckSummary = lastLuckObj.optString("luck_summary");
                luckXiItems.shiye = lastLuckObj.optString("luck_xi_sy");
                luckXiItems.health = lastLuckObj.optString("luck_xi_health");
                luckXiItems.marriage = lastLuckObj.optString("luck_xi_marriage");
                luckXiItems.liuqin = lastLuckObj.optString("luck_xi_liuqin");
                luckXiItems.other = lastLuckObj.optString("luck_xi_other");

                luckXiongItems.shiye = lastLuckObj.optString("luck_xiong_sy");
                luckXiongItems.health = lastLuckObj.optString("luck_xiong_health");
                luckXiongItems.marriage = lastLuckObj.optString("luck_xiong_marriage");
                luckXiongItems.liuqin = lastLuckObj.optString("luck_xiong_liuqin");
                luckXiongItems.other = lastLuckObj.optString("luck_xiong_other");
            }

            beforeLucks.clear();

            //大运列表
            JSONArray listJ = jsonObject.optJSONArray("bz_lucks");
            if(listJ!=null){
                int len = listJ.length();
                if(len>0)
                {
                    beforeLucks.clear();
                }
                for(int i=0;i<len;i++){
                    JSONObject itemOne = (JSONObject)listJ.get(i);
                    LuckPeriod oneLuck = new LuckPeriod();
                    oneLuck.ganZhi = itemOne.optString("luck_name");
                    // luck_year is a calendar year here, despite the field name startAge.
                    oneLuck.startAge = itemOne.optInt("luck_year");//this time is year
                    oneLuck.label = itemOne.optString("luck_xjstr");
                    oneLuck.index = itemOne.optInt("luck_xj");
                    beforeLucks.add(oneLuck);
                }
                if(beforeLucks.size()>0){
                    hasBeforeLucks = true;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

        //大运文本
        if(hasBeforeLucks){
            int len = beforeLucks.size();
            if(len>0){
                beforeLucksText = "";
            }
            for(int i=0;i<len;i++){
                String stem = beforeLucks.get(i).ganZhi;
                int startAge = beforeLucks.get(i).startAge;//this time is year
                String desc = beforeLucks.get(i).label;
                if(beforeLucksText.length()>0){
                    beforeLucksText = beforeLucksText+"\n";
                }
                beforeLucksText = beforeLucksText + stem + "(约"+startAge+"-"+(startAge+10)+"年):\n"+desc+"\n";
            }
        }

        return true;
    }

    /**
     * Reads the birth year, bz_info, the current pattern, the candidate pattern list and the four
     * whole-chart texts. It returns false on any exception, and the fields after the throwing read
     * are then not set.
     */
    public final boolean parseBasicInfo(JSONObject jsonObject)
    {
        try{
            birthYear = jsonObject.optInt("bz_byear");
            info = jsonObject.optString("bz_info");

            pattern = "";
            pattern = jsonObject.optString("bz_pattern");
            Log.v("test","_currentPattern "+pattern);
            // Merges the candidate codes without duplicates, in reply order. The current pattern
            // goes in at index 0 only when it is absent from the list. For example, p values A, B,
            // A with pattern C give [C, A, B], while pattern B gives [A, B] unchanged. When
            // whole_ppatterns is missing or empty, nothing is added, not even the current pattern.
            JSONArray plistJ = jsonObject.optJSONArray("whole_ppatterns");
            if(plistJ!=null&&plistJ.length()>0) {
                Log.v("test","plistj!=null");
                for(int i=0;i<plistJ.length();i++) {
                    JSONObject msgJ = (JSONObject) plistJ.get(i);
                    PatternItem item = new PatternItem();
                    item.code = msgJ.optString("p");

                    boolean bnewItem = true;
                    for(int j=0;j<patternItems.size();j++) {
                        if(patternItems.get(j).code.equals(item.code)) {
                            bnewItem = false;
                            break;
                        }
                    }
                    if(bnewItem)
                    {
                        patternItems.add(item);
                    }
                }
                if(pattern!=null&&pattern.length()>0){
                    Log.v("test","plistj!=null");
                    PatternItem item = new PatternItem();
                    item.code = pattern;
                    boolean bnewItem = true;
                    for(int j=0;j<patternItems.size();j++) {
                        if(patternItems.get(j).code.equals(item.code)) {
                            bnewItem = false;
                            break;
                        }
                    }
                    if(bnewItem)
                    {
                        patternItems.add(0,item);//当前命盘格局添加第一
                    }
                }
                // Labels are resolved only after the merge, so each item, including one inserted
                // at index 0, gets its display name.
                PatternNameResolver pnr = new PatternNameResolver();
                int len = patternItems.size();
                if(len>0) {
                    for (int i = 0; i < len; i++) {
                        patternItems.get(i).label = pnr.resolveName(patternItems.get(i).code);
                    }
                }
            }

            characterText = jsonObject.optString("whole_character");
            liuqinText = jsonObject.optString("whole_liuqin");
            healthText = jsonObject.optString("whole_health");
            // The key is read exactly as "whole_marrage". A different key would leave marriageText
            // empty and hide the marriage section.
            marriageText = jsonObject.optString("whole_marrage");
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Shows a generic data-error toast and ends the activity. Both failure callbacks and the
     * bad-reply paths of onSucceeded use it.
     */
    public final void showDataError()
    {
        a.b.k.AppHelpers.showToast(this,"数据错误");
        finish();
    }

    @Override
    public void onFailed(int msgWhat) {
        showDataError();
    }

    @Override
    public void onFetchSucceeded(int msgWhat) {
        // Both success callbacks share the same handler.
        onSucceeded(msgWhat);
    }

    @Override
    public void onFetchFailed(int msgWhat) {
        showDataError();
    }

    /**
     * Handles two reply kinds, chosen by request tag. Tag 0 is the chart query from sendQuery: its
     * reply is parsed into fields and rendered, or the activity finishes with an error toast. Tag
     * 2 is checked only for r_code. Any other tag does nothing.
     */
    @Override
    public void onSucceeded(int msgWhat) {

        if(msgWhat == 0)
        {
            resultJson = responseText;
            Log.v("test","onPostSucced _cs_result "+resultJson);

            if(resultJson!=null&&resultJson.length()>0)
            {
                // Becomes 0 only when r_code is 0. If the reply is not valid JSON, rc stays -1 and
                // errorCode keeps its last value, so the else branch below usually shows the
                // generic error toast.
                int rc = -1;
                if(resultJson!=null&&resultJson.length()>=1)
                {
                    // Every parsed field is cleared before parsing, so a reply that omits a key
                    // hides that section instead of showing values from a previous reply.
                    info = "";
                    characterText = "";
                    liuqinText = "";
                    healthText = "";
                    marriageText = "";
                    hasLastLuck = false;
                    hasBeforeLucks = false;
                    lastLuckXj = 0;
                    pattern = "";
                    patternItems.clear();

                    try{
                        JSONObject jsonObject = new JSONObject(resultJson);
                        int code = jsonObject.optInt("r_code");
                        currentYear = jsonObject.optInt("current_year");
                        Log.v("test","_current_year"+currentYear);

                        if(code==0){
                            // The order matters. parseBasicInfo sets birthYear, which
                            // parseLuckData's buildLuckTitle call uses to compute the age range.
                            parseBasicInfo(jsonObject);
                            parseLuckData(jsonObject);
                            rc = 0;
                        }else{
                            errorCode = code;
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                if(rc==0){
                    wholeLayout.setVisibility(View.VISIBLE);

                    // The name row reads the shared ChartSettings.nameC and is hidden when that
                    // value is empty.
                    if(ChartSettings.nameC.length()>0){
                        nameView.setText("姓名: "+ChartSettings.nameC);
                    }else{
                        nameView.setVisibility(View.GONE);
                    }

                    bzView.setText(info);
                    noteView.setText("基本情况和历史信息如下:");

                    // Each whole-chart section shows its text and its heading together, or hides
                    // both.
                    if(characterText.length()>0){
                        wholeCharacterView.setText(characterText);
                        wholeCharacterView.setVisibility(View.VISIBLE);
                        wholeCharacterNoteView.setVisibility(View.VISIBLE);
                    }else{
                        wholeCharacterView.setVisibility(View.GONE);
                        wholeCharacterNoteView.setVisibility(View.GONE);
                    }
                    if(liuqinText.length()>0){
                        wholeLiuqinView.setText(liuqinText);
                        wholeLiuqinView.setVisibility(View.VISIBLE);
                        wholeLiuqinNoteView.setVisibility(View.VISIBLE);
                    }else{
                        wholeLiuqinView.setVisibility(View.GONE);
                        wholeLiuqinNoteView.setVisibility(View.GONE);
                    }
                    if(healthText.length()>0){
                        wholeHealthView.setText(healthText);
                        wholeHealthView.setVisibility(View.VISIBLE);
                        wholeHealthNoteView.setVisibility(View.VISIBLE);
                    }else{
                        wholeHealthView.setVisibility(View.GONE);
                        wholeHealthNoteView.setVisibility(View.GONE);
                    }
                    if(marriageText.length()>0){
                        wholeMarriageView.setText(marriageText);
                        wholeMarriageView.setVisibility(View.VISIBLE);
                        wholeMarriageNoteView.setVisibility(View.VISIBLE);
                    }else{
                        wholeMarriageView.setVisibility(View.GONE);
                        wholeMarriageNoteView.setVisibility(View.GONE);
                    }

                    if(!hasLastLuck){
                        lastLuckLayout.setVisibility(View.GONE);
                    }else{
                        lastLuckLayout.setVisibility(View.VISIBLE);
                        if(lastLuckTitle.length()>0){
                            lastLuckNoteView.setText(lastLuckTitle);
                            lastLuckNoteView.setVisibility(View.VISIBLE);
                        }else{
                            lastLuckNoteView.setVisibility(View.GONE);
                        }
                        if(lastLuckSummary.length()>0){
                            lastLuckSummaryView.setText(lastLuckSummary);
                            lastLuckSummaryView.setVisibility(View.VISIBLE);
                        }else{
                            lastLuckSummaryView.setVisibility(View.GONE);
                        }

                        //喜忌值为负时，不利的方面排在前面
                        if(lastLuckXj>=0){
                            if(luckXiLayout!=null){
                                luckXiLayout.removeAllViews();
                                luckXiLayout.addView(buildLuckView("有利的方面(如下一条或多条):",luckXiItems));
                            }
                            if(luckXiongLayout!=null){
                                luckXiongLayout.removeAllViews();
                                luckXiongLayout.addView(buildLuckView("不利的方面(如下一条或多条):",luckXiongItems));
                            }
                        }else{
                            if(luckXiLayout!=null){
                                luckXiLayout.removeAllViews();
                                luckXiLayout.addView(buildLuckView("不利的方面(如下一条或多条):",luckXiongItems));
                            }
                            if(luckXiongLayout!=null){
                                luckXiongLayout.removeAllViews();
                                luckXiongLayout.addView(buildLuckView("有利的方面(如下一条或多条):",luckXiItems));
                            }
                        }

                    }

                    // beforeLucksLayout is hidden only when both the before-lucks list and the
                    // last luck are absent.
                    if(!hasBeforeLucks){
                        if(!hasLastLuck){
                            beforeLucksLayout.setVisibility(View.GONE);
                        }
                    }else{
                        // The curve panel is built only for two or more periods. It receives
                        // birthYear together with the list.
                        if(beforeLucks.size()>1){
                            LuckCurvePanel lyp1 = new LuckCurvePanel(this,true);
                            luckCurveLayout.removeAllViews();
                            luckCurveLayout.addView(lyp1.root);
                            lyp1.bindLucks(beforeLucks,birthYear);
                            luckCurveLayout.setVisibility(View.VISIBLE);
                        }
                        beforeLucksView.setText(beforeLucksText);
                        beforeLucksLayout.setVisibility(View.VISIBLE);
                    }

                    // patternView shows the resolved display name, not the raw code. Nothing is
                    // set when the reply had no bz_pattern.
                    if(pattern.length()>0){
                        if(patternView!=null){
                            PatternNameResolver pnr = new PatternNameResolver();
                            patternView.setText("格局: "+pnr.resolveName(pattern));
                        }
                    }
                }else{
                    // Each of the three codes gets its own message about the daily quota, the
                    // member quota or an expired premium membership. Every other code gets the
                    // generic one. All of these paths end the activity.
                    if(errorCode==25){
                        a.b.k.AppHelpers.showToast(this,"今日解析次数已用完，请明天再使用");
                    }else if(errorCode==23){
                        a.b.k.AppHelpers.showToast(this,"会员解析次数已到上限，请下一个会员周期再使用");
                    }else if(errorCode==24){
                        a.b.k.AppHelpers.showToast(this,"高级会员已经到期，请续费后再使用");
                    }else{
                        a.b.k.AppHelpers.showToast(this,"数据错误");
                    }
                    finish();
                    return;
                }
            }else{
                showDataError();
            }
        }

        // Tag 2 replies only confirm or reject feedback. With r_code 0 the user is thanked and the
        // panel is reset; with any other r_code a toast is shown and the activity stays open.
        if(msgWhat==2){

            resultJson = responseText;
            Log.v("test","onPostSucced _cs_result "+resultJson);

            if(resultJson!=null&&resultJson.length()>0){
                try{
                    JSONObject jsonObject = new JSONObject(resultJson);
                    int code = jsonObject.optInt("r_code");
                    if(code!=0){
                        a.b.k.AppHelpers.showToast(this,"数据错误");
                        return;
                    }
                    a.b.k.AppHelpers.showToast(this,"提交成功，感谢反馈");
                    resetFankuiPanel();
                    return;
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            // Reached when the tag-2 reply is empty or is not valid JSON. showDataError then
            // closes the whole activity.
            showDataError();
        }

    }

    /**
     * Posts the chart query under request tag 0, which routes the reply into the first branch of
     * onSucceeded. The currentYear it sends is 0 on the first call from onCreate, and after that
     * it is the current_year of the last reply.
     */
    public final void sendQuery()
    {
        // These three values are fixed for every query: bqy and bqh are 0 and itype is 1.
        int bqy = 0, bqh = 0, itype = 1;
        String qiyunType = "", zwz = "";
        ApiClient apiClient;

        if (withSample) {
            qiyunType = AppSettings.getQiYunType(this);
            zwz = AppSettings.getZaoWanZi(this);
            // Outside TimeSettings.zaoMode, zwz is always sent empty. Inside it, an empty saved
            // value falls back to "commzwz".
            if (TimeSettings.zaoMode) {
                if (zwz == null || zwz.length() < 1) {
                    zwz = "commzwz";
                }
            } else {
                zwz = "";
            }

            apiClient = new ApiClient(this);
            this.sendRequestWithDialog(0, apiClient.getUrl(), apiClient.buildQueryParams(csNo, 1, bqy, bqh, 0, 1, ChartSettings.birthHour, ChartSettings.birthHourIndex, zwz, qiyunType, itype, ChartSettings.lastQuery, currentYear), "正在查询,切勿取消...");
        } else {
            apiClient = new ApiClient(this);
            // The sample-less call sends empty strings for both settings and 0 instead of 1 in the
            // sixth argument.
            this.sendRequestWithDialog(0, apiClient.getUrl(), apiClient.buildQueryParams(csNo, 1, bqy, bqh, 0, 0, ChartSettings.birthHour, ChartSettings.birthHourIndex, "", "", itype, ChartSettings.lastQuery, currentYear), "正在查询,切勿取消...");
        }
        withSample = false;
    }

    public LinearLayout luckCurveLayout;
    /**
     * Inflates one xixiong_item card for the given aspects, with no parent, so the caller has to
     * add it to a container. An empty aspect hides its value view and both of its note views. An
     * empty title hides the header.
     */
    public final View buildLuckView(String title,LuckAspects items){

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.xixiong_item,null);
        TextView noteTv = view.findViewById(R.id.xi_xiong_note_tv);
        TextView noteNoteTv= view.findViewById(R.id.xi_xiong_notenote_tv);
        TextView shiYeTv = view.findViewById(R.id.shiye_tv);
        TextView healthTv = view.findViewById(R.id.health_tv);
        TextView marriageTv = view.findViewById(R.id.marriage_tv);
        TextView qinyouTv = view.findViewById(R.id.liuqin_tv);
        TextView otherTv = view.findViewById(R.id.other_tv);

        TextView shiYeNoteTv = view.findViewById(R.id.shiye_note_tv);
        TextView healthNoteTv = view.findViewById(R.id.health_note_tv);
        TextView marriageNoteTv = view.findViewById(R.id.marriage_note_tv);
        TextView qinyouNoteTv = view.findViewById(R.id.liuqin_note_tv);
        TextView otherNoteTv = view.findViewById(R.id.other_note_tv);

        TextView shiYeNote1Tv = view.findViewById(R.id.shiye_note1_tv);
        TextView healthNote1Tv = view.findViewById(R.id.health_note1_tv);
        TextView marriageNote1Tv = view.findViewById(R.id.marriage_note1_tv);
        TextView qinyouNote1Tv = view.findViewById(R.id.liuqin_note1_tv);
        TextView otherNote1Tv = view.findViewById(R.id.other_note1_tv);

        String text = title;
        if(text.length()>0){
            noteTv.setText(text);
        }else{
            noteTv.setVisibility(View.GONE);
        }
        String itemS = items.shiye;
        if(itemS.length()>0){
            shiYeTv.setText(itemS);
        }else{
            shiYeTv.setVisibility(View.GONE);
            shiYeNoteTv.setVisibility(View.GONE);
            shiYeNote1Tv.setVisibility(View.GONE);
        }
        itemS = items.health;
        if(itemS.length()>0){
            healthTv.setText(itemS);
        }else{
            healthTv.setVisibility(View.GONE);
            healthNoteTv.setVisibility(View.GONE);
            healthNote1Tv.setVisibility(View.GONE);
        }
        itemS = items.marriage;
        if(itemS.length()>0){
            marriageTv.setText(itemS);
        }else{
            marriageTv.setVisibility(View.GONE);
            marriageNoteTv.setVisibility(View.GONE);
            marriageNote1Tv.setVisibility(View.GONE);
        }
        itemS = items.liuqin;
        if(itemS.length()>0){
            qinyouTv.setText(itemS);
        }else{
            qinyouTv.setVisibility(View.GONE);
            qinyouNoteTv.setVisibility(View.GONE);
            qinyouNote1Tv.setVisibility(View.GONE);
        }
        itemS = items.other;
        if(itemS.length()>0){
            otherTv.setText(itemS);
        }else{
            otherTv.setVisibility(View.GONE);
            otherNoteTv.setVisibility(View.GONE);
            otherNote1Tv.setVisibility(View.GONE);
        }

        // Tapping this note opens the NoteForm screen through openAnalysisSet.
        noteNoteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAnalysisSet(BasicAndBeforeView2024.this);
            }
        });
        return view;
    }

    /**
     * The start age is lastLuckYear minus birthYear, clamped at 0, and every range spans 10. For
     * example, lastLuckYear 25 above birthYear gives ages "25-35岁". When the year is missing (0),
     * the negative difference becomes "0-10岁". When bfirst is false, the name and the outer
     * parentheses are left out.
     */
    public final String buildLuckTitle(boolean bfirst){//起运年-终运年 岁数

        int startAge = lastLuckYear - birthYear;
        if(startAge<=0){
            startAge = 0;
        }

        if(bfirst){
            return lastLuckName+"(约"+lastLuckYear+"-"+(lastLuckYear+10)+"年,"+startAge+"-"+(startAge+10)+"岁)";
        }else{
            return "约"+lastLuckYear+"-"+(lastLuckYear+10)+"年,"+startAge+"-"+(startAge+10)+"岁";
        }
    }

    /**
     * Collapses the feedback panel and the simple text box, hides every detail section and
     * restores the button label. It runs in onCreate and after a tag-2 reply with r_code 0. Radio
     * choices and typed text are not cleared.
     */
    public final void resetFankuiPanel(){

        fankuiLayout.setVisibility(View.GONE);

        simpleEdit.setVisibility(View.GONE);

        hideDetailPanels();

        feedbackButton.setText("反馈");

    }

    /**
     * Hides all six detail category layouts and the detail note together.
     */
    public final void hideDetailPanels(){
        detailCharacterLayout.setVisibility(View.GONE);
        detailLiuqinLayout.setVisibility(View.GONE);
        detailMarriageLayout.setVisibility(View.GONE);
        detailHealthLayout.setVisibility(View.GONE);
        detailBeforeLayout.setVisibility(View.GONE);
        detailLastLayout.setVisibility(View.GONE);

        detailNoteView.setVisibility(View.GONE);
    }

    /**
     * Parallel tables for showBirthTimePicker. Entry i pairs a branch name with the first hour of
     * its two-hour span. Indexes 0 and 12 are both 子, and the picker builds those two rows itself.
     */
    public String[] branchNames = {"子","丑","寅","卯","辰","巳","午","未","申","酉","戌","亥","子"};
    public int[] branchNumbers = {0,1,3,5,7,9,11,13,15,17,19,21,23};

    public String unusedText = "";
    public int unusedNumber = 0;
    public int detailMode = 0;
    public int unusedIndex = 0;

    /**
     * Ignores an index past the end of patternItems. It stores the chosen code in selectedPattern,
     * and asks for confirmation only when that code differs from the current pattern. Choosing the
     * current pattern opens no dialog.
     */
    public static void showPatternSwitchDialog(BasicAndBeforeView2024 basicAndBeforeView2024,int index){
        //switch pattern
        Log.v("test","onChangePattern"+index);
        if(index<basicAndBeforeView2024.patternItems.size()){
            basicAndBeforeView2024.selectedPattern = basicAndBeforeView2024.patternItems.get(index).code;
            if(!basicAndBeforeView2024.selectedPattern.equals(basicAndBeforeView2024.pattern)){
                new AlertDialog.Builder(basicAndBeforeView2024).setMessage("切换到新模型?")
                        .setPositiveButton("确定",new ViewYesListener(basicAndBeforeView2024)).setNegativeButton("取消",null).show();
            }
        }
    }

    /**
     * Lists the label of every pattern item in list order and adds "(当前)" to the one whose code
     * equals pattern. With an empty list, strings stays null and no dialog opens.
     */
    public static void showPatternPicker(BasicAndBeforeView2024 basicAndBeforeView2024){

        if(basicAndBeforeView2024.sampleMode) {
            a.b.k.AppHelpers.showToast(basicAndBeforeView2024, "示例模式下，不可切换");
            return;
        }

        int size = basicAndBeforeView2024.patternItems.size();
        String[] strings = null;
        if (size > 0) {
            strings = new String[size];
            for (int i = 0; i < size; i++) {
                strings[i] = basicAndBeforeView2024.patternItems.get(i).label;
                if (basicAndBeforeView2024.patternItems.get(i).code.equals(basicAndBeforeView2024.pattern)) {
                    strings[i] = strings[i] + "(当前)";
                }
            }
        }

        if (strings != null) {
            new AlertDialog.Builder(basicAndBeforeView2024).setTitle("请选择格局")
                    .setItems(strings, new BasicViewItemClickListener(basicAndBeforeView2024))
                    .setNegativeButton("取消", null)
                    .show();
        }

    }

    /**
     * Builds 13 rows, two for 子: 0-1时 at index 0 and 23-24时 at index 12. The rows between come
     * from the tables as name(n-n+2时). For example, index 3 gives "卯(5-7时)".
     */
    public static void showBirthTimePicker(BasicAndBeforeView2024 basicAndBeforeView2024){
        String[] strings = new String[13];
        for(int i=0;i<13;i++){
            if(i==0){
                strings[0] = "子 "+ "0-1"+"时";
                if(ChartSettings.birthHour==0){
                    strings[0] = "子(0-1时)" + " 当前";
                }
            }else if(i==12) {
                strings[12] = "子(23-24时)";
                if(ChartSettings.birthHour==23){
                    strings[12] = "子(23-24时)" + " 当前";
                }
            }else{
                int number = basicAndBeforeView2024.branchNumbers[i];
                strings[i] = basicAndBeforeView2024.branchNames[i]+"("+(number+"-"+(number+2)+"时")+")";
                // A middle row is marked current for either hour of its span. For example, a
                // birthHour of 5 or 6 marks 卯.
                if(ChartSettings.birthHour==number||ChartSettings.birthHour==(number+1)){
                    strings[i] += " 当前";
                }
            }
        }

        new AlertDialog.Builder(basicAndBeforeView2024).setTitle("请选择出生时间")
                .setItems(strings, new BasicTimeChangeListener(basicAndBeforeView2024))
                .setNegativeButton("取消", null)
                .show();
    }

    public static void closeActivity(BasicAndBeforeView2024 basicAndBeforeView2024){
        basicAndBeforeView2024.finish();
    }

    /**
     * Sets the shared ReportText.content key and then starts NoteForm. openAnalysisSet differs
     * only in the key it sets.
     */
    public static void openChangeSet(BasicAndBeforeView2024 basicAndBeforeView2024){
        ReportText.content = "change_set";
        Intent intent = new Intent(basicAndBeforeView2024, NoteForm.class);
        basicAndBeforeView2024.startActivity(intent);
    }

    public static void ignore(BasicAndBeforeView2024 basicAndBeforeView2024){

    }

    public static void openAnalysisSet(BasicAndBeforeView2024 basicAndBeforeView2024){
        ReportText.content = "fenxi_set";
        Intent intent = new Intent(basicAndBeforeView2024, NoteForm.class);
        basicAndBeforeView2024.startActivity(intent);
    }
}
