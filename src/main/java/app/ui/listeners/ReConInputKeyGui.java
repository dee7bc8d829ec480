/*
 * Click handler for the 癸 key that types that character into the BzReConInput screen through
 * enterChar.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConInputKeyGui implements View.OnClickListener {
    private final BzReConInput input;

    public ReConInputKeyGui(BzReConInput input) {
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        BzReConInput.enterChar(this.input, "癸");
    }
}
