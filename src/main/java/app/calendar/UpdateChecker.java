package app.calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

/**
 * <h1>应用更新检查器</h1>
 * 保存服务器返回的版本信息，显示更新提示对话框，并保存下载新版本APK所需的状态。
 *
 * <h2>核心功能</h2>
 * <ul>
 *   <li>保存服务器版本信息，提供当前版本号用于比较</li>
 *   <li>显示更新提示对话框，包含版本信息和更新内容</li>
 *   <li>处理更新取消或下载失败的情况</li>
 * </ul>
 *
 * <h2>更新流程</h2>
 * <ol>
 *   <li>{@link VersionCheckThread} 查询服务器版本信息并比较版本号</li>
 *   <li>有新版本时，通过 {@link #showUpdateDialog()} 显示更新对话框</li>
 *   <li>用户点击"下载更新"后，{@link DownloadStartListener} 开始下载</li>
 *   <li>下载完成后，{@link ApkInstallRunnable} 启动安装</li>
 * </ol>
 *
 * <h2>设计模式</h2>
 * <ul>
 *   <li>使用回调接口 {@link UpdateCallback} 处理更新结果</li>
 * </ul>
 *
 * <h2>注意事项</h2>
 * <ul>
 *   <li>需要网络权限访问服务器</li>
 *   <li>使用FileProvider共享下载的APK文件</li>
 * </ul>
 *
 * @see UpdateCallback 更新回调接口
 */
public class UpdateChecker
{
    /**
     * 进度对话框，显示APK下载进度
     */
    public ProgressDialog progressDialog;
    /**
     * 管理器关联的Activity，用于UI操作和上下文获取
     */
    public Activity activity;
    /**
     * 主线程Handler，用于在下载线程中安全地更新UI
     */
    public Handler handler = new Handler();

    /**
     * 最新版本号，从服务器获取
     */
    public int latestVersionCode = -1;
    /**
     * 最新版本名称，用于显示（如"2.3.4"）
     */
    public String latestVersionName = "";
    /**
     * 新版本功能介绍，从服务器获取
     */
    public String versionFeatures = "";
    /**
     * APK下载地址，从服务器获取
     */
    public String versionUrl = "";

    /**
     * 构造函数，创建更新检查器
     *
     * @param act 关联的Activity，用于UI操作和上下文获取
     */
    public UpdateChecker(Activity act)
    {
        // The same activity supplies the package info, dialogs and the download folder.
        activity = act;
    }

    // 工具方法：获取当前应用版本号

    public int getVersionCode(Activity ctx)
    {
        // Stays -1 if the lookup fails, so a failed lookup compares as older than any server code
        // of 0 or more.
        int versionCode = -1;

        try {
            PackageManager packMgr = ctx.getPackageManager();
            PackageInfo packInfo = packMgr.getPackageInfo(ctx.getPackageName(), 0);
            // Uses the integer versionCode field for comparison, not the display name.
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 更新检查回调接口
     *
     * <p>
     * 定义更新过程中用户取消或下载失败时的回调方法，
     * 由调用者实现并处理相应的业务逻辑。
     *
     * <p>
     * <b>回调场景:</b><br>
     * - 用户选择“暂不更新”时触发onUpdateDismissed<br>
     * - APK下载失败时触发onDownloadFailed<br>
     *
     * @see UpdateCancelListener 触发onUpdateDismissed回调
     * @see ApkDownloadThread 触发onDownloadFailed回调
     */
    public interface UpdateCallback
    {
        void onUpdateDismissed();

        void onDownloadFailed();
    }

    /**
     * 更新回调实例
     *
     * <p>
     * 用于在更新过程中与外部组件通信，当用户取消更新或下载失败时
     * 通过回调通知调用者。
     */
    public UpdateCallback callback = null;

    /**
     * 显示更新提示对话框
     *
     * <p>
     * 当检测到新版本时，显示包含版本信息的对话框，
     * 供用户选择是否开始下载更新。<br>
     *
     * <p>
     * <b>对话框内容:</b><br>
     * - 标题: “发现新版本”<br>
     * - 消息: 当前版本号、新版本号、功能介绍<br>
     * - 确定按钮: “下载更新”，触发DownloadStartListener开始下载<br>
     * - 取消按钮: “暂不更新”，触发UpdateCancelListener<br>
     *
     * @see DownloadStartListener 确定按钮监听器
     * @see UpdateCancelListener 取消按钮监听器
     */

    public void showUpdateDialog()
    {
        // If the lookup fails the message shows "null" as the current version.
        String verName = null;
        try {
            verName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuffer sb = new StringBuffer();
        sb.append("当前版本:");
        sb.append(verName);
        sb.append("\n发现新版本:");
        sb.append(latestVersionName);
        sb.append("\n新增:\n");
        sb.append(versionFeatures);
        sb.append("\n是否更新?\n");

        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(sb.toString())
                .setPositiveButton("下载更新", new DownloadStartListener(this))
                .setNegativeButton("暂不更新", new UpdateCancelListener(this))
                .create();

        // Stops a touch outside from closing the dialog; the back key is not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
