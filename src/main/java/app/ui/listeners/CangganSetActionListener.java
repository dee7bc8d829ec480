/*
 * Click handler that calls CangganSetForm.onActionButtonClick on its stored form, ignoring which
 * view was clicked, so any view may share it.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganSetActionListener implements View.OnClickListener {
    public final CangganSetForm form;

    public CangganSetActionListener(CangganSetForm form){
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        CangganSetForm.onActionButtonClick(form);
    }
}
