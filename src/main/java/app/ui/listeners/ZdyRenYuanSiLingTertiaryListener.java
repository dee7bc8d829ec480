/*
 * Click handler that calls ZdyRenYuanSiLing.closeScreen on its stored screen, ignoring which view
 * was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanSiLing;

public class ZdyRenYuanSiLingTertiaryListener implements View.OnClickListener {
    public final ZdyRenYuanSiLing ling;

    public ZdyRenYuanSiLingTertiaryListener(ZdyRenYuanSiLing ling){
        this.ling = ling;
    }

    @Override
    public void onClick(View v) {
        ZdyRenYuanSiLing.closeScreen(ling);
    }
}
