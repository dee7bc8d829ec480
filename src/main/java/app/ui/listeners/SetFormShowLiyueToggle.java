/*
 * On every change, stores the checkbox state as the boolean key showliyue in the private
 * preferences file bzotherset, then logs the new value through StringUtils.appendAndLog.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.util.StringUtils;
import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormShowLiyueToggle implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormShowLiyueToggle(SetForm activity) {
        this.form = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
        SharedPreferences.Editor editor = this.form
                .getSharedPreferences("bzotherset", SetForm.MODE_PRIVATE)
                .edit();
        editor.putBoolean("showliyue", isChecked);
        // commit writes synchronously on this thread and returns whether it succeeded; that result
        // is ignored here.
        editor.commit();
        StringUtils.appendAndLog(new StringBuilder(), "_showliyue ", isChecked, "test");
    }
}
