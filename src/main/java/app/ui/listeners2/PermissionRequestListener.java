/*
 * Asks the system for every permission held in the form's mPermissionList. It copies the list into
 * an array sized to match and uses request code 321, so the form's permission result callback can
 * tell which request the reply belongs to.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

import java.util.List;

/**
 * 权限请求监听器
 */
public class PermissionRequestListener implements DialogInterface.OnClickListener
{
    public final UserCollectionListForm form;

    public PermissionRequestListener(UserCollectionListForm f) { this.form = f; }

    @Override
    public void onClick(DialogInterface dialogInterface, int tag)
    {
        UserCollectionListForm f = form;
        List<String> list = f.mPermissionList;
        String[] ps = new String[list.size()];
        list.toArray(ps);
        ActivityCompat.requestPermissions(f, ps, 321);
    }
}
