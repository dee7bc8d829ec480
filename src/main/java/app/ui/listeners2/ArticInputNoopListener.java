/*
 * Dialog button handler whose click does nothing; the ArticInput argument is accepted but never
 * kept.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.ArticInput;

public class ArticInputNoopListener implements DialogInterface.OnClickListener {
    public ArticInputNoopListener(ArticInput input) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
