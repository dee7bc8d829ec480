/*
 * Routes every click to CalnelixForm.handleAction for the form given at construction; the clicked
 * view itself is ignored.
 */
package app.calnelix.listeners;

import android.view.View;

import com.example.mls.mdspaipan.calnelix.CalnelixForm;

public class CalnelixActionListener implements View.OnClickListener {
    public final CalnelixForm form;
    public CalnelixActionListener(CalnelixForm form) {
        this.form = form;
    }
    public void onClick(View view) {
        CalnelixForm.handleAction(this.form);
    }
}
