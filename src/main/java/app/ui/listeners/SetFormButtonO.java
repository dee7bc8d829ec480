/*
 * Click listener that calls SetForm.selectAsLj on the bound settings form; the clicked view is not
 * used.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormButtonO implements View.OnClickListener {
    public final SetForm owner;
    public SetFormButtonO(SetForm owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        SetForm.selectAsLj(owner);
    }
}
