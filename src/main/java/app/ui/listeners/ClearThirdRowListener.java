/*
 * Click handler that blanks the third row of the detail screen by emptying both of its text views.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class ClearThirdRowListener implements View.OnClickListener {
    public final ZdyRenYuanDetail detail;

    public ClearThirdRowListener(ZdyRenYuanDetail dossier) {
        this.detail = dossier;
    }

    @Override
    public void onClick(View v) {
        ZdyRenYuanDetail screen = this.detail;
        screen.thirdRowText.setText("");
        screen.thirdRowAlt.setText("");
        // Slot 2 is reset to empty text and value 0, so the stored data matches the cleared views.
        ZdyRenYuanDetail.DetailSlot[] slots = this.detail.slots;
        slots[2].text = "";
        slots[2].value = 0;
    }
}
