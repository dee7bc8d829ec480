/*
 * Closes the question editing dialog held by the PracticeInput form; it does nothing while that
 * dialog field is null.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.PracticeInput;

/**
 * 关闭问题编辑弹窗监听器
 */
public class PracticeDismissListener implements View.OnClickListener
{
    public final PracticeInput input;

    public PracticeDismissListener(PracticeInput f) { this.input = f; }

    public void onClick(View view)
    {
        if (input.questionDialog != null) { input.questionDialog.dismiss(); }
    }
}
