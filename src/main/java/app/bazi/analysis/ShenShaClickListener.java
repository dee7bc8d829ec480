/*
 * Click handler that keeps the ShenShaView it was built with and, on any click, passes that view
 * to ShenShaView.openShiErGongView.
 */
package app.bazi.analysis;

import android.view.View;

import com.example.mls.mdspaipan.liunian.ShenShaView;

public class ShenShaClickListener implements View.OnClickListener {
    public final ShenShaView view;

    public ShenShaClickListener(ShenShaView view) {
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ShenShaView.openShiErGongView(this.view);
    }
}
