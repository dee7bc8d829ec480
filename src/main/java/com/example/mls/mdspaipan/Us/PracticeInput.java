/*
 * Screen for writing a new practice set: a title, a bz choice and up to maxQuestions four-option
 * questions, which are then sent to the server. onCreate wires the views. The bz area, question
 * area and submit bar start hidden, and the question area appears once BzTimeInput returns a bz
 * string through onActivityResult. Questions are added and edited in one lazily built dialog.
 * Listener classes get the activity itself and work on its public fields. submit serializes the
 * questions to JSON, form-encodes all fields, passes them through client.encodeParams and posts
 * them with request code 0. onSucceeded then reads responseText and closes the screen when r_code
 * is 0.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import android.app.AlertDialog;

import app.settings.ApiClient;
import app.settings.NetworkActivity;
import app.settings.ReportText;
import app.settings.LoginManager;
import app.ui.listeners2.PracticeDismissListener;
import app.ui.listeners2.PracticeExampleToggleListener;
import app.ui.listeners2.PracticeInputClickListener;
import app.ui.listeners2.PracticeInputConfirmListener;
import app.ui.listeners2.PracticeInputDismissListener;
import app.ui.listeners2.PracticeInputItemSelectedListener;
import app.ui.listeners2.PracticeItemRemoveListener;
import app.ui.listeners2.PracticeSubmitListener;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Module:   PracticeInput.java
 * <p>
 * 出题界面
 */
public class PracticeInput extends NetworkActivity {

    /**
     * All state lives in public fields, and the static helpers below reach it through their
     * activity argument rather than through this.
     */
    public LinearLayout titleInputLayout = null;
    public RelativeLayout bzInputLayout = null;
    public LinearLayout questionInputLayout = null;
    public ListView questionListView = null;
    public LinearLayout submitLayout = null;

    public TextView titleInputText = null;
    public TextView bzInputText = null;

    public QuestionAdapter questionAdapter = null;
    public String title = "";
    /**
     * Caps the question count; QuestionAdapter shows a trailing "add" row only while
     * questions.size() is below this value.
     */
    public int maxQuestions = 5;
    /**
     * List order is display order. A question's position here is the list row used to edit or
     * delete it, while its id is only the number printed in front of it.
     */
    public ArrayList<Question> questions = new ArrayList<>();

    /**
     * Each flag starts false and onCreate sets it true after hiding its layout. onActivityResult
     * reveals the question area only while questionVisibilityInit is true, then sets it back to
     * false, so the reveal runs once.
     */
    public boolean bzVisibilityInit = false;
    public boolean questionVisibilityInit = false;
    public boolean submitVisibilityInit = false;

    /**
     * questionDialog and questionView are built on the first row tap and reused afterwards, so the
     * EditText and Spinner fields below stay bound to the same dialog.
     */
    public Dialog questionDialog = null;
    public View questionView = null;
    /**
     * Points at the Question behind the tapped row when an existing row is edited (isNewQuestion
     * false).
     */
    public Question editingQuestion = null;
    public boolean isNewQuestion = true;

    public int selectedIndex = 0;

    public TextView showSampleTv = null;
    public LinearLayout sampleLayout = null;

    public EditText questionInput, op1Input, op2Input, op3Input, op4Input;
    public Spinner answerSpinner;

    public boolean pending = false;

    public Dialog titleDialog = null;
    public EditText titleDialogInput = null;

    /**
     * answer holds a spinner position: 0 is the "click to set" placeholder and 1 to 4 match
     * options 1 to 4, so a stored answer can be restored with setSelection(answer).
     */
    public class Question {
        public int id = 0;
        public String question = "";
        public String option1 = "";
        public String option2 = "";
        public String option3 = "";
        public String option4 = "";
        public int answer = 0;
    }

    /**
     * bzText is the trimmed label text shown to the user. bzId is the TimeSettings.toJson()
     * result. submit requires both to be non-null and bzId to be non-empty.
     */
    public String bzText = "";
    public String bzId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_input);

        titleInputLayout = (LinearLayout) this.findViewById(R.id.practice_input_title_input_rl);
        bzInputLayout = (RelativeLayout) this.findViewById(R.id.practice_input_bz_input_rl);
        questionInputLayout = (LinearLayout) this.findViewById(R.id.practice_input_question_input_ll);
        submitLayout = (LinearLayout) this.findViewById(R.id.practice_input_submit_ll);

        ImageView backView = (ImageView) this.findViewById(R.id.practice_input_title_back_iv);
        TextView noteView = (TextView) this.findViewById(R.id.practice_input_note_tv);

        questionListView = (ListView) this.findViewById(R.id.practice_input_question_lv);

        titleInputText = (TextView) this.findViewById(R.id.practice_input_title_input_tv);
        bzInputText = (TextView) this.findViewById(R.id.practice_input_bz_input_tv);

        noteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNote(PracticeInput.this);
            }
        });

        questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Every tap starts as a new question; the branch below sets this to false when the
                // row is an existing one.
                isNewQuestion = true;

                if (questionDialog == null) {
                    questionDialog = new Dialog(PracticeInput.this, R.style.qustionInputDialog);
                }

                // The dialog layout is inflated once. Later taps skip this block and only refill
                // the cached inputs.
                if (questionView == null) {
                    LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.question_input_lo, null);
                    showSampleTv = (TextView) dialogView.findViewById(R.id.question_input_show_sample_tv);
                    sampleLayout = (LinearLayout) dialogView.findViewById(R.id.question_input_sample_ll);

                    questionInput = (EditText) dialogView.findViewById(R.id.question_input_question_et);
                    op1Input = (EditText) dialogView.findViewById(R.id.question_input_op1_et);
                    op2Input = (EditText) dialogView.findViewById(R.id.question_input_op2_et);
                    op3Input = (EditText) dialogView.findViewById(R.id.question_input_op3_et);
                    op4Input = (EditText) dialogView.findViewById(R.id.question_input_op4_et);
                    answerSpinner = (Spinner) dialogView.findViewById(R.id.question_input_answer_sp);

                    LinearLayout saveLL = (LinearLayout) dialogView.findViewById(R.id.question_input_dlg_save_ll);
                    LinearLayout closeLL = (LinearLayout) dialogView.findViewById(R.id.question_input_dlg_close_ll);

                    showSampleTv.setOnClickListener(new PracticeExampleToggleListener(PracticeInput.this));

                    saveLL.setOnClickListener(new PracticeSubmitListener(PracticeInput.this));

                    closeLL.setOnClickListener(new PracticeDismissListener(PracticeInput.this));

                    sampleLayout.setVisibility(View.GONE);

                    // The placeholder sits at index 0, so each real option's spinner index equals
                    // its option number, which is the value stored in Question.answer.
                    String[] answers = {"点击设置正确答案", "选项1", "选项2", "选项3", "选项4"};
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(PracticeInput.this, android.R.layout.simple_spinner_item, answers);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    answerSpinner.setAdapter(adapter);
                    answerSpinner.setPrompt("点击设置答案");
                    answerSpinner.setSelection(0, true);
                    answerSpinner.setOnItemSelectedListener(new PracticeInputItemSelectedListener(PracticeInput.this));

                    questionView = dialogView;

                    questionDialog.setContentView(questionView);
                }

                // Row i equals questions.size() only for the trailing add row that
                // QuestionAdapter.getCount appends. Smaller indexes are existing questions, which
                // are loaded for editing.
                if (i < questions.size()) {
                    isNewQuestion = false;

                    Question question = questions.get(i);
                    editingQuestion = question;
                    questionInput.setText(question.question);
                    op1Input.setText(question.option1);
                    op2Input.setText(question.option2);
                    op3Input.setText(question.option3);
                    op4Input.setText(question.option4);
                    answerSpinner.setSelection(question.answer);
                } else {
                    // The inputs are cleared because the dialog view is reused; otherwise a new
                    // question would open with the previous question's text.
                    questionInput.setText("");
                    op1Input.setText("");
                    op2Input.setText("");
                    op3Input.setText("");
                    op4Input.setText("");
                    answerSpinner.setSelection(0);
                }

                // Clearing the decor padding and setting MATCH_PARENT width makes the dialog span
                // the full screen width, with height fitted to its content.
                Window window = questionDialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                questionDialog.show();
            }
        });

        questionListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Long-pressing the add row does nothing, but the method still returns true and
                // consumes the gesture, so no ordinary click follows it.
                if (i < questions.size()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PracticeInput.this);
                    builder.setMessage("删除此问题吗？");
                    builder.setNegativeButton("取消", null);
                    // The remove listener gets the row index i, which equals the question's
                    // position in questions.
                    builder.setPositiveButton("确定", new PracticeItemRemoveListener(PracticeInput.this, i));
                    builder.show();
                }

                return true;
            }
        });

        titleInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTitleDialog(PracticeInput.this);
            }
        });

        bzInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBzInput(PracticeInput.this);
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(PracticeInput.this);
            }
        });

        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSubmit(PracticeInput.this);
            }
        });

        // The adapter reads the activity's questions list directly, so its row count changes as
        // soon as that list changes.
        questionAdapter = new QuestionAdapter();
        questionListView.setAdapter(questionAdapter);

        // These flags are false on every new instance, so all three blocks run in onCreate and
        // hide the bz area, question area and submit bar until later steps show them.
        if (this.bzVisibilityInit == false) {
            this.bzInputLayout.setVisibility(View.GONE);
            this.bzVisibilityInit = true;
        }

        if ( this.questionVisibilityInit == false ) {
            this.questionInputLayout.setVisibility(View.GONE);
            this.questionListView.setVisibility(View.GONE);
            this.questionVisibilityInit = true;
        }

        if ( this.submitVisibilityInit == false ) {
            this.submitLayout.setVisibility(View.GONE);
            this.submitVisibilityInit = true;
        }
    }

    /**
     * Unlike the question dialog, a new title dialog is built on every call. It is prefilled with
     * the current title, trimmed.
     */
    public static void showTitleDialog(PracticeInput activity) {
        activity.titleDialog = new Dialog(activity, R.style.qustionInputDialog);
        activity.titleDialog.setContentView(R.layout.practice_title_input_dlg);
        activity.titleDialogInput = (EditText) activity.titleDialog.findViewById(R.id.practice_input_title_dlg_title_et);

        if ( activity.title != null ) {
            activity.titleDialogInput.setText(activity.title.trim());
        }

        LinearLayout okLayout = activity.titleDialog.findViewById(R.id.practice_input_title_dlg_ok_ll);
        LinearLayout cancelLayout = activity.titleDialog.findViewById(R.id.practice_input_title_dlg_cancle_ll);

        okLayout.setOnClickListener(new PracticeInputClickListener(activity));
        cancelLayout.setOnClickListener(new PracticeInputDismissListener(activity));

        Window window = activity.titleDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        activity.titleDialog.show();
    }

    public static void openNote(PracticeInput activity) {
        ReportText.content = "practicnote";
        Intent intent = new Intent(activity, NoteForm.class);
        activity.startActivity(intent);
    }

    public static void openBzInput(PracticeInput activity) {
        Intent intent = new Intent(activity, BzTimeInput.class);
        // Request code 99 is the value onActivityResult checks before reading the bz result.
        activity.startActivityForResult(intent, 99);
    }

    public static void close(PracticeInput activity) {
        activity.finish();
    }

    public static void confirmSubmit(PracticeInput activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("习题提交");
        builder.setMessage("习题提交后将不可修改其内容，确定提交？");
        // submit is not called here. It runs only through the confirm listener, after the user
        // accepts the dialog.
        builder.setPositiveButton("确定", new PracticeInputConfirmListener(activity));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    public static void submit(PracticeInput activity) {
        String result = null;

        // When TimeSettings.yIndex is 2, submission stops here with a toast and no request is
        // built.
        if ( TimeSettings.yIndex == 2 ) {
            AppHelpers.showToast(activity, "操作失败");
        } else {

            ApiClient client = activity.client;
            String url = client.baseUrl + "/bzpp/user/SubmitPractice";

            // A null or empty title, a null bzText, or a null or empty bzId leaves result null,
            // which ends in the "数据错误" toast below. An empty question list still goes through and
            // is sent as "[]".
            if (activity.title == null || activity.title.length() < 1 || activity.bzText == null || activity.bzId == null || activity.bzId.length() < 1) {
            } else {
                String contentString = null;

                try {
                    // Each question becomes one object with short keys, for example
                    // {"n":1,"q":"...","o1":"...","o2":"...","o3":"...","o4":"...","an":2}, where
                    // an is the spinner index of the correct option.
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < activity.questions.size(); i++) {
                        Question question = activity.questions.get(i);

                        JSONObject objJson = new JSONObject();
                        objJson.put("n", question.id);
                        objJson.put("q", question.question);
                        objJson.put("o1", question.option1);
                        objJson.put("o2", question.option2);
                        objJson.put("o3", question.option3);
                        objJson.put("o4", question.option4);
                        objJson.put("an", question.answer);

                        jsonArray.put(objJson);
                    }

                    contentString = jsonArray.toString();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }

                if (contentString != null) {
                    // The fields are joined into one string, which is passed whole to
                    // encodeParams. Each value is form-encoded so '&' and '=' inside it stay part of it.
                    String parameters = "p_title=";
                    parameters += Uri.encode(activity.title);
                    parameters += "&p_bz=";
                    parameters += Uri.encode(activity.bzText);
                    parameters += "&p_bz_param=";
                    parameters += Uri.encode(activity.bzId);
                    parameters += "&p_content=";
                    parameters += Uri.encode(contentString);

                    // The encodeParams result is the request body passed to sendRequestWithDialog.
                    // A null result shows the error toast instead of sending.
                    result = activity.client.encodeParams(parameters);
                }
            }

            if (result == null) {
                Toast.makeText(activity, "数据错误", Toast.LENGTH_SHORT).show();
            } else {
                // Request code 0 is the only code submit uses; the callbacks below do not check
                // requestCode.
                activity.sendRequestWithDialog(0, url, result, "正在提交...");
            }
        }
    }

    @Override
    public void onFetchSucceeded(int requestCode) {

    }

    @Override
    public void onFailed(int requestCode) {
        Toast.makeText(this, "提交失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFetchFailed(int requestCode) {

    }

    @Override
    public void onSucceeded(int requestCode) {
        try {
            // responseText is the response body held by NetworkActivity. An r_code of 0 closes
            // this screen; any other code goes to LoginManager.handleLoginError and the screen
            // stays open.
            JSONObject resultJson = new JSONObject(responseText);
            int rCode = resultJson.getInt("r_code");

            if (rCode == 0) {
                Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
                this.finish();
            } else {
                // 错误
                LoginManager.handleLoginError(rCode, this);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            Toast.makeText(this, "提交失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pairing of resultCode 32 with request 99 is handled. In that case the returned
        // Intent is assumed non-null, because getStringExtra is called on it directly.
        if (resultCode == 32) {
            if (requestCode == 99) {
                String bzString = data.getStringExtra("bz_str");

                // A null or empty bz_str leaves the label as it was. bzText is still re-read from
                // that label and bzId is still refreshed below, so the previous bz text is kept.
                if (bzString != null && bzString.length() > 0) {
                    this.bzInputText.setText(bzString);

                    if (this.questionVisibilityInit == true) {
                        this.questionInputLayout.setVisibility(View.VISIBLE);
                        this.questionListView.setVisibility(View.VISIBLE);
                        this.questionVisibilityInit = false;
                    }
                }
                // bzText is taken from the label after trimming, not from the extra, so it matches
                // what the user sees on screen.
                bzText = bzInputText.getText().toString();
                bzText = bzText.trim();
                bzId = TimeSettings.toJson();
            }
        }
    }

    public class QuestionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reserves one extra row for adding a question until the limit is reached. For
            // example, 3 questions with maxQuestions 5 give 4 rows, and 5 questions give 5 rows
            // with no add row.
            int retval = questions.size();

            if (retval < maxQuestions) {
                retval++;
            }

            return retval;
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId carry no data; the click handlers use the row position as an
            // index into questions instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LinearLayout rootView = (LinearLayout) getLayoutInflater().inflate(R.layout.question_list_item, null);
            TextView titleTV = rootView.findViewById(R.id.question_list_item_q_title_tv);

            if (i < questions.size()) {
                Question item = questions.get(i);
                // The row text is the id, a period and the question text; for example, id 2 with
                // question "abc" shows "2. abc".
                String titleString = item.id + ". " + item.question;
                titleTV.setText(titleString);
            } else {
                titleTV.setText("点击添加问题");
                // Only the trailing add row is greyed; it shows the "点击添加问题" prompt instead of a
                // question.
                titleTV.setTextColor(Color.rgb(0x80, 0x80, 0x80));
            }

            return rootView;
        }
    }
}
