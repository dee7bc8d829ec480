/*
 * Delete-confirm handler that builds a del request for the list's current practice through
 * ApiClient. It then runs the request with list.runTaskWithDialog, showing a progress message.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import app.settings.ApiClient;
import com.example.mls.mdspaipan.Us.PracticePlList;

public class PracticeListDeleteListener implements DialogInterface.OnClickListener {
    public final PracticePlList list;

    public PracticeListDeleteListener(PracticePlList list) {
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int state = list.pendingCount;
        ApiClient client = new ApiClient(list);
        String url = client.sessionParams();
        String params = client.requestAction(
                "" + list.practiceId, "" + state, list.flagValue, "del", list.practiceType, "");
        // pendingAction is set to actionDelete before the task starts.
        list.pendingAction = list.actionDelete;
        list.runTaskWithDialog(url, params, "正在删除");
    }
}
