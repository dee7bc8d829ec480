/*
 * Click listener that calls SetForm.selectAsSimple on the bound settings form; the clicked view is
 * not used.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormButtonP implements View.OnClickListener {
    public final SetForm owner;
    public SetFormButtonP(SetForm owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        SetForm.selectAsSimple(owner);
    }
}
