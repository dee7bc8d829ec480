/*
 * Click handler that calls CalraVioItem.openFxDetail for the held item with the key fxbefore; the
 * clicked view is not used.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.CalraVioItem;

public class CalraVioItemFxBeforeListener implements View.OnClickListener {
    public final CalraVioItem item;

    public CalraVioItemFxBeforeListener(CalraVioItem it) {
        this.item = it;
    }

    @Override
    public void onClick(View v) {
        CalraVioItem.openFxDetail(item, "fxbefore");
    }
}
