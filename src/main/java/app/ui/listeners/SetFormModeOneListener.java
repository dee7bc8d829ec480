/*
 * When its button becomes checked, sets the history store type to 1 through
 * AppHelpers.setHistoryStoreType. Unchecking the button does nothing.
 */
package app.ui.listeners;

public class SetFormModeOneListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    private final com.example.mls.mdspaipan.pp.SetForm form;

    public SetFormModeOneListener(com.example.mls.mdspaipan.pp.SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        if (isChecked) { a.b.k.AppHelpers.setHistoryStoreType(this.form, 1); }
    }
}
