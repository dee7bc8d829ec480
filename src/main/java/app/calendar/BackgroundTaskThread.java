/*
 * Calls MainActivity.queryPpMessage for the held activity on this new thread, not on the thread
 * that starts it.
 */
package app.calendar;

import com.example.mls.mdspaipan.MainActivity;

public class BackgroundTaskThread extends Thread
{
    public final MainActivity activity;

    @Override
    public void run()
    {
        MainActivity.queryPpMessage(activity);
    }

    public BackgroundTaskThread(MainActivity activity)
    {
        super();
        this.activity = activity;
    }
}
