/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.a.b.g.e.a_2): a handler on the given looper.
 */
package b.c.a.b.g.e;

import android.os.Handler;
import android.os.Looper;

public class a_2 extends Handler {
    public a_2(Looper looper) {
        super(looper);
    }
}
