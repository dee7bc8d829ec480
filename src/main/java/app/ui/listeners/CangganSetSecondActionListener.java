/*
 * Click handler that calls CangganSetForm.onSecondActionButtonClick on its stored form, ignoring
 * which view was clicked, so any view may share it.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganSetSecondActionListener implements View.OnClickListener {
    public final CangganSetForm form;

    public CangganSetSecondActionListener(CangganSetForm form){
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        CangganSetForm.onSecondActionButtonClick(form);
    }
}
