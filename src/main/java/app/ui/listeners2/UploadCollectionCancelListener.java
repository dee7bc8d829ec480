/*
 * Calls the upload form's selectDbForUpload when the dialog button is pressed; it ignores which
 * button fired and changes no other state.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UploadCollectionForm;

/**
 * 上传收藏取消监听器
 */
public class UploadCollectionCancelListener implements DialogInterface.OnClickListener
{
    public final UploadCollectionForm form;

    public UploadCollectionCancelListener(UploadCollectionForm f) { this.form = f; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        form.selectDbForUpload();
    }
}
