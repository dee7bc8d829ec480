/*
 * Runs ULogin.doLogin for the given screen on a separate thread rather than the caller's.
 */
package app.ui.listeners2;

import com.example.mls.mdspaipan.Us.ULogin;

/**
 * 登录多线程实现
 */
public class LoginThread extends Thread {
  public final ULogin activity;
  public LoginThread(ULogin activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ULogin.doLogin(activity);
  }
}
