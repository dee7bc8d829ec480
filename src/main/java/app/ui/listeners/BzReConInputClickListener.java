package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

/**
 * Click listener that passes a fixed character to BzReConInput.enterChar.
 */
public class BzReConInputClickListener implements View.OnClickListener {
    /**
     * Set once at construction; onClick passes it unchanged on every click.
     */
    public final BzReConInput input;

    public BzReConInputClickListener(BzReConInput input) {
        this.input = input;
    }

    /**
     * Each click enters the same character, and repeated clicks enter it again.
     */
    @Override
    public void onClick(View view) {
        // "戌" = Xu, an earthly branch character
        BzReConInput.enterChar(input, "戌");
    }
}
