/*
 * Click handler that calls SetForm.selectAsSr on its stored form, ignoring which view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormActionListener implements View.OnClickListener {
    public final SetForm form;

    public SetFormActionListener(SetForm form){
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        SetForm.selectAsSr(form);
    }
}
