/*
 * Keeps the day-ke form's female flag and its two year-pillar labels in step with a toggle.
 * Checking it sets isFemale and relabels the pair as female and male readings; unchecking restores
 * the numbered labels.
 */
package almanac.core;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.mls.mdspaipan.wnl.DayKeAnalysizeForm;

public class DayKeAnalysizeGenderListener implements CompoundButton.OnCheckedChangeListener {

    public final DayKeAnalysizeForm form;

    public DayKeAnalysizeGenderListener(DayKeAnalysizeForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The submit listener reads isFemale to choose which hint text to show, so it must be set
        // here before the labels change.
        form.isFemale = isChecked;
        TextView label;
        String text;
        if (isChecked) {
            form.nianming11LabelTv.setText("女命");
            label = form.nianming22LabelTv;
            text = "男命";
        } else {
            form.nianming11LabelTv.setText("年命1");
            label = form.nianming22LabelTv;
            text = "年命2";
        }
        label.setText(text);
    }
}
