/*
 * Click handler that behaves like ActionAClickListener: it ignores the clicked view and opens the
 * note activity for its stored key.
 */
package app.ui.listeners;

import android.view.View;

public class ActionAltClickListener implements View.OnClickListener {
    public final LuckAdapter owner;
    public final String key;

    public ActionAltClickListener(LuckAdapter dispatcher, String eventKey) {
        this.owner = dispatcher;
        this.key = eventKey;
    }

    @Override
    public void onClick(View v) {
        LuckAdapter.openNoteActivity(this.owner, this.key);
    }
}
