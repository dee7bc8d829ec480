/*
 * Opens DayKeInputForm for a result and pre-fills it when the current four pillars are complete.
 * The reply comes back to the form under form.requestCode.
 */
package almanac.core;

import android.content.Intent;
import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeAnalysizeForm;
import com.example.mls.mdspaipan.wnl.DayKeInputForm;

public class DayKeAnalysizeToInputListener implements View.OnClickListener {

    public final DayKeAnalysizeForm form;

    public DayKeAnalysizeToInputListener(DayKeAnalysizeForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // Pre-filling needs every pillar (year, month, day and time) to be non-null and two
        // characters long. If any one is missing, the input screen opens empty.
        boolean prefill = form.yearPillar != null && form.yearPillar.length() == 2
                && form.monthPillar != null && form.monthPillar.length() == 2
                && form.dayPillar != null && form.dayPillar.length() == 2
                && form.timePillar != null && form.timePillar.length() == 2;

        Intent intent = new Intent(form, DayKeInputForm.class);
        if (prefill) {
            // Each stem and branch is sent as a separate extra, eight in total, so the input
            // screen gets each character on its own.
            intent.putExtra("yeargan", form.yearGan);
            intent.putExtra("monthgan", form.monthGan);
            intent.putExtra("daygan", form.dayGan);
            intent.putExtra("timegan", form.timeGan);
            intent.putExtra("yearzhi", form.yearZhi);
            intent.putExtra("monthzhi", form.monthZhi);
            intent.putExtra("dayzhi", form.dayZhi);
            intent.putExtra("timezhi", form.timeZhi);
        }
        // startActivityForResult is used so the edited pillars can return to the form.
        form.startActivityForResult(intent, form.requestCode);
    }
}
