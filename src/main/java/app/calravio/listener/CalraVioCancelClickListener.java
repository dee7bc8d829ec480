/*
 * Handles the cancel choice of the payment dialog: it clears isWxPay, sets freeFlag 1, and then
 * calls addToCsOrder(1) on the held item.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.CalraVioItem;

public class CalraVioCancelClickListener implements DialogInterface.OnClickListener {
    public final CalraVioItem item;

    public CalraVioCancelClickListener(CalraVioItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        item.isWxPay = false;
        item.freeFlag = 1;
        item.addToCsOrder(1);
    }
}
