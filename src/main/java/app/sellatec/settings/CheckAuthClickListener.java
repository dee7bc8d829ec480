/*
 * Click handler for a QmActivity that opens BzShowForm only after login and membership checks
 * pass. Otherwise it shows an upgrade or renewal dialog.
 */
package app.sellatec.settings;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.settings.LoginManager;
import app.settings.MemberAuth;

import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.qm.QmActivity;

public class CheckAuthClickListener implements View.OnClickListener {
    public final QmActivity activity;

    public CheckAuthClickListener(QmActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        QmActivity me = activity;
        // When the activity has set finishRequested, a click only finishes it and skips every
        // check.
        if (me.finishRequested) { me.finish(); return; }
        // A false result from requireLogin stops here, before the membership state is refreshed.
        if (!LoginManager.requireLogin(me)) return;
        // The refresh must come first, so that the memberState read below is current.
        MemberAuth.refreshMemberState(me);
        Log.d("test", "checkAuth " + MemberAuth.memberState);
        // 状态 0 与 2 弹出对应对话框，其余状态打开 BzShowForm
        int memberState = MemberAuth.memberState;
        boolean canOpen = false;
        if (memberState == 0) {
            MemberAuth.showUpgradeDialog(me);
        } else if (memberState == 2) {
            MemberAuth.showRenewDialog(me);
        } else {
            canOpen = true;
        }
        if (canOpen) {
            Intent intent = new Intent(me, BzShowForm.class);
            intent.putExtra("from_qm", true);
            me.startActivity(intent);
        }
    }
}
