/*
 * Lists the .sqlite files in the database directory and gives each a sort key: a number parsed
 * from a leading numeric name, 0 or 1 for the two named databases, or -1 for any other name.
 * listFiles drives the work, calling isDbFile to filter and parseTimestamp to build each key, and
 * displayName turns such a key back into a readable label.
 */
package app.settings;

import app.ui.listeners2.TimedCounter;

import app.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DbFileLister {
	public String zeroName = "";
	public String oneName = "";
	public char separator = '.';
	public StoragePaths settings;

	public DbFileLister() {
		settings = new StoragePaths();
		zeroName = settings.userDbName;
		oneName = settings.userE1DbName;
	}

	public ArrayList<TimedCounter> listFiles() {
		File dir = new File(settings.getDbDir());
		ArrayList<TimedCounter> results = new ArrayList<>();
		// A missing path, or one that is not a directory, yields null rather than an empty list.
		if (!dir.exists() || !dir.isDirectory()) return null;

		String[] fileNames = dir.list();
		for (int i = 0; i < fileNames.length; i++) {
			File child = new File(dir, fileNames[i]);
			if (!child.isFile()) continue;

			String name = child.getName();
			if (!isDbFile(name)) continue;
			if (name.equals("ad.sqlite")) continue;

			TimedCounter info = new TimedCounter();
			info.label = child.getName();
			info.second = child.lastModified();
			info.first = parseTimestamp(name, info.second);
			displayName(info.first, name);
			results.add(info);
		}

		return results;
	}

	public static String toDbFileName(String s) {
		return StringUtils.concat(s, ".sqlite");
	}

	public static String stripExtension(String name) {
		if (name == null || name.length() < 1) return "";

		int i = name.length() - 1;
		while (i >= 0 && name.charAt(i) != '.') i--;
		return (i >= 0) ? name.substring(0, i) : name;
	}

	public final long parseTimestamp(String name, long modified) {
		if (name.length() < 1) return 0;

		char first = name.charAt(0);
		boolean numeric = (first >= '0') && (first <= '9');
		if (!numeric) {
			if (name.equals(zeroName)) return 0;
			if (name.equals(oneName)) return 1;
			return -1;
		}

		int i = 0;
		while (i < name.length()) {
			if (name.charAt(i) == separator) break;
			i++;
		}

		// Only the characters before the first '.' are parsed: "12345.sqlite" gives 12345, a name
		// without a dot parses "0", and a prefix such as "12ab" fails and falls back to the file's
		// modification time.
		String prefix = (i < name.length()) ? name.substring(0, i) : "0";
		try {
			return Long.parseLong(prefix);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modified;
	}

	public final String displayName(long stamp, String fallback) {
		// Keys below 10 are the special codes from parseTimestamp (-1, 0, 1), so those keep the
		// given name, and larger keys are read as milliseconds since the epoch.
		if (stamp < 10) return fallback;

		String text = "";
		try {
			Date value = new Date(stamp);
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
			text = fmt.format(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return text;
	}

	public final boolean isDbFile(String name) {
		if (name == null || name.length() < 2) return false;

		int i = name.length() - 1;
		while (i >= 0 && name.charAt(i) != '.') i--;
		if (i < 0) return false;

		String ext = name.substring(i);
		if (ext.equals(".sqlite")) return true;
		return false;
	}
}
