/*
 * Click handler that calls ZdyRenYuanSiLing.openDetail with the character 午 for its screen,
 * whichever view was tapped.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanSiLing;

public class SiLingSlotThreeClickListener implements View.OnClickListener {
    public final ZdyRenYuanSiLing ling;

    public SiLingSlotThreeClickListener(ZdyRenYuanSiLing ling) {
        this.ling = ling;
    }

    @Override
    public void onClick(View v) {
        ZdyRenYuanSiLing.openDetail(this.ling, "午");
    }
}
