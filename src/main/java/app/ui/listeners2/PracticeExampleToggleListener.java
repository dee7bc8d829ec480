/*
 * Click handler that flips PracticeInput.pending and uses it to show or hide the sample layout. It
 * also switches the button text between 收起示例 and 查看示例, so the label names the next action.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.PracticeInput;

public class PracticeExampleToggleListener implements View.OnClickListener {
    public final PracticeInput input;

    public PracticeExampleToggleListener(PracticeInput i) {
        input = i;
    }

    @Override
    public void onClick(View v) {
        if (!input.pending) {
            input.pending = true;
            input.sampleLayout.setVisibility(View.VISIBLE);
            input.showSampleTv.setText("收起示例");
        } else {
            input.pending = false;
            input.sampleLayout.setVisibility(View.GONE);
            input.showSampleTv.setText("查看示例");
        }
    }
}
