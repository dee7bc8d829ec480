/*
 * Puts the owning BzReConInput into select mode. It unchecks clickRadio, copies modeSelect into
 * inputMode, then calls refreshModeView so the screen matches the new mode.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class BzReConInputResetAltListener implements View.OnClickListener {
    public final BzReConInput owner;
    public BzReConInputResetAltListener(BzReConInput owner) { this.owner = owner; }
    @Override
    public void onClick(View view) {
        BzReConInput bzTool = owner;
        bzTool.clickRadio.setChecked(false);
        bzTool.inputMode = bzTool.modeSelect;
        bzTool.refreshModeView();
    }
}
