/*
 * Stores the date picked in a DatePickerDialog as the network form's start year, month and day,
 * then writes it to startDateText as year 年 month 月 day 日 through StringUtils.appendAndSetText.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.mls.mdspaipan.Us.UserNetCollectionListform2025;

import app.util.StringUtils;

/**
 * 开始日期选择监听器
 */
public class UserNetDateSetListener implements DatePickerDialog.OnDateSetListener
{
    public final UserNetCollectionListform2025 listForm;

    public UserNetDateSetListener(UserNetCollectionListform2025 f) { this.listForm = f; }

    public void onDateSet(DatePicker datePicker, int year, int month, int day)
    {
        UserNetCollectionListform2025 f = listForm;
        f.startYear = year;
        // DatePicker months are zero-based, so the picker's month index 2 is stored as 3 and shown
        // as 3月.
        f.startMonth = month + 1;
        f.startDay = day;
        TextView tv = f.startDateText;
        int y = listForm.startYear;
        String yi = y + "年";
        int m = listForm.startMonth;
        String mi = m + "月";
        int d = listForm.startDay;
        String pi = "日";
        StringUtils.appendAndSetText(new StringBuilder(yi+mi),d,pi,tv);
    }
}
