/*
 * Click handler that opens the birth hour dialog of its ShowTwoYear2024 owner through the static
 * showBirthHourDialog helper.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.ShowTwoYear2024;

public class ShowTwoYearRefreshHandler implements View.OnClickListener {
    public final ShowTwoYear2024 owner;

    public ShowTwoYearRefreshHandler(ShowTwoYear2024 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ShowTwoYear2024.showBirthHourDialog(owner);
    }
}
