/*
 * Each click sets the held BzReConInput's step to 5 and then calls refreshHighlight, so the
 * refresh runs after the step has changed.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConInputResetListener implements View.OnClickListener {
    public final BzReConInput input;

    public ReConInputResetListener(BzReConInput input) {
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        this.input.step = 5;
        this.input.refreshHighlight();
    }
}
