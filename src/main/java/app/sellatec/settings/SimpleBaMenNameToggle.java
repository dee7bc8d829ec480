/*
 * Switch listener that saves the checked state as the boolean "simplebamenname" in the private
 * "qimenset" preferences, opened from the activity's settings context.
 */
package app.sellatec.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class SimpleBaMenNameToggle implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public SimpleBaMenNameToggle(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        SharedPreferences.Editor editor = activity.qmSettings.context
                .getSharedPreferences("qimenset", Context.MODE_PRIVATE).edit();
        editor.putBoolean("simplebamenname", isChecked);
        // commit blocks until the write finishes, so a read made right after the change sees the
        // new value.
        editor.commit();
        Log.d("test", "simplebamenname2025 " + isChecked);
    }
}
