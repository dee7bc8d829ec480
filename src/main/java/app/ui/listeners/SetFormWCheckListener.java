/*
 * Checkbox handler that passes every change, checked or unchecked, straight to
 * AppSettings.setMingGua together with the form it was built with.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.settings.AppSettings;

import com.example.mls.mdspaipan.pp.SetForm;

/**
 * OnCheckedChange for 命卦
 */
public class SetFormWCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;
    public SetFormWCheckListener(SetForm form) { this.form = form; }
     public void onCheckedChanged(CompoundButton bt,boolean isChecked)
            {           
            	AppSettings.setMingGua(form,isChecked);	
            }
}
