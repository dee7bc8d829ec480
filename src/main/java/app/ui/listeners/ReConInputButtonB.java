/*
 * Click listener that enters the character 乙 into the bound BzReConInput through its static
 * enterChar.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConInputButtonB implements View.OnClickListener {
    public final BzReConInput owner;
    public ReConInputButtonB(BzReConInput owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        BzReConInput.enterChar(owner,"乙");
    }
}
