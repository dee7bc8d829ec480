/*
 * Routes every click to CalnelixForm.handleClick for the form given at construction, whichever
 * view was clicked.
 */
package app.calnelix.listeners;

import android.view.View;

import com.example.mls.mdspaipan.calnelix.CalnelixForm;

public class CalnelixClickListener implements View.OnClickListener {
    public final CalnelixForm form;
    public CalnelixClickListener(CalnelixForm form) {
        this.form = form;
    }
    public void onClick(View view) {
        CalnelixForm.handleClick(this.form);
    }
}
