/*
 * Dialog button handler: when the item's totalPrice is zero or below, for example 0.0, it only
 * shows a toast asking to choose analysis items; otherwise it clears isWxPay, sets payType to zfb
 * and calls resetSelections.
 */
package app.calravio.listener;

import android.content.DialogInterface;
import android.widget.Toast;

import com.example.mls.mdspaipan.cs.CalraVioItem;

public class CalraVioItemPayDialogListener implements DialogInterface.OnClickListener {
    public final CalraVioItem item;

    public CalraVioItemPayDialogListener(CalraVioItem it) {
        this.item = it;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        double total = item.totalPrice;
        boolean hasPay = (total <= 0) ? false : true;
        if (!hasPay) {
            Toast.makeText(item, "请选择分析项目", Toast.LENGTH_SHORT).show();
            return;
        }
        item.isWxPay = false;
        item.payType = "zfb";
        item.resetSelections();
    }
}
