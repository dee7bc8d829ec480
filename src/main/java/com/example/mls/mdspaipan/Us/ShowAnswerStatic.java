/*
 * Reads the practice id, question count and correct options from the intent, then posts the given
 * query text to QueryPracticeStatic. On success the JSON fills two lists: counts by score from the
 * highest down to zero, and counts of right answers per question. When a row is tapped, its
 * position is turned back into a score or question number. That mapping depends on both lists
 * being built from the same questionCount.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.ui.listeners2.ShowAnswerItemClickListener;
import app.ui.listeners2.ShowAnswerItemSelectListener;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The answer statistics of an ended practice, opened by ShowAnswerLauncher with the practice id,
 * the number of questions, the correct options (r_r1..r_r5) and the query text "p_id=..&a1=..".
 * One list counts the answerers by score (a row opens DtUserListView by score), the other counts
 * the right answers per question (a row opens DtUserListView by question).
 */
public class ShowAnswerStatic extends NetworkActivity {
    public int practiceId = -1;
    public int questionCount = 0;
    public int[] rightResults = new int[5];
    public TextView totalTv;
    public ListView scoreLv, questionLv;
    public ArrayList<String> scoreRows = new ArrayList<String>();
    public ArrayList<String> questionRows = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_answer_static);
        totalTv = (TextView) findViewById(R.id.show_answer_static_total_tv);
        scoreLv = (ListView) findViewById(R.id.show_answer_static_score_lv);
        questionLv = (ListView) findViewById(R.id.show_answer_static_question_lv);
        scoreLv.setOnItemClickListener(new ShowAnswerItemSelectListener(this));
        questionLv.setOnItemClickListener(new ShowAnswerItemClickListener(this));
        Intent intent = getIntent();
        practiceId = intent.getIntExtra("p_id", -1);
        // Capped at 5 so that question numbers stay inside the five slots of rightResults.
        questionCount = Math.min(5, intent.getIntExtra("q_count", 0));
        for (int i = 0; i < 5; i++) {
            rightResults[i] = intent.getIntExtra("r_r" + (i + 1), 0);
        }
        String param = intent.getStringExtra("param");
        // Without a practice id or query text, no request is sent and both lists stay empty.
        if (practiceId < 0 || param == null) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        sendRequestWithDialog(2, client.baseUrl + "/bzpp/user/QueryPracticeStatic", param, "正在获取...");
    }

    @Override
    public void onSucceeded(int requestCode) {
        try {
            JSONObject json = new JSONObject(responseText);
            int code = json.getInt("r_code");
            if (code != 0) {
                // handleLoginError reports whether it dealt with the code; only when it did not is
                // the generic data error shown.
                if (!LoginManager.handleLoginError(code, this)) {
                    Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            totalTv.setText("答题人数：" + json.getInt("t_as"));
            scoreRows.clear();
            // Highest score first, so questionCount 3 gives rows for 3, 2, 1 and 0, four rows in
            // all. Each count comes from key s_<score>, and a missing key throws into the catch
            // below.
            for (int s = questionCount; s >= 0; s--) {
                scoreRows.add("答对" + s + "个题的共" + json.getInt("s_" + s) + "人");
            }
            questionRows.clear();
            // Question q reads key r_<q>; row position q-1 is what handleItemClick maps back to
            // question q.
            for (int q = 1; q <= questionCount; q++) {
                questionRows.add("答对第" + q + "题的共" + json.getInt("r_" + q) + "人");
            }
            scoreLv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, scoreRows));
            questionLv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, questionRows));
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailed(int requestCode) {
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFetchSucceeded(int requestCode) {
    }

    @Override
    public void onFetchFailed(int requestCode) {
    }

    /** A row of the per-question list: the users who answered question position+1 right. */
    public static void handleItemClick(ShowAnswerStatic activity, int position) {
        Intent intent = new Intent(activity, DtUserListView.class);
        intent.putExtra("flag", 2);
        intent.putExtra("p_id", activity.practiceId);
        intent.putExtra("p_n", position + 1);
        // position is 0-based, so the first row passes question 1 and rightResults[0].
        intent.putExtra("r_r", activity.rightResults[position]);
        activity.startActivity(intent);
    }

    /** A row of the per-score list (highest score first): the users with that score. */
    public static void handleItemSelect(ShowAnswerStatic activity, int position) {
        Intent intent = new Intent(activity, DtUserListView.class);
        intent.putExtra("flag", 1);
        intent.putExtra("p_id", activity.practiceId);
        // Inverts the descending order: with questionCount 3, position 0 asks for score 3 and
        // position 3 for score 0.
        intent.putExtra("p_s", activity.questionCount - position);
        activity.startActivity(intent);
    }
}
