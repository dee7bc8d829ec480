package app.ui.listeners;

import android.view.View;

/**
 * Click handler that calls LuckAdapter.openLiuNianAnalysis with its stored adapter and two
 * strings, passing the stored offset plus 4; an offset of 10, for example, yields 14.
 */
public class LiuNianOffsetFourClickListener implements View.OnClickListener {
    public final LuckAdapter owner;
    public final String first;
    public final String second;
    public final int offset;

    public LiuNianOffsetFourClickListener(LuckAdapter owner, String first, String second, int offset){
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        LuckAdapter.openLiuNianAnalysis(owner, first, second, offset + 4);
    }
}
