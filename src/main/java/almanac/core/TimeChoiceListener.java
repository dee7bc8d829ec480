/*
 * Item-click handler for a time picker. It copies the chosen entry of the activity's timeItems
 * into timeInput, then dismisses timeDialog when one is set.
 */
package almanac.core;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class TimeChoiceListener implements AdapterView.OnItemClickListener {
    public final TimeInputActivity activity;
    public TimeChoiceListener(TimeInputActivity activity) { this.activity = activity; }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String s = activity.timeItems[position].toString();
        activity.timeInput.setText(s);
        if (activity.timeDialog != null) activity.timeDialog.dismiss();
    }
}
