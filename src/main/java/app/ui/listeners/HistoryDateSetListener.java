/*
 * Stores the date picked in a DatePickerDialog as the history form's end year, month and day, then
 * writes it into the form's end-date label in the form year年month月day日.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.mls.mdspaipan.pp.PPHistoryListForm;

import app.util.StringUtils;

public class HistoryDateSetListener implements DatePickerDialog.OnDateSetListener {
   public final PPHistoryListForm form;

   @Override
   public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      this.form.endYear = year;
      // DatePicker months count from zero, so adding one stores March as 3; picking 5 March 2024
      // builds "2024年3月" and passes day 5 and "日" to finish the text.
      this.form.endMonth = month + 1;
      this.form.endDay = dayOfMonth;
      TextView dateText = this.form.endDateText;
      StringUtils.appendAndSetText(new StringBuilder()
               .append(this.form.endYear).append("年").append(this.form.endMonth).append("月"),
            this.form.endDay, "日", dateText);
   }

   public HistoryDateSetListener(PPHistoryListForm form) {
      this.form = form;
   }
}
