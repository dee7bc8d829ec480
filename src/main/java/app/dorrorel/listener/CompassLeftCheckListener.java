/*
 * Sets form.gender to 1 when the bound button becomes checked; unchecking does nothing, so gender
 * keeps whatever the last checked button wrote.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

public class CompassLeftCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CompassForm form;
    public CompassLeftCheckListener(CompassForm form) {
        this.form = form;
    }
    
    @Override
     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
				  this.form.gender = 1;
			}
    }

}
