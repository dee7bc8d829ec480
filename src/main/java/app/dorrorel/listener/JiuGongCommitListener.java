/*
 * Click handler that forwards its bound BzJiuGongInputView to BzJiuGongInputView.commitInput
 * whenever the attached view is clicked.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongCommitListener implements View.OnClickListener {

    public final BzJiuGongInputView view;

    public JiuGongCommitListener(BzJiuGongInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BzJiuGongInputView.commitInput(view);
    }
}
