/*
 * List-item handler that copies the chosen entry of detail.items into its bound TextView. It then
 * closes the detail's dialog if one is open, and refreshes the detail.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

/**
 * 详情 ListView 项点击监听器
 */
public class ZdyRenYuanDetailItemClickListener implements AdapterView.OnItemClickListener {

    public final ZdyRenYuanDetail detail;
    public final TextView view;

    public ZdyRenYuanDetailItemClickListener(ZdyRenYuanDetail detail, TextView view) {
        this.detail = detail;
        this.view = view;
    }

    public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
        // pos indexes items directly, so the list must be built from the same array; a position
        // beyond it throws.
        String item = detail.items[pos];
        view.setText(item);
        // The dialog may be absent, and the null check lets the text change and refresh still go
        // ahead.
        if (detail.dialog != null) {
            detail.dialog.dismiss();
        }
        ZdyRenYuanDetail.refreshDetail(detail);
    }
}
