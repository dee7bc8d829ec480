/*
 * Checkbox listener that passes every checked-state change, on or off, straight to
 * AppSettings.setSanJiao for its form, so the setting follows the button's state.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

import app.settings.AppSettings;

public class SetFormToggleListener2 implements CompoundButton.OnCheckedChangeListener {
   public final SetForm form;

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      AppSettings.setSanJiao(this.form, isChecked);
   }

   public SetFormToggleListener2(SetForm form) {
      this.form = form;
   }
}
