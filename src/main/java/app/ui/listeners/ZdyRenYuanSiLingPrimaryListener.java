/*
 * Click handler that calls ZdyRenYuanSiLing.confirmSave on its stored screen; the secondary
 * listener makes the same call.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanSiLing;

public class ZdyRenYuanSiLingPrimaryListener implements View.OnClickListener {
    public final ZdyRenYuanSiLing ling;

    public ZdyRenYuanSiLingPrimaryListener(ZdyRenYuanSiLing ling){
        this.ling = ling;
    }

    @Override
    public void onClick(View v) {
        ZdyRenYuanSiLing.confirmSave(ling);
    }
}
