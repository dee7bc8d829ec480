/*
 * Checkbox handler that passes every change, checked or unchecked, straight to
 * AppSettings.setMingGong together with the form it was built with.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.settings.AppSettings;

import com.example.mls.mdspaipan.pp.SetForm;

/**
 * OnCheckedChange for 命宮推算
 */
public class SetFormXCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;
    public SetFormXCheckListener(SetForm form) { this.form = form; }
     public void onCheckedChanged(CompoundButton bt,boolean isChecked)
            {
            	AppSettings.setMingGong(form,isChecked);
            }
}
