/*
 * Click handler that opens a date picker for the end date. The picker starts at form.currentYear,
 * currentMonth and currentDay, and EndDateSetListener receives the choice.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

public class UserNetEndDatePickerListener implements View.OnClickListener
{
    public final UserNetCollectionListForm form;

    public UserNetEndDatePickerListener(UserNetCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {

        // When loadedCount is nonzero, loadedCount, errorCount and retryCount become the year,
        // 1-based month and day; subtracting 1 gives the picker's 0-based month, so 12 becomes 11.
        if (form.loadedCount != 0) {
            form.currentYear = form.loadedCount;
            form.currentMonth = form.errorCount - 1;
            form.currentDay = form.retryCount;
        }

        new DatePickerDialog(form, new EndDateSetListener(form), form.currentYear, form.currentMonth, form.currentDay).show();
    }
}
