/*
 * Click handler for the 壬 key that types that character into the BzReConInput screen through
 * enterChar.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConInputKeyRen implements View.OnClickListener {
    private final BzReConInput input;

    public ReConInputKeyRen(BzReConInput input) {
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        BzReConInput.enterChar(this.input, "壬");
    }
}
