/*
 * Click handler that calls LuckAdapter.openNoteActivity with the helper and action string fixed at
 * construction. The clicked view is ignored, so every view sharing this listener opens the same
 * action.
 */
package app.ui.listeners;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
   public final LuckAdapter helper;
   public final String action;

   @Override
   public void onClick(View view) {
      LuckAdapter.openNoteActivity(this.helper, this.action);
   }

   public ActionClickListener(LuckAdapter helper, String action) {
      this.helper = helper;
      this.action = action;
   }
}
