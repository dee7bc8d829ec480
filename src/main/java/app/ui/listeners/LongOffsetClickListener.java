/*
 * Click handler that calls openLiuNianAnalysis on its luck adapter with the stored key and label
 * and the stored offset plus 8, so an offset of 3 passes 11.
 */
package app.ui.listeners;

import android.view.View;

public class LongOffsetClickListener implements View.OnClickListener {
    public final String key;
    public final String label;
    public final int offset;
    public final LuckAdapter owner;

    public LongOffsetClickListener(LuckAdapter owner, String key, String label, int offset) {
        this.owner = owner;
        this.key = key;
        this.label = label;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        LuckAdapter.openLiuNianAnalysis(this.owner, this.key, this.label, this.offset + 8);
    }
}
