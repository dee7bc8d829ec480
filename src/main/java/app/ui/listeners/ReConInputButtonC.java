/*
 * Click listener that enters the character 丙 into the bound BzReConInput through its static
 * enterChar.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConInputButtonC implements View.OnClickListener {
    public final BzReConInput owner;
    public ReConInputButtonC(BzReConInput owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        BzReConInput.enterChar(owner,"丙");
    }
}
