/*
 * Stores the date picked in the dialog as the list form's end date and shows it as year 年 month 月
 * day 日 in the end-date view.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.util.StringUtils;
import com.example.mls.mdspaipan.Us.UserCollectionListform2025;

/**
 * Listener for date picker selection in user collection list form
 */
public class UserListDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final UserCollectionListform2025 listForm;

    public UserListDateSetListener(UserCollectionListform2025 listForm) {
        this.listForm = listForm;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        listForm.endYear = year;
        // DatePicker months count from 0, so adding 1 makes March show as 3.
        listForm.endMonth = monthOfYear + 1;
        listForm.endDay = dayOfMonth;
        TextView textView = listForm.endDateTv;
        StringUtils.appendAndSetText(new StringBuilder().append(listForm.endYear).append("年").append(listForm.endMonth).append("月"), listForm.endDay, "日", textView);
    }
}
