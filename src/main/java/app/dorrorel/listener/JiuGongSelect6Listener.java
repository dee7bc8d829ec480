/*
 * Click handler for one grid cell that calls BzJiuGongInputView.selectPalace with the palace
 * number 6. The number is fixed in the class, not taken from the clicked view.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongSelect6Listener implements View.OnClickListener {

    public final BzJiuGongInputView view;

    public JiuGongSelect6Listener(BzJiuGongInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BzJiuGongInputView.selectPalace(view, 6);
    }
}
