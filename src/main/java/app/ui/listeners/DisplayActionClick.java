/*
 * Click handler that passes the text fixed at construction to LuckAdapter.openNoteActivity
 * whenever the view is tapped; the view itself is ignored.
 */
package app.ui.listeners;

import android.view.View;

public class DisplayActionClick implements View.OnClickListener {
    private final LuckAdapter helper;
    private final String text;

    public DisplayActionClick(LuckAdapter helper, String text) {
        this.helper = helper;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        LuckAdapter.openNoteActivity(this.helper, this.text);
    }
}
