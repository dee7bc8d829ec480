/*
 * Thread whose run method calls ZwView.loadAndNotify for the held view, off the thread that starts
 * it.
 */
package app.bazi;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 紫微后台加载线程
 */
public class ZwRefreshThread extends Thread {
    public final ZwView view;

    public ZwRefreshThread(ZwView view) {
        this.view = view;
    }

    public void run() {
        ZwView.loadAndNotify(view);
    }
}
