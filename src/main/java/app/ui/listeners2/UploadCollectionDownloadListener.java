package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UploadCollectionForm;

/**
 * "下载" of the download notice of UploadCollectionForm: asks the server which collection
 * databases the user has uploaded.
 */
public class UploadCollectionDownloadListener implements DialogInterface.OnClickListener {
    public final UploadCollectionForm form;

    public UploadCollectionDownloadListener(UploadCollectionForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only asks for the list of databases; this listener starts no download itself.
        form.queryDbList();
    }
}
