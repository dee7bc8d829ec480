/*
 * Click handler that opens ShenShaView from a SimpleAnalysizeView. Before launching, it records in
 * the static ZodiacHelper.mode which mode the source view is in.
 */
package app.bazi.analysis;

import android.content.Intent;
import android.view.View;

import com.example.mls.mdspaipan.liunian.ShenShaView;
import com.example.mls.mdspaipan.liunian.SimpleAnalysizeView;

public class ShenShaLaunchListener implements View.OnClickListener {
    public final SimpleAnalysizeView view;

    public ShenShaLaunchListener(SimpleAnalysizeView view) {
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent;
        SimpleAnalysizeView simpleAnalysizeView = this.view;
        // Both branches build the same Intent, so the static mode is the only difference between
        // them. luckMode true gives 2 and false gives 1, and mode is set before startActivity.
        if (simpleAnalysizeView.luckMode) {
            ZodiacHelper.mode = 2;
            intent = new Intent(this.view, ShenShaView.class);
        } else {
            ZodiacHelper.mode = 1;
            intent = new Intent(this.view, ShenShaView.class);
        }
        simpleAnalysizeView.startActivity(intent);
    }
}
