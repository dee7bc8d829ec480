/*
 * Click listener that enters the character 酉 into its held BzReConInput through the static
 * BzReConInput.enterChar on every click.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConInputBranchListener implements View.OnClickListener {
    public final BzReConInput input;

    public ReConInputBranchListener(BzReConInput input) {
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        BzReConInput.enterChar(this.input, "酉");
    }
}
