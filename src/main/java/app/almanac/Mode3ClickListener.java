/*
 * Click handler that calls QizhengForm.selectVersionType with version 3 on its form, whichever
 * view was clicked.
 */
package app.almanac;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class Mode3ClickListener implements android.view.View.OnClickListener {
    public final QizhengForm form;

    public Mode3ClickListener(QizhengForm form) {
        this.form = form;
    }

    @Override
    public void onClick(android.view.View v) {
        QizhengForm.selectVersionType(form, 3);
    }
}
