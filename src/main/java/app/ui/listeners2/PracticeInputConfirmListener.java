/*
 * Dialog confirm handler that passes its PracticeInput screen to the static PracticeInput.submit;
 * the dialog and button arguments are ignored.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.PracticeInput;

public class PracticeInputConfirmListener implements DialogInterface.OnClickListener {
    public final PracticeInput input;
public PracticeInputConfirmListener(PracticeInput i) {

    input=i;
}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PracticeInput.submit(input);
    }
}
