/*
 * Click handler that hands its stored form to the static ShowTelteBexForm.openYongti; the clicked
 * view is not read.
 */
package app.teltebex.ui;

import android.view.View;

import com.example.mls.mdspaipan.ly.ShowTelteBexForm;

public class ShowTelteBexCalcListener implements View.OnClickListener {
    public final ShowTelteBexForm form;
    public ShowTelteBexCalcListener(ShowTelteBexForm form) { this.form = form; }
    /**
     * Opens the use-god screen on click.
     */
    @Override public void onClick(View v) { ShowTelteBexForm.openYongti(form); }
}
