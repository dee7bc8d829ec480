/*
 * Retry button handler that passes the stored ResetPwdNext screen to the static startResetRequest
 * again; it behaves the same as ResetPwdNextListener.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.ResetPwdNext;

/**
 * 重置密码重试监听器
 */
public class ResetPwdNextRetryListener implements DialogInterface.OnClickListener
{
    public final ResetPwdNext next;

    public ResetPwdNextRetryListener(ResetPwdNext n) { this.next = n; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        ResetPwdNext.startResetRequest(next);
    }
}
