/*
 * When the dialog button is pressed, passes the stored SampleShow screen to the static
 * SampleShow.finishActivity, which closes that screen.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.SampleShow;

/**
 * 关闭展示按钮监听器
 */
public class SampleShowCloseListener implements DialogInterface.OnClickListener
{
    public final SampleShow show;

    public SampleShowCloseListener(SampleShow s) { this.show = s; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        SampleShow.finishActivity(show);
    }
}
