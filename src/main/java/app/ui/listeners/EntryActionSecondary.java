/*
 * Keeps a LuckAdapter and a text fixed at construction, and on each click passes both to
 * LuckAdapter.openNoteActivity; the clicked view is not read.
 */
package app.ui.listeners;

import android.view.View;

public class EntryActionSecondary implements View.OnClickListener {
    public final LuckAdapter owner;
    public final String selectedText;

    public EntryActionSecondary(LuckAdapter parent, String selectedText) {
        this.owner = parent;
        this.selectedText = selectedText;
    }

    @Override
    public void onClick(View v) {
        LuckAdapter.openNoteActivity(this.owner, this.selectedText);
    }
}
