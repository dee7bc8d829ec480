package app.ui.listeners;

import android.view.View;

public class StringActionClickListener implements View.OnClickListener {
    public final ActionDispatcher target;
    public final String argument;

    public StringActionClickListener(ActionDispatcher target, String argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        // The argument is fixed at construction, so every click opens the note with the same
        // value.
        ActionDispatcher.openNoteActivity(this.target, this.argument);
    }
}
