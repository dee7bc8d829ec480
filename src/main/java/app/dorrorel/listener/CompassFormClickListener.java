/*
 * Forwards every click to static CompassForm.openFlyingStar with the form captured at
 * construction; the clicked view is ignored, so one instance can serve several views.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

/** CompassFormClickListener — calls CompassForm.openFlyingStar. */
public class CompassFormClickListener implements View.OnClickListener {
    public final CompassForm form;
    public CompassFormClickListener(CompassForm form) { this.form = form; }
    @Override public void onClick(View v) { CompassForm.openFlyingStar(this.form); }
}
