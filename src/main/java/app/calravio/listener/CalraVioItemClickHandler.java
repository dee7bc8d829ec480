/*
 * Click handler that calls the static CalraVioItem.openFeedback with the screen it was built for.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.CalraVioItem;

public class CalraVioItemClickHandler implements View.OnClickListener {
    public final CalraVioItem owner;

    public CalraVioItemClickHandler(CalraVioItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CalraVioItem.openFeedback(owner);
    }
}
