/*
 * Click handler that sets the input form's step to 2 and then asks it to refresh its highlight,
 * assigning the step before the refresh call.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class InputClickListener2 implements View.OnClickListener {
   public final BzReConInput form;

   @Override
   public void onClick(View view) {
      this.form.step = 2;
      this.form.refreshHighlight();
   }

   public InputClickListener2(BzReConInput form) {
      this.form = form;
   }
}
