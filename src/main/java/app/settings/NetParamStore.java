package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class NetParamStore {

	/**
	 * Returns 0 when the key was never stored.
	 */
	public static long getNetParam(Context context, String key) {
		SharedPreferences p = context.getSharedPreferences("netparamset", 0);
		return p.getLong(key, 0);
	}

	public static void putNetParam(Context context, String key, long ts) {
		SharedPreferences p = context.getSharedPreferences("netparamset", 0);
		SharedPreferences.Editor e = p.edit();
		e.putLong(key, ts);
		// commit writes synchronously, so the value is persisted before this returns.
		e.commit();
	}

	/** Keeps the time the articles of a kind were last read (the same store as putNetParam). */
	public static void updateArticlesAccessTime(Context context, String key, long ts) {
		putNetParam(context, key, ts);
	}
}
