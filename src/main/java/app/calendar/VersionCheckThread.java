/*
 * Checks for a newer version for MainActivity on a background thread. It queries the primary
 * query_version.php endpoint and falls back to a second endpoint only when the first returns null.
 * It copies version_code, version_name, version_url and version_features into the activity's
 * shared UpdateChecker, whose fields showUpdateDialog and DownloadStartListener read later. When
 * the server's code exceeds the installed versionCode, it sends message 1006 to the activity's
 * handler; otherwise it sends nothing.
 */
package app.calendar;

import android.util.Log;

import app.settings.ApiClient;

import com.example.mls.mdspaipan.MainActivity;

import org.json.JSONObject;

public class VersionCheckThread extends Thread
{
    public final MainActivity activity;

    // 检查程序更新
    @Override
    public void run()
    {
        UpdateChecker checker = activity.bzHelper;
        ApiClient client = new ApiClient(checker.activity);
        String msg = client.get(client.baseUrl + "/mds_paipan/api/query_version.php");
        Log.v("test", "update str:" + msg);

        boolean hasUpdate = false;

        // Only a null reply triggers the fallback. A non-null reply that fails to parse is not
        // retried.
        if (msg == null) {
            // 备用接口
            ApiClient client2 = new ApiClient(checker.activity);
            String msg2 = client2.get(client2.baseUrl + "/bzpp/user/query_version_bz?app_name=bz_pp");
            if (msg2 != null) {
                try {
                    JSONObject object = new JSONObject(msg2);
                    // Fields are assigned one at a time, so a missing key leaves the earlier
                    // fields updated. For example, without version_url, the code and name are
                    // already new, but the URL and features keep their old values.
                    checker.latestVersionCode = object.getInt("version_code");
                    checker.latestVersionName = object.getString("version_name");
                    checker.versionUrl = object.getString("version_url");
                    checker.versionFeatures = object.getString("version_features");
                    Log.v("test", "update agin " + checker.latestVersionCode + " " + checker.latestVersionName + " " + checker.versionFeatures);

                    // Here the comparison is inside the try, so any parse failure reports no
                    // update.
                    if (checker.latestVersionCode > checker.getVersionCode(checker.activity))
                        hasUpdate = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                JSONObject object = new JSONObject(msg);
                checker.latestVersionCode = object.getInt("version_code");
                checker.latestVersionName = object.getString("version_name");
                checker.versionUrl = object.getString("version_url");
                checker.versionFeatures = object.getString("version_features");
                Log.v("test", "update " + checker.latestVersionCode + " " + checker.latestVersionName + " " + checker.versionFeatures);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This comparison is outside the try. After a parse failure it uses whatever
            // latestVersionCode holds, for example the initial -1, which is not greater than any
            // installed code of -1 or more.
            if (checker.latestVersionCode > checker.getVersionCode(checker.activity))
                hasUpdate = true;
        }

        // The thread touches no UI; message 1006 is its only signal.
        if (hasUpdate)
            activity.handler.sendEmptyMessage(1006);
    }

    public VersionCheckThread(MainActivity activity)
    {
        super();
        this.activity = activity;
    }
}
