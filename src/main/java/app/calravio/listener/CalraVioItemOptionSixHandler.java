/*
 * Click handler that calls CalraVioItem.openSampleForm with its owner and sample number 6; sibling
 * handlers pass 4 and 5.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.CalraVioItem;

public class CalraVioItemOptionSixHandler implements View.OnClickListener {
    public final CalraVioItem owner;

    public CalraVioItemOptionSixHandler(CalraVioItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CalraVioItem.openSampleForm(owner, 6);
    }
}
