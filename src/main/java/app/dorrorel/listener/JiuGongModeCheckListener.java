/*
 * Sets inputView.floorLevel to 2 when checked; this listener writes no other value, and unchecking
 * leaves floorLevel as it was.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BzJiuGongInputView inputView;
    public JiuGongModeCheckListener(BzJiuGongInputView inputView) {
        this.inputView = inputView;
    }
    
    @Override
     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
				this.inputView.floorLevel = 2;
    }

}
