/*
 * On each click, sets the BzReConInput step field to 6 and only then calls refreshHighlight, so
 * the call sees the new value.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class BzReConModeSix implements View.OnClickListener {
    public final BzReConInput input;

    public BzReConModeSix(BzReConInput input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.step = 6;
        input.refreshHighlight();
    }
}
