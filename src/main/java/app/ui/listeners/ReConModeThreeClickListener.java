/*
 * Click handler that sets the lunar helper's paiPanType to 3, both through the field and through
 * setPaiPanType. Nothing happens while lunarHelper is null.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConModeThreeClickListener implements View.OnClickListener {
    public final BzReConInput input;

    public ReConModeThreeClickListener(BzReConInput bird) {
        this.input = bird;
    }

    @Override
    public void onClick(View v) {
        if (this.input.lunarHelper != null) {
            this.input.lunarHelper.paiPanType = 3;
            this.input.lunarHelper.setPaiPanType(3);
        }
    }
}
