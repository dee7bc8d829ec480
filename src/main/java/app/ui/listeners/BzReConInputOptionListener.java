/*
 * Click handler that feeds the single character 午 into its bound input through
 * BzReConInput.enterChar.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

/**
 * OnClickListener for 午 eight-char input
 */
public class BzReConInputOptionListener implements View.OnClickListener {
    public final BzReConInput input;
    public BzReConInputOptionListener(BzReConInput input) { this.input = input; }
     public void onClick(View v) {
                // The clicked view is ignored, and the same character is sent on every click.
                BzReConInput.enterChar(input,"午");
            }
}
