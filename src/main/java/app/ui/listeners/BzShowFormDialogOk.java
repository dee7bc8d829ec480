/*
 * Any dialog button calls BzShowForm.shareToArticle on the form, because which is never checked
 * and every button acts alike.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormDialogOk implements DialogInterface.OnClickListener {
    public final BzShowForm form;

    public BzShowFormDialogOk(BzShowForm activity) {
        this.form = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BzShowForm.shareToArticle(this.form);
    }
}
