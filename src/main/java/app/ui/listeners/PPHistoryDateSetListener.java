/*
 * Saves a picked date into the form's start fields, then builds year and month with fixed suffixes
 * and passes that builder, the day, a suffix and startDateText to StringUtils.appendAndSetText.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.util.StringUtils;
import com.example.mls.mdspaipan.pp.PPHistoryListForm;

public class PPHistoryDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final PPHistoryListForm form;

    public PPHistoryDateSetListener(PPHistoryListForm form){
        this.form = form;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        form.startYear = year;
        // Picker months run 0 to 11, so March arrives as 2 and is stored as 3.
        form.startMonth = monthOfYear + 1;
        form.startDay = dayOfMonth;
        TextView tv = form.startDateText;
        StringBuilder sb = new StringBuilder();
        sb.append(form.startYear).append("\u5e74").append(form.startMonth).append("\u6708");
        StringUtils.appendAndSetText(sb, form.startDay, "\u65e5", tv);
    }
}
