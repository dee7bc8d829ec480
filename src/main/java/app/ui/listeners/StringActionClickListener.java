/*
 * Click listener that calls LuckAdapter.openNoteActivity with the adapter and the fixed string
 * given at construction, so each instance always passes that same argument.
 */
package app.ui.listeners;

import android.view.View;

public class StringActionClickListener implements View.OnClickListener {
    public final LuckAdapter target;
    public final String argument;

    public StringActionClickListener(LuckAdapter target, String argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        LuckAdapter.openNoteActivity(this.target, this.argument);
    }
}
