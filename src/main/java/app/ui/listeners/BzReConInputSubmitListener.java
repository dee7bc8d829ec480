package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

/**
 * OnClickListener that sets the input step to 1 and refreshes the highlight.
 */
public class BzReConInputSubmitListener implements View.OnClickListener {
    /**
     * Input whose step and highlight are reset on click.
     */
    public final BzReConInput input;
    public BzReConInputSubmitListener(BzReConInput input) { this.input = input; }
     /**
      * Step 1 is set before refreshing, so the highlight shows the new step.
      */
     public void onClick(View v) {
                input.step = 1;
                input.refreshHighlight();
            }
}
