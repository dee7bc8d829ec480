/*
 * Click handler that feeds the single character 未 into its bound input through
 * BzReConInput.enterChar.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

/**
 * OnClickListener for 未 eight-char input
 */
public class BzReConInputOptionListenerB implements View.OnClickListener {
    public final BzReConInput input;
    public BzReConInputOptionListenerB(BzReConInput input) { this.input = input; }
     public void onClick(View v) {
                // The clicked view is ignored, and the same character is sent on every click.
                BzReConInput.enterChar(input,"未");
            }
}
