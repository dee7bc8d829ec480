/*
 * A click sets the input's step field to 7 and only then calls refreshHighlight, so the refresh
 * sees the new step.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class InputClickListener implements View.OnClickListener
{
    public final BzReConInput input;
    public InputClickListener( BzReConInput input ) { this.input = input; }
    @Override
    public void onClick( View view )
    {
        input.step = 7;
        input.refreshHighlight();
    }
}
