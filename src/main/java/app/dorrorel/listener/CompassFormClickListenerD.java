/*
 * Forwards each click to static CompassForm.openJgdxNote for the form captured at construction,
 * ignoring which view was clicked, so the handler keeps no state of its own.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

/** CompassFormClickListenerD — calls CompassForm.openJgdxNote. */
public class CompassFormClickListenerD implements View.OnClickListener {
    public final CompassForm form;
    public CompassFormClickListenerD(CompassForm form) { this.form = form; }
    @Override public void onClick(View v) { CompassForm.openJgdxNote(this.form); }
}
