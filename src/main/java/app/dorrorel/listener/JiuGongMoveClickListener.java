/*
 * Calls BzJiuGongInputView.selectPalace on the bound view with the fixed argument 2, so every
 * click passes the same value.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongMoveClickListener implements View.OnClickListener {
    public final BzJiuGongInputView inputView;
    public JiuGongMoveClickListener(BzJiuGongInputView inputView) {
        this.inputView = inputView;
    }
    
    @Override
     public void onClick(View v) {
        BzJiuGongInputView.selectPalace(this.inputView, 2);
    }

}
