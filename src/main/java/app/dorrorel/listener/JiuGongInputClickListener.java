/*
 * Hands each click to static BzJiuGongInputView.handleInputClick with the view captured at
 * construction; the clicked View parameter is ignored, so the target is fixed per listener
 * instance.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

/**
 * JiuGongInputClickListener
 * Delegates to BzJiuGongInputView.handleInputClick()
 */
public class JiuGongInputClickListener implements View.OnClickListener {
    public final BzJiuGongInputView view;

    public JiuGongInputClickListener(BzJiuGongInputView view) { this.view = view; }

    @Override
    public void onClick(View v) {
        BzJiuGongInputView.handleInputClick(view);
    }
}
