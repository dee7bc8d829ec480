/*
 * Runs a version check on a background thread and reports the result through the form's handler.
 * It requests a fixed path under ApiClient.baseUrl and parses the JSON reply into the fields of
 * the form's shared updateChecker. It then compares the latest version code with the installed
 * one. Because sendEmptyMessage posts to the handler's thread, the UI work stays on that thread.
 */
package app.calendar;

import android.util.Log;

import app.settings.ApiClient;

import com.example.mls.mdspaipan.SelfOpForm;

import org.json.JSONObject;

public class UpdateChecker2 extends Thread {
    // 日志标签
    private static final String LOG_TAG = "test";

    public final SelfOpForm form;

    public UpdateChecker2(SelfOpForm form) {
        this.form = form;
    }

    @Override
    public void run() {
        // 检查版本更新
        UpdateChecker updateChecker = form.updateChecker;
        ApiClient apiClient = new ApiClient(updateChecker.activity);
        String updateUrl = apiClient.baseUrl + "/mds_paipan/api/query_version_query.php";
        String json = apiClient.get(updateUrl);
        StringBuilder sb = new StringBuilder();
        sb.append("update str:");
        sb.append(json);
        Log.v(LOG_TAG, sb.toString());

        // A parse failure only prints a stack trace. Fields assigned before the failing key keep
        // their new values and the rest keep their earlier ones, and the comparison below still
        // runs.
        try {
            JSONObject jsonObject = new JSONObject(json);
            updateChecker.latestVersionCode = jsonObject.getInt("version_code");
            updateChecker.latestVersionName = jsonObject.getString("version_name");
            updateChecker.versionUrl = jsonObject.getString("version_url");
            updateChecker.versionFeatures = jsonObject.getString("version_features");
            StringBuilder msg = new StringBuilder();
            msg.append("update ");
            msg.append(updateChecker.latestVersionCode);
            msg.append(" ");
            msg.append(updateChecker.latestVersionName);
            msg.append(" ");
            msg.append(updateChecker.versionFeatures);
            Log.v(LOG_TAG, msg.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        int currentVersion = updateChecker.getVersionCode(updateChecker.activity);
        // The comparison is strict: server code 12 against installed 12 sends 212, and only 13 or
        // higher sends 111.
        if (updateChecker.latestVersionCode > currentVersion) {
            form.handler.sendEmptyMessage(111); // NEED UPDATE
        } else {
            form.handler.sendEmptyMessage(212); // NO UPDATE
        }
    }
}
