/*
 * Click handler that keeps the CompassForm it was built with and, on any click, passes that form
 * to CompassForm.closeForm.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

public class CompassClickListener implements View.OnClickListener {
    public final CompassForm form;

    public CompassClickListener(CompassForm form) {
        this.form = form;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        CompassForm.closeForm(this.form);
    }
}
