/*
 * Click listener like PickerItemClick, but it passes idx+2. A listener built with idx 4 opens
 * entry 6. Sibling classes use offsets 0, 1 and 3.
 */
package app.ui.listeners;

import android.view.View;

public class PickerItemClickOffset2 implements View.OnClickListener {
    public final LuckAdapter picker;
    public final String value;
    public final String label;
    public final int idx;
    public PickerItemClickOffset2(LuckAdapter picker, String value, String label, int idx){
        this.picker=picker;this.value=value;this.label=label;this.idx=idx;
    }

    @Override
    public void onClick(View v) {
        LuckAdapter.openLiuNianAnalysis(picker,value,label,idx+2);
    }
}
