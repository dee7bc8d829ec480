/*
 * Date-picker callback for the start of the collection query range. It stores the chosen day in
 * queryStartYear, queryStartMonth and queryStartDay on the UserCollectionListForm, then shows it
 * in the start-date TextView with 年, 月 and 日 suffixes.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.StringUtils;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

public class CollectionDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final UserCollectionListForm form;

    public CollectionDateSetListener(UserCollectionListForm a) {

        form = a;
    }

    /**
     * 用户选中日期之后会回调这个方法
     **/

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // All three fields are written before the label is built, because the text is read back
        // from the form fields rather than from the callback arguments.
        form.queryStartYear = year;
        //月份+1
        form.queryStartMonth = monthOfYear + 1;
        form.queryStartDay = dayOfMonth;
        //显示到TextView上面
        StringUtils.appendAndSetText(
        new StringBuilder().append(form.queryStartYear).append("年").append(form.queryStartMonth).append("月"),
        form.queryStartDay,"日",
        	form.user_collection_query_start_t_tv
        	);
        
        
    }
}
