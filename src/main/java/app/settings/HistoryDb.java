/*
 * Opens the history SQLite file in the temp directory when constructed and creates its pp_history
 * table the first time the file appears, while close releases the handle. If opening fails, the
 * database field stays null and no table is made.
 */
package app.settings;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class HistoryDb 
{
	public SQLiteDatabase database = null;
	public String tableName = "pp_history";
	public static boolean verbose = true;
	public static boolean created;

	public HistoryDb() {
		String query = "";

		boolean exists, created;
		new ArrayList<>();
		StoragePaths paths2 = new StoragePaths();
		String path = paths2.resolvePath(paths2.tempDir);
		path = path + paths2.historyDbName;
		// Existence must be checked before opening, because openOrCreateDatabase creates the file
		// and would hide that the table is still missing.
		exists = paths2.fileExists(path);
		created = true;

		try {
			database = SQLiteDatabase.openOrCreateDatabase(path, null);
		} catch (Exception e) {
			database = null;
			e.printStackTrace();
			return;
		}

		if (exists) return;

		query = "CREATE TABLE 'pp_history' ('h_id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL";
		query = query + ", 'h_name' VARCHAR DEFAULT nul";
		query = query + ", 'h_location' VARCHAR DEFAULT nul";
		query = query + ", 'h_bz' VARCHAR DEFAULT bz";
		query = query + ", 'h_param' VARCHAR DEFAULT nul";
		query = query + ", 'h_time' INTEGER DEFAULT CURRENT_TIME)";

		if (database != null) {
			try {
				database.execSQL(query);
			} catch (Exception e) {
				created = false;
				e.printStackTrace();
			}
		}

		if (!created) {
			Log.v("test", "createTable fail");
			return;				
		}
	}

	public void close() {
		if (database != null) database.close();
		database = null;
	}
}
