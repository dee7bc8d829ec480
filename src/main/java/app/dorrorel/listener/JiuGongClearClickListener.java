/*
 * Forwards each click to the static BzJiuGongInputView.handleClear with the view it was built for;
 * the clearing itself happens there.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongClearClickListener implements View.OnClickListener {
    public final BzJiuGongInputView inputView;
    public JiuGongClearClickListener(BzJiuGongInputView inputView) {
        this.inputView = inputView;
    }
    
    @Override
     public void onClick(View v) {
        BzJiuGongInputView.handleClear(this.inputView);
    }

}
