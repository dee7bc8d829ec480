/*
 * Start button handler. When fromBz is set it only finishes the view. Otherwise it needs login to
 * pass, refreshes the member state and opens BzShowForm with from_zw set, unless the member state
 * blocks it.
 */
package app.bazi;

import android.content.Intent;
import android.view.View;

import app.settings.LoginManager;
import app.settings.MemberAuth;

import app.util.StringUtils;

import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 排盘按钮监听器
 */
public class ZwStartListener implements View.OnClickListener {
    public final ZwView view;

    public ZwStartListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View v) {
        if (view.fromBz) {
            view.finish();
        } else if (LoginManager.requireLogin(view)) {
            boolean allowed = true;
            // The refresh must come before memberState is read below, so the check uses the
            // refreshed value.
            MemberAuth.refreshMemberState(view);
            StringUtils.appendAndLog(new StringBuilder().append("checkAuth "), MemberAuth.memberState, "test");
            int memberState = MemberAuth.memberState;
            // State 0 shows the upgrade dialog and state 2 the renew dialog. Any other value, such
            // as 1, leaves allowed true and opens the form.
            if (memberState == 0) {
                MemberAuth.showUpgradeDialog(view);
                allowed = false;
            } else if (memberState == 2) {
                MemberAuth.showRenewDialog(view);
                allowed = false;
            }
            if (allowed) {
                Intent intent = new Intent(view, BzShowForm.class);
                intent.putExtra("from_zw", true);
                view.startActivity(intent);
            }
        }
    }
}
