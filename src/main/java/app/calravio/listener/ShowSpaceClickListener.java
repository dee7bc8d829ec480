/*
 * Click handler that passes the held Showspace2024 to its static showTimePicker; the clicked view
 * is not used.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.Showspace2024;

public class ShowSpaceClickListener implements View.OnClickListener {
    public final Showspace2024 space;

    public ShowSpaceClickListener(Showspace2024 show) {
        this.space = show;
    }

    @Override
    public void onClick(View v) {
        Showspace2024.showTimePicker(space);
    }
}
