/*
 * Toggles the feedback panel, using the button's own text as its state. While the text reads "反馈",
 * a click opens the panel in simple mode and relabels the button "取消"; any other text makes the
 * click reset the panel through resetFankuiPanel.
 */
package app.calravio.listener;

import android.view.View;

import app.util.StringUtils;
import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

public class BasicFeedbackToggleListener implements View.OnClickListener {

    public final BasicAndBeforeView2024 view;

    public BasicFeedbackToggleListener(BasicAndBeforeView2024 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.textEquals(this.view.feedbackButton, "反馈")) {
            this.view.fankuiLayout.setVisibility(View.VISIBLE);
            this.view.simpleEdit.setVisibility(View.VISIBLE);
            this.view.simpleRadio.setChecked(true);
            this.view.detailNoteView.setVisibility(View.GONE);
            this.view.feedbackButton.setText("取消");
        } else {
            this.view.resetFankuiPanel();
        }
    }

}
