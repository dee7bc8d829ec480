/*
 * Thread whose run calls BzShowForm.recalculate on the form given at construction, so start()
 * performs that work off the calling thread.
 */
package app.ui.listeners;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormThread extends Thread {
   public final BzShowForm form;

   @Override
   public void run() {
      BzShowForm.recalculate(this.form);
   }

   public ShowFormThread(BzShowForm form) {
      this.form = form;
   }
}
