/*
 * Forwards each click to static CompassForm.openLpjzNote for the form captured at construction,
 * ignoring which view was clicked, so the handler keeps no state of its own.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

/** CompassFormClickListenerE — calls CompassForm.openLpjzNote. */
public class CompassFormClickListenerE implements View.OnClickListener {
    public final CompassForm form;
    public CompassFormClickListenerE(CompassForm form) { this.form = form; }
    @Override public void onClick(View v) { CompassForm.openLpjzNote(this.form); }
}
