/*
 * Click handler that closes its bound CompassFormJgSimple through CompassFormJgSimple.closeForm;
 * the clicked view is not used.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.CompassFormJgSimple;

public class JgSimpleClickListener implements View.OnClickListener{
    public final CompassFormJgSimple form;

    public JgSimpleClickListener(CompassFormJgSimple form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        CompassFormJgSimple.closeForm(form);
    }
}
