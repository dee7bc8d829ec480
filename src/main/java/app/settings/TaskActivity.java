/*
 * Runs one ApiClient request at a time on a new thread and hands the outcome back through
 * TaskHandler. The worker stores the response in result and posts a status code. The handler
 * clears busy, dismisses the progress dialog for the dialog variants and calls onLoadSucceeded or
 * onLoadFailed. A null response counts as failure.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Base activity that runs ApiClient requests on a background thread, reports the result through a
 * Handler, shows an optional progress dialog and keeps a busy flag.
 */
public abstract class TaskActivity extends Activity {

    // progress dialog shown while a task runs
    public Dialog progressDialog = null;
    /**
     * Written by the worker thread before its message is posted, and read by subclasses in
     * onLoadSucceeded.
     */
    public String result = null;
    public TaskHandler handler = null;
    /**
     * All three names refer to the same ApiClient instance.
     */
    public ApiClient api = null, client, apiClient;
    /**
     * Set when a task starts and cleared only by the handler, so a run call made while a task is
     * pending is dropped without any callback.
     */
    public boolean busy = false;

    public TaskActivity() {
        api = client = apiClient = new ApiClient(this);
        // A Handler built with no Looper argument binds to the thread that constructs the
        // activity, so the callbacks run on that thread.
        handler = new TaskHandler(this);
    }

    public void runTaskWithDialog(final String path, final String query, String message) {
        if (busy) {
            return;
        }
        busy = true;

        //显示进度对话框
        progressDialog = a.b.k.AppHelpers.createProgressDialog(this, message);
        progressDialog.show();

        Thread thread = new Thread() {
            @Override
            public void run() {
                result = api.fetch(path, query);
                // The 88xxxx codes tell the handler to dismiss the dialog; runTask posts 111111 or
                // 222222, which skip that step.
                handler.sendEmptyMessage(result == null ? 882222 : 881111);
            }
        };

        thread.start();
    }

    public void runPostTaskWithDialog(final String path, final String authorization, final String postBody, String message) {
        if (busy) {
            return;
        }
        busy = true;

        //显示进度对话框
        progressDialog = a.b.k.AppHelpers.createProgressDialog(this, message);
        progressDialog.show();

        Thread thread = new Thread() {
            @Override
            public void run() {
                result = api.fetchPost(path, authorization, postBody);
                handler.sendEmptyMessage(result == null ? 882222 : 881111);
            }
        };

        thread.start();
    }

    public void runTask(final String path, final String query) {
        if (busy) {
            return;
        }
        busy = true;

        Thread thread = new Thread() {
            @Override
            public void run() {
                result = api.fetch(path, query);
                handler.sendEmptyMessage(result == null ? 222222 : 111111);
            }
        };

        thread.start();
    }


    public class TaskHandler extends Handler {

        public WeakReference<TaskActivity> activityRef;

        public TaskHandler(TaskActivity activity) {
            activityRef = new WeakReference<TaskActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a finished activity be collected. In that case the message
            // is only logged and dropped.
            TaskActivity activity = activityRef.get();

            if (activity == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }

            // busy is cleared before the callback so onLoadSucceeded or onLoadFailed can start the
            // next request.
            activity.busy = false;
            switch (msg.what) {
                case 111111:
                    activity.onLoadSucceeded();
                    break;
                case 222222:
                    activity.onLoadFailed();
                    break;
                case 881111:
                    if(activity.progressDialog!=null) {
                        activity.progressDialog.dismiss();
                        activity.progressDialog = null;
                    }
                    activity.onLoadSucceeded();
                    break;
                case 882222:
                    if(activity.progressDialog!=null) {
                        activity.progressDialog.dismiss();
                        activity.progressDialog = null;
                    }
                    activity.onLoadFailed();
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }

    public abstract void onLoadSucceeded();
    public abstract void onLoadFailed();
}
