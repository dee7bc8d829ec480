/*
 * Stores the end date chosen in a date picker on the collection list form and shows it as
 * year年month月day日 in countView; QueryCollectionClick later reads these fields to build end_t.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

import app.util.StringUtils;

/**
 * 日期设置监听器实现
 */
public class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
  public final UserNetCollectionListForm form;

  public EndDateSetListener(UserNetCollectionListForm activity) {
    this.form = activity;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    form.loadedCount = year;
    // The picker's month is zero-based, so March arrives as 2 and is stored as 3.
    form.errorCount = month+1;
    form.retryCount = dayOfMonth;
    StringBuilder time=new StringBuilder();
    time.append(form.loadedCount).append("年");
    time.append(form.errorCount);
    time.append("月");
    StringUtils.appendAndSetText(time,form.retryCount,"日",form.countView);
  }
}
