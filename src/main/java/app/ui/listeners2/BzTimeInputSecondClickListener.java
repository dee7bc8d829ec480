/*
 * On each click, passes the held BzTimeInput form to the static BzTimeInput.showSecondInputDialog,
 * which opens the second input dialog for that form.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.BzTimeInput;

/**
 * 打开第二个输入弹窗监听器
 */
public class BzTimeInputSecondClickListener implements View.OnClickListener
{
    public final BzTimeInput input;

    public BzTimeInputSecondClickListener(BzTimeInput f) { this.input = f; }

    @Override
    public void onClick(View view)
    {
        BzTimeInput.showSecondInputDialog(input);
    }
}
