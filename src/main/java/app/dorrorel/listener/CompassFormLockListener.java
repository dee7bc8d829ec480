/*
 * Click handler that flips the bound form's locked flag and relabels lockNoteTv to match. A locked
 * form becomes unlocked with the label "[锁定]"; an unlocked one becomes locked with "[解开]".
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

public class CompassFormLockListener implements View.OnClickListener{
    public final CompassForm form;

    public CompassFormLockListener(CompassForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        if (form.locked) {
            form.lockNoteTv.setText("[锁定]");
            form.locked = false;
        } else {
            form.lockNoteTv.setText("[解开]");
            form.locked = true;
        }
    }
}
