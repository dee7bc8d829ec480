/*
 * Clears slot 4 of the owner: it empties slot4Text and slot4Value on screen and resets slots[4] to
 * empty text and value 0, so the view and the data stay in step.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class ZdyRenYuanDetailClearAltListener implements View.OnClickListener {
    public final ZdyRenYuanDetail owner;
    public ZdyRenYuanDetailClearAltListener(ZdyRenYuanDetail owner) { this.owner = owner; }
    @Override
    public void onClick(View view) {
        owner.slot4Text.setText("");
        owner.slot4Value.setText("");
        owner.slots[4].text  = "";
        owner.slots[4].value = 0;
    }
}
