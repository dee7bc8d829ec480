/*
 * Click handler that passes its held form to the static BasicAndBeforeForm.closeForm; the clicked
 * view itself is not used.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.BasicAndBeforeForm;

public class BasicFormClickListener implements View.OnClickListener {
    public final BasicAndBeforeForm form;

    public BasicFormClickListener(BasicAndBeforeForm shower) {
        this.form = shower;
    }

    @Override
    public void onClick(View v) {
        BasicAndBeforeForm.closeForm(form);
    }
}
