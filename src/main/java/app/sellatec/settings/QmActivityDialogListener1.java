/*
 * Dialog button listener that calls static QmActivity.onDialogSecondAction with its stored
 * activity. It ignores both the dialog and which button was pressed.
 */
package app.sellatec.settings;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.qm.QmActivity;

public class QmActivityDialogListener1 implements DialogInterface.OnClickListener {
    public final QmActivity activity;
    public QmActivityDialogListener1(QmActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QmActivity.onDialogSecondAction(activity);
    }
}
