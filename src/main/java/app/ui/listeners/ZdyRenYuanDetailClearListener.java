/*
 * Clears slot 3 of the owner: it empties slot3Text and slot3Value on screen and resets slots[3] to
 * empty text and value 0, so the view and the data stay in step.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class ZdyRenYuanDetailClearListener implements View.OnClickListener {
    public final ZdyRenYuanDetail owner;
    public ZdyRenYuanDetailClearListener(ZdyRenYuanDetail owner) { this.owner = owner; }
    @Override
    public void onClick(View view) {
        owner.slot3Text.setText("");
        owner.slot3Value.setText("");
        owner.slots[3].text  = "";
        owner.slots[3].value = 0;
    }
}
