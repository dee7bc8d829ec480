/*
 * Dialog button handler that calls SSListForm.resetDefaults on its form for whichever button is
 * pressed, since the button index is never checked.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.SSListForm;

public class SSListDialogClickListener implements DialogInterface.OnClickListener {
   public final SSListForm form;

   @Override
   public void onClick(DialogInterface dialog, int which) {
      SSListForm.resetDefaults(this.form);
   }

   public SSListDialogClickListener(SSListForm form) {
      this.form = form;
   }
}
