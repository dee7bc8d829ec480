/*
 * Click handler that forwards the held BasicAndBeforeView2024 to its static openChangeSet method;
 * it keeps no other state and ignores the clicked view.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

public class BasicViewClickListener implements View.OnClickListener {

    public final BasicAndBeforeView2024 view;

    public BasicViewClickListener(BasicAndBeforeView2024 shower) {
        this.view = shower;
    }

    @Override
    public void onClick(View v) {
        BasicAndBeforeView2024.openChangeSet(view);
    }
}
