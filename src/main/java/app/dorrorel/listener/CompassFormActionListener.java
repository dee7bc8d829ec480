/*
 * Click handler bound to one CompassForm; every click passes that form to
 * CompassForm.openTimeSpaceNote and keeps no other state.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

public class CompassFormActionListener implements View.OnClickListener{
    public final CompassForm form;

    public CompassFormActionListener(CompassForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        CompassForm.openTimeSpaceNote(form);
    }
}
