/*
 * Forwards each view click to CangganSetForm.handleActionClick with the form fixed at
 * construction; which view was clicked is not used.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganSetActionB implements View.OnClickListener {
    public final CangganSetForm owner;
    public CangganSetActionB(CangganSetForm owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        CangganSetForm.handleActionClick(owner);
    }
}
