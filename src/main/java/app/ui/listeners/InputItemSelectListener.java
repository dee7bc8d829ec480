/*
 * Spinner listener that forwards each selected position to BzReConInput.selectGanSlot with a fixed
 * second argument of 0, leaving the form unchanged when the selection is cleared.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class InputItemSelectListener implements AdapterView.OnItemSelectedListener {
   public final BzReConInput form;

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      BzReConInput.selectGanSlot(this.form, position, 0);
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }

   public InputItemSelectListener(BzReConInput form) {
      this.form = form;
   }
}
