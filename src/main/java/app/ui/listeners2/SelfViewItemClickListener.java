package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import app.util.StringUtils;
import com.example.mls.mdspaipan.Us.SelfView;

/**
 * Listener for self view item click (age selection)
 * Updates user age when an item is selected
 */
public class SelfViewItemClickListener implements AdapterView.OnItemClickListener {

    public final SelfView selfView;

    public SelfViewItemClickListener(SelfView selfView) {
        this.selfView = selfView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes ageOptions directly, so both must stay in the same order and
        // length.
        String ageString = selfView.ageOptions[position].toString();
        // Options must hold plain digits after trimming, or parseInt throws.
        selfView.selectedAge = Integer.parseInt(ageString.trim());
        // The login state is updated before the server call, so it holds the new age even if that
        // call fails.
        app.settings.LoginManager.minAge = selfView.selectedAge;

        selfView.uageText.setText(StringUtils.newBuilder("").append(selfView.selectedAge).toString());
        selfView.showLoading();

        // Update user age in background
        new UserAgeUpdateThread(selfView).start();

        // Alert dialog may be null; it is dismissed only when present.
        if (selfView.alertDialog != null) {
            selfView.alertDialog.dismiss();
        }
    }
}
