/*
 * Save handler for the note edit screen that picks a path from note.localCollection and the shared
 * TimeSettings.flagI. For a local collection with flagI false, it validates the inputs and writes
 * the userItem fields to the SavedUserDb row with the same id. On success it then sets shared
 * settings, syncs the collection and closes the screen. With flagI true, local or not, it calls
 * note.submitUpdate. A non-local entry with flagI false does nothing.
 */
package app.ui.listeners2;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.Toast;

import app.settings.SavedUserDb;
import com.example.mls.mdspaipan.Us.EditableUserNote;

public class NoteSaveListener implements DialogInterface.OnClickListener {
    public final EditableUserNote note;

    public NoteSaveListener(EditableUserNote note) {
        this.note = note;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        if (!note.localCollection) {
            if (!TimeSettings.flagI) {
                return;
            }
        } else {
            if (!TimeSettings.flagI) {
                if (!note.validateInputs()) {
                    return;
                }
                // networkEdit is cleared before the write, so it stays false even if the update
                // then fails.
                note.networkEdit = false;
                SavedUserDb db = new SavedUserDb(note);
                boolean success = false;
                UserProfile item = note.userItem;
                int itemId = item.id;
                if (db.isOpen()) {
                    ContentValues values = new ContentValues();
                    values.put("user_name", item.name);
                    values.put("user_family", item.family);
                    values.put("user_educational", item.education);
                    values.put("user_profession", item.profession);
                    values.put("user_marriage", item.marriage);
                    values.put("user_rich", item.wealth);
                    values.put("user_luck", item.luck);
                    values.put("user_liuyear", item.liuYear);
                    values.put("user_other", item.other);
                    values.put("user_analysis", item.analysis);
                    String whereClause = "id=" + itemId;
                    long rows = db.database.update(db.tableName, values, whereClause, null);
                    db.database.close();
                    // update returns the number of affected rows, so zero rows, such as an id that
                    // is no longer in the table, still counts as success here.
                    success = rows >= 0;
                }
                if (!success) {
                    android.widget.Toast.makeText(note, "修改失败", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a successful write gets here; the shared index and name are set before the
                // collection is synced and the screen finished.
                TimeSettings.ganzhiIndexB = 1;
                TimeSettings.personName = note.userItem.name;
                note.syncUserCollection();
                android.widget.Toast.makeText(note, "修改成功", android.widget.Toast.LENGTH_SHORT).show();
                note.finish();
                return;
            }
        }
        note.submitUpdate();
    }
}
