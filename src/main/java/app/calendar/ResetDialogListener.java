/*
 * Calls MainActivity.onStorageDenied with the held activity when any dialog button is pressed. The
 * button id is not checked.
 */
package app.calendar;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.MainActivity;

public class ResetDialogListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        MainActivity.onStorageDenied(activity);
    }

    // 构造器
    public ResetDialogListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
