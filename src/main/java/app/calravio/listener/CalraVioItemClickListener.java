/*
 * Click handler that calls CalraVioItem.openSampleForm for the held item with the fixed argument 7
 * on every click.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.CalraVioItem;

public class CalraVioItemClickListener implements View.OnClickListener {
    public final CalraVioItem item;

    public CalraVioItemClickListener(CalraVioItem it) {
        this.item = it;
    }

    @Override
    public void onClick(View v) {
        CalraVioItem.openSampleForm(item, 7);
    }
}
