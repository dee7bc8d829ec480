/*
 * Date-picker callback that records the chosen end date in the shared UserCollectionListForm
 * fields queryEndYear, queryEndMonth and queryEndDay. It then writes the date into the form's
 * end-date TextView, with 年, 月 and 日 after the year, month and day.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.StringUtils;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

public class CollectionAltDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final UserCollectionListForm form;

    public CollectionAltDateSetListener(UserCollectionListForm a) {

        form = a;
    }

    /**
     * 用户选中日期之后会回调这个方法
     **/
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at zero, so picking the third month arrives as 2 and is stored
        // as 3.
        form.queryEndYear = year;
        //月份+1
        form.queryEndMonth = monthOfYear + 1;
        form.queryEndDay = dayOfMonth;
        //显示到TextView上面
        StringUtils.appendAndSetText(
        new StringBuilder().append(form.queryEndYear).append("年").append(form.queryEndMonth).append("月"),
        form.queryEndDay,"日",
        	form.user_collection_query_end_t_tv
        	);
        
    }
}
