/*
 * Each click sends the fixed character 亥 to the form through the static BzReConInput.enterChar;
 * the clicked view is not read.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class BzReConTextButton implements View.OnClickListener {
    public final BzReConInput input;

    public BzReConTextButton(BzReConInput input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        BzReConInput.enterChar(this.input, "亥");
    }
}
