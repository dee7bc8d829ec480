/*
 * Copies the switch's checked state into the static TimeSettings.running; the BzTimeInput passed
 * in is not stored.
 */
package app.ui.listeners2;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.Us.BzTimeInput;

public class NightModeListener implements CompoundButton.OnCheckedChangeListener {
  public NightModeListener(BzTimeInput activity) {
  }
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    TimeSettings.running = isChecked;
  }
}
