/*
 * Checkbox handler that sets the form's collection store type to 1 only when the box becomes
 * checked; unchecking makes no call. The switch handler sets 2 in the same way.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import a.b.k.AppHelpers;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormCheckedListener2(SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        if (arg1) {
            AppHelpers.setCollectionStoreType(this.form, 1);
        }
    }
}
