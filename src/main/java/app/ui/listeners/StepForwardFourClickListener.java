/*
 * Click handler that calls LuckAdapter.openLiuNianAnalysis with the stored owner, label and tag
 * and offset + 4. A base offset of 10 therefore passes 14.
 */
package app.ui.listeners;

import android.view.View;

public class StepForwardFourClickListener implements View.OnClickListener {
    public final LuckAdapter owner;
    public final String label;
    public final String tag;
    public final int offset;
    public StepForwardFourClickListener(LuckAdapter owner, String label, String tag, int offset) {
        this.owner = owner;
        this.label = label;
        this.tag = tag;
        this.offset = offset;
    }
    @Override
    public void onClick(View view) {
        LuckAdapter.openLiuNianAnalysis(owner, label, tag, offset + 4);
    }
}
