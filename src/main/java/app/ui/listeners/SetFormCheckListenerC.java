package app.ui.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

import a.b.k.o;

/**
 * Passes the new checked state straight to o.setNewCollectionMenuHidden along with the form.
 */
public class SetFormCheckListenerC implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormCheckListenerC(SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        o.setNewCollectionMenuHidden(this.form, isChecked);
    }
}
