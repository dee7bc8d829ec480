/*
 * Negative-button handler of the update dialog. It dismisses UpdateChecker's progress dialog only
 * if one exists, then calls callback.onUpdateDismissed when a callback is set.
 */
package app.calendar;

import android.app.ProgressDialog;
import android.content.DialogInterface;

public class UpdateCancelListener implements DialogInterface.OnClickListener
{
    public final UpdateChecker updateChecker;

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        if (updateChecker.progressDialog != null)
            updateChecker.progressDialog.dismiss();

        if (updateChecker.callback != null)
            updateChecker.callback.onUpdateDismissed();
    }

    public UpdateCancelListener(UpdateChecker updateChecker)
    {
        this.updateChecker = updateChecker;
    }
}
