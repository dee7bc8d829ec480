/*
 * Click handler that calls the static FxOneLuck.openJixiongForm with the screen it was built for.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.FxOneLuck;

public class FxOneLuckClickHandler implements View.OnClickListener {
    public final FxOneLuck owner;

    public FxOneLuckClickHandler(FxOneLuck owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FxOneLuck.openJixiongForm(owner);
    }
}
