/*
 * Shows one practice quiz fetched from the server and lets the user pick an answer for each
 * question. It can submit or update those answers, show answer statistics, show a rejection note,
 * or delete the practice. onCreate reads the practice id, owner id and self-practice flag from the
 * launching Intent, wires the views and sends request code 0. Replies arrive in onSucceeded or
 * onFailed, and onSucceeded branches on the code: 0 load, 1 submit or update, 2 statistics, 3
 * delete, 4 rejection note. The shared questions list feeds both QuestionAdapter and the
 * per-question dialog, and isTestEnded (practiceFlag) decides whether answers appear as results or
 * stay editable.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import android.app.AlertDialog;

import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.settings2.AppState;

import app.ui.listeners2.PracticeShowResetListener;
import app.ui.listeners2.PracticeShowDismissListener;
import app.ui.listeners2.ShowAnswerLauncher;
import app.ui.listeners2.PracticeShowCloseListener;
import app.ui.listeners2.PracticeConfirm;
import app.ui.listeners2.AnswerSelectListener;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The request codes passed to sendRequestWithDialog here (0, 1, 3 and 4) must match the branches
 * in onSucceeded, which reads each reply from the inherited responseText and uses the inherited
 * client for URLs and encoding.
 */
public class PracticeShow extends NetworkActivity {
    /**
     * Owner id from the Intent extra u_id. getStringExtra gives null when the extra is absent, and
     * the check at the end of onCreate treats null like viewing one's own practice.
     */
    public String userId = "";
    /**
     * Stays -1 when the Intent has no p_id, and then onCreate shows an error toast instead of
     * loading. After a successful load it is replaced by the server's p_id.
     */
    public int practiceId = -1;
    public String practiceTitle = "";
    public String practiceBz = "";
    /**
     * Passed together with practiceBz to TimeSettings.loadFromJson when the chart label is tapped.
     */
    public String practiceBzParam = "";
    /**
     * Raw JSON array text of the questions; each entry needs the keys n, q, o1 to o4 and an.
     */
    public String practiceContent = "";
    /**
     * Previously stored choices joined by '#'. They are applied only when the split yields exactly
     * questionCount parts.
     */
    public String answerString = "";
    /**
     * Server flag: 2 means the quiz has ended (see isTestEnded), and 3 makes the rejection-note
     * row visible.
     */
    public int practiceFlag=0;
    /**
     * Read from p_e_time and sent back unchanged as p_e_t with every answer submission.
     */
    public long endTime=0;
    /**
     * Comment count from p_pl; optInt leaves it 0 when the key is missing.
     */
    public int plCount=0;
    public TextView titleTextView = null;
    public TextView bzTextView = null;
    public TextView bzPpTextView = null;
    public TextView plCountTextView = null;
    public ImageView plClickImageView = null;
    public ListView questionListView = null;
    public LinearLayout submitLayout;
    public RelativeLayout refuseNoteLayout;
    public RelativeLayout queryControlLayout;
    /**
     * Exact number of '#' parts a stored answer string must have to be restored. Submission always
     * sends five answer fields whatever this value is.
     */
    public int questionCount = 5;
    public ArrayList<Question>  questions = new ArrayList<Question >();
    //adapter
    public QuestionAdapter adapter = null;
    public TextView staticTestTextView=null;

    /**
     * Filled only by a code 2 reply: totalAnswerers from t_as, and answerCountK from s_K is how
     * many people got K questions right in total.
     */
    public int totalAnswerers=0;
    public int answerCount0=0;
    public int answerCount1=0;
    public int answerCount2=0;
    public int answerCount3=0;
    public int answerCount4=0;
    public int answerCount5=0;

    /**
     * rightCountK from r_K is how many people answered question K correctly; showStaticDialog
     * prints only those for questions that exist.
     */
    public int rightCount1=0;
    public int rightCount2=0;
    public int rightCount3=0;
    public int rightCount4=0;
    public int rightCount5=0;


     /**
      * One parsed quiz entry. chosenOption is -1 until an answer is chosen or restored, and option
      * numbers 1 to 4 match the spinner positions in the answer dialog.
      */
     public class Question{
        public int number=0;//第几个题
        public String text = "";
        public String optionA = "";
        public String optionB = "";
        public String optionC = "";
        public String optionD = "";
        public int correctOption=0;
        public int chosenOption=-1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_show);
        isSelfPractice = false;
        //获取接受数据
        Intent intent = getIntent();
        // Missing extras keep the defaults, so practiceId stays -1 and blocks the load below.
        if(intent != null){
            practiceId = intent.getIntExtra("p_id",-1);
            userId = intent.getStringExtra("u_id");
            isSelfPractice = intent.getBooleanExtra("b_self_practice", false);
        }
        //读取界面
        titleTextView = (TextView)findViewById(R.id.practice_show_title_tv);
        bzTextView = (TextView)findViewById(R.id.practice_show_bz_tv);
        bzPpTextView = (TextView)findViewById(R.id.practice_show_bz_pp_tv);
        questionListView = (ListView) findViewById(R.id.practice_show_question_lv);
        plCountTextView = (TextView) findViewById(R.id.practice_show_content_pl_count_tv);
        plClickImageView = (ImageView) findViewById(R.id.practice_show_content_pl_click_iv);
        ImageView titleBackImageView = (ImageView) findViewById(
                R.id.practice_show_title_back_iv);
        submitLayout = (LinearLayout) findViewById(R.id.practice_show_submit_ll);
        staticTestTextView = (TextView) findViewById(R.id.practice_show_question_static_tv);
        TextView    tvQeryControl=(TextView) findViewById(R.id.practice_show_query_ctr_tv);
        refuseNoteLayout= (RelativeLayout) findViewById(R.id.practice_show_refuse_note_rl);//如果是驳回才显示

     TextView refuseNoteTextView = (TextView) findViewById(R.id.practice_show_refuse_note_tv);//注记
     TextView refuseDeleteTextView = (TextView) findViewById(R.id.practice_show_refuse_delete_tv);//驳回后删除


    // Sends request code 3 through deletePractice; the success branch in onSucceeded finishes this
    // screen.
    refuseDeleteTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            deletePractice(PracticeShow.this);

        }
    });


   // Sends request code 4 through queryRefuseNote; the reply's p_note is shown in an AlertDialog.
   refuseNoteTextView.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
           queryRefuseNote(PracticeShow.this);

       }
   });


        queryControlLayout= (RelativeLayout) findViewById(R.id.practice_show_query_ctr_rl);//自己看的时候不显示

        //设置界面
        adapter = new QuestionAdapter();
        questionListView.setAdapter(adapter);
        // Opens BzShowForm only when TimeSettings.loadFromJson accepts the loaded chart strings,
        // otherwise shows a parse-error toast. Before a load these strings are still empty.
        bzPpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TimeSettings.loadFromJson(practiceBzParam, practiceBz)){
                    startActivity(new Intent(PracticeShow.this, BzShowForm.class));
                }
                else {
                    AppHelpers.showToast(PracticeShow.this, "数据解析错误");
                }
            }
        });
        titleBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               closePage(PracticeShow.this);
            }
        });
        // Opens the owner's profile only when a non-empty owner id was passed in; the row itself
        // is hidden at the end of onCreate when the viewer is the owner.
        tvQeryControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userId!=null&&userId.length()>=1)
                {
                    Intent intent1 = new Intent(PracticeShow.this, UserView.class);
                    intent1.putExtra("u_id", userId);
                    startActivity(intent1);
                }
            }
        });



        plClickImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlList(PracticeShow.this);
            }
        });



        // Each tap builds a fresh answer dialog for the tapped question, showing results when the
        // quiz has ended and an answer spinner otherwise.
        questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //这边要做的是点击出现dialog
                if(i < questions.size()){
                    // A position past the list leaves currentQuestion as it was, either the
                    // previous question or null.
                    currentQuestion = questions.get(i);
                }
                // Replaces any earlier dialog stored in optionDialog.
                optionDialog = new Dialog(PracticeShow.this, R.style.qustionInputDialog);
                LayoutInflater inflater = PracticeShow.this.getLayoutInflater();
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(
                        R.layout.practice_show_question_dlg, null);
                TextView    questionShowDlgQ = (TextView)linearLayout.findViewById(R.id.question_show_dlg_question_tv);
                TextView    questionShowDlgOp1 = (TextView)linearLayout.findViewById(
                        R.id.question_show_dlg_op1_tv);
                TextView    questionShowDlgOp2 = (TextView)linearLayout.findViewById(
                        R.id.question_show_dlg_op2_tv);
                TextView  questionShowDlgOp3 = (TextView)linearLayout.findViewById(
                        R.id.question_show_dlg_op3_tv);
                TextView   questionShowDlgOp4 = (TextView)linearLayout.findViewById(
                        R.id.question_show_dlg_op4_tv);
                Spinner    questionShowDlgAnswerSp = (Spinner)linearLayout.findViewById(
                        R.id.question_show_dlg_answer_sp);
                LinearLayout questionShowDlgSaveLl = (LinearLayout)linearLayout.findViewById(
                        R.id.question_show_dlg_save_ll);
                LinearLayout questionShowDlgCloseLl = (LinearLayout)linearLayout.findViewById(
                        R.id.question_show_dlg_close_ll);
                LinearLayout questionShowDlgAnswerLayout = (LinearLayout)linearLayout.findViewById(R.id.question_show_dlg_answer_ll);
                LinearLayout questionShowDlgRightAnswerLayout = (LinearLayout)linearLayout.findViewById(R.id.question_show_dlg_r_answer_ll);
                TextView    questionShowDlgRightAnswerTv = (TextView)linearLayout.findViewById(R.id.question_show_dlg_right_answer_tv);
                // The save and close buttons get listener objects that are given the activity
                // itself, not this dialog.
                questionShowDlgSaveLl.setOnClickListener(new PracticeShowResetListener(PracticeShow.this));
                questionShowDlgCloseLl.setOnClickListener(new PracticeShowDismissListener(PracticeShow.this));
                if(currentQuestion != null) {
                    questionShowDlgQ.setText(currentQuestion.text);
                    questionShowDlgOp1.setText(currentQuestion.optionA);
                    questionShowDlgOp2.setText(currentQuestion.optionB);
                    questionShowDlgOp3.setText(currentQuestion.optionC);
                    questionShowDlgOp4.setText(currentQuestion.optionD);
                }
                // When the quiz has ended the spinner and save button are hidden and the correct
                // option is shown, plus the user's own pick when it is above 0. For example,
                // correctOption 3 and chosenOption 2 give "选项3  (我答:选项2)".
                if(isTestEnded()){
                    questionShowDlgAnswerLayout.setVisibility(View.GONE);
                    questionShowDlgSaveLl.setVisibility(View.GONE);
                    String str = "选项" + currentQuestion.correctOption;
                    if(currentQuestion.chosenOption > 0){
                        str += "  (我答:选项" + currentQuestion.chosenOption + ")";
                    }
                    questionShowDlgRightAnswerTv.setText(str);
                }
                else {
                    // Reset before the spinner is wired, so a pick made in an earlier dialog does
                    // not carry over.
                    chosenIndex = 0;
                    // Index 0 is the placeholder and indices 1 to 4 are options 1 to 4, so a
                    // spinner position equals the option number stored in chosenOption.
                    String[] answerLists=new String[5];
                    answerLists[0]="点击选择答案" ;
                    answerLists[1]="选项1" ;
                    answerLists[2]="选项2" ;
                    answerLists[3] ="选项3";
                    answerLists[4]="选项4" ;
                    ArrayAdapter<String>   adapter = new ArrayAdapter<String>(PracticeShow.this, android.R.layout.simple_spinner_item,answerLists);
                    //为spinner新建适配器，把答案列表加载进去
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//设置下拉列表样式
                    questionShowDlgAnswerSp.setAdapter(adapter);//为spinner选择框设置适配器
                    questionShowDlgAnswerSp.setPrompt("点击选择答案");//为spinner选择框设置标题
                    questionShowDlgAnswerSp.setSelection(0, true);//设置spinner默认值
                    questionShowDlgAnswerSp.setOnItemSelectedListener(new AnswerSelectListener(PracticeShow.this));//为spinner选择框指定/監聽事件
                    //初始值
                    if(!isTestEnded() && currentQuestion != null){
                        // Moves the spinner to the question's current choice, which relies on
                        // position equalling option number.
                        questionShowDlgAnswerSp.setSelection(currentQuestion.chosenOption, true);
                    }
                    questionShowDlgRightAnswerLayout.setVisibility(View.GONE);
                    // A self practice shows its author the correct option even before the quiz
                    // ends.
                    if(isSelfPractice){
                        questionShowDlgRightAnswerLayout.setVisibility(View.VISIBLE);
                        String str = "选项" + currentQuestion.correctOption;
                        questionShowDlgRightAnswerTv.setText(str);
                    }
                }
                // Dialog spans the full width, wraps its height and has no decor padding.
                optionDialog.setContentView(linearLayout);
                Window   dailogWindow = optionDialog.getWindow();
                dailogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams   lp =  dailogWindow.getAttributes();
                lp.width =  WindowManager.LayoutParams.MATCH_PARENT; // 宽度
                lp.height =  WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                dailogWindow.setAttributes(lp);
                optionDialog.show();
            }
        });
        // Submits the answers held in questions: the first time to SubmitPracticeAnswer, or to
        // UpdatePracticeAnswer when answers were restored from the server.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Authors of a self practice cannot answer their own quiz.
                if (isSelfPractice) {
                    AppHelpers.showToast(PracticeShow.this, "出题后不能再修改");
                } else if (LoginManager.requireLogin(PracticeShow.this)) {
                    // answersValid is true only when the load restored a stored answer string, so
                    // an update sends just the id and end time besides the answers.
                    if (answersValid) {
                        String url = client.baseUrl + "/bzpp/user/UpdatePracticeAnswer";
                        String content = "p_id=" + practiceId +"&p_e_t="+endTime;
                        //拼装
                        int answer1 = 0;
                        int answer2 = 0;
                        int answer3 = 0;
                        int answer4 = 0;
                        int answer5 = 0;
                        // s counts questions whose choice equals the correct option. For example,
                        // choices 2,1,4 against correct 2,3,4 give s=2 and send u_a1=2, u_a2=1,
                        // u_a3=4, u_a4=0, u_a5=0.
                        int s = 0;
                        int n = questions.size();
                        // Positions beyond the loaded questions stay 0, while an existing but
                        // unanswered question sends its -1.
                        if (n >= 1) {
                            answer1 = questions.get(0).chosenOption;
                        }
                        if (n >= 2) {
                            answer2 = questions.get(1).chosenOption;
                        }
                        if (n >= 3) {
                            answer3 = questions.get(2).chosenOption;
                        }
                        if (n >= 4) {
                            answer4 = questions.get(3).chosenOption;
                        }
                        if (n >= 5) {
                            answer5 = questions.get(4).chosenOption;
                        }
                        for (int i = 0; i < n; i++) {
                            Question question = questions.get(i);
                            if (question.chosenOption == question.correctOption) {
                                s++;
                            }
                        }
                        content += "&u_s=" + s;
                        content += "&u_a1=" + answer1;
                        content += "&u_a2=" + answer2;
                        content += "&u_a3=" + answer3;
                        content += "&u_a4=" + answer4;
                        content += "&u_a5=" + answer5;
                        // A null result from encodeParams stops the submission with an error
                        // toast.
                        content = client.encodeParams(content);
                        if (content == null) {
                            Toast.makeText(PracticeShow.this, "数据错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.v("test", "update " + url + "," + content);
                            sendRequestWithDialog(1, url, content, "正在提交...");
                        }

                    }
                    else {
                        // A first submission also sends the title and chart text, placed in the
                        // content before encoding.
                        String url = client.baseUrl + "/bzpp/user/SubmitPracticeAnswer";
                        String content = "p_id=" + practiceId + "&p_title=" + practiceTitle + "&p_bz=" + practiceBz+"&p_e_t="+endTime  ;
                        //拼装
                        int answer1 = 0;
                        int answer2 = 0;
                        int answer3 = 0;
                        int answer4 = 0;
                        int answer5 = 0;
                        int s = 0;
                        int n = questions.size();
                        if (n >= 1) {
                            answer1 = questions.get(0).chosenOption;
                        }
                        if (n >= 2) {
                            answer2 = questions.get(1).chosenOption;
                        }
                        if (n >= 3) {
                            answer3 = questions.get(2).chosenOption;
                        }
                        if (n >= 4) {
                            answer4 = questions.get(3).chosenOption;
                        }
                        if (n >= 5) {
                            answer5 = questions.get(4).chosenOption;
                        }
                        for (int i = 0; i < n; i++) {
                            Question question = questions.get(i);
                            if (question.chosenOption == question.correctOption) {
                                s++;
                            }
                        }
                        content += "&u_s=" + s;
                        content += "&u_a1=" + answer1;
                        content += "&u_a2=" + answer2;
                        content += "&u_a3=" + answer3;
                        content += "&u_a4=" + answer4;
                        content += "&u_a5=" + answer5;
                        content = client.encodeParams(content);
                        if (content == null) {
                            Toast.makeText(PracticeShow.this, "数据错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.v("test", "answer " + url + "," + content);
                            sendRequestWithDialog(1, url, content, "正在提交...");
                        }
                    }
                }//loginrequire
            }
        });

        // Hides the submit row and marks submitShown, so this runs only while the flag is still
        // false.
        if(!submitShown){//这个是隐藏提交的
            submitLayout.setVisibility(View.GONE);
            submitShown = true;
        }
        //如果有id才加载
        if(practiceId >= 0){
        String url = client.baseUrl+"/bzpp/user/QuerySinglePractice";
         // Sends the logged-in LoginManager.mobile as u_id, not the owner id from the Intent.
         // Unlike the submit and delete requests, this content is not passed through encodeParams.
         String content = "u_id="+ LoginManager.mobile+"&p_id="+practiceId;
            if(content != null) {
                Log.v("test",url+","+content);
                sendRequestWithDialog(0,url,content,"正在获取...");
            }
            else {
                Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
        }
      // Hides the row that leads to the owner's profile when there is no owner id or the viewer is
      // the owner.
      if(userId==null||userId.equals(LoginManager.mobile))//如果是自己看自己的隐藏导流列表
          queryControlLayout.setVisibility(View.GONE);
    }
    /**
     * Reset to 0 each time an answer dialog opens.
     */
    public  int  chosenIndex = 0;
    /**
     * Question whose dialog was opened last.
     */
    public Question currentQuestion = null;
    public Dialog optionDialog = null;
    public int spareIndex1=-1;
    public int spareIndex2=-1;
    public int spareIndex3=-1;
    public int spareIndex4=-1;
    public int spareIndex5=-1;


    /**
     * getItem and getItemId return placeholders, so rows are tied to questions by position only,
     * the same way the item click reads them.
     */
    public class QuestionAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call instead of reusing the recycled view.
            LayoutInflater inflater = PracticeShow.this.getLayoutInflater();
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.practice_show_question_list_item, null);
            TextView    questionListItemQTitleTv = (TextView)linearLayout.findViewById(R.id.question_show_list_item_qtitle_tv);
            TextView    questionListItemQStateTv = (TextView)linearLayout.findViewById(
                    R.id.question_show_list_item_qstate_tv);
            if(i < questions.size()){
                Question question = questions.get(i);
                questionListItemQTitleTv.setText(question.number + ". " + question.text);
                questionListItemQStateTv.setTextColor(Color.rgb(128, 128, 128));
                String str = "未答";
                // After the end, a matching choice shows the right-answer label in blue, any other
                // choice above 0 shows the wrong label, and the rest show unanswered. Before the
                // end a choice of 1 or more shows "答:n", for example "答:3".
                if(isTestEnded()){
                    if(question.chosenOption == question.correctOption){
                        str = "答对";
                        questionListItemQStateTv.setTextColor(Color.rgb(31, 186, 243));
                    }
                    else if(question.chosenOption > 0){
                        str = "答错";
                    }
                }
                else {
                    if(question.chosenOption >= 1){
                        str = "答:" + question.chosenOption;
                    }
                }
                questionListItemQStateTv.setText(str);
            }
            return linearLayout;
        }
    }

    /**
     * Every failed request, whatever its code, ends in the same data-error toast.
     */
    @Override
   public void onFailed(int requestCode) {
        showDataError();
    }

    @Override
    public void onSucceeded(int requestCode) {

        // Load reply: it reads the practice fields, shows them, parses the questions and restores
        // stored answers.
        if(requestCode == 0){
            try {
                JSONObject jsonObject = new JSONObject(responseText);
                int returnCode = jsonObject.getInt("r_code");
                // A non-zero code gets a chance with LoginManager.handleLoginError. The error
                // toast appears only when that returns false, and the rest of the load is skipped
                // either way.
                if(returnCode != 0) {
                    if(!LoginManager.handleLoginError(returnCode, this)){
                        showDataError();
                    }
                    return;
                }
                else {
                    practiceId = jsonObject.getInt("p_id");
                    // The value is discarded, but getString still throws when u_id is missing,
                    // which sends the reply to the catch below.
                    jsonObject.getString("u_id");
                    practiceTitle = jsonObject.getString("p_title");
                    practiceBz = jsonObject.getString("p_bz");
                    practiceBzParam = jsonObject.getString("p_bz_param");
                    practiceContent = jsonObject.getString("p_content");
                    answerString = jsonObject.getString("p_ans");
                    endTime=jsonObject.getLong("p_e_time");
                    practiceFlag= jsonObject.getInt("p_flag");
                    plCount=jsonObject.optInt("p_pl");

                }
            }
            catch (Exception ex){
                ex.printStackTrace();
                showDataError();
                return ;
            }
            // The title and chart text are shown only when non-empty, and the chart label is set
            // only in that case.
            if(practiceTitle != null && practiceTitle.length() > 0){
                titleTextView.setText(practiceTitle);
            }
            if(practiceBz != null && practiceBz.length() > 0) {
                bzTextView.setText(practiceBz);
                bzPpTextView.setText("排盘");
            }
            plCountTextView.setText("" + plCount);
            //解析题目
            boolean b_content_valid = false;
            // A failure partway leaves the questions added so far in the list, but b_content_valid
            // stays false, so the list is not refreshed and no answers are restored.
            try {
                JSONArray jsonArray = new JSONArray(practiceContent);
                // Each entry is cast to JSONObject; a non-object entry throws and lands in the
                // catch like a missing key.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    Question question = new Question();
                    question.number = jsonObject.getInt("n");
                    question.text = jsonObject.getString("q");
                    question.optionA = jsonObject.getString("o1");
                    question.optionB = jsonObject.getString("o2");
                    question.optionC = jsonObject.getString("o3");
                    question.optionD = jsonObject.getString("o4");
                    question.correctOption = jsonObject.getInt("an");
                    questions.add(question);
                }
                b_content_valid = true;
            }
            catch (Exception ex){
                ex.printStackTrace();
                showDataError();
            }
            if(b_content_valid){
                answersValid = false;
                try {
                    // For example, "1#0#3#2#4" has 5 parts and sets the choices 1,0,3,2,4, while
                    // "1#2" has 2 parts, so nothing is restored and answersValid stays false. A
                    // non-number part throws after the earlier parts were already applied, and
                    // answersValid also stays false then.
                    String[] answers = answerString.split("#");
                    if(answers.length == questionCount && questions.size() <= questionCount) {
                        for (int i = 0; i < questions.size(); i++) {
                            Question question = questions.get(i);
                            question.chosenOption = Integer.parseInt(answers[i]);
                        }
                        answersValid = true;
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                // Redraws the rows so their status labels reflect the loaded questions and any
                // restored choices.
                adapter.notifyDataSetChanged();
                // Only an ended quiz makes the statistics label clickable, through
                // ShowAnswerLauncher.
                if(isTestEnded()){
                    staticTestTextView.setText("查看答题统计");
                    staticTestTextView.setOnClickListener(new ShowAnswerLauncher(PracticeShow.this));
                }
            }
         // Shows the rejection-note row for flag 3 even when the question content failed to parse.
         if(practiceFlag==3)
         refuseNoteLayout.setVisibility(View.VISIBLE);


        }

 else if(requestCode == 1){
            // Reply to a submission or update.
            try {

                Log.v("test", "update ans:" + responseText);
                JSONObject jsonObject = new JSONObject(responseText);
                int returnCode = jsonObject.getInt("r_code");
                Log.v("test","r c"+returnCode);
                // Code 9 adds a toast that answering has ended; any other non-zero code gets the
                // data-error toast after the login handler.
                if(returnCode != 0) {
                    if(!LoginManager.handleLoginError(returnCode, this)){
                        showDataError();
                    }
                    if(returnCode==9)//9是答题已结束
                    {
                        Toast.makeText(this, "答题已结束", Toast.LENGTH_SHORT).show();
                    }
                    else
                       showDataError();
                }
                else {
                    // On success the user is told answers may be changed until the deadline, and
                    // PracticeConfirm handles the OK button.
                    AlertDialog.Builder   dialog = new AlertDialog.Builder(PracticeShow.this);
                    dialog.setMessage ("答题成功，截止日期前都可以修改再次提交");
                    dialog.setPositiveButton ("确定",new PracticeConfirm(PracticeShow.this));
                    dialog.show();
                }
            }  catch (Exception ex){
                ex.printStackTrace();
                showDataError();
            }
        }

    else if(requestCode == 2){//统计
        // Statistics reply: it fills the counters and shows them through showStaticDialog.
        try {

            Log.v("test", "onStaticSucced ans:" + responseText);
            JSONObject jsonObject = new JSONObject(responseText);
            int returnCode = jsonObject.getInt("r_code");
            if(returnCode != 0) {
                if(!LoginManager.handleLoginError(returnCode, this)){
                    showDataError();
                }
            }
            else {
            //处理
                totalAnswerers= jsonObject.getInt("t_as");
                // answerCountK gets how many people got K questions right in total, read from s_K.
                answerCount0= jsonObject.getInt("s_0");
                answerCount1= jsonObject.getInt("s_1");
                answerCount2= jsonObject.getInt("s_2");
                answerCount3= jsonObject.getInt("s_3");
                answerCount4= jsonObject.getInt("s_4");
                answerCount5= jsonObject.getInt("s_5");
                // rightCountK gets how many people answered question K correctly, read from r_K.
                rightCount1= jsonObject.getInt("r_1");
                rightCount2= jsonObject.getInt("r_2");
                rightCount3= jsonObject.getInt("r_3");
                rightCount4= jsonObject.getInt("r_4");
                rightCount5= jsonObject.getInt("r_5");
                showStaticDialog();

            }
        }   catch (Exception ex){
            ex.printStackTrace();
            showDataError();
        }
    }
        // Delete reply. A success stores 11 in the shared AppState.resultCode and then finishes
        // this screen.
        if(requestCode == 3) {//删除
            try {

                Log.v("test", "onDeleteSucced ans:" + responseText);
                JSONObject jsonObject = new JSONObject(responseText);
                int returnCode = jsonObject.getInt("r_code");
                if(returnCode != 0) {
                    if(!LoginManager.handleLoginError(returnCode, this)){
                        showDataError();
                    }
                }
                else {
                    //处理
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                    AppState.resultCode=11;
                    finish();
                }
            }   catch (Exception ex){
                ex.printStackTrace();
                showDataError();
            }
        }

     // Rejection-note reply; the text from p_note is shown as the dialog message.
     if(requestCode == 4) {//查注记
    try {

        Log.v("test", "onQuerySucced ans:" + responseText);
        JSONObject jsonObject = new JSONObject(responseText);
        int returnCode = jsonObject.getInt("r_code");
        if(returnCode != 0) {
            if(!LoginManager.handleLoginError(returnCode, this)){
                showDataError();
            }
        }
        else {
            //处理
            String strRefuseNote=jsonObject.getString("p_note");
            AlertDialog.Builder dialog = new AlertDialog.Builder(PracticeShow.this);
            dialog.setMessage(strRefuseNote);
            // A null listener still lets the OK button close the dialog.
            dialog.setPositiveButton("确定", null);
            dialog.show();
        }
    }   catch (Exception ex){
        ex.printStackTrace();
        showDataError();
    }
}

    }

    /**
     * Left empty; this screen reacts only through onSucceeded and onFailed.
     */
    @Override
    public void onFetchFailed(int requestCode) {

    }

    @Override
    public void onFetchSucceeded(int requestCode) {

    }

    /**
     * Most recent statistics dialog, replaced on each call to showStaticDialog.
     */
    public Dialog staticDialog=null;
    public boolean isSelfPractice=false;
    /**
     * Becomes true once onCreate has hidden the submit row.
     */
    public boolean submitShown=false;

    /**
     * True only when the load restored a stored answer string of the expected length, which makes
     * the submit button use the update endpoint.
     */
    public boolean answersValid = false;

    /**
     * Builds the statistics dialog from the counters filled by a code 2 reply. Totals are listed
     * from five right answers down to zero, and per-question lines only up to questions.size();
     * with three questions, rightCount4 and rightCount5 are not shown.
     */
    public final void showStaticDialog(){
        staticDialog = new Dialog(PracticeShow.this, R.style.qustionInputDialog);
        LayoutInflater inflater = PracticeShow.this.getLayoutInflater();
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.practice_static_dlg, null);
        TextView staticDialogMainTvLayout= (TextView)linearLayout.findViewById(R.id.practice_s_dlg_t_answers_tv);
        TextView staticDialogTag1TvLayout= (TextView)linearLayout.findViewById(R.id.practice_s_dlg_s_s1_tv);
        TextView staticDialogTag2TvLayout= (TextView)linearLayout.findViewById(R.id.practice_s_dlg_s_s2_tv);
        LinearLayout closeCard= (LinearLayout) linearLayout.findViewById(R.id.practice_s_dlg_close_ll);
        closeCard.setOnClickListener(new PracticeShowCloseListener(this));
        String text="答题人数："+totalAnswerers;
        String text1 = "答对5个题的共" + answerCount5 + "人\n"
                + "答对4个题的共" + answerCount4 + "人\n"
                + "答对3个题的共" + answerCount3 + "人\n"
                + "答对2个题的共" + answerCount2 + "人\n"
                + "答对1个题的共" + answerCount1 + "人\n"
                + "答对0个题的共" + answerCount0 + "人\n";
        String text2="";
        int n = questions.size();
        if (n >= 1) {
            text2 = "答对第1题的共" + rightCount1 + "人\n";
        }
        if (n >= 2) {
            text2 += "答对第2题的共" + rightCount2 + "人\n";
        }
        if (n >= 3) {
            text2 += "答对第3题的共" + rightCount3 + "人\n";
        }
        if (n >= 4) {
            text2 += "答对第4题的共" + rightCount4 + "人\n";
        }
        if (n >= 5) {
            text2 += "答对第5题的共" + rightCount5 + "人\n";
        }
        staticDialogMainTvLayout.setText(text);
        staticDialogTag1TvLayout.setText(text1);
        staticDialogTag2TvLayout.setText(text2);




        staticDialog.setContentView(linearLayout);
        Window   dailogWindow = staticDialog.getWindow();
        dailogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dailogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dailogWindow.setAttributes(lp);
        staticDialog.show();

    }

     /**
      * Opens the comment list for this practice, passing its id as p_id.
      */
     public static void openPlList (PracticeShow show)
    {
        Intent intent = new Intent(show, PracticePlList.class);
        intent.putExtra("p_id", show.practiceId);
        show.startActivity(intent);

    }


    /**
     * Sends the practice id under request code 4 without passing it through encodeParams.
     */
    public static void queryRefuseNote (PracticeShow show) //查注记
    {
        String url = show.client.baseUrl + "/bzpp/user/QueryRefuseNote";
        String content = "p_id=" + show.practiceId;
        Log.v("test", "showRefuseNote " + url + "," + content);
        show.sendRequestWithDialog(4, url, content, "正在提交...");

    }






    public static void closePage (PracticeShow show)
    {
        show.finish();

    }


    /**
     * Sends request code 3 with the encoded id; a null from encodeParams shows an error toast and
     * nothing is sent.
     */
    public static void deletePractice (PracticeShow show)
    {
        String url = show.client.baseUrl + "/bzpp/user/DeleteSinglePractice";
        String content = "p_id=" + show.practiceId;
        content = show.client.encodeParams(content);
        if (content == null) {
            Toast.makeText(show, "数据错误", Toast.LENGTH_SHORT).show();
        } else {
            Log.v("test", "deletePractice " + url + "," + content);
            show.sendRequestWithDialog(3, url, content, "正在提交...");

        }
    }



    /**
     * Shared error toast used by every failing branch.
     */
    public final void showDataError(){
        Toast.makeText(this,"数据错误",Toast.LENGTH_SHORT).show();
    }

    /**
     * Only flag 2 counts as ended; any other value, including 3, keeps answers editable.
     */
    public final boolean isTestEnded(){
        return practiceFlag == 2;
    }



}
