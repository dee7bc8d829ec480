/*
 * Each click calls ZdyRenYuanDetail.showFieldChoice with the activity and its secondChoiceField,
 * read when the click happens, not at construction.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class ZdyDetailButtonH implements View.OnClickListener {
    public final ZdyRenYuanDetail detail;

    public ZdyDetailButtonH(ZdyRenYuanDetail activity) {
        this.detail = activity;
    }

    @Override
    public void onClick(View view) {
        ZdyRenYuanDetail.showFieldChoice(this.detail, this.detail.secondChoiceField);
    }
}
