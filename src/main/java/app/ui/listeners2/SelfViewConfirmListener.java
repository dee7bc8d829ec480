/*
 * Handles the confirm button of the name dialog on the SelfView screen. It trims the entry,
 * shortens long entries, and shows the result. It stores the result as LoginManager.nickname, then
 * shows a loading view and sends the change on a UserNameUpdateThread.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.SelfView;

/**
 * Listener for self view confirmation (username change)
 */
public class SelfViewConfirmListener implements DialogInterface.OnClickListener {

    public final SelfView selfView;

    public SelfViewConfirmListener(SelfView selfView) {
        this.selfView = selfView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Input check
        String text = selfView.unameEdit.getEditableText().toString();
        // The name is kept in the screen's mobileNumber field, which the update thread is given
        // through selfView.
        selfView.mobileNumber = text;
        selfView.mobileNumber = selfView.mobileNumber.trim();
        if (selfView.mobileNumber.length() > 15) {
            selfView.mobileNumber = selfView.mobileNumber.substring(0, 14);
        }

        selfView.unameText.setText(selfView.mobileNumber);
        app.settings.LoginManager.nickname = selfView.mobileNumber;
        selfView.showLoading();

        // Update user name in background
        new UserNameUpdateThread(selfView).start();
    }
}
