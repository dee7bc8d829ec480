/*
 * Checkbox handler that refreshes membership state and checks feature access. When access is
 * denied, it may show an upgrade or renew dialog before it decides whether to call
 * SetForm.applyMpzwz2340.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.CompoundButton;

import app.settings.MemberAuth;

import com.example.mls.mdspaipan.pp.SetForm;

/**
 * OnCheckedChange that applies the setting after the permission check.
 */
public class SetFormPermissionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;
    public SetFormPermissionCheckListener(SetForm form) { this.form = form; }
     public void onCheckedChanged(CompoundButton bt,boolean isChecked)				
            {           
            	// The refresh runs first, so the log line and the state branches below read the
            	// updated memberState.
            	MemberAuth.refreshMemberState(form);
            	Log.v("test","checkAuth "+MemberAuth.memberState);
            	boolean allowed = MemberAuth.canUseFeature(form);
            	boolean proceed = false;
  				if (!allowed) {
  					// 權限過期或無權限，不執行初始化
					if ( MemberAuth.memberState==0) {
  						MemberAuth.showUpgradeDialog(form);
  					} else if ( MemberAuth.memberState==2) {
  						MemberAuth.showRenewDialog(form);
  					} else {
  						proceed = true;
  					}
				} 
  				if (!proceed)
  					return;
        		// Only a checked box applies the setting; unchecking does nothing beyond the steps
        		// above.
        		if(isChecked)
        				SetForm.applyMpzwz2340(form);
			}
}
