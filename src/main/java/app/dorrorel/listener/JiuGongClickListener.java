/*
 * Forwards any click to BzJiuGongInputView.selectPalace on the held view with the value 9,
 * whichever view was clicked.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongClickListener implements View.OnClickListener {
    public final BzJiuGongInputView view;

    public JiuGongClickListener(BzJiuGongInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BzJiuGongInputView.selectPalace(view, 9);
    }

}
