/*
 * Reads the app's version code through the package manager as a string, logging the error and
 * returning an empty string when the lookup fails.
 */
package component.runtime;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtils {

  public static final b.c.a.b.d.m.i logger =
      new b.c.a.b.d.m.i("CommonUtils", "");

  public static String getAppVersion(Context context) {
    try {
      // The int version code becomes its decimal text, so 42 gives "42".
      return String.valueOf(
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      // Capacity 48 is the length of the fixed prefix, so the builder holds the prefix plus the
      // exception text.
      logger.b("CommonUtils",
              (new StringBuilder(48 + String.valueOf(e).length()))
                  .append("Exception thrown when trying to get app version ")
                  .append(e)
                  .toString());
      return "";
    }
  }
}
