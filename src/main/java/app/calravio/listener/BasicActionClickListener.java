/*
 * Opens the pattern picker on the held BasicAndBeforeView2024 screen each time the attached view
 * is clicked, by passing that screen to the static showPatternPicker helper.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

public class BasicActionClickListener implements View.OnClickListener {

    public final BasicAndBeforeView2024 view;

    public BasicActionClickListener(BasicAndBeforeView2024 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BasicAndBeforeView2024.showPatternPicker(this.view);
    }

}
