package a.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The alert dialog under its shortened name. Its builder (a_2) keeps the dialog's parts in a_5, and
 * b() builds the dialog from them and shows it.
 */
public class d_2 {
    /** The dialog's parts: message (h), the positive (i, j) and negative (k, l) buttons, and a list of items (s, u). */
    public static class b_2 {
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public CharSequence[] s;
        public DialogInterface.OnClickListener u;
    }

    public static class a_2 {
        public final b_2 a_5 = new b_2();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public AlertDialog b() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Each part is optional: a null text leaves it out, and a button's listener is ignored
            // when its label is null.
            if (a_5.h != null) {
                builder.setMessage(a_5.h);
            }
            if (a_5.s != null) {
                builder.setItems(a_5.s, a_5.u);
            }
            if (a_5.i != null) {
                builder.setPositiveButton(a_5.i, a_5.j);
            }
            if (a_5.k != null) {
                builder.setNegativeButton(a_5.k, a_5.l);
            }
            // show() both builds and shows the dialog, so the caller gets it already on screen and
            // can dismiss it.
            return builder.show();
        }
    }
}
