/*
 * Closes the PracticeInput title dialog when the tapped button is pressed, doing nothing if no
 * dialog has been created.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.PracticeInput;

/**
 * Listener for practice input dismiss button
 */
public class PracticeInputDismissListener implements View.OnClickListener {

    public final PracticeInput practiceInput;

    public PracticeInputDismissListener(PracticeInput practiceInput) {
        this.practiceInput = practiceInput;
    }

    @Override
    public void onClick(View v) {
        if (practiceInput.titleDialog != null) {
            practiceInput.titleDialog.dismiss();
        }
    }
}
