/*
 * Stores the start date chosen in a date picker on the collection list form and shows it as
 * year年month月day日 in infoView; QueryCollectionClick builds begin_t from these fields and treats a
 * year of 0 as unset.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

import app.util.StringUtils;

/**
 * 日期设置监听器实现
 */
public class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

  public final UserNetCollectionListForm form;

  public StartDateSetListener(UserNetCollectionListForm form) {
    this.form = form;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    form.pageCount = year;
    // DatePicker months run from 0 to 11, so one is added; December arrives as 11 and is stored as
    // 12.
    form.rowCount = month+1;
    form.selectedCount = dayOfMonth;
    StringBuilder time=new StringBuilder();
    time.append(form.pageCount).append("年");
    time.append(form.rowCount);
    time.append("月");
    StringUtils.appendAndSetText(time, form.selectedCount,"日",form.infoView);
  }
}
