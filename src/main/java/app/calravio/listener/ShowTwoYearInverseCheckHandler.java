/*
 * Checkbox listener that sets the owner's yearOffset to 0 when checked and to 1 when unchecked,
 * the mirror of ShowTwoYearCheckHandler.
 */
package app.calravio.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.cs.ShowTwoYear2024;

public class ShowTwoYearInverseCheckHandler implements CompoundButton.OnCheckedChangeListener {
    public final ShowTwoYear2024 year;

    public ShowTwoYearInverseCheckHandler(ShowTwoYear2024 year) {
        this.year = year;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        year.yearOffset = isChecked ? 0 : 1;
    }
}
