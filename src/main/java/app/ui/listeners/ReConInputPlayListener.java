/*
 * On click, sets the paipan type to 1 on the screen's lunarHelper settings, through both the field
 * and the setter. Nothing happens when lunarHelper is null.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

import app.sellatec.settings.SellatecSettings;

public class ReConInputPlayListener implements View.OnClickListener {
    private final BzReConInput input;

    public ReConInputPlayListener(BzReConInput input) {
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        SellatecSettings app = this.input.lunarHelper;
        if (app != null) {
            app.paiPanType = 1;
            app.setPaiPanType(1);
        }
    }
}
