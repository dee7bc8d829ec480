/*
 * Click handler that passes the form it got at construction to QizhengForm.closeForm, whichever
 * view was clicked.
 */
package app.almanac;

import android.view.View;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

/**
 * 表单动作监听器
 */
public class FormActionListener implements View.OnClickListener {
    public final QizhengForm form;

    public FormActionListener(QizhengForm form) { this.form = form; }

    @Override
    public void onClick(View v) {
        QizhengForm.closeForm(form);
    }
}
