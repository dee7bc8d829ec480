/*
 * Dialog button handler that asks again for every permission in the activity's deniedPermissions
 * list. It uses request code 321, so the activity can tell this result apart in its permission
 * callback.
 */
package app.calendar;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.example.mls.mdspaipan.MainActivity;

public class PermissionRequestListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    /**
     * 重新请求 deniedPermissions 中的权限，请求码为 321。
     *
     * @param dialog 对话框实例
     * @param which  点击的按钮
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ActivityCompat.requestPermissions(activity,
                activity.deniedPermissions.toArray(new String[activity.deniedPermissions.size()]),
                321);
    }

    public PermissionRequestListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
