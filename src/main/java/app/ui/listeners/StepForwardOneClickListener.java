/*
 * Click handler that calls LuckAdapter.openLiuNianAnalysis with the stored owner, label and tag
 * and offset + 1. A base offset of 10 therefore passes 11.
 */
package app.ui.listeners;

import android.view.View;

public class StepForwardOneClickListener implements View.OnClickListener {
    public final LuckAdapter owner;
    public final String label;
    public final String tag;
    public final int offset;
    public StepForwardOneClickListener(LuckAdapter owner, String label, String tag, int offset) {
        this.owner = owner;
        this.label = label;
        this.tag = tag;
        this.offset = offset;
    }
    @Override
    public void onClick(View view) {
        LuckAdapter.openLiuNianAnalysis(owner, label, tag, offset + 1);
    }
}
