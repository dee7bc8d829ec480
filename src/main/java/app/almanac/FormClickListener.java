/*
 * Click handler that calls QizhengForm.openNoteForm with the form fixed at construction, ignoring
 * which view fired.
 */
package app.almanac;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class FormClickListener implements android.view.View.OnClickListener {
    public final QizhengForm form;

    public FormClickListener(QizhengForm form) {
        this.form = form;
    }

    @Override
    public void onClick(android.view.View v) {
        QizhengForm.openNoteForm(form);
    }
}
