/*
 * Positive-button handler of the update dialog. It creates a spinner ProgressDialog on
 * UpdateChecker, shows it, then starts an ApkDownloadThread on versionUrl.
 */
package app.calendar;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

public class DownloadStartListener implements DialogInterface.OnClickListener
{
    public final UpdateChecker updateChecker;

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // 显示下载新版本进度提示
        updateChecker.progressDialog = new ProgressDialog(updateChecker.activity);
        updateChecker.progressDialog.setTitle("下载新版本");
        updateChecker.progressDialog.setMessage("正在下载，请稍后...");
        updateChecker.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // 下载文件
        String apkPath = updateChecker.versionUrl;
        Log.v("downFile", apkPath);

        // The dialog is stored and shown before the thread starts. Both outcomes of the thread
        // close it, and ApkInstallRunnable cancels it without a null check.
        updateChecker.progressDialog.show();
        new ApkDownloadThread(updateChecker, apkPath).start();

    }

    public DownloadStartListener(UpdateChecker updateChecker)
    {
        this.updateChecker = updateChecker;
    }
}
