/*
 * Every click selects palace 1 through static BzJiuGongInputView.selectPalace, whichever view was
 * tapped; JiuGongInputResetClickListener makes the same call with 8.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

/**
 * JiuGongInputLevelClickListener
 * Delegates to BzJiuGongInputView.selectPalace(view, 1)
 */
public class JiuGongInputLevelClickListener implements View.OnClickListener {
    public final BzJiuGongInputView view;

    public JiuGongInputLevelClickListener(BzJiuGongInputView view) { this.view = view; }

    @Override
    public void onClick(View v) {
        BzJiuGongInputView.selectPalace(view, 1);
    }
}
