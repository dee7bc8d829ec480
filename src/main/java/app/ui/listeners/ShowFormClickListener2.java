/*
 * Click handler that opens the show form's font dialog, ignoring which view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormClickListener2 implements View.OnClickListener {
   public final BzShowForm form;

   @Override
   public void onClick(View view) {
      this.form.showFontDialog();
   }

   public ShowFormClickListener2(BzShowForm form) {
      this.form = form;
   }
}
