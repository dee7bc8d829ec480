/*
 * Dialog button listener whose click does nothing, so the button only gets the dialog's default
 * dismissal.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.EditableUserNote;

/**
 * 空
 */
public class NoopDialogListener implements DialogInterface.OnClickListener {
  public NoopDialogListener(EditableUserNote activity) {
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
