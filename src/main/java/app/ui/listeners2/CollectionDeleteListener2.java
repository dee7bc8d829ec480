package app.ui.listeners2;

import android.content.DialogInterface;
import android.widget.Toast;

import app.settings.CollectionDbHelper;

import com.example.mls.mdspaipan.Us.UserCollectionListform2025;

/**
 * Deletes the collection item at position {@code spareCount} of {@code collectionItems} from the
 * {@code userc} table by its {@code cid}. On success the item is removed from the in-memory list
 * and the adapter is notified. A success or failure toast is shown in all cases.
 */
public class CollectionDeleteListener2 implements DialogInterface.OnClickListener {
    /**
     * Deletes the item at spareCount from both the table and the list.
     */
    public final UserCollectionListform2025 listform;
    public CollectionDeleteListener2(UserCollectionListform2025 a) {

        listform = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int tempn=listform.spareCount;
        // spareCount must be a valid index into collectionItems, otherwise get throws.
        int cid = UserCollectionListform2025.collectionItems.get(tempn).id;
        CollectionDbHelper dbHelper = new CollectionDbHelper(listform, 1);
        // The row counts as deleted only when at least one row matched the cid.
        boolean r0 = dbHelper.database.delete("userc", "cid=" + cid, null) >= 1;
        String tempstr="";
        if (!r0) {
            tempstr = "删除失败";
        } else {
            tempstr = "删除成功";
            // Removes by index after the database succeeds, so the list and the table stay the
            // same.
            UserCollectionListform2025.collectionItems.remove(tempn);
            listform.collectionAdapter.notifyDataSetChanged();
        }
        Toast.makeText(listform, tempstr, Toast.LENGTH_SHORT).show();
    }
}
