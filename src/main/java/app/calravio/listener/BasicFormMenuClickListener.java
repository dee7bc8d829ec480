/*
 * Click handler that hands the held form to the static BasicAndBeforeForm.openChangeSet, ignoring
 * which view was clicked.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.BasicAndBeforeForm;

public class BasicFormMenuClickListener implements View.OnClickListener {
    public final BasicAndBeforeForm form;

    public BasicFormMenuClickListener(BasicAndBeforeForm sh) {
        this.form = sh;
    }

    @Override
    public void onClick(View v) {
        BasicAndBeforeForm.openChangeSet(form);
    }
}
