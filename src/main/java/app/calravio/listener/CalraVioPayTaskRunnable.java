/*
 * Runs an Alipay PayTask for orderInfo and hands the resulting map to item.messageHandler as a
 * Message with what 1 and the map as obj.
 */
package app.calravio.listener;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.example.mls.mdspaipan.cs.CalraVioItem;

import java.util.Map;

public class CalraVioPayTaskRunnable implements Runnable {
    public final CalraVioItem item;
    public final String orderInfo;

    public CalraVioPayTaskRunnable(CalraVioItem item, String orderInfo) {
        this.item = item;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        //支付宝
        PayTask alipay = new PayTask(item);
        // payV2 blocks until the payment flow ends; the true argument asks the SDK to show its
        // loading indicator.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = result;
        item.messageHandler.sendMessage(msg);
    }
}
