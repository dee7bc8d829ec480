/*
 * Click handler that passes the form it was built with to BzShowForm.openLiuyearAnalysis. The
 * clicked view is not used.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * OnClickListener for 流年分析
 */
public class BzShowFormUClickListener implements View.OnClickListener {
    public final BzShowForm form;
    public BzShowFormUClickListener(BzShowForm form) { this.form = form; }
     public void onClick(View v) {
            	BzShowForm.openLiuyearAnalysis(form);
            }
}
