package app.teltebex.ui;

import android.view.View;

import com.example.mls.mdspaipan.ly.ShowTelteBexForm;

public class YaoDecrementListener implements View.OnClickListener {
    public final ShowTelteBexForm form;
    public YaoDecrementListener(ShowTelteBexForm form) { this.form = form; }
    /**
     * Passes -1 so the form steps the hour back by one double-hour.
     */
    @Override public void onClick(View v) { ShowTelteBexForm.adjustHour(form, -1); }
}
