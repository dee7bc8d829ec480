/*
 * Sleeps about 500 ms off the main thread, then sends message 12367 to WelcomeActivity's handler.
 * An interrupted sleep is only logged, and the message is still sent.
 */
package app.calendar;

import com.example.mls.mdspaipan.WelcomeActivity;

public class SplashDelayThread extends Thread
{
    public final WelcomeActivity activity;

    @Override
    public void run()
    {
        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.handler.sendEmptyMessage(12367);
    }

    public SplashDelayThread(WelcomeActivity activity)
    {
        super();
        this.activity = activity;
    }
}
