/*
 * Click handler that opens ShowAnswerStatic for the current practice. It reads the correct option
 * of the first five questions, or fewer if there are fewer, into a1 to a5 and copies each into the
 * matching show.spareIndex field. It encodes these values with the practice id as a query-style
 * string. That string, the question count and the five spare indexes go to the new screen as
 * Intent extras.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import com.example.mls.mdspaipan.Us.PracticeShow;
import com.example.mls.mdspaipan.Us.ShowAnswerStatic;

public class ShowAnswerLauncher implements View.OnClickListener {
    public final PracticeShow show;

    public ShowAnswerLauncher(PracticeShow show) {
        this.show = show;
    }

    @Override
    public void onClick(View v) {
        int a1 = 0;
        int a2 = 0;
        int a3 = 0;
        int a4 = 0;
        int a5 = 0;
        int total = show.questions.size();
        // Questions after the fifth are ignored. A question that is missing leaves its a value at
        // 0 and its spareIndex at whatever value it held before.
        if (total >= 1) {
            a1 = show.questions.get(0).correctOption;
            show.spareIndex1 = a1;
        }
        if (total >= 2) {
            a2 = show.questions.get(1).correctOption;
            show.spareIndex2 = a2;
        }
        if (total >= 3) {
            a3 = show.questions.get(2).correctOption;
            show.spareIndex3 = a3;
        }
        if (total >= 4) {
            a4 = show.questions.get(3).correctOption;
            show.spareIndex4 = a4;
        }
        if (total >= 5) {
            a5 = show.questions.get(4).correctOption;
            show.spareIndex5 = a5;
        }
        StringBuilder buf = new StringBuilder("");
        // For example, practice 7 with two questions whose answers are 2 and 3 gives
        // p_id=7&a1=2&a2=3&a3=0&a4=0&a5=0.
        buf.append("p_id=").append(show.practiceId).append("&a1=").append(a1)
                .append("&a2=").append(a2).append("&a3=").append(a3)
                .append("&a4=").append(a4).append("&a5=").append(a5);
        String params = buf.toString();
        Intent intent = new Intent(show, ShowAnswerStatic.class);
        intent.putExtra("p_id", show.practiceId);
        intent.putExtra("q_count", show.questions.size());
        intent.putExtra("param", params);
        intent.putExtra("r_r1", show.spareIndex1);
        intent.putExtra("r_r2", show.spareIndex2);
        intent.putExtra("r_r3", show.spareIndex3);
        intent.putExtra("r_r4", show.spareIndex4);
        intent.putExtra("r_r5", show.spareIndex5);
        show.startActivity(intent);
    }
}
