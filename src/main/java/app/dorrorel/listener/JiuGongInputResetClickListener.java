/*
 * Every click selects palace 8 through static BzJiuGongInputView.selectPalace, whichever view was
 * tapped; JiuGongInputLevelClickListener makes the same call with 1.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

/**
 * JiuGongInputResetClickListener
 * Delegates to BzJiuGongInputView.selectPalace(view, 8)
 */
public class JiuGongInputResetClickListener implements View.OnClickListener {
    public final BzJiuGongInputView view;

    public JiuGongInputResetClickListener(BzJiuGongInputView view) { this.view = view; }

    @Override
    public void onClick(View v) {
        BzJiuGongInputView.selectPalace(view, 8);
    }
}
