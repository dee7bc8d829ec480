/*
 * Handles the delete button of one collection row. It records the row position on the activity and
 * looks up that row's title in the shared static collectionItems list. It then shows a
 * confirmation dialog whose buttons hand off to CollectionDeleteListener2 or CancelDeleteListener.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.view.View;

import app.settings.CollectionData;
import app.util.StringUtils;
import com.example.mls.mdspaipan.Us.UserCollectionListform2025;

public class DeleteItemClickListener implements View.OnClickListener {
    public final UserCollectionListform2025.CollectionAdapter owner;  // 所属 Adapter
    public final int position;             // 项位置

    public DeleteItemClickListener(UserCollectionListform2025.CollectionAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        UserCollectionListform2025 activity = (UserCollectionListform2025) owner.activity;
        // The position is stored on the activity, which is the only object passed to either dialog
        // listener.
        activity.spareCount = position;
        CollectionData data = UserCollectionListform2025.collectionItems.get(activity.spareCount);
        String msg = StringUtils.newBuilder("确定删除：").append(data.title).toString();
        new AlertDialog.Builder(activity).setTitle("删除")
                .setMessage(msg).setPositiveButton("确定", new CollectionDeleteListener2(activity))
                .setNegativeButton("取消", new CancelDeleteListener(activity)).show();
    }
}
