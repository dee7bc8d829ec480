/*
 * On every click, passes the held BzReConInput and one fixed character string to
 * BzReConInput.enterChar; the clicked view is not read.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class BzReConInputOptionAListener implements View.OnClickListener {
    public final BzReConInput input;

    public BzReConInputOptionAListener(BzReConInput input){
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        BzReConInput.enterChar(input, "\u4e01");
    }
}
