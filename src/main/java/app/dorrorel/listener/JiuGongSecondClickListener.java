/*
 * Calls BzJiuGongInputView.handleConfirm, the same call JiuGongFirstClickListener makes, so either
 * bound button triggers the same confirmation.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongSecondClickListener implements View.OnClickListener {
    public final BzJiuGongInputView inputView;
    public JiuGongSecondClickListener(BzJiuGongInputView inputView) {
        this.inputView = inputView;
    }
    
    @Override
     public void onClick(View v) {
        BzJiuGongInputView.handleConfirm(this.inputView);
    }

}
