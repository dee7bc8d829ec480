/*
 * On click, passes the detail form and its currentItem to ZdyRenYuanDetail.handleItemClick;
 * currentItem is read at click time, not at construction.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class CustomPersonDetailClick implements View.OnClickListener {
    public final ZdyRenYuanDetail owner;
    public CustomPersonDetailClick(ZdyRenYuanDetail owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        ZdyRenYuanDetail.handleItemClick(owner,owner.currentItem);
    }
}
