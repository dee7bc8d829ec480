/*
 * Calls the network collection form's requireLogin when the dialog button is pressed; it ignores
 * the button index and changes no form field.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserNetCollectionListform2025;

public class UserNetCollectionRefreshListener implements DialogInterface.OnClickListener
{
    public final UserNetCollectionListform2025 listForm;

    public UserNetCollectionRefreshListener(UserNetCollectionListform2025 f)
    {
        this.listForm = f;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        int position = listForm.deletePosition;
        UserNetCollectionListform2025 f=listForm;
        f.requireLogin();
    }
}
