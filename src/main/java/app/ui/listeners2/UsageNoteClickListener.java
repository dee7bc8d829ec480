package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

/**
 * Click on the network collection list's usage note: opens the note about network collections.
 */
public class UsageNoteClickListener implements View.OnClickListener {

    public final UserNetCollectionListForm form;

    public UsageNoteClickListener(UserNetCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        UserNetCollectionListForm.openNoteForm(form);
    }
}
