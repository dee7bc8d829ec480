/*
 * Click handler that forwards the text, label and offset fixed at construction to
 * LuckAdapter.openLiuNianAnalysis.
 */
package app.ui.listeners;

import android.view.View;

public class DisplayOffsetClick implements View.OnClickListener {
    private final LuckAdapter helper;
    private final String text;
    private final String label;
    private final int offset;

    public DisplayOffsetClick(LuckAdapter helper, String text, String label, int offset) {
        this.helper = helper;
        this.text = text;
        this.label = label;
        this.offset = offset;
    }

    @Override
    public void onClick(View view) {
        // The offset is raised by 9 before it is passed on, so a stored offset of 3 arrives as 12.
        LuckAdapter.openLiuNianAnalysis(this.helper, this.text, this.label, this.offset + 9);
    }
}
