/*
 * Sets inputView.roomType to "bgs" when the bound button becomes checked; unchecking leaves
 * roomType alone, so the last checked button's value wins.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongBgsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BzJiuGongInputView inputView;
    public JiuGongBgsCheckListener(BzJiuGongInputView inputView) {
        this.inputView = inputView;
    }
    
    @Override
     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
				this.inputView.roomType = "bgs";
    }

}
