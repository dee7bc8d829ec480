package app.ui.listeners;

import android.view.View;

/**
 * Click listener that delegates to LuckAdapter.openNoteActivity with the given handler and message.
 */
public class PromptClickListener implements View.OnClickListener {
    public final LuckAdapter handler;
    public final String message;

    /**
     * Message is stored as given and passed unchanged to openNoteActivity on each click.
     */
    public PromptClickListener(LuckAdapter handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // Every click sends the same handler and message pair.
        LuckAdapter.openNoteActivity(handler, message);
    }
}
