/*
 * Click listener that writes the digits 1 to 8 into the eight gan and zhi text fields for year,
 * month, day and time, then resets the step and redraws the highlight.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConInputFillClick implements View.OnClickListener {
    public final BzReConInput owner;

    @Override
    public void onClick(View v) {
        owner.yearGanText.setText("1");
        owner.yearZhiText.setText("2");
        owner.monthGanText.setText("3");
        owner.monthZhiText.setText("4");
        owner.dayGanText.setText("5");
        owner.dayZhiText.setText("6");
        owner.timeGanText.setText("7");
        owner.timeZhiText.setText("8");
        // step is set before refreshHighlight, so the highlight is drawn for step 1.
        owner.step = 1;
        owner.refreshHighlight();
    }

    public ReConInputFillClick(BzReConInput owner){this.owner=owner;}
}
