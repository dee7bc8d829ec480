/*
 * Checkbox handler that calls SetForm.applyMpzwz24 on its form when MemberAuth.isMemberOrPending
 * allows it and the box has just become checked.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.settings.MemberAuth;

import com.example.mls.mdspaipan.pp.SetForm;

/**
 * OnCheckedChange that applies the setting after the member check passes.
 */
public class AuthCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;
    public AuthCheckListener(SetForm form) { this.form = form; }
     public void onCheckedChanged(CompoundButton bt,boolean isChecked)				
            {           
            	// Unchecking the box, or failing this membership test, makes no call at all.
            	if(MemberAuth.isMemberOrPending()) {
        			if(isChecked)
        				SetForm.applyMpzwz24(form);
        		}
            }
}
