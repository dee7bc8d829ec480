package app.ui.listeners2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import a.b.k.AppHelpers;

import app.util.StringUtils;

import com.example.mls.mdspaipan.Us.EditableUserNote;

/**
 * Listener for a click on an entry of {@link com.example.mls.mdspaipan.Us.EditableUserNote}'s
 * database-chooser list. Stores the tapped position in {@code listIndex}, takes the database name
 * of the matching {@link app.settings.DbInfo} entry as {@code currentDbName}, closes the chooser
 * dialog and shows a dialog naming the collection that will be used. Confirming it runs
 * {@link NoteFavoriteConfirmListener}. An out-of-range position shows "数据错误" instead.
 */
public class NoteItemClickListener implements AdapterView.OnItemClickListener {
    public final EditableUserNote note;

    /**
     * Constructs this listener.
     *
     * @param a the {@link EditableUserNote} activity that owns the database-chooser dialog.
     */
    public NoteItemClickListener(EditableUserNote a) {

        note = a;
    }

    /**
     * Handles the selection of a database entry.
     *
     * @param parent   the {@link AdapterView} containing the database list.
     * @param view     the item view that was clicked.
     * @param position the zero-based index of the selected entry in {@code dbList}.
     * @param id       the row ID of the clicked item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        note.nSelect=position;
        // listIndex is set before this check, so an out-of-range position stays stored in it.
        if ((position<0)||(position>=note.dialogCollectList.size())) {
            AppHelpers.showToast(note, "数据错误");
            return;
        }
        int p0=note.nSelect;
        TimedCounter b2 = note.dialogCollectList.get(p0);
        //做为当前数据库使用
        note.cDbName = b2.label;
        //关闭选择窗口
        if (null!=note.dbSelectDialog) note.dbSelectDialog.dismiss();

        // The dialog text reads "本次使用收藏库:" followed by the name. Cancelling still keeps
        // currentDbName set.
        StringUtils.appendAndSetMessage( StringUtils.newBuilder("本次使用收藏库:\n"), note.cDbName,
                new AlertDialog.Builder(note))
                .setPositiveButton("确定", new NoteFavoriteConfirmListener(note))
                .setNegativeButton("取消", null)
                .show();
    }
}
