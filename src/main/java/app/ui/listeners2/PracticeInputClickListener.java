/*
 * Handles the confirm button of the title dialog on the PracticeInput screen. It trims the entered
 * title and rejects an empty one with a toast. It passes the title to AppHelpers.hasSpecialChars
 * and continues only when that returns false. It then shows the title, closes the dialog and
 * reveals the entry layout.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import com.example.mls.mdspaipan.Us.PracticeInput;

/**
 * Listener for practice input submit button
 * Validates the title and shows the input layout
 */
public class PracticeInputClickListener implements View.OnClickListener {

    public final PracticeInput practiceInput;

    public PracticeInputClickListener(PracticeInput practiceInput) {
        this.practiceInput = practiceInput;
    }

    @Override
    public void onClick(View v) {
        if (practiceInput.titleDialogInput != null) {
            practiceInput.title = practiceInput.titleDialogInput.getEditableText().toString();
            // The assignment inside the condition stores the trimmed title back on the screen, so
            // a title of only spaces counts as empty.
            if (practiceInput.title != null && (practiceInput.title = practiceInput.title.trim()).length() > 0) {
                if (!a.b.k.AppHelpers.hasSpecialChars(practiceInput, "标题", practiceInput.title)) {
                    practiceInput.titleInputText.setText(practiceInput.title);
                    if (practiceInput.titleDialog != null) {
                        practiceInput.titleDialog.dismiss();
                    }
                    // bzVisibilityInit makes the layout become visible (0 is View.VISIBLE) only on
                    // the first accepted title.
                    if (practiceInput.bzVisibilityInit) {
                        practiceInput.bzInputLayout.setVisibility(0);
                        practiceInput.bzVisibilityInit = false;
                    }
                }
            } else {
                Toast.makeText(practiceInput, "标题不可为空", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
