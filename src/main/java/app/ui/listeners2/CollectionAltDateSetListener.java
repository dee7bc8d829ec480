package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.android.tools.r8.GeneratedOutlineSupport;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

/**
 * Stores the end date of the collection query and shows it in queryEndView.
 */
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
        form.endYear = year;
        //月份+1
        form.endMonth = monthOfYear + 1;
        form.endDay = dayOfMonth;
        //显示到TextView上面
        GeneratedOutlineSupport.r0(
        new StringBuilder().append(form.endYear).append("年").append(form.endMonth).append("月"),
        form.endDay,"日",
        	form.queryEndView
        	);
        
    }
}
