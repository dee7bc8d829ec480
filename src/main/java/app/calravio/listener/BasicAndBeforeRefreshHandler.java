/*
 * Click handler that opens its form's pattern picker through BasicAndBeforeForm.showPatternPicker,
 * the same call BasicAndBeforeClickHandler makes.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.BasicAndBeforeForm;

public class BasicAndBeforeRefreshHandler implements View.OnClickListener {
    public final BasicAndBeforeForm form;

    public BasicAndBeforeRefreshHandler(BasicAndBeforeForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        BasicAndBeforeForm.showPatternPicker(form);
    }
}
