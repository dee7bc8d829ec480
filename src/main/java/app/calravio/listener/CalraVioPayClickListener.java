/*
 * Handles the pay choice. A totalPrice of zero or less, such as 0.0, shows a toast asking the user
 * to pick items. Otherwise isWxPay and payType "wx" are set before resetSelections runs.
 */
package app.calravio.listener;

import android.content.DialogInterface;
import android.widget.Toast;

import com.example.mls.mdspaipan.cs.CalraVioItem;

public class CalraVioPayClickListener implements DialogInterface.OnClickListener {
    public final CalraVioItem item;

    public CalraVioPayClickListener(CalraVioItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean hasPrice = !(item.totalPrice <= 0.0);
        if (!hasPrice) {
            Toast.makeText(item, "请选择分析项目", Toast.LENGTH_SHORT).show();
        } else {
            item.isWxPay = true;
            item.payType = "wx";

            item.resetSelections();
        }
    }
}
