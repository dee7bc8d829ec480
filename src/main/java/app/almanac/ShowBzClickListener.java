/*
 * Click handler that checks form.fromBz. If it is true, the form finishes itself. Otherwise the
 * form starts BzShowForm with the boolean extra from_qizheng set to true.
 */
package app.almanac;

import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.qizheng.QizhengForm;

/**
 * 显示八字监听器
 * 用于启动八字界面
 */
public class ShowBzClickListener implements android.view.View.OnClickListener {
    public final QizhengForm form;

    public ShowBzClickListener(QizhengForm form) { this.form = form; }

    @Override
    public void onClick(android.view.View v) {
        // finish removes this activity from the stack, so the activity beneath it shows again.
        if (form.fromBz)
            form.finish();
        else
        {
            android.content.Intent intent = new android.content.Intent(form, BzShowForm.class);
            intent.putExtra("from_qizheng", true);
            form.startActivity(intent);
        }
    }
}
