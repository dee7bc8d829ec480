/*
 * Click handler that hands its bound BzJiuGongInputView to BzJiuGongInputView.finishInput on every
 * click, ignoring the clicked view.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongFinishListener implements View.OnClickListener {

    public final BzJiuGongInputView view;

    public JiuGongFinishListener(BzJiuGongInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BzJiuGongInputView.finishInput(view);
    }
}
