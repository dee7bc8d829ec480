/*
 * Holds the form given at construction and passes it to the static ShowTelteBexForm.closeForm; the
 * clicked view is not read.
 */
package app.teltebex.ui;

import android.view.View;

import com.example.mls.mdspaipan.ly.ShowTelteBexForm;

public class ShowTelteBexSaveListener implements View.OnClickListener {
    public final ShowTelteBexForm form;
    public ShowTelteBexSaveListener(ShowTelteBexForm form) { this.form = form; }
    /**
     * Closes the form on click.
     */
    @Override public void onClick(View v) { ShowTelteBexForm.closeForm(form); }
}
