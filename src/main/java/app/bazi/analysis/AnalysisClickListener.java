/*
 * Click handler that keeps the SimpleAnalysizeView it was built with and, on any click, passes
 * that stored view, not the clicked one, to SimpleAnalysizeView.startWuyunForm.
 */
package app.bazi.analysis;

import android.view.View;

import com.example.mls.mdspaipan.liunian.SimpleAnalysizeView;

public class AnalysisClickListener implements View.OnClickListener {
    public final SimpleAnalysizeView view;

    public AnalysisClickListener(SimpleAnalysizeView view) {
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SimpleAnalysizeView.startWuyunForm(this.view);
    }
}
