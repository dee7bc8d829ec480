/*
 * On click, hands the held detail and its current selected value to
 * ZdyRenYuanDetail.onDetailSelected.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class ZdyRenYuanDetailClickListener3 implements View.OnClickListener {
    public final ZdyRenYuanDetail detail;

    public ZdyRenYuanDetailClickListener3(ZdyRenYuanDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        ZdyRenYuanDetail target = this.detail;
        // The selected value is read at click time, so changes made after construction are seen.
        ZdyRenYuanDetail.onDetailSelected(target, target.selected);
    }
}
