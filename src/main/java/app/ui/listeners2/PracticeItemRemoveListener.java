/*
 * After the user confirms, removes the question at the stored position from the form's list and
 * then refreshes the adapter.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.View;

import com.example.mls.mdspaipan.Us.PracticeInput;

/**
 * 删除问题监听器
 */
public class PracticeItemRemoveListener implements DialogInterface.OnClickListener
{
    public final int position;
    public final PracticeInput input;

    public PracticeItemRemoveListener(PracticeInput f, int p) { this.input = f; this.position = p; }

    public void onClick(DialogInterface dialog, int which)
    {
        PracticeInput f=input;
        int p=position;
        // A position at or past the list size removes nothing, but the adapter is still refreshed.
        if (p<f.questions.size())
        {
            f.questions.remove(p);
            // When the last question is removed, the submit area is hidden and
            // submitVisibilityInit is set, so PracticeSubmitListener shows the area again on the
            // next new question.
            if (f.questions.size()==0)
            {
                if (!f.submitVisibilityInit)
                {
                    f.submitLayout.setVisibility(View.GONE);
                    f.submitVisibilityInit=true;
                }
            }
        }
        f.questionAdapter.notifyDataSetChanged();
    }
}
