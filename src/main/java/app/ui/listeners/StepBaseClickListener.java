/*
 * Click handler built with a LuckAdapter, a label, a tag and an offset. On each click it calls
 * LuckAdapter.openLiuNianAnalysis with all four values unchanged.
 */
package app.ui.listeners;

import android.view.View;

public class StepBaseClickListener implements View.OnClickListener {
    public final LuckAdapter owner;
    public final String label;
    public final String tag;
    public final int offset;
    public StepBaseClickListener(LuckAdapter owner, String label, String tag, int offset) {
        this.owner = owner;
        this.label = label;
        this.tag = tag;
        this.offset = offset;
    }
    @Override
    public void onClick(View view) {
        LuckAdapter.openLiuNianAnalysis(owner, label, tag, offset);
    }
}
