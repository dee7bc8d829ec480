/*
 * Passes every check change straight to AppSettings.setShowSiZhuKw for the SetForm, so both
 * checking and unchecking update the setting.
 */
package app.ui.listeners;

import app.settings.AppSettings;

public class SettingsSmallShowListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    private final com.example.mls.mdspaipan.pp.SetForm form;

        public SettingsSmallShowListener(com.example.mls.mdspaipan.pp.SetForm form) {
            this.form = form;
        }

        @Override
        public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
            AppSettings.setShowSiZhuKw(this.form, isChecked);
        }
    }
