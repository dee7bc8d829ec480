/*
 * Click handler that calls ZdyRenYuanSiLing.openDetail on the owning form with the fixed character
 * 未, whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanSiLing;

public class ZdyRenYuanSiLingActionListener implements View.OnClickListener {
    public final ZdyRenYuanSiLing owner;
    public ZdyRenYuanSiLingActionListener(ZdyRenYuanSiLing owner) { this.owner = owner; }
    @Override
    public void onClick(View view) {
        ZdyRenYuanSiLing.openDetail(owner, "未");
    }
}
