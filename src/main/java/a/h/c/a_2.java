package a.h.c;

import android.app.Activity;

/**
 * The support library's activity helper under its shortened name: g asks the user for the given
 * permissions, and the answer comes back to the activity's onRequestPermissionsResult with
 * requestCode.
 */
public class a_2 {
    public static void g(Activity activity, String[] permissions, int requestCode) {
        // This returns at once; the answer arrives later. Activity.requestPermissions exists only
        // from API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
