package app.teltebex.ui;

import android.view.View;

import com.example.mls.mdspaipan.ly.ShowTelteBexForm;

public class YaoIncrementListener implements View.OnClickListener {
    public final ShowTelteBexForm form;
    public YaoIncrementListener(ShowTelteBexForm form) { this.form = form; }
    /**
     * Passes +1 so the form steps the hour forward by one double-hour.
     */
    @Override public void onClick(View v) { ShowTelteBexForm.adjustHour(form, 1); }
}
