/*
 * When the dialog button is pressed, passes the stored SampleShow screen to the static
 * SampleShow.finishActivity; it behaves the same as SampleShowCloseListener.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.SampleShow;

/**
 * 展示页对话框监听器
 */
public class SampleShowListener implements DialogInterface.OnClickListener
{
    public final SampleShow show;

    public SampleShowListener(SampleShow s) { this.show = s; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        SampleShow.finishActivity(show);
    }
}
