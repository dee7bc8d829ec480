/*
 * Click handler that refuses feedback while the form is in sampleMode, showing a toast instead;
 * otherwise it starts the FkView activity from the form with the boolean extra bfx set to true.
 */
package app.calravio.listener;

import android.content.Intent;
import android.view.View;

import com.example.mls.mdspaipan.Us.FkView;
import com.example.mls.mdspaipan.cs.BasicAndBeforeForm;

public class FeedbackClickListener implements View.OnClickListener {
    public final BasicAndBeforeForm form;

    public FeedbackClickListener(BasicAndBeforeForm sh) {
        this.form = sh;
    }

    @Override
    public void onClick(View v) {
        if (form.sampleMode) {
            a.b.k.AppHelpers.showToast(form, "示例模式下，不可反馈");
        } else {
            Intent intent = new Intent(form, FkView.class);
            intent.putExtra("bfx", true);
            form.startActivity(intent);
        }
    }
}
