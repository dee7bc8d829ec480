package app.ui.listeners;

import android.view.View;

/**
 * Opens the note screen for the fixed key given at construction.
 */
public class ActionAClickListener implements View.OnClickListener {
    public final ActionDispatcher owner;
    public final String key;

    public ActionAClickListener(ActionDispatcher dispatcher, String eventKey) {
        this.owner = dispatcher;
        this.key = eventKey;
    }

    @Override
    public void onClick(View v) {
        ActionDispatcher.openNoteActivity(this.owner, this.key);
    }
}
