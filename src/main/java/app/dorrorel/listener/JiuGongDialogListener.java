/*
 * Dialog listener that passes the bound input view and the which code of the pressed button or
 * list item to BzJiuGongInputView.handleDialogChoice, which is left to interpret that code.
 */
package app.dorrorel.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongDialogListener implements DialogInterface.OnClickListener {

    public final BzJiuGongInputView view;

    public JiuGongDialogListener(BzJiuGongInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BzJiuGongInputView.handleDialogChoice(view, which);
    }
}
