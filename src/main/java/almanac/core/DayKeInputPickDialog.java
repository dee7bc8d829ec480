/*
 * Handles a dialog item tap. The tapped index picks an entry from form.results, and that entry's
 * time fields are copied into form.resultDate.
 */
package almanac.core;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

/**
 * Copies the chosen list entry into the form's result and returns it.
 */
public class DayKeInputPickDialog implements DialogInterface.OnClickListener {
    public final DayKeInputForm form;

    public DayKeInputPickDialog(DayKeInputForm form) { this.form = form; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog's index goes straight into results, so the dialog's items must be listed in
        // the same order as the list.
        DayKeInputForm.DateEntry selected = form.results.get(which);
        form.resultDate.year = selected.year;
        form.resultDate.month = selected.month;
        form.resultDate.day = selected.day;
        form.resultDate.hour = selected.hour;
        form.resultDate.minute = selected.minute;
        form.resultDate.second = selected.second;
        // Called only after all six fields are copied, so returnResult sees the full chosen time.
        form.returnResult();
    }
}
