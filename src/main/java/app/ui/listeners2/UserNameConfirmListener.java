package app.ui.listeners2;

import android.content.DialogInterface;

import app.settings.LoginManager;

import com.example.mls.mdspaipan.Us.SelfView;

/**
 * Positive-button listener for the city edit dialog.
 */
public class UserNameConfirmListener implements DialogInterface.OnClickListener {
    public final SelfView view;
    public UserNameConfirmListener(SelfView v) {
        view = v;
    }

    /**
     * Trims the entered name, cuts it to 19 characters when it is longer than 20, shows it and
     * starts the update thread.
     *
     * @param dialog The dialog instance.
     * @param which  The button that was clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.commMobileNumber= view.ucityEdit.getEditableText().toString();
        view.commMobileNumber = view.commMobileNumber.trim();
        // Trimmed input longer than 20 characters is cut to its first 19. Input of exactly 20 is
        // kept as it is.
        if (view.commMobileNumber.length() > 20 ) {
            view.commMobileNumber = view.commMobileNumber.substring(0, 19);
        }
        view.ucityText.setText(view.commMobileNumber);
        // The sessionToken is overwritten with the entered text.
        LoginManager.sessionToken = view.commMobileNumber;
        view.showLoading();

        new  CityAlertThread(view).start();
    }

}
