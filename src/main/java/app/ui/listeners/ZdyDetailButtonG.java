/*
 * Each click calls ZdyRenYuanDetail.showFieldChoice with the activity and its firstChoiceField,
 * read when the click happens, not at construction.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class ZdyDetailButtonG implements View.OnClickListener {
    public final ZdyRenYuanDetail detail;

    public ZdyDetailButtonG(ZdyRenYuanDetail activity) {
        this.detail = activity;
    }

    @Override
    public void onClick(View view) {
        ZdyRenYuanDetail.showFieldChoice(this.detail, this.detail.firstChoiceField);
    }
}
