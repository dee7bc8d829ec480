/*
 * Switches the calendar mode in the static TimeSettings.yalMode: checking the yal radio hides the
 * lunar layout, while any other choice shows it and resets both the count input and the count
 * field to 1.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.RadioGroup;

import com.example.mls.mdspaipan.Us.BzTimeInput;

/**
 * 历法选择时触发的事件
 */
public class RadioModeListener implements RadioGroup.OnCheckedChangeListener {
  public final  BzTimeInput activity;
  public RadioModeListener(BzTimeInput activity) {
    this.activity = activity;
  }
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == activity.yalRadio.getId()) {
      TimeSettings.yalMode = true;

      activity.lunarLayout.setVisibility(View.GONE);
    } else {
      TimeSettings.yalMode = false;
      activity.lunarLayout.setVisibility(View.VISIBLE);
      activity.countInput.setText("1");
      activity.count = 1;
    }
  }
}
