/*
 * Click handler for the option dialog. It stores show.chosenIndex as the current question's
 * answer, refreshes the list and closes the dialog, then shows or hides the submit area based on
 * how many questions are answered.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import com.example.mls.mdspaipan.Us.PracticeShow;

public class PracticeShowResetListener implements View.OnClickListener {
    public final PracticeShow show;

    public PracticeShowResetListener(PracticeShow show) {
        this.show = show;
    }

    @Override
    public void onClick(View v) {
        PracticeShow.Question current = show.currentQuestion;
        if (current != null) {
            current.chosenOption = show.chosenIndex;
        }
        show.adapter.notifyDataSetChanged();

        Dialog dialog = show.optionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        // A question counts as answered only when chosenOption is above zero; for example, answers
        // 2, 0 and 3 give a count of 2.
        int answeredCount = 0;
        for (int i = 0; i < show.questions.size(); i++) {
            PracticeShow.Question item = show.questions.get(i);
            if (item.chosenOption > 0) {
                answeredCount++;
            }
        }

        // 根据答题情况显示/隐藏整个提交区域
        if (answeredCount > 0) {
            // submitShown is set false when the layout is made visible and true when it is hidden,
            // so each branch changes visibility only when the state switches.
            if (show.submitShown) {
                show.submitLayout.setVisibility(View.VISIBLE);
                show.submitShown = false;
            }
        } else {
            if (!show.submitShown) {
                show.submitLayout.setVisibility(View.GONE);
                show.submitShown = true;
            }
        }
    }
}
