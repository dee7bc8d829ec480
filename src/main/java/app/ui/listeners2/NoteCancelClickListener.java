/*
 * Dialog button handler whose click does nothing; the EditableUserNote argument is accepted but
 * not kept.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.EditableUserNote;

public class NoteCancelClickListener implements DialogInterface.OnClickListener {
    public NoteCancelClickListener(EditableUserNote note) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
