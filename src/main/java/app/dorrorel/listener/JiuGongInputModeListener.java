package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

/**
 * Only sets mode 1 when checked; unchecking leaves floorLevel as it was, so another control has to
 * set a different mode.
 */
public class JiuGongInputModeListener  implements CompoundButton.OnCheckedChangeListener {
    public final BzJiuGongInputView view ;

    public JiuGongInputModeListener(BzJiuGongInputView view) {
        this.view = view;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) view.floorLevel = 1;

    }
}
