/*
 * Each click calls ZdyRenYuanDetail.showFieldInput with the activity and its firstInputField, read
 * when the click happens, not at construction.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class ZdyDetailButtonE implements View.OnClickListener {
    public final ZdyRenYuanDetail detail;

    public ZdyDetailButtonE(ZdyRenYuanDetail activity) {
        this.detail = activity;
    }

    @Override
    public void onClick(View view) {
        ZdyRenYuanDetail.showFieldInput(this.detail, this.detail.firstInputField);
    }
}
