/*
 * Opens the pphistory SQLite database and appends records to its single table. Each row holds a
 * type, two short text fields, a parameter text and a timestamp, and gets an autoincrement h_id.
 */
package app.settings;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDatabase extends SQLiteOpenHelper {

    public SQLiteDatabase database;
    public static final String DATABASE_NAME = "pphistory";
    public static final String HISTORY_TABLE = "pphistory";
    public static boolean historyEnabled = true;
    public static boolean historyLoaded = false;


    public HistoryDatabase(Context context, int version) {
        super(context, DATABASE_NAME, null, version);
        // Opening the database writable in the constructor creates the file and runs onCreate on
        // first use, so each instance holds an open database in the database field.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String sql = "CREATE TABLE " + HISTORY_TABLE
                + " (h_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "type INTEGER,"
                + "sinfo VARCHAR DEFAULT 'nul',"
                + "param TEXT,"
                + "extra VARCHAR DEFAULT 'bz',"
                + "h_time INTEGER DEFAULT CURRENT_TIME)";
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * The body is empty, so passing a higher version bumps the stored version without altering the
     * table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public long insertHistory(int type, String sinfo, String param, String extra){

        long result;
        ContentValues cv = new ContentValues();
        cv.put("type", type);
        cv.put("sinfo", sinfo);
        cv.put("param", param);
        cv.put("extra", extra);
        // h_time is set here in milliseconds, so the column's CURRENT_TIME default does not apply
        // to rows added by this method. insert returns the new row id, or -1 on failure.
        cv.put("h_time", System.currentTimeMillis());
        result = database.insert(HISTORY_TABLE, null, cv);
        return result;
    }
}
