/*
 * Runs an order string through the payment SDK's PayTask.payV2 for the given Donator. The returned
 * map goes to that Donator's handler4 in a message whose what is 1 and whose obj is the map.
 */
package app.member.listeners;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.example.mls.mdspaipan.member.Donator;

import java.util.Map;

public class DonatorPayTask implements Runnable {
    public final Donator donator;
    public final String orderInfo;
    public DonatorPayTask(Donator donator, String orderInfo) {
        this.donator = donator;
        this.orderInfo = orderInfo;
    }

    @Override public void run() {
        PayTask alipay = new PayTask(donator);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = result;
        donator.handler4.sendMessage(msg);
    }
}
