/*
 * Click handler that opens a date picker for the start date. The picker starts at
 * form.currentYear, currentMonth and currentDay, and StartDateSetListener receives the choice.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.view.View;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

public class UserNetStartDatePickerListener implements View.OnClickListener
{
    public final UserNetCollectionListForm form;

    public UserNetStartDatePickerListener(UserNetCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {

        // When pageCount is nonzero, pageCount, rowCount and selectedCount become the year,
        // 1-based month and day; subtracting 1 gives the picker's 0-based month, so 1 becomes 0.
        if (form.pageCount != 0) {
            form.currentYear = form.pageCount;
            form.currentMonth = form.rowCount - 1;
            form.currentDay = form.selectedCount;
        }

        new DatePickerDialog(form, new StartDateSetListener(form), form.currentYear, form.currentMonth, form.currentDay).show();
    }
}
