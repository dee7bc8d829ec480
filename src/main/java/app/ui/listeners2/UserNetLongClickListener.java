/*
 * Long-press handler that passes the pressed position to
 * UserNetCollectionListForm.showDeleteDialog and returns true, marking the long press as consumed.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

public class UserNetLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    public final UserNetCollectionListForm form;

    public UserNetLongClickListener(UserNetCollectionListForm form) {
        this.form = form;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> p, View v, int pos, long id) {
        UserNetCollectionListForm.showDeleteDialog(form, pos);
        return true;
    }
}
