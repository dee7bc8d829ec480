/*
 * Click handler that calls ShowCsItemForm.openDetail on the held form with the key fxbefore; the
 * clicked view is unused.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.ShowCsItemForm;

public class ShowCsItemFxBeforeListener implements View.OnClickListener {
    public final ShowCsItemForm form;

    public ShowCsItemFxBeforeListener(ShowCsItemForm show) {
        this.form = show;
    }

    @Override
    public void onClick(View v) {
        ShowCsItemForm.openDetail(form, "fxbefore");
    }
}
