/*
 * On every click, passes the held BzReConInput and a fixed character string, different from
 * options A and B, to BzReConInput.enterChar.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class BzReConInputOptionCListener implements View.OnClickListener {
    public final BzReConInput input;

    public BzReConInputOptionCListener(BzReConInput input){
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        BzReConInput.enterChar(input, "\u5df1");
    }
}
