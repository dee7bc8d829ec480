/*
 * Hands each click to static CompassForm.openBzPaiPan with the form fixed at construction; the
 * clicked view is not examined, so the same instance can be attached to several views.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

/** CompassFormResetClickListener — calls CompassForm.openBzPaiPan. */
public class CompassFormResetClickListener implements View.OnClickListener {
    public final CompassForm form;
    public CompassFormResetClickListener(CompassForm form) { this.form = form; }
    @Override public void onClick(View v) { CompassForm.openBzPaiPan(this.form); }
}
