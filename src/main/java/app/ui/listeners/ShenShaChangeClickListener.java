/*
 * Tap handler that starts SSListForm from the chart form given at construction; that form must
 * still be a usable Context when the click arrives.
 */
package app.ui.listeners;

import android.view.View;
import android.content.Intent;
import com.example.mls.mdspaipan.pp.SSListForm;
import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Opens the shen-sha list, where the shown shen-sha are chosen.
 */
public class ShenShaChangeClickListener implements View.OnClickListener {
    public final BzShowForm form;

    public ShenShaChangeClickListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The form is both the Intent's source Context and the caller of startActivity.
        this.form.startActivity(new Intent(this.form, SSListForm.class));
    }
}
