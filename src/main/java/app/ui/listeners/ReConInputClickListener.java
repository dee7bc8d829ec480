/*
 * Click handler that passes the character 丑 to BzReConInput.enterChar for its form, whichever view
 * was tapped.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConInputClickListener implements View.OnClickListener {
    public final BzReConInput input;

    public ReConInputClickListener(BzReConInput bird) {
        this.input = bird;
    }

    @Override
    public void onClick(View v) {
        BzReConInput.enterChar(this.input, "丑");
    }
}
