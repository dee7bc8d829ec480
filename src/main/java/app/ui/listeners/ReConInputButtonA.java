/*
 * Click listener that enters the character 甲 into the bound BzReConInput through its static
 * enterChar.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConInputButtonA implements View.OnClickListener {
    public final BzReConInput owner;
    public ReConInputButtonA(BzReConInput owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        BzReConInput.enterChar(owner,"甲");
    }
}
