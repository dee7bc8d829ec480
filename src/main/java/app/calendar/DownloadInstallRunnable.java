/*
 * Runs on the handler's thread in the UpdateDownloader flow. It cancels the downloader's progress
 * dialog and starts the system installer on the file at apkPath, exposed through a FileProvider
 * content URI with read access granted.
 */
package app.calendar;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class DownloadInstallRunnable implements Runnable
{
    public final UpdateDownloader downloader;
    public final String apkPath;

    @Override
    public void run()
    {
        // FileDownloadThread null-checks progressDialog only on its failure path, so
        // progressDialog must be assigned before the download starts.
        downloader.progressDialog.cancel();

        // 启动系统安装器安装下载的APK
        File apkfile = new File(apkPath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        // The authority must match a FileProvider declared in the manifest, otherwise
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(downloader.activity, downloader.activity.getPackageName() + ".provider",
                apkfile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        downloader.activity.startActivity(intent);
    }

    public DownloadInstallRunnable(UpdateDownloader downloader, String apkPath)
    {
        this.downloader = downloader;
        this.apkPath = apkPath;
    }
}
