/*
 * Dialog button handler that passes the ArticInput screen it was built with to ArticInput.submit
 * when clicked, keeping no other state.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.ArticInput;

public class ArticInputDeleteListener implements DialogInterface.OnClickListener {
    public final ArticInput input;

    public ArticInputDeleteListener(ArticInput input) {
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArticInput.submit(input);
    }
}
