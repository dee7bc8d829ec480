/*
 * Click handler that calls ZdyRenYuanSiLing.confirmSave on its stored screen, the same call the
 * primary listener makes for its button.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanSiLing;

public class ZdyRenYuanSiLingSecondaryListener implements View.OnClickListener {
    public final ZdyRenYuanSiLing ling;

    public ZdyRenYuanSiLingSecondaryListener(ZdyRenYuanSiLing ling){
        this.ling = ling;
    }

    @Override
    public void onClick(View v) {
        ZdyRenYuanSiLing.confirmSave(ling);
    }
}
