/*
 * Click handler that passes its form to BasicAndBeforeForm.showPatternPicker and keeps no other
 * state.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.BasicAndBeforeForm;

public class BasicAndBeforeClickHandler implements View.OnClickListener {
    public final BasicAndBeforeForm form;

    public BasicAndBeforeClickHandler(BasicAndBeforeForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        BasicAndBeforeForm.showPatternPicker(form);
    }
}
