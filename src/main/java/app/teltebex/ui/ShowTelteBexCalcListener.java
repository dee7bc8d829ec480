package app.teltebex.ui;

import android.view.View;

import com.example.mls.mdspaipan.ly.ShowTelteBexForm;

public class ShowTelteBexCalcListener implements View.OnClickListener {
    public final ShowTelteBexForm form;
    public ShowTelteBexCalcListener(ShowTelteBexForm form) { this.form = form; }
    /**
     * Runs the form's calculation on click.
     */
    @Override public void onClick(View v) { ShowTelteBexForm.calculate(form); }
}
