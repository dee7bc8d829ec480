package a.h.d;

import android.content.Context;

/**
 * The support library's context helper under its shortened name: a tells whether the app holds a
 * permission (PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED).
 */
public class a_2 {
    public static int a(Context context, String permission) {
        // Context.checkSelfPermission exists only from API 23.
        return context.checkSelfPermission(permission);
    }
}
