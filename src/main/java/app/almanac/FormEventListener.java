/*
 * Click handler that calls QizhengForm.showLongitudeDialog on its stored form for every click,
 * whatever the source view.
 */
package app.almanac;

import android.view.View;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class FormEventListener implements android.view.View.OnClickListener {
    public final QizhengForm form;

    public FormEventListener(QizhengForm form) {
        this.form = form;
    }
    public void onClick(View v) { QizhengForm.showLongitudeDialog(this.form); }
}
