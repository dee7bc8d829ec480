package app.ui.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

import a.b.k.AppHelpers;

/**
 * Passes the new checked state straight to AppHelpers.setNewCollectionMenuHidden along with the form.
 */
public class SetFormCheckListenerC implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormCheckListenerC(SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppHelpers.setNewCollectionMenuHidden(this.form, isChecked);
    }
}
