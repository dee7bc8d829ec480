/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.a.b.d.m.i): a logger with a tag and a prefix for its messages.
 */
package b.c.a.b.d.m;

import android.util.Log;

public class i {
    public final String tag;
    public final String prefix;

    public i(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    /** Logs a warning. */
    public void b(String tag, String message) {
        Log.w(this.tag, prefix + message);
    }
}
