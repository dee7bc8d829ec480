/*
 * Dialog button listener that calls RegOpPwd.closeActivity on the held screen for any button
 * index.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.RegOpPwd;

public class PasswordOpListener implements DialogInterface.OnClickListener {

    public final RegOpPwd pwd;

    public PasswordOpListener(RegOpPwd pwd) {
        this.pwd = pwd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RegOpPwd.closeActivity(pwd);
    }
}
