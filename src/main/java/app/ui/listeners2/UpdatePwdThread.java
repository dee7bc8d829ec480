/*
 * Runs UpdatePwd.submitUpdate for the held form on its own thread, apart from the caller's.
 */
package app.ui.listeners2;

import com.example.mls.mdspaipan.Us.UpdatePwd;

/**
 * 更新密码后台线程
 */
public class UpdatePwdThread extends Thread
{
    public final UpdatePwd pwd;

    public UpdatePwdThread(UpdatePwd p) { this.pwd = p; }

    public void run() { UpdatePwd.submitUpdate(pwd); }
}
