/*
 * List click handler that forwards the tapped position to ShowAnswerStatic.handleItemSelect rather
 * than handleItemClick; the view and id are unused.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.Us.ShowAnswerStatic;

public class ShowAnswerItemSelectListener implements AdapterView.OnItemClickListener {
    public final ShowAnswerStatic activity;

    public ShowAnswerItemSelectListener(ShowAnswerStatic activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShowAnswerStatic.handleItemSelect(activity, position);
    }
}
