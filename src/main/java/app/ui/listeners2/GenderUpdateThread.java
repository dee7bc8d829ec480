package app.ui.listeners2;

import com.example.mls.mdspaipan.Us.SelfView;

/**
 * Sends SelfView's new sex to the server off the UI thread.
 */
public class GenderUpdateThread extends Thread {
    public final SelfView view;

    public GenderUpdateThread(SelfView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Runs on this thread so the UI thread does not wait for the server.
        SelfView.updateSex(view);
    }
}
