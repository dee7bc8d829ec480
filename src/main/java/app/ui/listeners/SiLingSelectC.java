/*
 * Click listener that opens ZdyRenYuanSiLing's detail for the key 丑 through its static openDetail.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanSiLing;

public class SiLingSelectC implements View.OnClickListener {
    public final ZdyRenYuanSiLing owner;
    public SiLingSelectC(ZdyRenYuanSiLing owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        ZdyRenYuanSiLing.openDetail(owner,"丑");
    }
}
