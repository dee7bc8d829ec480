/*
 * Runnable that passes orderInfo to the payment SDK's PayTask.payV2 for the stored note. The
 * returned result map reaches note.payHandler in a pooled message whose what is 1 and whose obj is
 * the map.
 */
package app.member.listeners;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;

import java.util.Map;

public class UpdateHuiyuanPayTask implements Runnable {
    public final UpdateHuiyuanNote note;
    public final String orderInfo;
    public UpdateHuiyuanPayTask(UpdateHuiyuanNote note, String orderInfo) {
        this.note = note;
        this.orderInfo = orderInfo;
    }

    @Override public void run() {
        PayTask alipay = new PayTask(note);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = result;
        note.payHandler.sendMessage(msg);
    }
}
