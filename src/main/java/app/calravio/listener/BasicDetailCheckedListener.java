/*
 * Switches the feedback form into detailed mode when its button becomes checked. It records
 * detailMode 1, hides the single free-text box, and shows the per-topic rating panels along with
 * the detail note.
 */
package app.calravio.listener;

import android.view.View;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

public class BasicDetailCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final BasicAndBeforeView2024 view;

    public BasicDetailCheckedListener(BasicAndBeforeView2024 view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing here; BasicFeedbackCheckedListener sets detailMode back to 0
        // when its own button becomes checked.
        if (isChecked) {
            this.view.detailMode = 1;

            this.view.simpleEdit.setVisibility(View.GONE);
            this.view.detailCharacterLayout.setVisibility(View.VISIBLE);
            this.view.detailLiuqinLayout.setVisibility(View.VISIBLE);
            this.view.detailMarriageLayout.setVisibility(View.VISIBLE);
            this.view.detailHealthLayout.setVisibility(View.VISIBLE);
            this.view.detailBeforeLayout.setVisibility(View.VISIBLE);
            this.view.detailLastLayout.setVisibility(View.VISIBLE);
            this.view.detailNoteView.setVisibility(View.VISIBLE);
        }
    }

}
