/*
 * Forwards the index of the item chosen in a dialog list to
 * BasicAndBeforeView2024.showPatternSwitchDialog for the held screen.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

public class BasicViewItemClickListener implements DialogInterface.OnClickListener {

    public final BasicAndBeforeView2024 view;

    public BasicViewItemClickListener(BasicAndBeforeView2024 view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BasicAndBeforeView2024.showPatternSwitchDialog(this.view, which);
    }

}
