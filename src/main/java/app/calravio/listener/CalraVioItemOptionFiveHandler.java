/*
 * Click handler that calls CalraVioItem.openSampleForm with its owner and sample number 5; sibling
 * handlers pass 4 and 6.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.CalraVioItem;

public class CalraVioItemOptionFiveHandler implements View.OnClickListener {
    public final CalraVioItem owner;

    public CalraVioItemOptionFiveHandler(CalraVioItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CalraVioItem.openSampleForm(owner, 5);
    }
}
