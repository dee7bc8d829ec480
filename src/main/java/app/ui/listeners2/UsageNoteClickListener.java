package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

/**
 * The "使用说明" text of the server collection list: opens the note screen for that list.
 */
public class UsageNoteClickListener implements View.OnClickListener {
    public final UserNetCollectionListForm form;

    public UsageNoteClickListener(UserNetCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The form is passed in so openNoteForm can start the note screen from that activity.
        UserNetCollectionListForm.openNoteForm(form);
    }
}
