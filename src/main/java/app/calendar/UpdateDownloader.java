package app.calendar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

/**
 * <h1>更新下载器</h1>
 * 保存下载APK文件并安装所需的状态。
 *
 * <h2>下载流程</h2>
 * <ol>
 *   <li>FileDownloadThread线程下载APK文件</li>
 *   <li>下载失败时关闭ProgressDialog进度提示</li>
 *   <li>下载完成后，通过Handler在主线程执行安装操作</li>
 *   <li>DownloadInstallRunnable启动系统安装器</li>
 * </ol>
 *
 * <h2>设计模式</h2>
 * <ul>
 *   <li>使用工作线程执行网络下载，避免阻塞UI</li>
 *   <li>通过Handler将安装操作投递到主线程</li>
 * </ul>
 *
 * <h2>注意事项</h2>
 * <ul>
 *   <li>需要网络权限</li>
 *   <li>使用FileProvider共享下载的APK文件</li>
 * </ul>
 *
 * @see FileDownloadThread 下载线程
 * @see DownloadInstallRunnable 安装操作
 */

public class UpdateDownloader
{
    /**
     * 构造函数，创建更新下载器
     *
     * @param act 关联的Activity，用于UI操作和上下文获取
     */
    public UpdateDownloader(Activity act)
    {
        // Provides the context for the signature check, the provider URI and the installer launch.
        activity = act;
    }

    /**
     * 进度对话框，显示APK下载进度
     */
    public ProgressDialog progressDialog;

    /**
     * 主线程Handler，用于在下载线程中安全地更新UI
     */
    public Handler handler = new Handler();

    /**
     * 关联的Activity，用于UI操作和上下文获取
     */
    public Activity activity;

}
