/*
 * Confirms a birth-hour switch. It sets withSample on the screen, and keeps the selected pattern
 * as ChartSettings.lastQuery only when the whole-reuse checkbox is checked (otherwise lastQuery is
 * empty). It then stores the hour left in unusedNumber as birthHour with index 2, and calls
 * sendQuery last so the query sees all of these settings.
 */
package app.calravio.listener;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

public class BasicWholeReuseConfirmListener implements DialogInterface.OnClickListener {

    public final BasicAndBeforeView2024 view;

    public BasicWholeReuseConfirmListener(BasicAndBeforeView2024 view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.view.withSample = true;
        CheckBox wholeReuseCB = (CheckBox) view.findViewById(R.id.summary_whole_reusegeju_cb);
        if (wholeReuseCB.isChecked())
            ChartSettings.lastQuery = this.view.selectedPattern;
        else
            ChartSettings.lastQuery = "";
        ChartSettings.birthHour = this.view.unusedNumber;
        ChartSettings.birthHourIndex = 2;
        view.sendQuery();
    }

}
