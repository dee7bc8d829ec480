/*
 * Click handler that blanks the second row of the detail screen by emptying both of its text
 * views.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class ClearSecondRowListener implements View.OnClickListener {
    public final ZdyRenYuanDetail detail;

    public ClearSecondRowListener(ZdyRenYuanDetail dossier) {
        this.detail = dossier;
    }

    @Override
    public void onClick(View v) {
        ZdyRenYuanDetail screen = this.detail;
        screen.secondRowText.setText("");
        screen.secondRowAlt.setText("");
        // Slot 1 is reset to empty text and value 0, so the stored data matches the cleared views.
        ZdyRenYuanDetail.DetailSlot[] slots = this.detail.slots;
        slots[1].text = "";
        slots[1].value = 0;
    }
}
