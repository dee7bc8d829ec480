/*
 * Click handler that calls QizhengForm.selectVersionType with version 4 on its form, whichever
 * view was clicked.
 */
package app.almanac;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class Mode4ClickListener implements android.view.View.OnClickListener {
    public final QizhengForm form;

    public Mode4ClickListener(QizhengForm form) {
        this.form = form;
    }

    @Override
    public void onClick(android.view.View v) {
        QizhengForm.selectVersionType(form, 4);
    }
}
