/*
 * Click handler that hands the fixed character 巳 to BzReConInput.enterChar for its owning form,
 * whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class BzReConInputActionThirdListener implements View.OnClickListener {
    public final BzReConInput owner;
    public BzReConInputActionThirdListener(BzReConInput owner) { this.owner = owner; }
    @Override
    public void onClick(View view) {
        BzReConInput.enterChar(owner, "巳");
    }
}
