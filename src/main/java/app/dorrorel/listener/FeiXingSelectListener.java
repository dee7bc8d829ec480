/*
 * Forwards the selected spinner position, still zero-based and unchanged, to
 * FeiXingForm.selectShan together with the stored form.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.dorrorel.FeiXingForm;

/**
 * FeiXingSelectListener — calls {@code FeiXingForm.selectShan(this.form, position)}
 */
public class FeiXingSelectListener implements AdapterView.OnItemSelectedListener {
    public final FeiXingForm form;

    public FeiXingSelectListener(FeiXingForm form) { this.form = form; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        FeiXingForm.selectShan(this.form, position);
    }

    /**
     * Losing the selection calls nothing, so the form keeps the last position it was given.
     */
    @Override public void onNothingSelected(AdapterView<?> parent) {}
}
