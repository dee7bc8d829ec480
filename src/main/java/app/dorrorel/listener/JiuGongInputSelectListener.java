package app.dorrorel.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

/**
 * JiuGongInputSelectListener - onItemSelected listener for the spinner
 * Stores the value at the selected position as the current selection.
 */
public class JiuGongInputSelectListener implements AdapterView.OnItemSelectedListener {
    public final BzJiuGongInputView view;

    public JiuGongInputSelectListener(BzJiuGongInputView view) { this.view = view; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes spinnerValues directly, so the array must be at least as long as the
        // spinner's list; parameter view here shadows nothing, since the field is read through
        // this.
        this.view.selectedLukouFw = this.view.spinnerValues[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
