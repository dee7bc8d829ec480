/*
 * Click listener that calls SetForm.selectAnQySsShow on the bound settings form; the clicked view
 * is not used.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormButtonN implements View.OnClickListener {
    public final SetForm owner;
    public SetFormButtonN(SetForm owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        SetForm.selectAnQySsShow(owner);
    }
}
