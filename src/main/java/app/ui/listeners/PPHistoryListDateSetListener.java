/*
 * Saves a picked date into the form's end fields, then builds year and month with fixed suffixes
 * and passes that builder, the day, a suffix and endTimeView to StringUtils.appendAndSetText.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.util.StringUtils;
import com.example.mls.mdspaipan.pp.PPHistoryListform2025;

public class PPHistoryListDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final PPHistoryListform2025 form;

    public PPHistoryListDateSetListener(PPHistoryListform2025 form){
        this.form = form;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        form.endYear = year;
        // Picker months run 0 to 11, so March arrives as 2 and is stored as 3.
        form.endMonth = monthOfYear + 1;
        form.endDay = dayOfMonth;
        TextView tv = form.endTimeView;
        StringBuilder sb = new StringBuilder();
        sb.append(form.endYear).append("\u5e74").append(form.endMonth).append("\u6708");
        StringUtils.appendAndSetText(sb, form.endDay, "\u65e5", tv);
    }
}
