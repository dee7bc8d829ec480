/*
 * Click handler that calls LuckAdapter.openLiuNianAnalysis with the owner, label and tag it was
 * built with, and its stored offset plus three.
 */
package app.ui.listeners;

import android.view.View;

/**
 * OnClickListener that passes offset + 3 to the dispatcher
 */
public class ActionOffset3ClickListener implements View.OnClickListener {
    public final LuckAdapter owner;
    public final String label;
    public final String tag;
    public final int offset;
    public ActionOffset3ClickListener(LuckAdapter owner,String label,String tag,int offset) { this.owner=owner;this.label=label;this.tag=tag;this.offset=offset; }
     /**
      * The shift is applied at click time, so an offset of 5 reaches the dispatcher as 8. The
      * clicked view is not used.
      */
     public void onClick(View v){LuckAdapter.openLiuNianAnalysis(owner,label,tag,3+offset);}
}
