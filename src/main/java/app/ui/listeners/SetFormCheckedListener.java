/*
 * Checkbox listener that calls setQizhengShenGongType with the value 2 when the button becomes
 * checked.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final SetForm form;

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Unchecking does nothing, so the type set earlier stays in place until another control
      // changes it.
      if (isChecked) {
         a.b.k.AppHelpers.setQizhengShenGongType(this.form, 2);
      }

   }

   public SetFormCheckedListener(SetForm form) {
      this.form = form;
   }
}
