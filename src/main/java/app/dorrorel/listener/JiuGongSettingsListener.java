/*
 * Click handler that passes its bound BzJiuGongInputView to BzJiuGongInputView.showSettings
 * whenever the attached view is clicked, ignoring that view.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongSettingsListener implements View.OnClickListener {

    public final BzJiuGongInputView view;

    public JiuGongSettingsListener(BzJiuGongInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BzJiuGongInputView.showSettings(view);
    }
}
