/*
 * Passes a click to BzJiuGongInputView.handleConfirm; JiuGongSecondClickListener makes the same
 * call, so both bound buttons confirm in the same way.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongFirstClickListener implements View.OnClickListener {
    public final BzJiuGongInputView inputView;
    public JiuGongFirstClickListener(BzJiuGongInputView inputView) {
        this.inputView = inputView;
    }
    
    @Override
     public void onClick(View v) {
        BzJiuGongInputView.handleConfirm(this.inputView);
    }

}
