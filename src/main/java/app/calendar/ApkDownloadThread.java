/*
 * Downloads an update package from url into the app-specific Downloads directory as bztmp.apk on a
 * background thread. It then keeps the file only if the package manager reads it as this app's own
 * package, signed by exactly the installed app's signer set. On a match it posts
 * ApkInstallRunnable to the UpdateChecker's handler. On any failure it dismisses the checker's
 * progress dialog, if present, and calls callback.onDownloadFailed. It shares progressDialog,
 * handler and callback with UpdateChecker, and DownloadStartListener sets these up before starting
 * the thread.
 */
package app.calendar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloadThread extends Thread
{
    public final UpdateChecker updateChecker;
    public final String url;

    @Override
    public void run()
    {
        String MLS_DIR = "/mds_paipan/";
        // ApkInstallRunnable rebuilds this same directory plus /bztmp.apk, so the two paths must
        // be changed together.
        String targetPath = updateChecker.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        new StringBuilder().append(MLS_DIR).append("dbs_bak/2025.5.19/").toString();
        new StringBuilder().append(MLS_DIR).append("dbs/").toString();
        new StringBuilder().append(MLS_DIR).append("arts_bz/").toString();
        new StringBuilder().append(MLS_DIR).append("temp/").toString();

        String filePath = targetPath + "/bztmp.apk";
        final String u = url;

        boolean ok = false;

        try {
            URL mURL = new URL(u);
            HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
            // Each timeout is 5000 ms. The read timeout applies to each blocking read, so a long
            // but steady transfer can finish, while a 5 s stall throws and takes the failure
            // branch.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("User-Agent", "Internet Explorer");
            InputStream is = conn.getInputStream();
            //创建字节流
            FileOutputStream fos = new FileOutputStream(filePath);
            //写数据
            byte[] buf = new byte[100 * 1024];//缓冲区大小，这里为100KB
            int len;
            // read returns -1 at end of stream, and the loop stops on any value that is not
            // positive. With the 100 KB buffer, a 2.5 MB file needs at least 25 writes.
            while ((len = is.read(buf)) > 0)
                fos.write(buf, 0, len);

            // 关闭流
            fos.flush();
            is.close();
            fos.close();

            // The check runs only after both streams are closed, so the package manager parses the
            // complete file.
            ok = matchesInstalledSigner(updateChecker.activity, filePath);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception takes the failure branch below, including a malformed URL, a timeout
            // or a write error.
            ok = false;
        }

        if (ok) {
            // run is not on the main thread, so the install step is posted to the handler that
            // UpdateChecker created when it was constructed.
            updateChecker.handler.post(new ApkInstallRunnable(updateChecker));
        } else {
            if (updateChecker.progressDialog != null)
                updateChecker.progressDialog.dismiss();

            if (updateChecker.callback != null)
                updateChecker.callback.onDownloadFailed();
        }
    }

    /**
     * Returns true only when the archive parses, has at least one signature and declares this
     * app's package name, and its signature set equals the installed package's. Wrapping both
     * arrays in HashSets ignores order and duplicates. Any exception yields false.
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

    public ApkDownloadThread(UpdateChecker updateChecker, String url)
    {
        super();
        this.updateChecker = updateChecker;
        this.url = url;
    }
}
