/*
 * Toggles the form's second section. form.expanded holds the state, yt2Layout is shown or gone,
 * and moreTextView switches between "[更多]" and "[收起]".
 */
package app.teltebex.ui;

import android.view.View;

import com.example.mls.mdspaipan.ly.YongtiForm;

public class YongtiExpandListener implements View.OnClickListener {
    public final YongtiForm form;
    public YongtiExpandListener(YongtiForm form) { this.form = form; }

    @Override public void onClick(View view) {
        // The branch is chosen from the flag, not from the view, so the flag must stay in step
        // with yt2Layout's visibility.
        if (form.expanded) {
            form.yt2Layout.setVisibility(View.GONE);
            form.moreTextView.setText("[更多]");
            form.expanded = false;
        } else {
            form.yt2Layout.setVisibility(View.VISIBLE);
            form.moreTextView.setText("[收起]");
            form.expanded = true;
        }
    }
}
