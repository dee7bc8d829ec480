/*
 * Forwards each click to the static BzJiuGongInputView.handlePrevious for the bound view; moving
 * backward and any limits on it are handled there.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongPreviousClickListener implements View.OnClickListener {
    public final BzJiuGongInputView inputView;
    public JiuGongPreviousClickListener(BzJiuGongInputView inputView) {
        this.inputView = inputView;
    }
    
    @Override
     public void onClick(View v) {
        BzJiuGongInputView.handlePrevious(this.inputView);
    }

}
