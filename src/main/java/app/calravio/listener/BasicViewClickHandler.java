/*
 * Click handler that closes its BasicAndBeforeView2024 owner through the static closeActivity
 * helper.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

public class BasicViewClickHandler implements View.OnClickListener {
    public final BasicAndBeforeView2024 owner;

    public BasicViewClickHandler(BasicAndBeforeView2024 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BasicAndBeforeView2024.closeActivity(owner);
    }
}
