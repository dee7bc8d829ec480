/*
 * When the dialog button is pressed, passes the stored ResetPwdNext screen to the static
 * startResetRequest, which begins the password reset request.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.ResetPwdNext;

/**
 * 重置密码确认提交监听器
 */
public class ResetPwdNextListener implements DialogInterface.OnClickListener
{
    public final ResetPwdNext next;

    public ResetPwdNextListener(ResetPwdNext n) { this.next = n; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        ResetPwdNext.startResetRequest(next);
    }
}
