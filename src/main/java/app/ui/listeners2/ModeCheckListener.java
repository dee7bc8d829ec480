/*
 * Writes the sex choice into the static TimeSettings.sex: 1 when the checked id is the male radio
 * button, and 0 for any other checked id.
 */
package app.ui.listeners2;

import android.widget.RadioGroup;

import com.example.mls.mdspaipan.Us.BzTimeInput;

public class ModeCheckListener implements RadioGroup.OnCheckedChangeListener {
  public final  BzTimeInput activity;
  public ModeCheckListener(BzTimeInput activity) {
    this.activity = activity;
  }
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == activity.maleRadio.getId()) {
      TimeSettings.sex = 1;
    } else {
      TimeSettings.sex = 0;
    }
  }
}
