/*
 * Click listener that holds a value, label and index captured when it is built and passes them
 * unchanged to LuckAdapter.openLiuNianAnalysis on click.
 */
package app.ui.listeners;

import android.view.View;

public class PickerItemClick implements View.OnClickListener {
    public final LuckAdapter picker;
    public final String value;
    public final String label;
    public final int idx;
    public PickerItemClick(LuckAdapter picker, String value, String label, int idx){
        this.picker=picker;this.value=value;this.label=label;this.idx=idx;
    }

    @Override
    public void onClick(View v) {
        LuckAdapter.openLiuNianAnalysis(picker,value,label,idx);
    }
}
