/*
 * Writes "ls" into inputView.roomType when its button is checked; an uncheck is ignored, so
 * roomType holds whichever value was checked last.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongLsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BzJiuGongInputView inputView;
    public JiuGongLsCheckListener(BzJiuGongInputView inputView) {
        this.inputView = inputView;
    }
    
    @Override
     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
				this.inputView.roomType = "ls";
    }

}
