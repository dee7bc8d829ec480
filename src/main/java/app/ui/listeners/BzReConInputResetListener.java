/*
 * Puts the owning BzReConInput into click mode. It unchecks selectRadio, sets inputMode to
 * modeClick and then calls refreshModeView; it mirrors the handler that switches to select mode.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class BzReConInputResetListener implements View.OnClickListener {
    public final BzReConInput owner;
    public BzReConInputResetListener(BzReConInput owner) { this.owner = owner; }
    @Override
    public void onClick(View view) {
        BzReConInput bzTool = owner;
        bzTool.selectRadio.setChecked(false);
        bzTool.inputMode = bzTool.modeClick;
        bzTool.refreshModeView();
    }
}
