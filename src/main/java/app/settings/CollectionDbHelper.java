/*
 * Opens the collection SQLite database under a name taken from shared preferences, creates its
 * userc table on first open, and reads saved records back a page at a time in descending c_time
 * order. The database field is opened during construction, so SQLiteOpenHelper runs onCreate then
 * if the file is new, and queryPage relies on that open handle and on the column order fixed in
 * onCreate.
 */
package app.settings;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.StringUtils;

import java.util.ArrayList;

public class CollectionDbHelper extends SQLiteOpenHelper {
	/**
	 * Field initializers run after the super constructor, so the helper already has its name and
	 * version when this opens, or creates, the file.
	 */
	public SQLiteDatabase database = getWritableDatabase();

	public CollectionDbHelper(Context context, int version) {
		super(context, resolveDbName(context), null, version);
	}

	public static String resolveDbName(Context context) {
		// An empty stored name falls back to the default file, and the chosen name is also
		// published to BackupActivity as a side effect.
		String prefs = context.getSharedPreferences("bzotherset", 0).getString("lcdbname2025", "");
		
		String value;
		if (prefs.length() < 1) {
			value = "collection.sqlite";
		} else {
			value = prefs;
		}

		BackupActivity.collectionDbName = value;
		return value;
	}

	public ArrayList<CollectionData> queryPage(int page, int pageSize, String filter) {
		ArrayList<CollectionData> items = new ArrayList<CollectionData>();
		
		String sql = StringUtils.join("select * from userc ", filter, " order by c_time desc");
		// Page is zero-based, so page 2 with size 20 skips 40 rows and returns up to 20. The
		// filter is spliced in raw, so it must be empty or start with a where clause.
		sql = StringUtils.concatNumbers(sql, " limit ", page * pageSize, ",", pageSize);
		Cursor cursor = database.rawQuery(sql, null);

		if (cursor == null) {
			return null;
		}

		if (cursor.getCount() == 0) {
			cursor.close();
			return items;
		}
		
		while (cursor.moveToNext()) {
			CollectionData row = new CollectionData();
			row.id = cursor.getInt(0);
			row.type = cursor.getInt(1);
			row.title = cursor.getString(2);
			row.simpleInfo = cursor.getString(3);
			row.param = cursor.getString(4);
			row.extra = cursor.getString(5);
			row.tags.career = cursor.getInt(6);
			row.tags.health = cursor.getInt(7);
			row.tags.relatives = cursor.getInt(8);
			row.tags.marriage = cursor.getInt(9);
			row.tags.job = cursor.getInt(10);
			row.tags.education = cursor.getInt(11);
			row.tags.injury = cursor.getInt(12);
			row.tags.other = cursor.getInt(13);
			row.detail = cursor.getString(14);
			row.time = cursor.getLong(15);
			items.add(row);
		}

		cursor.close();
		return items;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String create = "CREATE TABLE userc "
			+ "(cid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
			+ ",ctype INTEGER DEFAULT 0"
			+ ",ctitle VARCHAR DEFAULT 'nul'"
			+ ",csimpleinfo VARCHAR DEFAULT 'nul'"
			+ ",cparam TEXT DEFAULT 'bz'"
			+ ",cextra VARCHAR DEFAULT 'nul'"
			+ ",tag_sy INTEGER DEFAULT 0"
			+ ",tag_jk INTEGER DEFAULT 0"
			+ ",tag_lq INTEGER DEFAULT 0"
			+ ",tag_hl INTEGER DEFAULT 0"
			+ ",tag_zy INTEGER DEFAULT 0"
			+ ",tag_xl INTEGER DEFAULT 0"
			+ ",tag_szz INTEGER DEFAULT 0"
			+ ",tag_qt INTEGER DEFAULT 0"
			+ ",detail TEXT DEFAULT 'bz'"
			+ ",c_time INTEGER DEFAULT CURRENT_TIME)";
		db.execSQL(create);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {

	}
}
