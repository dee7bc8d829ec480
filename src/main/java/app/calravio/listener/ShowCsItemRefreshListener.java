/*
 * Click handler that passes the held form to the static ShowCsItemForm.closeForm; the clicked view
 * is not used.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.ShowCsItemForm;

public class ShowCsItemRefreshListener implements View.OnClickListener {
    public final ShowCsItemForm form;

    public ShowCsItemRefreshListener(ShowCsItemForm sh) {
        this.form = sh;
    }

    @Override
    public void onClick(View v) {
        ShowCsItemForm.closeForm(form);
    }
}
