/*
 * Runs on the handler's thread after a verified download. It cancels UpdateChecker's progress
 * dialog and opens the system package installer on bztmp.apk in the app's Downloads directory,
 * shared through a FileProvider content URI.
 */
package app.calendar;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkInstallRunnable implements Runnable
{
    public final UpdateChecker updateChecker;

    @Override
    public void run()
    {
        // No null check is made here, so progressDialog must already be set; DownloadStartListener
        // assigns it before starting the download.
        updateChecker.progressDialog.cancel();

        // 启动系统安装器安装下载的APK
        File apkfile = new File(updateChecker.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/bztmp.apk");

        Intent i = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the installer open the content URI. NEW_TASK lets the activity be
        // started from a posted runnable.
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        // The authority is the package name plus .provider. It must match a FileProvider declared
        // in the manifest, otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(updateChecker.activity, updateChecker.activity.getPackageName() + ".provider",
                apkfile);
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        updateChecker.activity.startActivity(i);
    }

    public ApkInstallRunnable(UpdateChecker updateChecker)
    {
        this.updateChecker = updateChecker;
    }
}
