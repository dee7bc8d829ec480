/*
 * Click handler that passes the held item to the static CalraVioItem.confirmFreeAnalysis, ignoring
 * which view was clicked.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.CalraVioItem;

public class CalraVioItemStartListener implements View.OnClickListener {
    public final CalraVioItem item;

    public CalraVioItemStartListener(CalraVioItem it) {
        this.item = it;
    }

    @Override
    public void onClick(View v) {
        CalraVioItem.confirmFreeAnalysis(item);
    }
}
