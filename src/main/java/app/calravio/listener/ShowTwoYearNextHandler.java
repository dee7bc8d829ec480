/*
 * Click handler that calls ShowTwoYear2024.openChangeWlSettings for its owner screen and holds no
 * other state.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.ShowTwoYear2024;

public class ShowTwoYearNextHandler implements View.OnClickListener {
    public final ShowTwoYear2024 owner;

    public ShowTwoYearNextHandler(ShowTwoYear2024 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ShowTwoYear2024.openChangeWlSettings(owner);
    }
}
