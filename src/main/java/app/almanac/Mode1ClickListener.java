/*
 * Click handler that calls QizhengForm.selectVersionType with version 1 on its form, whichever
 * view was clicked.
 */
package app.almanac;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class Mode1ClickListener implements android.view.View.OnClickListener {
    public final QizhengForm form;

    public Mode1ClickListener(QizhengForm form) {
        this.form = form;
    }

    @Override
    public void onClick(android.view.View v) {
        QizhengForm.selectVersionType(form, 1);
    }
}
