/*
 * Click handler that asks ZdyRenYuanDetail to edit its secondField, which is read from the detail
 * at click time rather than at construction.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class DetailSecondFieldClick implements View.OnClickListener {
    private final ZdyRenYuanDetail detail;

    public DetailSecondFieldClick(ZdyRenYuanDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        ZdyRenYuanDetail.editField(this.detail, this.detail.secondField);
    }
}
