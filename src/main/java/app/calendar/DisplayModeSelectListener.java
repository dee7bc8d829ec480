/*
 * When the display-mode spinner changes, shows only the option panel for the chosen position and
 * hides the others. It then stores the position in MainActivity.banmianType and saves it to
 * preferences. Positions 1, 3, 5, 6 and 8 each have one panel; any other position hides all five.
 */
package app.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.MainActivity;

public class DisplayModeSelectListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 shows qmTypeLayout. Any other position hides that layout and also hides and
        // clears qmNumEt, so a number typed for this mode does not carry over into another mode.
        if (position == 1) {
            if (activity.qmTypeLayout.getVisibility() != View.VISIBLE) {
                activity.qmTypeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            activity.qmTypeLayout.setVisibility(View.GONE);
            activity.qmNumEt.setVisibility(View.INVISIBLE);
            activity.qmNumEt.setText("");
        }

        // Each block below is checked on its own. For position 5, only spaceInputLayout ends up
        // VISIBLE and the other panels are set to GONE.
        if (position == 3) {
            activity.xlrTypeLayout.setVisibility(View.VISIBLE);
        } else {
            activity.xlrTypeLayout.setVisibility(View.GONE);
        }

        if (position == 5) {
            activity.spaceInputLayout.setVisibility(View.VISIBLE);
        } else {
            activity.spaceInputLayout.setVisibility(View.GONE);
        }

        if (position == 6) {
            activity.sanjiaoInputLayout.setVisibility(View.VISIBLE);
        } else {
            activity.sanjiaoInputLayout.setVisibility(View.GONE);
        }

        if (position == 8) {
            activity.ddlrTypeLayout.setVisibility(View.VISIBLE);
        } else {
            activity.ddlrTypeLayout.setVisibility(View.GONE);
        }

        // Skipping the write when the stored mode already matches avoids a disk write on callbacks
        // that do not change the value.
        if (MainActivity.banmianType != position) {
            MainActivity.banmianType = position;
            SharedPreferences shareSettings = activity.getSharedPreferences("app_set", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shareSettings.edit();
            editor.putInt("set_wholebanmiantype", position);
            // commit() writes synchronously on the calling thread. It saves the position under
            // "set_wholebanmiantype" in the "app_set" preferences before returning.
            editor.commit();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public DisplayModeSelectListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
