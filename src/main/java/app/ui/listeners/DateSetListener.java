/*
 * Date picker callback that copies the chosen date into the history form's start year, month and
 * day fields. It then shows that date in the form's start time view as year 年 month 月 day 日.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.util.StringUtils;

import com.example.mls.mdspaipan.pp.PPHistoryListform2025;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final PPHistoryListform2025 form;

    public DateSetListener(PPHistoryListform2025 form) {
        this.form = form;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        this.form.startYear = year;
        // DatePicker reports months from 0, so picking the third month arrives as 2 and is stored
        // as 3.
        this.form.startMonth = month + 1;
        this.form.startDay = day;
        TextView textView = this.form.startTimeView;
        StringBuilder sb = new StringBuilder();
        sb.append(this.form.startYear);
        sb.append("年");
        sb.append(this.form.startMonth);
        sb.append("月");
        StringUtils.appendAndSetText(sb, this.form.startDay, "日", textView);
    }
}
