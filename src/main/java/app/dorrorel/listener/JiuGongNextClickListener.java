/*
 * Forwards each click to the static BzJiuGongInputView.handleNext for the bound view; the stepping
 * logic and its bounds are handled there.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongNextClickListener implements View.OnClickListener {
    public final BzJiuGongInputView inputView;
    public JiuGongNextClickListener(BzJiuGongInputView inputView) {
        this.inputView = inputView;
    }
    
    @Override
     public void onClick(View v) {
        BzJiuGongInputView.handleNext(this.inputView);
    }

}
