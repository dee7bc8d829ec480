/*
 * On each click, passes the held BzTimeInput form to the static BzTimeInput.showInputDialog, which
 * opens the time-setting dialog for it.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.BzTimeInput;

/**
 * 打开时间设置弹窗监听器
 */
public class BzTimeInputClickListener implements View.OnClickListener
{
    public final BzTimeInput input;

    public BzTimeInputClickListener(BzTimeInput f) { this.input = f; }

    @Override
    public void onClick(View view)
    {
        BzTimeInput.showInputDialog(input);
    }
}
