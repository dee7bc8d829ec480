/*
 * Thread whose run calls static QmActivity.runLoadTask with the stored activity. The task runs on
 * a new thread only when start is called, not run.
 */
package app.sellatec.settings;

import com.example.mls.mdspaipan.qm.QmActivity;

public class QmLoadThread extends Thread {
    public final QmActivity activity;
    public QmLoadThread(QmActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        QmActivity.runLoadTask(activity);
    }
}
