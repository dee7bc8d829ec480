/*
 * Spinner listener that passes each newly selected position to CangganSetForm.applySelection,
 * together with the fixed branch "辰" and the fixed value 3.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganFirstSelectListener implements AdapterView.OnItemSelectedListener {
   public final CangganSetForm form;

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      CangganSetForm.applySelection(this.form, "辰", 3, position);
   }

   /**
    * Clearing the selection calls nothing, so the form keeps whatever the last selection applied.
    */
   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }

   public CangganFirstSelectListener(CangganSetForm form) {
      this.form = form;
   }
}
