/*
 * Checkbox listener that sets the owner's yearOffset to 1 when checked and to 0 when unchecked;
 * ShowTwoYearInverseCheckHandler does the reverse.
 */
package app.calravio.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.cs.ShowTwoYear2024;

public class ShowTwoYearCheckHandler implements CompoundButton.OnCheckedChangeListener {
    public final ShowTwoYear2024 year;

    public ShowTwoYearCheckHandler(ShowTwoYear2024 year) {
        this.year = year;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        year.yearOffset = isChecked ? 1 : 0;
    }
}
