/*
 * Switch handler that sets the form's collection store type to 2 only when switched on; switching
 * off makes no call. The checkbox handler sets 1 in the same way.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import a.b.k.AppHelpers;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormSwitchListener(SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        if (arg1) {
            AppHelpers.setCollectionStoreType(this.form, 2);
        }
    }
}
