/*
 * Click handler that calls ZdyRenYuanSiLing.openDetail with the character 巳 for its screen,
 * whichever view was tapped.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanSiLing;

public class SiLingSlotTwoClickListener implements View.OnClickListener {
    public final ZdyRenYuanSiLing ling;

    public SiLingSlotTwoClickListener(ZdyRenYuanSiLing ling) {
        this.ling = ling;
    }

    @Override
    public void onClick(View v) {
        ZdyRenYuanSiLing.openDetail(this.ling, "巳");
    }
}
