/*
 * Checkbox handler that stores the box state under the key studyhideoper in the form's private
 * bzotherset preferences. It writes on every change, whether the box is checked or unchecked.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

/**
 * OnCheckedChange that saves whether study operations are hidden.
 */
public class HideStudyOperListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;
    public HideStudyOperListener(SetForm form) { this.form = form; }
     public void onCheckedChanged(CompoundButton bt,boolean isChecked)				
        {           
            SharedPreferences mySharedPreferences = form.getSharedPreferences("bzotherset",Activity.MODE_PRIVATE); 
           	SharedPreferences.Editor editor = mySharedPreferences.edit(); 
           	editor.putBoolean("studyhideoper", isChecked); 
           	// commit writes synchronously, so the value is stored before the log line and before
           	// the handler returns.
           	editor.commit();
     		Log.v("test","setHideStudyOperSet "+isChecked);
        }
}
