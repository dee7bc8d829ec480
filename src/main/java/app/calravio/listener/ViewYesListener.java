/*
 * Confirm button handler that sets withSample on the view and copies its selectedPattern into
 * ChartSettings.lastQuery, both before sendQuery is called.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

public class ViewYesListener implements DialogInterface.OnClickListener {
    public final BasicAndBeforeView2024 view;

    public ViewYesListener(BasicAndBeforeView2024 shower) {
        this.view = shower;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        view.withSample = true;
        ChartSettings.lastQuery = view.selectedPattern;
        view.sendQuery();
    }
}
