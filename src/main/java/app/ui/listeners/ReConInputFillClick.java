package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

/**
 * Puts the fixed digits "1" to "8" into the eight character fields, then sets the input step to 1
 * and redraws the highlight.
 */
public class ReConInputFillClick implements View.OnClickListener {
    public final BzReConInput owner;

    @Override
    public void onClick(View v) {
        owner.charText1.setText("1");
        owner.charText2.setText("2");
        owner.charText3.setText("3");
        owner.charText4.setText("4");
        owner.charText5.setText("5");
        owner.charText6.setText("6");
        owner.charText7.setText("7");
        owner.charText8.setText("8");
        owner.step = 1;
        owner.refreshHighlight();
    }

    public ReConInputFillClick(BzReConInput owner){this.owner=owner;}
}
