/*
 * Click handler that passes a fixed phone number string to CalraVioItem.dialPhone for its owner
 * screen.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.CalraVioItem;

public class CalraVioContactClickHandler implements View.OnClickListener {
    public final CalraVioItem owner;

    public CalraVioContactClickHandler(CalraVioItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CalraVioItem.dialPhone(owner, "4001234567");
    }
}
