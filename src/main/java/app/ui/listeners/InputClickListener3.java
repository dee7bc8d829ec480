/*
 * Click handler that enters the fixed character 庚 into the input form through its static
 * enterChar, whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class InputClickListener3 implements View.OnClickListener {
    public final BzReConInput input;

    public InputClickListener3(BzReConInput input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        BzReConInput.enterChar(this.input, "庚");
    }
}
