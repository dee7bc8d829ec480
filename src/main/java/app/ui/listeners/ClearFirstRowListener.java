/*
 * Click handler that blanks the first row of the detail screen by emptying both of its text views.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class ClearFirstRowListener implements View.OnClickListener {
    public final ZdyRenYuanDetail detail;

    public ClearFirstRowListener(ZdyRenYuanDetail dossier) {
        this.detail = dossier;
    }

    @Override
    public void onClick(View v) {
        ZdyRenYuanDetail screen = this.detail;
        screen.firstRowText.setText("");
        screen.firstRowAlt.setText("");
        // Slot 0 is reset to empty text and value 0, so the stored data matches the cleared views.
        ZdyRenYuanDetail.DetailSlot[] slots = this.detail.slots;
        slots[0].text = "";
        slots[0].value = 0;
    }
}
