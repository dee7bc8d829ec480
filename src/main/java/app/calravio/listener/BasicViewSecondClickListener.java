/*
 * Click handler that forwards the held BasicAndBeforeView2024 to its static ignore method, one
 * call per click; the clicked view is not used.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

public class BasicViewSecondClickListener implements View.OnClickListener {

    public final BasicAndBeforeView2024 view;

    public BasicViewSecondClickListener(BasicAndBeforeView2024 shower) {
        this.view = shower;
    }

    @Override
    public void onClick(View v) {
        BasicAndBeforeView2024.ignore(view);
    }
}
