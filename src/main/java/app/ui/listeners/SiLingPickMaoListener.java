/*
 * Click handler that opens the ZdyRenYuanSiLing detail for the 卯 branch by passing that character
 * to openDetail.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanSiLing;

public class SiLingPickMaoListener implements View.OnClickListener {
    private final ZdyRenYuanSiLing ling;

    public SiLingPickMaoListener(ZdyRenYuanSiLing ling) {
        this.ling = ling;
    }

    @Override
    public void onClick(View view) {
        ZdyRenYuanSiLing.openDetail(this.ling, "卯");
    }
}
