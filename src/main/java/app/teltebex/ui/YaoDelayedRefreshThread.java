/*
 * Thread that waits 500 ms, then sends empty message 111 to form.fontHandler. If the sleep fails,
 * the trace is printed and the message is still sent.
 */
package app.teltebex.ui;

import com.example.mls.mdspaipan.ly.ShowTelteBexForm;

public class YaoDelayedRefreshThread extends Thread {
    public final ShowTelteBexForm form;
    public YaoDelayedRefreshThread(ShowTelteBexForm form) { this.form = form; }

    @Override
    public void run() {
        try { Thread.sleep(500); } catch (Exception e) { e.printStackTrace(); }
        form.fontHandler.sendEmptyMessage(111);
    }
}
