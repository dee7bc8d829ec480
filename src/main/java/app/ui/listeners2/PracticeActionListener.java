/*
 * A view click listener that passes its stored list page and action name to
 * PracticePlList.openUserView. The name is fixed when the listener is created, not read at click
 * time.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.PracticePlList;

public class PracticeActionListener implements View.OnClickListener {
    public final PracticePlList list;       // 执行动作的列表页
    public final String actionName;         // 动作名称

    public PracticeActionListener(PracticePlList list, String actionName) {
        this.list = list;
        this.actionName = actionName;
    }

    @Override
    public void onClick(View v) {
        PracticePlList.openUserView(list, actionName);
    }
}
