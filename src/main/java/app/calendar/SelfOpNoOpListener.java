/*
 * Dialog button handler that does nothing when clicked. The form passed to the constructor is not
 * kept.
 */
package app.calendar;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.SelfOpForm;

public class SelfOpNoOpListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    public SelfOpNoOpListener(SelfOpForm form) {
    }
}
