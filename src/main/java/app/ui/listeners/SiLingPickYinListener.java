/*
 * Click handler that opens the ZdyRenYuanSiLing detail for the 寅 branch by passing that character
 * to openDetail.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanSiLing;

public class SiLingPickYinListener implements View.OnClickListener {
    private final ZdyRenYuanSiLing ling;

    public SiLingPickYinListener(ZdyRenYuanSiLing ling) {
        this.ling = ling;
    }

    @Override
    public void onClick(View view) {
        ZdyRenYuanSiLing.openDetail(this.ling, "寅");
    }
}
