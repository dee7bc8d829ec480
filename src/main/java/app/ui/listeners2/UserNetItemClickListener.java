/*
 * Delete button handler for one row. It holds the adapter and the row position fixed when it was
 * made, and on click it passes both to the static confirmDelete.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserNetCollectionListform2025;

/**
 * 删除收藏按钮监听器
 */
public class UserNetItemClickListener implements View.OnClickListener
{
    public final int position;
    public final UserNetCollectionListform2025.CollectionAdapter owner;

    public UserNetItemClickListener(UserNetCollectionListform2025.CollectionAdapter owner, int position)
    {
        this.owner = owner; this.position = position;
    }

    /**
     * The adapter's activity is cast to UserNetCollectionListform2025, so the cast throws if the
     * adapter belongs to a different activity.
     */
    public void onClick(View v)
    {
        // 直接调用外部类的 confirmDelete
        UserNetCollectionListform2025.confirmDelete((UserNetCollectionListform2025) owner.activity, position);
    }
}
