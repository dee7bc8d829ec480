/*
 * Opens ShowTelteBexForm for the birth date already on the day-ke form, but only once a year
 * pillar and a full year, month and day are present. The date goes across as intent extras, along
 * with fixed minute and second values.
 */
package almanac.core;

import android.content.Intent;
import android.view.View;

import a.b.k.AppHelpers;

import com.example.mls.mdspaipan.ly.ShowTelteBexForm;
import com.example.mls.mdspaipan.wnl.DayKeAnalysizeForm;

public class DayKeAnalysizeTelteBexListener implements View.OnClickListener {

    public final DayKeAnalysizeForm form;

    public DayKeAnalysizeTelteBexListener(DayKeAnalysizeForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // Both checks are needed: yearPillar must be non-null and two characters long, and year,
        // month and day must be non-zero. A zero means the value was never filled in.
        boolean ready = form.yearPillar != null && form.yearPillar.length() == 2
                && form.birthYear != 0 && form.birthMonth != 0 && form.birthDay != 0;
        if (!ready) {
            AppHelpers.showToast(form, "请先输入日课");
            return;
        }

        // flag is set to 1 and birthHour is passed through as is; the hour is not checked.
        Intent intent = new Intent(form, ShowTelteBexForm.class);
        intent.putExtra("flag", 1);
        intent.putExtra("year", form.birthYear);
        intent.putExtra("month", form.birthMonth);
        intent.putExtra("day", form.birthDay);
        intent.putExtra("hour", form.birthHour);
        intent.putExtra("minute", 1);
        intent.putExtra("second", 1);
        form.startActivity(intent);
    }
}
