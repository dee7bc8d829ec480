/*
 * Sets form.gender to 0 when checked, the counterpart of CompassLeftCheckListener's 1; unchecking
 * leaves gender unchanged.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

public class CompassModeZeroCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CompassForm form;
    public CompassModeZeroCheckListener(CompassForm form) {
        this.form = form;
    }
    
    @Override
     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
				  this.form.gender = 0;
			}
    }

}
