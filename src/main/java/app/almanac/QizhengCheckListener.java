package app.almanac;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

/**
 * The trine box of the natal aspects: like its neighbours, every change makes the form read the
 * boxes again and hand the aspect types to the chart.
 */
public class QizhengCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final QizhengForm form;

    public QizhengCheckListener(QizhengForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not passed on; applyXwAspects receives only the form, whichever box
        // changed.
        QizhengForm.applyXwAspects(form);
    }
}
