/*
 * Click handler that enters the fixed character 辛 into the input form through its static
 * enterChar, whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class InputButtonListener implements View.OnClickListener {
    public final BzReConInput input;

    public InputButtonListener(BzReConInput input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        BzReConInput.enterChar(this.input, "辛");
    }
}
