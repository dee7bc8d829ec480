/*
 * Date picker callback that stores the picked date on the form as its end date and shows it in
 * endDateText as year年month月day日.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.StringUtils;
import com.example.mls.mdspaipan.Us.UserNetCollectionListform2025;

public class ListformDateListener implements DatePickerDialog.OnDateSetListener {

    public final UserNetCollectionListform2025 form;

    public ListformDateListener(UserNetCollectionListform2025 form) {
        this.form = form;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        form.endYear = year;
        // DatePicker months start at zero, so picking March arrives as 2 and is stored as 3.
        form.endMonth = month + 1;
        form.endDay = day;
        StringBuilder sb = new StringBuilder();
        sb.append(form.endYear).append("年").append(form.endMonth).append("月");
        StringUtils.appendAndSetText(sb, form.endDay, "日", form.endDateText);
    }
}
