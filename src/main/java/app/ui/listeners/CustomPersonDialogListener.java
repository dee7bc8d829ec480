/*
 * Dialog click listener built from the custom person form. Neither its constructor nor onClick
 * stores or changes any state.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.ZdyRenYuanSiLing;

public class CustomPersonDialogListener implements DialogInterface.OnClickListener {
    public CustomPersonDialogListener(ZdyRenYuanSiLing renyuanSiLingZdy) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
