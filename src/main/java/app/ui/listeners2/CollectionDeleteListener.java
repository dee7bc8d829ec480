/*
 * Confirm handler that deletes the chosen collection entry from the SavedUserDb table. Only after
 * a row is removed does it drop the entry from the in-memory list. It reads form.pendingIndex,
 * which must be set before the dialog opens, as CollectionItemMenuListener does.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import app.settings.SavedUserDb;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;

public class CollectionDeleteListener implements DialogInterface.OnClickListener {
    public final UserCollectionListForm form;

    public CollectionDeleteListener(UserCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        int index = form.pendingIndex;
        int id = UserCollectionListForm.collectionList.get(index).id;
        SavedUserDb db = new SavedUserDb(form);
        boolean success = false;
        // rows starts at -1, so a closed database, a missing handle or a thrown exception all
        // count as failure below.
        int rows = -1;
        if (db.isOpen()) {
            String whereClause = "id=" + id;
            SQLiteDatabase database = db.database;
            if (database != null) {
                try {
                    rows = database.delete(db.tableName, whereClause, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        db.close();
        if (rows >= 1) {
            success = true;
        }
        if (!success) {
            android.widget.Toast.makeText(form, "删除失败", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // The list and the adapter change only after the database delete succeeds, which keeps the
        // list in step with the table.
        UserCollectionListForm.collectionList.remove(index);
        form.collectionAdapter.notifyDataSetChanged();
        android.widget.Toast.makeText(form, "删除成功", android.widget.Toast.LENGTH_SHORT).show();
    }
}
