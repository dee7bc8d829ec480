/*
 * Spinner selection listener that stores the chosen position in PracticeInput.selectedIndex and
 * logs it through StringUtils.appendAndLog, with the prefix ans and the tag test.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import app.util.StringUtils;

import com.example.mls.mdspaipan.Us.PracticeInput;

public class PracticeInputItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final PracticeInput input;

    public PracticeInputItemSelectedListener(PracticeInput p){

    input=p;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //当Spinner的某项被点击的时候执行此方法
        input.selectedIndex = position;
        StringUtils.appendAndLog(StringUtils.newBuilder("ans "), input.selectedIndex, "test");

    }

    /**
     * Clearing the selection leaves selectedIndex at its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //也可以重写不选中的方法，不进行任何操作
    }
}
