/*
 * Downloads url to the caller-chosen targetPath on a background thread. It then checks that the
 * file is an APK for this same package, signed by exactly the installed app's signer set. A match
 * posts DownloadInstallRunnable to the UpdateDownloader's handler. A failed download or a failed
 * check only dismisses the downloader's progress dialog, if present, and no callback is made. The
 * constructor takes (downloader, url, file) in that order.
 */
package app.calendar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadThread extends Thread
{
    public final UpdateDownloader downloader;
    public final String targetPath;
    public final String url;

    @Override
    public void run()
    {
        boolean ok = false;

        final String apkPath = targetPath;
        final String u = url;

        try {
            URL mURL = new URL(u);
            HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
            // Each timeout is 5000 ms. A connection or a single read that stalls longer throws and
            // falls to the failure branch.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("User-Agent", "Internet Explorer");
            InputStream is = conn.getInputStream();
            //创建字节流
            FileOutputStream fos = new FileOutputStream(apkPath);
            //写数据
            byte[] buf = new byte[100 * 1024];//缓冲区大小，这里为100KB
            int len;
            // The loop stops at end of stream, where read returns -1. With the 100 KB buffer, a 3
            // MB file needs at least 30 writes.
            while ((len = is.read(buf)) > 0)
                fos.write(buf, 0, len);

            // 关闭流
            fos.flush();
            is.close();
            fos.close();

            // The check runs only after both streams are closed, so the package manager parses the
            // complete file.
            ok = matchesInstalledSigner(downloader.activity, apkPath);

        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }

        if (ok)
            downloader.handler.post(new DownloadInstallRunnable(downloader, apkPath));
        else {
            if (downloader.progressDialog != null)
                downloader.progressDialog.dismiss();
        }
    }

    /**
     * Returns true only when the archive parses, has at least one signature and declares this
     * app's package name, and its signature set equals the installed package's. HashSets make the
     * comparison ignore order and duplicates. Any exception yields false.
     */
    private static boolean matchesInstalledSigner(Context ctx, String apk)
    {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !ctx.getPackageName().equals(archive.packageName))
                return false;
            PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The second argument is the URL and the third the destination path. Swapping them makes new
     * URL throw, and run takes the failure branch.
     */
    public FileDownloadThread(UpdateDownloader downloader, String url, String file)
    {
        super();
        this.downloader = downloader;
        this.url = url;
        this.targetPath = file;
    }
}
