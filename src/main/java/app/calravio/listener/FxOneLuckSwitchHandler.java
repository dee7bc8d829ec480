/*
 * Click handler that closes its FxOneLuck owner through the static closeActivity helper.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.FxOneLuck;

public class FxOneLuckSwitchHandler implements View.OnClickListener {
    public final FxOneLuck owner;

    public FxOneLuckSwitchHandler(FxOneLuck owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FxOneLuck.closeActivity(owner);
    }
}
