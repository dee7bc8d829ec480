/*
 * Hands each click to static BzJiuGongInputView.handleConfirmClick with the view captured at
 * construction; the clicked View parameter is ignored, so every attached view triggers the same
 * confirm handling.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

/**
 * JiuGongInputConfirmClickListener
 * Delegates to BzJiuGongInputView.handleConfirmClick()
 */
public class JiuGongInputConfirmClickListener implements View.OnClickListener {
    public final BzJiuGongInputView view;

    public JiuGongInputConfirmClickListener(BzJiuGongInputView view) { this.view = view; }

    @Override
    public void onClick(View v) {
        BzJiuGongInputView.handleConfirmClick(view);
    }
}
