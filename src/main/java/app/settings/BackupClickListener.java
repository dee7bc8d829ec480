/*
 * Dialog button handler that, if the owning SavedUserDb still has an activity, opens a collection
 * file named from the current millisecond time plus ".sqlite" and then finishes that activity.
 */
package app.settings;

import android.content.DialogInterface;

public class BackupClickListener implements DialogInterface.OnClickListener {

    public final SavedUserDb owner;

    public BackupClickListener(SavedUserDb savedUserDb) {
        owner = savedUserDb;
    }

    @Override
    public void onClick(DialogInterface Dialog, int Button) {
        // 以当前时间戳命名打开收藏库，然后关闭页面
        if (owner.activity != null) {
            owner.openCollection(System.currentTimeMillis() + ".sqlite");
            owner.activity.finish();
        }
    }
}
