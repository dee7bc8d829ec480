/*
 * Click handler that passes the held Showspace2024 to its static openSpaceChangeSet; the clicked
 * view is not used.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.Showspace2024;

public class ShowSpaceRefreshListener implements View.OnClickListener {
    public final Showspace2024 space;

    public ShowSpaceRefreshListener(Showspace2024 show) {
        this.space = show;
    }

    @Override
    public void onClick(View v) {
        Showspace2024.openSpaceChangeSet(space);
    }
}
