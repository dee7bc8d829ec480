/*
 * Dialog item listener that passes the chosen row index to
 * BasicAndBeforeForm.confirmPatternChange, so the row position in the dialog decides the change.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.BasicAndBeforeForm;

public class BasicDialogHandler implements DialogInterface.OnClickListener {
    public final BasicAndBeforeForm form;

    public BasicDialogHandler(BasicAndBeforeForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BasicAndBeforeForm.confirmPatternChange(form, which);
    }
}
