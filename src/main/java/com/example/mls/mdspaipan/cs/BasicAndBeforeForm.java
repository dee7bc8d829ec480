/*
 * Fetches one chart analysis from a server and shows its basic profile, a recent luck period and
 * one or two recent years. onCreate chooses one of three requests from the shared ChartSettings
 * state. The NetworkActivity callbacks send the response to onSucceeded, which calls parseResult
 * to reset and refill the instance fields and then copies those fields into the views. Favorable
 * and unfavorable blocks are built by createAnalysisItem, and each section's xj value decides
 * which block goes into which container. The static helpers take the activity as an explicit
 * parameter. Re-querying goes through requestResult, which reads ChartSettings.birthHour,
 * birthHourIndex and lastQuery. Any error shows a toast and closes the screen.
 */
package com.example.mls.mdspaipan.cs;

import a.b.k.AppHelpers;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calravio.listener.AnalysisItem;
import app.calravio.listener.BasicAndBeforeAnalyzeHandler;
import app.calravio.listener.BasicAndBeforeBirthTimeHandler;
import app.calravio.listener.BasicAndBeforeClickHandler;
import app.calravio.listener.BasicAndBeforeRefreshHandler;
import app.calravio.listener.BasicDialogHandler;
import app.calravio.listener.BasicFormBackListener;
import app.calravio.listener.BasicFormClickListener;
import app.calravio.listener.BasicFormMenuClickListener;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.FeedbackClickListener;
import app.calravio.listener.PatternNameResolver;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.settings.ReportText;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View fields are looked up once in onCreate. Data fields are public, and parseResult rewrites
 * them on every response before onSucceeded reads them.
 */
public class BasicAndBeforeForm extends NetworkActivity {
    /**
     * Set INVISIBLE in onCreate and made visible only after a response parses, so the empty layout
     * stays hidden while the request runs.
     */
    public LinearLayout wholeLayout = null;
    public TextView nameTv = null;
    public TextView bzTv = null;
    public TextView patternTv = null;
    public TextView patternChangeTv = null;
    public TextView noteTv = null;

    public TextView wholeCharacterTv = null;
    public TextView wholeLiuqinTv = null;
    public TextView wholeHealthTv = null;
    public TextView wholeMarriageTv = null;
    public TextView wholeCharacterNoteTv = null;
    public TextView wholeLiuqinNoteTv = null;
    public TextView wholeHealthNoteTv = null;
    public TextView wholeMarriageNoteTv = null;

    public LinearLayout lastLuckLayout = null;
    public TextView lastLuckNoteTv = null;
    public TextView lastLuckWholePjTv = null;
    public LinearLayout lastLuckXiLayout = null;
    public LinearLayout lastLuckXiongLayout = null;
    public LinearLayout lastYearLayout = null;
    public LinearLayout lastYear22Layout = null;

    public TextView lastYearNameTv = null;
    public TextView lastYear1NoteTv = null;
    public TextView lastYear1WholePjTv = null;
    public LinearLayout lastYear1XiLayout = null;
    public LinearLayout lastYear1XiongLayout = null;

    public TextView lastYear22NoteTv = null;
    public TextView lastYear22WholePjTv = null;
    public LinearLayout lastYear22XiLayout = null;
    public LinearLayout lastYear22XiongLayout = null;

    /**
     * The text fields below start empty, and parseResult clears each one again before reading. For
     * most of them onSucceeded hides the matching view when the value is still empty.
     */
    public String bzInfo = "";

    public String wholeCharacter = "";
    public String wholeLiuqin = "";
    public String wholeHealth = "";
    public String wholeMarriage = "";

    /**
     * True only when the response sets the hasluck flag and also carries a last_luck object. It
     * decides whether lastLuckLayout is shown.
     */
    public boolean hasLastLuck = false;
    public String luckInfo = "";
    public String luckSummary = "";
    public boolean hasLastYear = false;
    /**
     * Only takes effect when hasLastYear is also true, because onSucceeded checks it inside the
     * last-year branch. parseResult sets it only when liuyear_count is exactly 2.
     */
    public boolean hasLastYear22 = false;
    public String nameInfo = "";
    public String liuyearNote1 = "";
    public String ly1Summary = "";
    public String liuyearNote22 = "";
    public String ly22Summary = "";

    /**
     * Pattern code read from bz_pattern in the latest response. It is compared with
     * PatternItem.pattern to mark the current entry in the picker and to skip a pick that would
     * change nothing.
     */
    public String currentPattern = "";

    /**
     * One selectable pattern. pattern holds the raw code from the server, and label holds the
     * display name that parseResult fills in through PatternNameResolver.
     */
    public class PatternItem {
        public String pattern = "";
        public String label = "";
    }

    /**
     * Holds no duplicate pattern codes and keeps first-seen order. The current pattern sits at
     * index 0 when the server list did not already contain it. The dialog in showPatternPicker
     * lists items in this same order, so a dialog index points at the same entry here.
     */
    public ArrayList<PatternItem> patternList = new ArrayList<>();
    public int[] steps = {0, 1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23};
    public String[] branchNames = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子"};
    public TextView changePatternTv;
    public TextView changeTimeTv;
    /**
     * Written by confirmPatternChange with the picked pattern before the confirmation dialog
     * opens, so it already holds the new value even if the user then cancels.
     */
    public String pendingPattern = "";
    public int pendingCount = 0;
    public String pendingText = "";
    /**
     * Raw text of the most recent response, kept after parsing.
     */
    public String resultJson = "";

    /**
     * Favorable (xi) and unfavorable (xiong) item sets for the luck period and each year. They are
     * created once and reused. parseResult overwrites their five fields only when the matching
     * section is present in the response.
     */
    public AnalysisItem luckXi = new AnalysisItem();
    public AnalysisItem luckXiong = new AnalysisItem();
    public AnalysisItem ly1Xi = new AnalysisItem();
    public AnalysisItem ly1Xiong = new AnalysisItem();
    public AnalysisItem ly22Xi = new AnalysisItem();
    public AnalysisItem ly22Xiong = new AnalysisItem();

    // xj values decide whether favorable or unfavorable items are shown first
    public int luckXj = 0;
    public int ly1Xj = 0;
    public int ly22Xj = 0;

    /**
     * Set only on the sample request path. While it is true, showPatternPicker refuses to open.
     */
    public boolean sampleMode = false;

    /**
     * Set by parseResult when r_code is 18 and this screen is being replaced, so that onSucceeded
     * returns without an error toast. It is cleared at the start of every parse.
     */
    public boolean redirected = false;

    /**
     * All views and click listeners are bound before the request is sent, so every view field is
     * set by the time a response is handled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_basic_and_before_form);

        wholeLayout = (LinearLayout)findViewById(R.id.basic_before_whole_ll);
        wholeLayout.setVisibility(View.INVISIBLE);
        ImageView backTv = (ImageView)findViewById(R.id.basic_before_title_back_iv);
        changePatternTv = (TextView)findViewById(R.id.basic_before_change_pattern_tv);
        changeTimeTv = (TextView)findViewById(R.id.basic_before_change_time_tv);
        patternChangeTv = (TextView)findViewById(R.id.basic_before_pattern_change_tv);
        nameTv = (TextView)findViewById(R.id.basic_before_name_tv);
        TextView bothTimeTv = (TextView)findViewById(R.id.basic_before_bothtime_tv);
        bzTv = (TextView)findViewById(R.id.basic_before_bz_tv);
        patternTv = (TextView)findViewById(R.id.basic_before_pattern_tv);
        noteTv = (TextView)findViewById(R.id.basic_before_note_tv);
        wholeCharacterTv = (TextView)findViewById(R.id.basic_before_whole_character_tv);
        wholeLiuqinTv = (TextView)findViewById(R.id.basic_before_whole_liuqin_tv);
        wholeHealthTv = (TextView)findViewById(R.id.basic_before_whole_health_tv);
        wholeMarriageTv = (TextView)findViewById(R.id.basic_before_whole_marriage_tv);
        wholeCharacterNoteTv = (TextView)findViewById(R.id.basic_before_whole_character_note_tv);
        wholeLiuqinNoteTv = (TextView)findViewById(R.id.basic_before_whole_liuqin_note_tv);
        wholeHealthNoteTv = (TextView)findViewById(R.id.basic_before_whole_health_note_tv);
        wholeMarriageNoteTv = (TextView)findViewById(R.id.basic_before_whole_marriage_note_tv);

        lastLuckLayout = (LinearLayout)findViewById(R.id.basic_before_lastluck_ll);
        lastLuckNoteTv = (TextView)findViewById(R.id.basic_before_lastluck_note_tv);
        lastLuckWholePjTv = (TextView)findViewById(R.id.basic_before_lastluck_wholepj_tv);
        lastLuckXiLayout = (LinearLayout)findViewById(R.id.basic_before_lastluck_xi_ll);
        lastLuckXiongLayout = (LinearLayout)findViewById(R.id.basic_before_lastluck_xiong_ll);

        lastYearLayout = (LinearLayout)findViewById(R.id.basic_before_lastyear_ll);
        lastYear22Layout = (LinearLayout)findViewById(R.id.basic_before_lastyear22_ll);
        lastYearNameTv = (TextView)findViewById(R.id.basic_before_lastyear_name_tv);

        lastYear1NoteTv = (TextView)findViewById(R.id.basic_before_lastyear1_note_tv);
        lastYear1WholePjTv = (TextView)findViewById(R.id.basic_before_lastyear1_wholepj_tv);
        lastYear1XiLayout = (LinearLayout)findViewById(R.id.basic_before_lastyear1_xi_ll);
        lastYear1XiongLayout = (LinearLayout)findViewById(R.id.basic_before_lastyear1_xiong_ll);

        lastYear22NoteTv = (TextView)findViewById(R.id.basic_before_lastyear22_note_tv);
        lastYear22WholePjTv = (TextView)findViewById(R.id.basic_before_lastyear22_wholepj_tv);
        lastYear22XiLayout = (LinearLayout)findViewById(R.id.basic_before_lastyear22_xi_ll);
        lastYear22XiongLayout = (LinearLayout)findViewById(R.id.basic_before_lastyear22_xiong_ll);

        patternChangeTv.setOnClickListener(new BasicAndBeforeClickHandler(this));
        changePatternTv.setOnClickListener(new BasicAndBeforeRefreshHandler(this));
        changeTimeTv.setOnClickListener(new BasicAndBeforeBirthTimeHandler(this));

        TextView continueCsTv = (TextView)findViewById(R.id.basic_before_cs_continue_tv);
        TextView guideNoteTv = (TextView)findViewById(R.id.basic_before_change_note_tv);
        TextView feedbackTv = (TextView)findViewById(R.id.basic_before_fk_tv);

        // 继续测算
        continueCsTv.setOnClickListener(new BasicAndBeforeAnalyzeHandler(this));

        // 返回
        backTv.setOnClickListener(new BasicFormClickListener(this));

        guideNoteTv.setOnClickListener(new BasicFormMenuClickListener(this));

        // 我要反馈
        feedbackTv.setOnClickListener(new FeedbackClickListener(this));

        // Clearing lastQuery and copying colorE and colorF into birthHour and birthHourIndex means
        // a later requestResult starts from the same time values as this first request.
        ChartSettings.lastQuery = "";
        ChartSettings.birthHour = ChartSettings.colorE;
        ChartSettings.birthHourIndex = ChartSettings.colorF;
        sampleMode = false;


        // There are three request paths, all using request code 0. "old" or "gm" looks up a stored
        // result by a csno taken from ChartSettings.nameA. "sample" loads the URL from
        // client.getSampleUrl(4). Anything else asks the server for a fresh calculation.
        if (ChartSettings.nameB.equals("old") || ChartSettings.nameB.equals("gm")) {
            String url = ApiClient.serverType == 1
                    ? "http://203.0.113.10/" : "http://www.server.example/";
            url += "calravio/QuerySingleCsRes";
            String texta = "csno=";
            texta += ChartSettings.nameA;
            sendRequestWithDialog(0 , url, texta, "正在查询,切勿取消...");
        } else if (ChartSettings.nameB.equals("sample")) {
            fetchString(0, client.getSampleUrl(4), "正在加载...");
            // Set right after the fetch starts. It blocks pattern switching for the life of this
            // screen.
            sampleMode = true;
        } else {
            ApiClient requestHeper = new ApiClient(this);
            String url = requestHeper.getUrl();
            // The two empty arguments are the positions where requestResult passes
            // ChartSettings.lastQuery and, for old or gm, ChartSettings.nameA. A fresh calculation
            // sends neither.
            String text = requestHeper.buildParams(LoginManager.mobile, ChartSettings.nameC,
                    ChartSettings.titleA, ChartSettings.titleB, ChartSettings.colorE, ChartSettings.colorF,
                    ChartSettings.colorA, "", "", "recon");
            sendRequestWithDialog(0 , url, text, "正在计算,切勿取消...");
        }
    }

    /**
     * Re-queries using the current ChartSettings.birthHour, birthHourIndex and lastQuery, so
     * callers must update those first. Both branches take the URL from ApiClient.getUrl. Only the
     * old and gm modes pass nameA as the second-to-last argument; every other mode, including
     * sample, passes an empty string there.
     */
    public final void requestResult() {
        String url;
        String text;

        if (ChartSettings.nameB.equals("old") || ChartSettings.nameB.equals("gm")) {
            ApiClient requestHelper = new ApiClient(this);
            url = requestHelper.getUrl();
            text = requestHelper.buildParams(LoginManager.mobile, ChartSettings.nameC,
                    ChartSettings.titleA, ChartSettings.titleB, ChartSettings.birthHour,
                    ChartSettings.birthHourIndex, ChartSettings.colorA, ChartSettings.lastQuery,
                    ChartSettings.nameA, "recon");
        } else {
            ApiClient requestHelper = new ApiClient(this);
            url = requestHelper.getUrl();
            text = requestHelper.buildParams(LoginManager.mobile, ChartSettings.nameC,
                    ChartSettings.titleA, ChartSettings.titleB, ChartSettings.birthHour,
                    ChartSettings.birthHourIndex, ChartSettings.colorA, ChartSettings.lastQuery,
                    "", "recon");
        }
        // Uses request code 0 again, so the response goes through the same onSucceeded rendering
        // and replaces what is on screen.
        sendRequestWithDialog(0 , url, text, "正在查询,切勿取消...");
    }

    /**
     * Called for an empty response, a parse failure without redirect, or a network failure.
     * Because it calls finish, the screen closes and offers no retry.
     */
    public final void showDataError() {
        AppHelpers.showToast(this, "数据错误");
        finish();
    }

    /**
     * The fetch and send callbacks both end in onSucceeded. requestCode is passed along but never
     * used to tell requests apart.
     */
    @Override
    public void onFetchSucceeded(int requestCode) {
        onSucceeded(requestCode);
    }

    @Override
    public void onFetchFailed(int requestCode) {
        showDataError();
    }

    /**
     * Parses the inherited responseText into fields, then sets each view's text and visibility
     * from those fields. An empty response closes the screen. A false result from parseResult also
     * closes it, unless that result came from a redirect.
     */
    @Override
    public void onSucceeded(int requestcode) {
        final String s = responseText;
        boolean fail = false;
        Log.v("test", "onPostSucced _cs_result "  + s);
        resultJson = s;

        // resultJson was just assigned from s, so this test covers both a null and an empty
        // response.
        if (resultJson != null && resultJson.length() > 0) {
            if (!parseResult(resultJson))
                fail = true;
        } else {
            showDataError();
            return;
        }
        if (!fail) {
            wholeLayout.setVisibility(View.VISIBLE);

            // The name row is hidden when ChartSettings.nameC is empty.
            if (ChartSettings.nameC.length() > 0) {
                nameTv.setText("姓名: " + ChartSettings.nameC);
            } else {
                nameTv.setVisibility(View.GONE);
            }
            bzTv.setText(bzInfo);
            noteTv.setText("基本情况、近一个阶段和前一年的情况如下:");

            // Each whole-life topic shows its text view and its note view together or hides both,
            // so a note never appears without its text.
            if (wholeCharacter.length() > 0) {
                wholeCharacterTv.setText(wholeCharacter);
                wholeCharacterTv.setVisibility(View.VISIBLE);
                wholeCharacterNoteTv.setVisibility(View.VISIBLE);
            } else {
                wholeCharacterTv.setVisibility(View.GONE);
                wholeCharacterNoteTv.setVisibility(View.GONE);
            }
            if (wholeLiuqin.length() > 0) {
                wholeLiuqinTv.setText(wholeLiuqin);
                wholeLiuqinTv.setVisibility(View.VISIBLE);
                wholeLiuqinNoteTv.setVisibility(View.VISIBLE);
            } else {
                wholeLiuqinTv.setVisibility(View.GONE);
                wholeLiuqinNoteTv.setVisibility(View.GONE);
            }
            if (wholeHealth.length() > 0) {
                wholeHealthTv.setText(wholeHealth);
                wholeHealthTv.setVisibility(View.VISIBLE);
                wholeHealthNoteTv.setVisibility(View.VISIBLE);
            } else {
                wholeHealthTv.setVisibility(View.GONE);
                wholeHealthNoteTv.setVisibility(View.GONE);
            }
            if (wholeMarriage.length() > 0) {
                wholeMarriageTv.setText(wholeMarriage);
                wholeMarriageTv.setVisibility(View.VISIBLE);
                wholeMarriageNoteTv.setVisibility(View.VISIBLE);
            } else {
                wholeMarriageTv.setVisibility(View.GONE);
                wholeMarriageNoteTv.setVisibility(View.GONE);
            }

            // The visibility of lastLuckLayout is set on every response, so a section shown
            // earlier disappears if a later query leaves it out.
            if (!hasLastLuck) {
                lastLuckLayout.setVisibility(View.GONE);
            } else {
                lastLuckLayout.setVisibility(View.VISIBLE);
                if (luckInfo.length() > 0) {
                    lastLuckNoteTv.setText(luckInfo);
                    lastLuckNoteTv.setVisibility(View.VISIBLE);
                } else {
                    lastLuckNoteTv.setVisibility(View.GONE);
                }
                if (luckSummary.length() > 0) {
                    lastLuckWholePjTv.setText(luckSummary);
                    lastLuckWholePjTv.setVisibility(View.VISIBLE);
                } else {
                    lastLuckWholePjTv.setVisibility(View.GONE);
                }
                // A low xj value puts the unfavorable items first
                if (luckXj >= -1) {
                    // Example: luckXj of -1, or 0 (the value optInt gives when luck_xj is
                    // missing), takes this branch and puts the favorable set in the xi container.
                    // A value of -2 takes the else branch, which swaps both the label and the
                    // data. removeAllViews runs before addView so a re-query does not stack a
                    // second block.
                    if (lastLuckXiLayout != null) {
                        lastLuckXiLayout.removeAllViews();
                        String xiStr = "有利的方面(一个或多个):";
                        View xiItem = createAnalysisItem(xiStr, luckXi);
                        lastLuckXiLayout.addView(xiItem);
                    }
                    if (lastLuckXiongLayout != null) {
                        lastLuckXiongLayout.removeAllViews();
                        String xiongStr = "不利的方面(一个或多个):";
                        View xiongItem = createAnalysisItem(xiongStr, luckXiong);
                        lastLuckXiongLayout.addView(xiongItem);
                    }
                } else {
                    if (lastLuckXiLayout != null) {
                        lastLuckXiLayout.removeAllViews();
                        String xiStr = "不利的方面(一个或多个):";
                        View xiItem = createAnalysisItem(xiStr, luckXiong);
                        lastLuckXiLayout.addView(xiItem);
                    }
                    if (lastLuckXiongLayout != null) {
                        lastLuckXiongLayout.removeAllViews();
                        String xiongStr = "有利的方面(一个或多个):";
                        View xiongItem = createAnalysisItem(xiongStr, luckXi);
                        lastLuckXiongLayout.addView(xiongItem);
                    }
                }
            }

            if (!hasLastYear) {
                lastYearLayout.setVisibility(View.GONE);
            } else {
                lastYearLayout.setVisibility(View.VISIBLE);
                // The year title row is hidden when name_info is empty.
                if (nameInfo.length() > 0) {
                    lastYearNameTv.setText(nameInfo);
                    lastYearNameTv.setVisibility(View.VISIBLE);
                } else {
                    lastYearNameTv.setVisibility(View.GONE);
                }
                if (liuyearNote1.length() > 0) {
                    // The "1." and "2." prefixes number the two year notes.
                    lastYear1NoteTv.setText("1." + liuyearNote1);
                    lastYear1NoteTv.setVisibility(View.VISIBLE);
                } else {
                    lastYear1NoteTv.setVisibility(View.GONE);
                }
                // Unlike the other texts here, an empty ly1Summary leaves this view's earlier text
                // and visibility as they were. The same holds for ly22Summary below.
                if (ly1Summary.length() > 0) {
                    lastYear1WholePjTv.setText(ly1Summary);
                }
                // Same ordering rule as the luck section: ly1Xj below -1 puts the unfavorable set
                // first.
                if (ly1Xj >= -1) {
                    if (lastYear1XiLayout != null) {
                        lastYear1XiLayout.removeAllViews();
                        String xiStr = "有利的方面(一个或多个):";
                        View xiItem = createAnalysisItem(xiStr, ly1Xi);
                        lastYear1XiLayout.addView(xiItem);
                    }
                    if (lastYear1XiongLayout != null) {
                        lastYear1XiongLayout.removeAllViews();
                        String xiongStr = "不利的方面(一个或多个):";
                        View xiongItem = createAnalysisItem(xiongStr, ly1Xiong);
                        lastYear1XiongLayout.addView(xiongItem);
                    }
                } else {
                    if (lastYear1XiLayout != null) {
                        lastYear1XiLayout.removeAllViews();
                        String xiStr = "不利的方面(一个或多个):";
                        View xiItem = createAnalysisItem(xiStr, ly1Xiong);
                        lastYear1XiLayout.addView(xiItem);
                    }
                    if (lastYear1XiongLayout != null) {
                        lastYear1XiongLayout.removeAllViews();
                        String xiongStr = "有利的方面(一个或多个):";
                        View xiongItem = createAnalysisItem(xiongStr, ly1Xi);
                        lastYear1XiongLayout.addView(xiongItem);
                    }
                }

                // This block sits inside the first-year branch, so the second year can appear only
                // when the first-year section is shown as well.
                if (!hasLastYear22) {
                    lastYear22Layout.setVisibility(View.GONE);
                } else {
                    lastYear22Layout.setVisibility(View.VISIBLE);
                    if (liuyearNote22.length() > 0) {
                        lastYear22NoteTv.setText("2." + liuyearNote22);
                        lastYear22NoteTv.setVisibility(View.VISIBLE);
                    } else {
                        lastYear22NoteTv.setVisibility(View.GONE);
                    }
                    if (ly22Summary.length() > 0) {
                        lastYear22WholePjTv.setText(ly22Summary);
                    }
                    if (ly22Xj >= -1) {
                        if (lastYear22XiLayout != null) {
                            lastYear22XiLayout.removeAllViews();
                            String xiStr = "有利的方面(一个或多个):";
                            View xiItem = createAnalysisItem(xiStr, ly22Xi);
                            lastYear22XiLayout.addView(xiItem);
                        }
                        if (lastYear22XiongLayout != null) {
                            lastYear22XiongLayout.removeAllViews();
                            String xiongStr = "不利的方面(一个或多个):";
                            View xiongItem = createAnalysisItem(xiongStr, ly22Xiong);
                            lastYear22XiongLayout.addView(xiongItem);
                        }
                    } else {
                        if (lastYear22XiLayout != null) {
                            lastYear22XiLayout.removeAllViews();
                            String xiStr = "不利的方面(一个或多个):";
                            View xiItem = createAnalysisItem(xiStr, ly22Xiong);
                            lastYear22XiLayout.addView(xiItem);
                        }
                        if (lastYear22XiongLayout != null) {
                            lastYear22XiongLayout.removeAllViews();
                            String xiongStr = "有利的方面(一个或多个):";
                            View xiongItem = createAnalysisItem(xiongStr, ly22Xi);
                            lastYear22XiongLayout.addView(xiongItem);
                        }
                    }
                }
            }

            // When currentPattern is empty, the pattern row keeps whatever text it had before.
            if (currentPattern.length() > 0 && patternTv != null) {
                PatternNameResolver resolver = new PatternNameResolver();
                patternTv.setText("格局: " + resolver.resolveName(currentPattern));
            }
        } else {
            // After an r_code 18 redirect, a new screen has been started and this one is
            // finishing, so the error toast is skipped.
            if (this.redirected)
                return;
            showDataError();
        }
    }

    /**
     * Returns true only for valid JSON whose r_code is 0. It clears each scalar field and
     * patternList first so values from an earlier response cannot carry into a re-query's display.
     */
    private boolean parseResult(String s) {
        redirected = false;
        bzInfo = "";
        wholeCharacter = "";
        wholeLiuqin = "";
        wholeHealth = "";
        wholeMarriage = "";
        hasLastLuck = false;
        luckInfo = ""; luckSummary = ""; luckXj = 0;
        hasLastYear = false; hasLastYear22 = false;
        nameInfo = ""; liuyearNote1 = ""; ly1Summary = ""; ly1Xj = 0;
        liuyearNote22 = ""; ly22Summary = ""; ly22Xj = 0;
        currentPattern = "";
        patternList.clear();

        try {
            JSONObject sj = new JSONObject(s);
            // getInt throws when r_code is missing or not numeric, and the catch below turns that
            // into false.
            int rcode = sj.getInt("r_code");
            if (rcode == 0) {
                JSONObject oj = null;
                bzInfo = sj.optString("bz_info");
                currentPattern = "";

                currentPattern= sj.optString("bz_pattern");
                Log.v("test", "_currentPattern " + currentPattern);

                // Each whole_ppatterns element carries its code under "p". The list is built only
                // when this array is present and non-empty. Otherwise patternList stays empty even
                // if bz_pattern is set, and the picker then shows no dialog.
                JSONArray plistj = sj.optJSONArray("whole_ppatterns");
                PatternItem pitem;

                if (plistj != null && plistj.length() > 0) {
                    Log.v("test", "plistj!=null");
                    for (int i = 0; i < plistj.length(); i++) {
                        oj = (JSONObject)plistj.get(i);

                        pitem = new PatternItem();
                        pitem.pattern = oj.optString("p");

                        int k;
                        // Linear duplicate search: k reaches the list size only when no entry
                        // matched. Example: p values A, B, A produce the list [A, B].
                        for (k = 0; k < patternList.size(); k++) {
                            if (patternList.get(k).pattern.equals(pitem.pattern))
                                break;
                        }
                        if (k == patternList.size())
                            patternList.add(pitem);
                    }

                    // The current pattern is put at the front only if it is not already listed.
                    // Example: with [A, B] and current C the list becomes [C, A, B]; with current
                    // B it stays [A, B].
                    if (currentPattern != null && currentPattern.length() > 0) {
                        Log.v("test", "plistj!=null");
                        pitem = new PatternItem();
                        pitem.pattern = currentPattern;

                        int k;
                        for (k = 0; k< patternList.size(); k++) {
                            if (patternList.get(k).pattern.equals(pitem.pattern))
                                break;
                        }

                        if (k == patternList.size()) {
                            patternList.add(0, pitem);
                        }

                    }

                    // Labels are resolved after duplicates are removed, so each distinct code is
                    // resolved once.
                    PatternNameResolver resolver = new PatternNameResolver();
                    int pc = patternList.size();
                    if (pc > 0) {
                        for (int k = 0; k < pc; k++) {
                            String nameStr = resolver.resolveName(patternList.get(k).pattern);
                            patternList.get(k).label = nameStr;
                        }
                    }
                }

                // optString returns an empty string for a missing key, and onSucceeded treats that
                // as a row to hide.
                wholeCharacter = sj.optString("whole_character");
                wholeLiuqin = sj.optString("whole_liuqin");
                wholeHealth = sj.optString("whole_health");
                wholeMarriage = sj.optString("whole_marrage");

                // Parse last luck section
                boolean hasluck = sj.optBoolean("hasluck");
                // optBoolean treats a missing flag as false. The section is then skipped even if
                // its object is present.
                boolean hasly = sj.optBoolean("hasly");

                JSONObject lastLuckObj = null;
                JSONObject lastYearObj = null;
                if (hasluck) {
                    lastLuckObj = sj.optJSONObject("last_luck");
                    if (lastLuckObj != null) {
                        hasLastLuck = true;
                        // optInt gives 0 when luck_xj is missing, which falls in the
                        // favorable-first range of -1 and above.
                        luckXj = lastLuckObj.optInt("luck_xj");
                        luckInfo = lastLuckObj.optString("luck_info");
                        luckSummary = lastLuckObj.optString("luck_summary");

                        // Parse last luck xi (positive) items
                        luckXi.career = lastLuckObj.optString("luck_xi_sy");
                        luckXi.health = lastLuckObj.optString("luck_xi_health");
                        luckXi.marriage = lastLuckObj.optString("luck_xi_marriage");
                        luckXi.liuqin = lastLuckObj.optString("luck_xi_liuqin");
                        luckXi.other = lastLuckObj.optString("luck_xi_other");

                        // Parse last luck xiong (negative) items
                        luckXiong.career = lastLuckObj.optString("luck_xiong_sy");
                        luckXiong.health = lastLuckObj.optString("luck_xiong_health");
                        luckXiong.marriage = lastLuckObj.optString("luck_xiong_marriage");
                        luckXiong.liuqin = lastLuckObj.optString("luck_xiong_liuqin");
                        luckXiong.other = lastLuckObj.optString("luck_xiong_other");
                    }
                }

                // Parse liuyear section
                if (hasly) {
                    lastYearObj = sj.optJSONObject("last_year");
                    if (lastYearObj != null) {
                        hasLastYear = true;
                        nameInfo = lastYearObj.optString("name_info");
                        // Only a count of exactly 2 enables the second year. Any other value,
                        // including a missing one (0), still parses year 1, because hasly and
                        // last_year already decide that.
                        int ycount = lastYearObj.optInt("liuyear_count");

                        // Parse liuyear 1 details
                        ly1Xj = lastYearObj.optInt("ly1_xj");
                        liuyearNote1 = lastYearObj.optString("liuyear_note1");
                        ly1Summary = lastYearObj.optString("ly1_summary");

                        ly1Xi.career = lastYearObj.optString("ly1_xi_sy");
                        ly1Xi.health = lastYearObj.optString("ly1_xi_health");
                        ly1Xi.marriage = lastYearObj.optString("ly1_xi_marriage");
                        ly1Xi.liuqin = lastYearObj.optString("ly1_xi_liuqin");
                        ly1Xi.other = lastYearObj.optString("ly1_xi_other");
                        ly1Xiong.career = lastYearObj.optString("ly1_xiong_sy");
                        ly1Xiong.health = lastYearObj.optString("ly1_xiong_health");
                        ly1Xiong.marriage = lastYearObj.optString("ly1_xiong_marriage");
                        ly1Xiong.liuqin = lastYearObj.optString("ly1_xiong_liuqin");
                        ly1Xiong.other = lastYearObj.optString("ly1_xiong_other");

                        if (ycount == 2) {
                            hasLastYear22 = true;
                            ly22Xj = lastYearObj.optInt("ly22_xj");
                            liuyearNote22 = lastYearObj.optString("liuyear_note22");
                            ly22Summary = lastYearObj.optString("ly22_summary");

                            ly22Xi.career = lastYearObj.optString("ly22_xi_sy");
                            ly22Xi.health = lastYearObj.optString("ly22_xi_health");
                            ly22Xi.marriage = lastYearObj.optString("ly22_xi_marriage");
                            ly22Xi.liuqin = lastYearObj.optString("ly22_xi_liuqin");
                            ly22Xi.other = lastYearObj.optString("ly22_xi_other");
                            ly22Xiong.career = lastYearObj.optString("ly22_xiong_sy");
                            ly22Xiong.health = lastYearObj.optString("ly22_xiong_health");
                            ly22Xiong.marriage = lastYearObj.optString("ly22_xiong_marriage");
                            ly22Xiong.liuqin = lastYearObj.optString("ly22_xiong_liuqin");
                            ly22Xiong.other = lastYearObj.optString("ly22_xiong_other");
                        }
                    }
                }
            } else {
                Log.v("test", "basicandfefore parseResult fali ret: " + rcode);
                // r_code 18 resets the ChartSettings query and flags, starts CalraVioItem and
                // finishes this screen. redirected is set first so onSucceeded skips the error
                // toast. Every other non-zero code just returns false.
                if (rcode == 18) {
                    redirected = true;
                    ChartSettings.resetQuery();
                    ChartSettings.resetFlags();
                    startActivity(new Intent(this, CalraVioItem.class));
                    finish();
                    finish();
                }
                return false;
            }
        } catch (Exception e) {
            // Any JSON error ends here and makes the screen close through showDataError. That
            // includes a whole_ppatterns element that is not an object, which fails at the cast.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * A failed send closes the screen the same way a failed fetch does.
     */
    @Override
    public void onFailed(int requestcode) {
        showDataError();
    }

    /**
     * Builds one block: a heading plus up to five categories (career from the sy keys, health,
     * marriage, liuqin, other). Each category's value view and its two note views are hidden
     * together when the value is empty. The heading is hidden when xiStr is empty. length() is
     * called on every AnalysisItem field, so none may be null. The caller adds the returned view
     * to a container.
     */
    public final View createAnalysisItem(String xiStr, AnalysisItem ai) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflating with a null root returns a detached view. The caller attaches it with addView.
        View xiView = inflater.inflate(R.layout.xixiong_item, null);
        TextView xiNoteTv = (TextView)xiView.findViewById(R.id.xi_xiong_note_tv);
        TextView xiNotenoteTv = (TextView)xiView.findViewById(R.id.xi_xiong_notenote_tv);
        TextView shiyeTv = (TextView)xiView.findViewById(R.id.shiye_tv);
        TextView healthTv = (TextView)xiView.findViewById(R.id.health_tv);
        TextView marriageTv = (TextView)xiView.findViewById(R.id.marriage_tv);
        TextView liuqinTv = (TextView)xiView.findViewById(R.id.liuqin_tv);
        TextView otherTv = (TextView)xiView.findViewById(R.id.other_tv);
        TextView shiyeNoteTv = (TextView)xiView.findViewById(R.id.shiye_note_tv);
        TextView healthNoteTv = (TextView)xiView.findViewById(R.id.health_note_tv);
        TextView marriageNoteTv = (TextView)xiView.findViewById(R.id.marriage_note_tv);
        TextView liuqinNoteTv = (TextView)xiView.findViewById(R.id.liuqin_note_tv);
        TextView otherNoteTv = (TextView)xiView.findViewById(R.id.other_note_tv);
        TextView shiyeNote1Tv = (TextView)xiView.findViewById(R.id.shiye_note1_tv);
        TextView healthNote1Tv = (TextView)xiView.findViewById(R.id.health_note1_tv);
        TextView marriageNote1Tv = (TextView)xiView.findViewById(R.id.marriage_note1_tv);
        TextView liuqinNote1Tv = (TextView)xiView.findViewById(R.id.liuqin_note1_tv);
        TextView otherNote1Tv = (TextView)xiView.findViewById(R.id.other_note1_tv);

        if (xiStr.length() > 0) {
            xiNoteTv.setText(xiStr);
        } else {
            xiNoteTv.setVisibility(View.GONE);
        }
        if (ai.career.length() > 0) {
            shiyeTv.setText(ai.career);
        } else {
            shiyeTv.setVisibility(View.GONE);
            shiyeNoteTv.setVisibility(View.GONE);
            shiyeNote1Tv.setVisibility(View.GONE);
        }
        if (ai.health.length() > 0) {
            healthTv.setText(ai.health);
        } else {
            healthTv.setVisibility(View.GONE);
            healthNoteTv.setVisibility(View.GONE);
            healthNote1Tv.setVisibility(View.GONE);
        }
        if (ai.marriage.length() > 0) {
            marriageTv.setText(ai.marriage);
        } else {
            marriageTv.setVisibility(View.GONE);
            marriageNoteTv.setVisibility(View.GONE);
            marriageNote1Tv.setVisibility(View.GONE);
        }
        if (ai.liuqin.length() > 0) {
            liuqinTv.setText(ai.liuqin);
        } else {
            liuqinTv.setVisibility(View.GONE);
            liuqinNoteTv.setVisibility(View.GONE);
            liuqinNote1Tv.setVisibility(View.GONE);
        }
        if (ai.other.length() > 0) {
            otherTv.setText(ai.other);
        } else {
            otherTv.setVisibility(View.GONE);
            otherNoteTv.setVisibility(View.GONE);
            otherNote1Tv.setVisibility(View.GONE);
        }
        // The notenote view in every block opens the analysis-settings note screen.
        xiNotenoteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasicAndBeforeForm.openAnalysisSettings(BasicAndBeforeForm.this);
            }
        });
        return xiView;
    }

    /**
     * Shows a toast and does nothing else in sample mode. Otherwise it builds one label per
     * patternList entry and appends "(当前)" to the entry equal to currentPattern. Items keep list
     * order, so a dialog index maps to the same patternList entry. An empty list builds no array,
     * and no dialog appears.
     */
    public static void showPatternPicker(BasicAndBeforeForm basicandbeforeform) {
        if (basicandbeforeform.sampleMode)
            AppHelpers.showToast(basicandbeforeform, "示例模式下，不可切换");
        else {
            String as[] = null;
            int k = basicandbeforeform.patternList.size();
            if (k > 0) {
                as = new String[k];
                for (int l = 0; l < k; l++) {
                    String s = basicandbeforeform.patternList.get(l).label;
                    if (basicandbeforeform.patternList.get(l).pattern.equals(basicandbeforeform.currentPattern))
                        s = s + "(当前)";
                    as[l] = s;
                }
            }
            if (as != null) {
                (new AlertDialog.Builder(basicandbeforeform))
                .setTitle("请选择格局")
                .setItems(as, new BasicDialogHandler(basicandbeforeform))
                .setNegativeButton("取消", null).show();
            }
        }
    }

    /**
     * Static wrapper that finishes the given activity.
     */
    public static void closeForm(BasicAndBeforeForm basicandbeforeform) {
        basicandbeforeform.finish();
    }

    /**
     * openChangeSet and openAnalysisSettings differ only in the value written to the static
     * ReportText.content before NoteForm starts. Because the field is shared, it holds whichever
     * value was written last.
     */
    public static void openChangeSet(BasicAndBeforeForm basicandbeforeform) {
        ReportText.content = "change_set";
        basicandbeforeform.startActivity(new Intent(basicandbeforeform, NoteForm.class));
    }

    public static void openAnalysisSettings(BasicAndBeforeForm basicandbeforeform) {
        ReportText.content = "fenxi_set";
        basicandbeforeform.startActivity(new Intent(basicandbeforeform, NoteForm.class));
    }

    /**
     * k is an index into patternList, and an index at or past its end does nothing. pendingPattern
     * is stored before the comparison. Picking the current pattern therefore still overwrites
     * pendingPattern but opens no confirmation. Confirming passes control to
     * BasicFormBackListener.
     */
    public static void confirmPatternChange(BasicAndBeforeForm basicandbeforeform, int k) {
        Log.v("test", "onChangePattern" + k);
        if (k < basicandbeforeform.patternList.size()) {
            basicandbeforeform.pendingPattern = basicandbeforeform.patternList.get(k).pattern;
            if (!basicandbeforeform.pendingPattern.equals(basicandbeforeform.currentPattern)) {
                (new android.app.AlertDialog.Builder(basicandbeforeform))
                .setMessage("切换到新模型?")
                .setPositiveButton("确定", new BasicFormBackListener(basicandbeforeform))
                .setNegativeButton("取消", null).show();
            }
        }
    }
}
