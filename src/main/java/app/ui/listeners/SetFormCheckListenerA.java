package app.ui.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

import a.b.k.AppHelpers;

/**
 * Passes the new checked state straight to AppHelpers.setOldCollectionMenuHidden along with the form.
 */
public class SetFormCheckListenerA implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormCheckListenerA(SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppHelpers.setOldCollectionMenuHidden(this.form, isChecked);
    }
}
