/*
 * Handles clicks on a form's expand control. It compares the form's toggle label with a fixed
 * marker, then shows or hides the form's expandable layout and rewrites the label to match.
 */
package keyboard.grid;

import android.view.View;
import android.widget.TextView;

import app.util.StringUtils;
import com.example.mls.mdspaipan.wuyun.WuyunForm;

public class FormToggleListener implements View.OnClickListener {
    public final WuyunForm form;

    public FormToggleListener(WuyunForm wuyunForm) {
        this.form = wuyunForm;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        WuyunForm wuyunForm = this.form;
        TextView textView = wuyunForm.zhangKaiText;
        // Both views must already be bound on the form, or the click is ignored.
        if (textView == null || wuyunForm.zhangKaiLayout == null) {
            return;
        }
        if (StringUtils.textEquals(textView, "")) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the label's current text decides which
            // state the layout moves to.
            this.form.zhangKaiLayout.setVisibility(0);
            this.form.zhangKaiText.setText("");
        } else {
            this.form.zhangKaiLayout.setVisibility(8);
            this.form.zhangKaiText.setText("");
        }
    }
}
