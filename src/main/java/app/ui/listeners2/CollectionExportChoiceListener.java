package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

/**
 * The export dialog's check boxes: item 0 (copy of the database) and item 1 (text file) set the
 * form's isChecked flags, which ExportDialogListener reads.
 */
public class CollectionExportChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final UserCollectionListForm form;

    public CollectionExportChoiceListener(UserCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the check box's row index, so form.isChecked needs at least as many entries as
        // the dialog has rows.
        form.isChecked[which] = isChecked;
    }
}
