/*
 * Click handler that closes its ShowTwoYear2024 owner through the static closePage helper.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.ShowTwoYear2024;

public class ShowTwoYearViewClickHandler implements View.OnClickListener {
    public final ShowTwoYear2024 owner;

    public ShowTwoYearViewClickHandler(ShowTwoYear2024 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ShowTwoYear2024.closePage(owner);
    }
}
