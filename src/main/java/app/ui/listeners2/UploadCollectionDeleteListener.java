/*
 * Calls the upload form's closeForm when the dialog button is pressed; it ignores which button
 * fired and changes no other state.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UploadCollectionForm;

/**
 * 上传收藏删除监听器
 */
public class UploadCollectionDeleteListener implements DialogInterface.OnClickListener
{
    public final UploadCollectionForm form;

    public UploadCollectionDeleteListener(UploadCollectionForm f) { this.form = f; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        form.closeForm();
    }
}
