/*
 * Records which answer a practice spinner selects: each selection stores its position on the
 * PracticeShow screen as chosenIndex and logs it under the "test" tag.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.Us.PracticeShow;

import app.util.StringUtils;

public class AnswerSelectListener implements AdapterView.OnItemSelectedListener {
  public final PracticeShow activity;
  public AnswerSelectListener(PracticeShow activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    activity.chosenIndex = position;
    StringUtils.appendAndLog(StringUtils.newBuilder("ans "), activity.chosenIndex, "test");
  }

  /**
   * Clearing the selection leaves chosenIndex at its last value.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
