/*
 * Click handler that ignores the clicked view and passes its stored adapter and event key to
 * LuckAdapter.openLuckAnalysis on every tap.
 */
package app.ui.listeners;

import android.view.View;

public class ActionBClickListener implements View.OnClickListener {
    public final LuckAdapter owner;
    public final String key;

    public ActionBClickListener(LuckAdapter dispatcher, String eventKey) {
        this.owner = dispatcher;
        this.key = eventKey;
    }

    @Override
    public void onClick(View v) {
        LuckAdapter.openLuckAnalysis(this.owner, this.key);
    }
}
