/*
 * Fetches a chart analysis from the server and shows it on one screen. onCreate binds the views
 * and wires the buttons and the bottom popup. It then sends one request whose URL and parameters
 * depend on the static mode string ChartSettings.nameB. The reply arrives through the
 * NetworkActivity callbacks under requestCode2. parseResult copies the JSON fields into this
 * activity's string fields and into ly1Info/ly2Info, and showResult writes them into the views and
 * hides each section whose text is empty. A parse failure, an unexpected r_code or a network
 * failure closes the screen instead of showing it.
 */
package com.example.mls.mdspaipan.cs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.calravio.listener.CalraVioBottomPopup;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.LuckInfo;
import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.settings.SavedItem;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.member.Donator;

import org.json.JSONObject;

/**
 * Activity state is split in two: the views bound in onCreate, and the parsed strings that
 * parseResult fills and showResult reads.
 */
public class AnalysizeShowForm extends NetworkActivity {
    // 布局布件定义
    public LinearLayout basicLayout;
    /**
     * Containers for the first and second luck blocks; showResult shows or hides them depending on
     * liuyearCount.
     */
    public LinearLayout ly1Layout = null, ly2Layout = null;
    /**
     * Text views filled by showResult. continueButton is a TextView used as a clickable button.
     */
    public TextView bzInfoText = null, characterText = null, liuqinText = null, healthText = null,
            marriageText = null, liuyearNameText = null, liuyearName1Text = null, liuyearName2Text = null,
            ly1SummaryText = null, ly1XiText = null, ly1XiongText = null, ly1LiuqinText = null,
            ly1HealthText = null, ly1ActionText = null, ly1MarriageText = null,
            ly2SummaryText = null, ly2XiText = null, ly2XiongText = null, ly2LiuqinText = null,
            ly2HealthText = null, ly2ActionText = null, ly2MarriageText = null, continueNoteText = null, continueButton = null, selectTimeNoteText = null, selectTimeText = null;
    /**
     * Separator above the yearly section, hidden together with that section when liuyearCount is
     * below 1.
     */
    public LinearLayout liuyearSepLayout;
    /**
     * Row containers that showResult hides one by one when the matching text is empty; the
     * continue and select-time note rows are hidden instead for sample charts.
     */
    public LinearLayout liuqinLayout = null, healthLayout = null, marriageLayout = null,
            ly1XiLayout = null, ly1XiongLayout = null, ly1LiuqinLayout = null,
            ly1HealthLayout = null, ly1ActionLayout = null, ly1MarriageLayout = null, ly1SummaryLayout = null,
            ly2XiLayout = null, ly2XiongLayout = null, ly2LiuqinLayout = null,
            ly2HealthLayout = null, ly2ActionLayout = null, ly2MarriageLayout = null, ly2SummaryLayout = null,
            continueNoteLayout, selectTimeNoteLayout;
    public LinearLayout donatorLayout;
    /**
     * Rebuilt on every tap of the operations icon, so it holds only the most recently shown popup.
     */
    public CalraVioBottomPopup opListPopup;

    /**
     * All start as empty strings, so showResult's length checks work even for a key that was never
     * parsed.
     */
    public String liuyearNameInfo = "", wholeCharacter = "", wholeLiuqin = "", wholeHealth = "", wholeMarriage = "", yinHealth="", caiHealth="", bzInfo = "";
    /**
     * Overwritten by parseResult. showResult may also rewrite liuyearSwitch to 1 when it is 0 or
     * less.
     */
    public int liuyearCount = 1, liuyearSwitch = 0;
    /**
     * Both objects exist from construction, so parseResult only assigns their fields and never
     * needs a null check.
     */
    public LuckInfo ly1Info = new LuckInfo(), ly2Info = new LuckInfo();
    /**
     * Read from the launching Intent at the end of onCreate and only used to hide the continue,
     * select-time and donation rows.
     */
    public boolean isSample = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysize_show_form);

        // Reset on every creation, so a value from an earlier instance state never survives when
        // the Intent lacks the extra.
        isSample = false;

        // 获取界面组件
        bzInfoText = (TextView)findViewById(R.id.analysize_result_bz_info);
        // 运势信息布局
        ly1Layout = (LinearLayout)findViewById(R.id.analysize_result_ly1_ll);
        ly2Layout = (LinearLayout)findViewById(R.id.analysize_result_ly2_ll);
        liuyearSepLayout = (LinearLayout)findViewById(R.id.analysize_result_liuyear_sep_ll);

        // 总体信息布局
        LinearLayout charLayout = (LinearLayout)findViewById(R.id.analysize_result_character_ll);
        liuqinLayout = (LinearLayout)findViewById(R.id.analysize_result_liuqin_ll);
        healthLayout = (LinearLayout)findViewById(R.id.analysize_result_health_ll);
        marriageLayout = (LinearLayout)findViewById(R.id.analysize_result_marriage_ll);

        // 当前运势信息布局
        ly1XiLayout = (LinearLayout)findViewById(R.id.analysize_result_ly1_xi_ll);
        ly1XiongLayout = (LinearLayout)findViewById(R.id.analysize_result_ly1_xiong_ll);
        ly1LiuqinLayout = (LinearLayout)findViewById(R.id.analysize_result_ly1_liuqin_ll);
        ly1HealthLayout = (LinearLayout)findViewById(R.id.analysize_result_ly1_health_ll);
        ly1ActionLayout = (LinearLayout)findViewById(R.id.analysize_result_ly1_action_ll);
        ly1MarriageLayout = (LinearLayout)findViewById(R.id.analysize_result_ly1_marriage_ll);
        ly1SummaryLayout = (LinearLayout)findViewById(R.id.analysize_result_ly1_summary_ll);

        // 第二步运势信息布局
        ly2XiLayout = (LinearLayout)findViewById(R.id.analysize_result_ly2_xi_ll);
        ly2XiongLayout = (LinearLayout)findViewById(R.id.analysize_result_ly2_xiong_ll);
        ly2LiuqinLayout = (LinearLayout)findViewById(R.id.analysize_result_ly2_liuqin_ll);
        ly2HealthLayout = (LinearLayout)findViewById(R.id.analysize_result_ly2_health_ll);
        ly2ActionLayout = (LinearLayout)findViewById(R.id.analysize_result_ly2_action_ll);
        ly2MarriageLayout = (LinearLayout)findViewById(R.id.analysize_result_ly2_marriage_ll);
        ly2SummaryLayout = (LinearLayout)findViewById(R.id.analysize_result_ly2_summary_ll);

        // 总体信息
        characterText = (TextView)findViewById(R.id.analysize_result_character);
        liuqinText = (TextView)findViewById(R.id.analysize_result_liuqin);
        healthText = (TextView)findViewById(R.id.analysize_result_health);
        marriageText = (TextView)findViewById(R.id.analysize_result_marriage);

        // 当前运势信息
        liuyearNameText = (TextView)findViewById(R.id.analysize_result_liuyear_name);
        liuyearName1Text = (TextView)findViewById(R.id.analysize_result_liuyear_name_1);
        liuyearName2Text = (TextView)findViewById(R.id.analysize_result_liuyear_name_2);
        ly1SummaryText = (TextView)findViewById(R.id.analysize_result_ly1_summary);
        ly1XiText = (TextView)findViewById(R.id.analysize_result_ly1_xi);
        ly1XiongText = (TextView)findViewById(R.id.analysize_result_ly1_xiong);
        ly1LiuqinText = (TextView)findViewById(R.id.analysize_result_ly1_liuqin);
        ly1HealthText = (TextView)findViewById(R.id.analysize_result_ly1_health);
        ly1ActionText = (TextView)findViewById(R.id.analysize_result_ly1_action);
        ly1MarriageText = (TextView)findViewById(R.id.analysize_result_ly1_marriage);

        // 第二步当前运势信息
        ly2SummaryText = (TextView)findViewById(R.id.analysize_result_ly2_summary);
        ly2XiText = (TextView)findViewById(R.id.analysize_result_ly2_xi);
        ly2XiongText = (TextView)findViewById(R.id.analysize_result_ly2_xiong);
        ly2LiuqinText = (TextView)findViewById(R.id.analysize_result_ly2_liuqin);
        ly2HealthText = (TextView)findViewById(R.id.analysize_result_ly2_health);
        ly2ActionText = (TextView)findViewById(R.id.analysize_result_ly2_action);
        ly2MarriageText = (TextView)findViewById(R.id.analysize_result_ly2_marriage);

        continueNoteText = (TextView)findViewById(R.id.analysize_result_continue_note_tv);
        continueButton = (TextView)findViewById(R.id.analysize_result_continue_fx_btn);
        selectTimeNoteText = (TextView)findViewById(R.id.analysize_result_selecttime_note_tv);
        selectTimeText = (TextView)findViewById(R.id.analysize_result_selecttime_tv);
        continueNoteLayout = (LinearLayout)findViewById(R.id.analysize_result_continue_note_ll);
        selectTimeNoteLayout = (LinearLayout)findViewById(R.id.analysize_result_selecttime_note_ll);

        // 添加各种事件处理逻辑
        // 操作列表
        ImageView opItemsIcon = (ImageView)findViewById(R.id.analysize_result_wholer_oplist_iv);
        opItemsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives opListClickListener, so its rows are dispatched by view id in
                // that listener's switch.
                opListPopup = new CalraVioBottomPopup(AnalysizeShowForm.this, opListClickListener, true);
                // The anchor is the first child of android.R.id.content, which is the root of the
                // layout set by setContentView.
                View parentView = ((ViewGroup)opListPopup.activity.findViewById(android.R.id.content)).getChildAt(0);
                opListPopup.popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        // 捐助
        donatorLayout = (LinearLayout)findViewById(R.id.analysize_result_donator_ll);
        donatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDonator(AnalysizeShowForm.this);
            }
        });

        // 标题的返回按钮
        ImageView backIv = (ImageView)findViewById(R.id.analysize_result_title_back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 关闭本页面
                closeForm(AnalysizeShowForm.this);
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 进入测算条目界面
                openCalraVioItem(AnalysizeShowForm.this);
            }
        });

        selectTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 选择时刻测算
                openSelectTime(AnalysizeShowForm.this);
            }
        });

        // Both notes are fixed texts set here rather than from the server reply.
        continueNoteText.setText("如果分析结果与实际情况比较符合的话，说明系统对命局的识别相对准确，可以考虑继续进行预测测算。");
        selectTimeNoteText.setText("如果分析结果与实际情况不够符合的话，可能是时辰误差，可以考虑选择临近的时辰进行测算。");

        basicLayout = (LinearLayout)findViewById(R.id.analysize_basic_ll);
        // Kept invisible until showResult runs, so the empty layout is not shown while the request
        // is in flight or after a failed parse.
        basicLayout.setVisibility(View.INVISIBLE);

        // Each branch compares nameB against a different literal, so at most one request is sent.
        // If nameB matches none of them, no request goes out and the layout stays invisible.
        if (ChartSettings.nameB.equals("free")) {
            // 请求服务器数据
            String url = client.baseUrl + "/calravio/BasicAndOneLiuyearFree";
            String values = null;
            // These locals only copy ChartSettings values so they can be sent under the year,
            // month, day, hour, minute and sex parameter names below.
            int yal_both_year, yal_both_month, yal_both_day, yal_both_hour, yal_both_munite, sex;

            yal_both_year = ChartSettings.colorB;
            yal_both_month = ChartSettings.colorC;
            yal_both_day = ChartSettings.colorD;
            yal_both_hour = ChartSettings.colorE;
            yal_both_munite = ChartSettings.colorF;
            sex = ChartSettings.colorA;

            // The user id and both saved login values are sent only when saved login info exists;
            // otherwise values stays null when passed to sendRequestWithDialog.
            SavedItem loginInfo = LoginManager.loadLoginInfo(client.context);
            if(loginInfo!=null){
                values = "u_id=" + LoginManager.mobile;
                values += "&u_dc_l=" + loginInfo.timestamp;
                values += "&u_dc_s=" + loginInfo.label;

                values += "&yal_both_year=" + yal_both_year;
                values += "&yal_both_month=" + yal_both_month;
                values += "&yal_both_day=" + yal_both_day;
                values += "&yal_both_hour=" + yal_both_hour;
                values += "&yal_both_munite=" + yal_both_munite;
                values += "&sex=" + sex;
                values += "&zws=0";
            }
            // requestCode2 is already 1 here, because field initializers run before onCreate.
            sendRequestWithDialog(requestCode2, url, values, "正在计算...");
        }

        // Needs a non-zero nameIndex, and the request is skipped when getOldParams returns null,
        // leaving the screen blank.
        if (ChartSettings.nameB.equals("old") && ChartSettings.nameIndex != 0) {
            // 旧版数据
            String url = client.getOldUrl();
            String values = client.getOldParams(ChartSettings.nameIndex);
            if (values != null) {
                sendRequestWithDialog(requestCode2, url, values, "正在计算...");
            }
        }

        // Both gm modes use the same endpoint and differ only in the third argument ("0" or "1")
        // and the last two numbers passed to buildGmParams.
        if (ChartSettings.nameB.equals("gm")) {
            String url = client.baseUrl + "/calravio/BasicAndOneLiuYear";
            String values = client.buildGmParams(LoginManager.mobile, ChartSettings.nameA, "0", 1, 1);
            sendRequestWithDialog(requestCode2, url, values, "正在计算...");
        }

        if (ChartSettings.nameB.equals("gm_st")) {
            String url = client.baseUrl + "/calravio/BasicAndOneLiuYear";
            String values = client.buildGmParams(LoginManager.mobile, ChartSettings.nameA, "1", ChartSettings.colorE, ChartSettings.colorF);
            sendRequestWithDialog(requestCode2, url, values, "正在计算...");
        }

        // Sample mode uses fetchString with no parameters; its result is handled by
        // onFetchSucceeded rather than onSucceeded.
        if (ChartSettings.nameB.equals("sample")) {
            // 分析样本
            // 请求服务器数据
            String url = client.getSampleUrl(0);
            fetchString(requestCode2, url, "正在加载...");

            Log.i("test", "show_style_sample" + url);
        }

        // 检查上一个界面的参数
        Intent fromIntent = getIntent();
        // This check runs after the request is already sent, so it only changes which rows are
        // visible, not what is fetched.
        if (fromIntent != null) {
            isSample = fromIntent.getBooleanExtra("bsample", false);
            if (isSample) {
                // 样本不显示进行下一步测算的通知
                continueNoteLayout.setVisibility(View.GONE);
                selectTimeNoteLayout.setVisibility(View.GONE);
                donatorLayout.setVisibility(View.GONE);
            }
        }

        // This marks the chart settings as consumed by this screen. openCalraVioItem sets the flag
        // back to true before it leaves.
        ChartSettings.isDirty = false;
    }

    // 捐助信息界面
    public static void openDonator(AnalysizeShowForm owner) {
        // Unlike openCalraVioItem and openSelectTime, this does not finish the activity, so the
        // user can return here.
        Intent intent = new Intent(owner, Donator.class);
        owner.startActivity(intent);
    }

    // 操作列表监听事件处理
    public View.OnClickListener opListClickListener = new View.OnClickListener(){

        // Ids that match no case, including the popup's other rows, are ignored.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cs_bm_continue_ll:
                    openCalraVioItem(AnalysizeShowForm.this);
                    break;
                case R.id.cs_bm_change_time_ll:
                    openSelectTime(AnalysizeShowForm.this);
                    break;
                case R.id.cs_bm_donator_ll:
                    openDonator(AnalysizeShowForm.this);
                    break;
                default:
                    break;
            }
        }
    };

    public static void closeForm(AnalysizeShowForm owner) {
        // 关闭当前窗体
        owner.finish();
    }

    /**
     * Finishing right after startActivity removes this screen from the back stack, so back from
     * the item screen does not return here.
     */
    public static void openCalraVioItem(AnalysizeShowForm owner) {
        // 进入测算条目界面
        ChartSettings.isDirty = true;
        Intent intent = new Intent(owner, CalraVioItem.class);
        owner.startActivity(intent);
        owner.finish();
    }

    /**
     * Also finishes this screen, so choosing a different time restarts the flow from the time
     * selection.
     */
    public static void openSelectTime(AnalysizeShowForm owner) {
        // 进入选择时刻界面
        Intent intent = new Intent(owner, AnalysizeSelectTime.class);
        owner.startActivity(intent);
        owner.finish();
    }

    /**
     * Declared after onCreate in the source, but as a field initializer it is already set when
     * onCreate uses it.
     */
    public int requestCode2 = 1;

    /**
     * Only replies tagged requestCode2 are handled. Either showResult fills the screen, or the
     * activity closes when parseResult returns false.
     */
    @Override
    public void onSucceeded(int requestCode) {
        if (requestCode == requestCode2) {
            if (parseResult(responseText)) {
                showResult();
            } else {
                finish();
            }
        }
    }

    /**
     * Any network failure for this request shows a short toast and closes the screen, so no retry
     * is offered here.
     */
    @Override
    public void onFailed(int requestCode) {
        if (requestCode == requestCode2) {
            Toast.makeText(AnalysizeShowForm.this, "网络异常", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Same handling as onSucceeded, for the sample reply loaded through fetchString.
     */
    @Override
    public void onFetchSucceeded(int requestCode) {
        if (requestCode == requestCode2) {
            if (parseResult(responseText)) {
                showResult();
            } else {
                finish();
            }
        }
    }

    /**
     * Left empty, so a failed sample fetch leaves the invisible layout on screen with nothing
     * shown.
     */
    @Override
    public void onFetchFailed(int requestCode) {
    }

    /**
     * Returns true only when r_code is 0 and every listed key is present with the right type.
     * getInt and getString throw JSONException on a missing key, and the catch turns that into
     * false without a toast.
     */
    private boolean parseResult(String txt) {
        try {
            JSONObject json = new JSONObject(txt);
            int rCode = json.getInt("r_code");
            // Only r_code 0 fills fields. The fields are assigned in order, so a missing key
            // partway through leaves the earlier fields updated and the later ones untouched.
            if (rCode == 0) {
                // 正常返回
                bzInfo = json.getString("bz_info").trim();
                wholeCharacter = json.getString("whole_character").trim();
                wholeLiuqin = json.getString("whole_liuqin").trim();
                wholeHealth = json.getString("whole_health").trim();
                wholeMarriage = json.getString("whole_marrage").trim();
                yinHealth = json.getString("yin_health").trim();
                caiHealth = json.getString("cai_health").trim();
                // The results of these two calls are discarded; their only effect is to throw, and
                // so fail the parse, when the keys are absent.
                json.getInt("cs_luck_startyear");
                json.getString("cs_luck_name").trim();
                liuyearNameInfo = json.getString("liuyear_name_info").trim();
                // Controls the layout in showResult: below 1 hides the yearly section, 1 shows one
                // block, and above 1 shows two blocks split at a month.
                liuyearCount = json.getInt("liuyear_count");
                liuyearSwitch = json.getInt("liuyear_switch");

                // The ly1 and ly2 blocks use the same key suffixes and are parsed the same way, so
                // the server must send all eight ly2 keys even when only one block is shown.
                ly1Info.xj = json.getInt("ly1_xj");
                ly1Info.summary = json.getString("ly1_summary").trim();
                ly1Info.xi = json.getString("ly1_xi").trim();
                ly1Info.xiong = json.getString("ly1_xiong").trim();
                ly1Info.health = json.getString("ly1_health").trim();
                ly1Info.liuqin = json.getString("ly1_liuqin").trim();
                ly1Info.marriage = json.getString("ly1_marriage").trim();
                ly1Info.action = json.getString("ly1_action").trim();

                ly2Info.xj = json.getInt("ly2_xj");
                ly2Info.summary = json.getString("ly2_summary").trim();
                ly2Info.xi = json.getString("ly2_xi").trim();
                ly2Info.xiong = json.getString("ly2_xiong").trim();
                ly2Info.health = json.getString("ly2_health").trim();
                ly2Info.liuqin = json.getString("ly2_liuqin").trim();
                ly2Info.marriage = json.getString("ly2_marriage").trim();
                ly2Info.action = json.getString("ly2_action").trim();

                return true;
            } else if (rCode == 18) {
                if (ChartSettings.nameB.equals("free")) {
                    // 免费用户跳转到测算条目界面
                    Intent intent = new Intent(this, CalraVioItem.class);
                    startActivity(intent);
                    finish();
                    return false;
                }
            }

            // 尝试集中处理登录错误
            if (LoginManager.handleLoginError(rCode, this)) {
                // handleLoginError returning true means it dealt with rCode itself, so no extra
                // toast is shown.
                return false;
            }

            // 未知错误
            Toast.makeText(this, "数据错误", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached after an unknown code or an exception; the callers then close the screen.
        return false;
    }

    /**
     * Assumes parseResult has just returned true, so every field it reads holds the latest reply.
     */
    private void showResult() {
        basicLayout.setVisibility(View.VISIBLE);

        // 设置列表数据
        String info1 = "";
        // The heading suffix depends only on whether at least one yearly block exists.
        if (liuyearCount < 1) {
            info1 = "，基本情况，分析如下：";
        } else {
            info1 = "，基本情况，以及前一年的运势，分析如下：";
        }
        bzInfoText.setText(bzInfo + info1);

        // 总体信息
        characterText.setText(wholeCharacter);
        // 特别说明父母生病
        String mz = "";
        // For example, yinHealth "A" and caiHealth "B" build "母亲注意：A相关的健康问题；\n父亲注意：B相关的健康问题". With
        // only caiHealth set, the text starts directly at "父亲注意：" with no separator.
        if (yinHealth.length() > 0) mz += "母亲注意：" + yinHealth + "相关的健康问题";
        if (caiHealth.length() > 0) mz += (mz.length() > 0 ? "；\n父亲注意：" : "父亲注意：") + caiHealth + "相关的健康问题";
        // The parent health notes are attached only when the relatives text itself is non-empty.
        // Otherwise they are dropped and the row is hidden just below.
        if (wholeLiuqin.length() > 0) wholeLiuqin += "\n" + mz;
        liuqinText.setText(wholeLiuqin);
        // Each whole-chart row is hidden when its text is empty; the text is still set first,
        // which has no visible effect on a hidden row.
        if (wholeLiuqin.length() < 1) liuqinLayout.setVisibility(View.GONE);
        healthText.setText(wholeHealth);
        if (wholeHealth.length() < 1) healthLayout.setVisibility(View.GONE);
        marriageText.setText(wholeMarriage);
        if (wholeMarriage.length() < 1) marriageLayout.setVisibility(View.GONE);

        // 流年信息
        String info2 = "";
        // A liuyearCount above 1 means the year is split at a change of major luck. The month
        // shown is liuyearSwitch + 1; for example, a switch of 3 gives "农历4月前/后". A switch of 0 or
        // less is set to 1 and displays month "1".
        if (liuyearCount > 1) {
            if (liuyearSwitch <= 0) {
                liuyearSwitch = 1;
                info1 = "" + liuyearSwitch;
            } else {
                info1 = "" + (liuyearSwitch + 1);
            }
            info2 = "，此年的农历" + info1 + "月左右交接大运，前后运势可能会有所不同，分别分析如下，以供综合参考。";
            liuyearName1Text.setText("农历" + info1 + "月前:");
            liuyearName2Text.setText("农历" + info1 + "月后:");
            ly2Layout.setVisibility(View.VISIBLE);
        } else {
            // Exactly one block: the before/after month labels and the second block are hidden,
            // and only ly1 remains.
            liuyearName1Text.setVisibility(View.GONE);
            liuyearName2Text.setVisibility(View.GONE);
            ly2Layout.setVisibility(View.GONE);

            // With no yearly blocks, both blocks, their heading and the separator are hidden. The
            // ly1 rows below are still filled, but they stay invisible inside the hidden
            // container.
            if (liuyearCount < 1) {
                liuyearNameText.setVisibility(View.GONE);
                ly1Layout.setVisibility(View.GONE);
                ly2Layout.setVisibility(View.GONE);
                liuyearSepLayout.setVisibility(View.GONE);
            }
            info2 = "，运势分析如下";
        }

        // Appending to the field rather than a local means a second showResult call on the same
        // values would repeat the suffix.
        liuyearNameInfo += info2;
        liuyearNameText.setText(liuyearNameInfo);

        // 当前运势信息
        ly1SummaryText.setText(ly1Info.summary);
        // Each ly1 row is hidden on its own when its text is empty, so a block may show only some
        // of its headings.
        if (ly1Info.summary.length() < 1) ly1SummaryLayout.setVisibility(View.GONE);
        ly1XiText.setText(ly1Info.xi);
        if (ly1Info.xi.length() < 1) ly1XiLayout.setVisibility(View.GONE);
        ly1XiongText.setText(ly1Info.xiong);
        if (ly1Info.xiong.length() < 1) ly1XiongLayout.setVisibility(View.GONE);
        ly1LiuqinText.setText(ly1Info.liuqin);
        if (ly1Info.liuqin.length() < 1) ly1LiuqinLayout.setVisibility(View.GONE);
        ly1HealthText.setText(ly1Info.health);
        if (ly1Info.health.length() < 1) ly1HealthLayout.setVisibility(View.GONE);
        ly1MarriageText.setText(ly1Info.marriage);
        if (ly1Info.marriage.length() < 1) ly1MarriageLayout.setVisibility(View.GONE);
        ly1ActionText.setText(ly1Info.action);
        if (ly1Info.action.length() < 1) ly1ActionLayout.setVisibility(View.GONE);

        // 第二步当前运势信息
        ly2SummaryText.setText(ly2Info.summary);
        // Same per-row hiding for the second block. It only matters when liuyearCount is above 1,
        // since ly2Layout is hidden otherwise.
        if (ly2Info.summary.length() < 1) ly2SummaryLayout.setVisibility(View.GONE);
        ly2XiText.setText(ly2Info.xi);
        if (ly2Info.xi.length() < 1) ly2XiLayout.setVisibility(View.GONE);
        ly2XiongText.setText(ly2Info.xiong);
        if (ly2Info.xiong.length() < 1) ly2XiongLayout.setVisibility(View.GONE);
        ly2LiuqinText.setText(ly2Info.liuqin);
        if (ly2Info.liuqin.length() < 1) ly2LiuqinLayout.setVisibility(View.GONE);
        ly2HealthText.setText(ly2Info.health);
        if (ly2Info.health.length() < 1) ly2HealthLayout.setVisibility(View.GONE);
        ly2MarriageText.setText(ly2Info.marriage);
        if (ly2Info.marriage.length() < 1) ly2MarriageLayout.setVisibility(View.GONE);
        ly2ActionText.setText(ly2Info.action);
        if (ly2Info.action.length() < 1) ly2ActionLayout.setVisibility(View.GONE);
    }

}
