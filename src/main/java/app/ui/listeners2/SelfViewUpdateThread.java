/*
 * Background thread whose run passes the stored SelfView to SelfView.querySelfInfo, keeping that
 * call off the thread that starts it.
 */
package app.ui.listeners2;

import com.example.mls.mdspaipan.Us.SelfView;

public class SelfViewUpdateThread extends Thread {
    public final SelfView view;

    public SelfViewUpdateThread(SelfView view) {
        this.view = view;
    }

    @Override
    public void run() {
        SelfView.querySelfInfo(view);
    }
}
