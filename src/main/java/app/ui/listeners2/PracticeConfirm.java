/*
 * Dialog button handler that closes the practice page through PracticeShow.closePage, whatever
 * button index arrives.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.PracticeShow;

public class PracticeConfirm implements DialogInterface.OnClickListener {
  public final PracticeShow activity;
  public PracticeConfirm(PracticeShow activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PracticeShow.closePage(activity);
  }
}
