/*
 * Click handler that opens and closes the query panel, using form.isBusy as the open flag. Opening
 * shows contentLayout, resets the state to today and clears the info, count and input texts.
 * Closing hides the panel, and the title switches between the two labels.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

public class UserNetQueryToggleListener implements View.OnClickListener {
    public final UserNetCollectionListForm form;

    public UserNetQueryToggleListener(UserNetCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        if (!form.isBusy) {
            form.contentLayout.setVisibility(View.VISIBLE);
            form.isBusy = true;
            form.titleView.setText("   收起   ");
            form.resetStateToToday();
            form.infoView.setText("");
            form.countView.setText("");
            form.inputField.setText("");
        } else {
            form.contentLayout.setVisibility(View.GONE);
            form.isBusy = false;
            form.titleView.setText("   查询   ");
        }
    }
}
