/*
 * Click handler that closes its FxTwoYear owner through the static closeActivity helper.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.FxTwoYear;

public class FxTwoYearClickHandler implements View.OnClickListener {
    public final FxTwoYear owner;

    public FxTwoYearClickHandler(FxTwoYear owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FxTwoYear.closeActivity(owner);
    }
}
