/*
 * Wraps one SQLite collection database whose 'user' table holds saved profiles. The activity
 * constructors pick a collection by name, or from the 'set_collection' preference with a fallback
 * to the newest listed file. They then open or create it; a new file gets the table and rows
 * migrated from a legacy user database. Finally they store the chosen name in preferences and in
 * the static currentDbPath. saveUser flattens a UserProfile into column values and inserts it
 * through insertUser, while queryUserList returns rows newest first. saveUser closes the
 * connection after its insert, and copyLegacyUsers closes it after migrating.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.ui.listeners2.TimedCounter;
import app.ui.listeners2.UserProfile;

import app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class SavedUserDb {

    /**
     * Owner of the preferences read by openCollection and of the no-database dialog; the path
     * constructor leaves it null.
     */
    public Activity activity = null;
    public SQLiteDatabase database;
    public String tableName = "user";
    public ArrayList<UserProfile> users = new ArrayList<UserProfile>();
    /**
     * Holds the collection name, not a file path, last opened by openDefaultCollection or
     * openCollection.
     */
    public static String currentDbPath = ""; //记住当前的案例库
    public static String pendingDbPath = "";

    /**
     * Opens or creates the file at dbPath directly, with no collection lookup or preference
     * update; an open failure leaves database null.
     */
    public SavedUserDb(String dbPath) {
        Log.v("test", "Db_Util " + dbPath);
        String backupDir = "/mds_paipan/" + "dbs_bak/2025.5.19/";
        String dbDir = "/mds_paipan/" + "dbs/";
        String artsDir = "/mds_paipan/" + "arts_bz/";
        String tempDir = "/mds_paipan/" + "temp/";
        Log.v("test", "isFileExist " + dbPath);
        if (!new File(dbPath).exists()) {
            database = null;
        }
        try {
            database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } catch (Exception ex) {
            database = null;
            ex.printStackTrace();
        }
    }

    public SavedUserDb(Activity act) {
        super();
        activity = act;
        openDefaultCollection(act);
    }

    /**
     * A name longer than one character is opened as given; anything shorter, or null, falls back
     * to the default lookup.
     */
    public SavedUserDb(Activity act, String collcetion_preference_name) {
        super();
        activity = act;
        if (collcetion_preference_name != null && collcetion_preference_name.length() > 1)
            openCollection(collcetion_preference_name);
        else
            openDefaultCollection(act);
    }

    /**
     * Clearing the field makes isOpen report false afterwards.
     */
    public void close() {
        if (database != null)
            database.close();
        database = null;
    }

    public boolean isOpen() {
        return database == null ? false : true;
    }

    // copies the users of the old user db into the current database
    public final boolean copyLegacyUsers() {
        SQLiteDatabase udb = null;

        StoragePaths paths = new StoragePaths();

        String apath = paths.getUserDbPath();
        Log.v("test", "udb path " + apath);
        boolean isUserDbFileExist = paths.fileExists(apath);

        if (isUserDbFileExist) {
            try {
                udb = SQLiteDatabase.openOrCreateDatabase(apath, null);
            } catch (Exception ex) {
                udb = null;
                ex.printStackTrace();
            }
        }
        if (udb == null) {
            return false;
        }
        boolean rtn = true;
        String sql = "select * from " + tableName + " order by user_save_time desc";
        Cursor cn = null;
        try {
            // Newest rows come first, and columns are read by position from here on, so the legacy
            // column order must not change.
            cn = udb.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cn == null) {
            rtn = false;
            Log.v("getSavedUserList", "c null");
            udb.close();
        } else {

            if (cn.getCount() == 0) {
            } else {
                users.clear();
                while (cn.moveToNext()) {
                    UserProfile item_sb_user = new UserProfile();
                    item_sb_user.id = cn.getInt(0);
                    item_sb_user.name = cn.getString(1);
                    item_sb_user.sex = cn.getInt(2);
                    // Sex codes 3 and 4 carry a solar-time flag: 3 becomes 1 and 4 becomes 0, each
                    // with realSolarTime set to true.
                    if (item_sb_user.sex == 3) {
                        item_sb_user.sex = 1;
                        item_sb_user.realSolarTime = true;
                    }
                    if (item_sb_user.sex == 4) {
                        item_sb_user.sex = 0;
                        item_sb_user.realSolarTime = true;
                    }

                    item_sb_user.birthYear = cn.getInt(3);
                    item_sb_user.birthMonth = cn.getInt(4);
                    item_sb_user.birthDay = cn.getInt(5);

                    item_sb_user.lunarYear = cn.getInt(6);
                    item_sb_user.lunarMonth = cn.getInt(7);
                    item_sb_user.lunarDay = cn.getInt(8);

                    item_sb_user.extraO = cn.getString(9);
                    String temp = cn.getString(10);
                    item_sb_user.extraP = cn.getString(11);


                    item_sb_user.birthHour = cn.getInt(12);
                    item_sb_user.birthMinute = cn.getInt(13);
                    // Columns 14, 15 and 16 become lunarCalendar, leapMonth and earlyHour, each
                    // true only for the value 1.
                    int yangli = cn.getInt(14);
                    int runyue = cn.getInt(15);
                    int realtime = cn.getInt(16);

                    if (yangli == 1) {
                        item_sb_user.lunarCalendar = true;
                    } else {
                        item_sb_user.lunarCalendar = false;
                    }
                    if (runyue == 1) {
                        item_sb_user.leapMonth = true;
                    } else {
                        item_sb_user.leapMonth = false;
                    }
                    if (realtime == 1) {
                        item_sb_user.earlyHour = true;
                    } else {
                        item_sb_user.earlyHour = false;
                    }

                    // The raw milliseconds are kept beside the formatted text so the insert below
                    // can keep the original save time.
                    long t = cn.getLong(17);
                    String dispplay_time = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date(t));
                    item_sb_user.createdTime = dispplay_time;
                    item_sb_user.createdMillis = t;

                    // the stored name holds "name#location#note"
                    String name = item_sb_user.name;
                    int len = name.length();
                    String[] name_components = {"", "", ""};
                    // Only the first two '#' split the name; later ones stay inside the note.
                    // Example: "Li#Beijing#x#y" gives "Li", "Beijing" and "x#y"; "Li#Beijing"
                    // leaves the note empty; "Li" leaves location and note empty.
                    if (len >= 2) {
                        int first;
                        for (first = 0; first < len && name.charAt(first) != '#'; first++) {
                        }
                        if (first == len) {
                            name_components[0] = name;
                        } else {
                            name_components[0] = name.substring(0, first);
                            first++;
                            int second;
                            for (second = first; second < len && name.charAt(second) != '#'; second++) {
                            }
                            if (second == len) {
                                name_components[1] = name.substring(first, len);
                            } else {
                                name_components[1] = name.substring(first, second);
                                second++;
                                name_components[2] = name.substring(second, len);
                            }
                        }
                    }


                    if (name_components.length == 0) {
                        item_sb_user.name = "";
                        item_sb_user.locationSet = "";
                        item_sb_user.analysis = "";
                        Log.v("test", "name[] 1 item.user_name " + item_sb_user.name);
                    }
                    if (name_components.length == 1) {
                        item_sb_user.name = name_components[0];
                        Log.v("test", "name[] 1 item.user_name " + item_sb_user.name);
                    }
                    if (name_components.length == 2) {
                        item_sb_user.name = name_components[0];
                        item_sb_user.locationSet = name_components[1];
                        item_sb_user.realCity = name_components[1];
                        Log.v("test", "name[] 2 item.user_name " + item_sb_user.name + " item.location " + item_sb_user.locationSet);
                    }
                    // Copies all three parts; the location also becomes realCity, which is what
                    // gets written to user_real_city.
                    if (name_components.length == 3) {
                        item_sb_user.name = name_components[0];
                        item_sb_user.locationSet = name_components[1];
                        item_sb_user.analysis = name_components[2];
                        item_sb_user.realCity = name_components[1];
                        Log.v("test", "name[] 3 item.user_name " + item_sb_user.name + " item.location " + item_sb_user.locationSet + " item.user_note " + item_sb_user.analysis);

                    }

                    users.add(item_sb_user);
                }
            }

            // The cursor and the legacy connection are released before writing, so only this
            // database stays open.
            cn.close();
            udb.close();
            rtn = true;
        }
        if (rtn == false)
            return false;
        if (isOpen()) {
        } else {
            Log.v("test", "db.isValid");
            database.close();
            return false;
        }

        // All inserts commit together; insertUser catches its own errors, so a failed row is
        // skipped while the rest still commit.
        database.beginTransaction();
        for (int i = 0; i < users.size(); i++) {
            UserProfile u = users.get(i);
            ContentValues values = new ContentValues();
            // Both date strings end in the same hour and minute, for example "1990#5#12#8#30" and
            // "1990#4#18#8#30".
            String yal_bothday = u.birthYear + "#" + u.birthMonth + "#" + u.birthDay + "#" + u.birthHour + "#" + u.birthMinute;
            String nl_bothday = u.lunarYear + "#" + u.lunarMonth + "#" + u.lunarDay + "#" + u.birthHour + "#" + u.birthMinute;
            int yangli = u.lunarCalendar ? 1 : 0;
            int month_run = u.leapMonth ? 1 : 0;
            int real_time = u.realSolarTime ? 1 : 0;
            int zaowan_time = u.earlyHour ? 1 : 0;

            values.put("user_name", u.name);
            values.put("user_sex", u.sex);
            values.put("user_yal_bothday", yal_bothday);
            values.put("user_nl_bothday", nl_bothday);
            values.put("user_yangli", yangli);
            values.put("user_real_time", real_time);
            values.put("user_real_city", u.realCity);
            values.put("user_month_run", month_run);
            values.put("user_zaowan_time", zaowan_time);
            // Migrated rows get summer time 0 and share 0, and keep their legacy save time so the
            // newest-first order is kept.
            values.put("user_summer_time", 0);
            values.put("user_family", u.family);
            values.put("user_educational", u.education);
            values.put("user_profession", u.profession);
            values.put("user_marriage", u.marriage);
            values.put("user_rich", u.wealth);
            values.put("user_luck", u.luck);
            values.put("user_liuyear", u.liuYear);
            values.put("user_other", u.other);
            values.put("user_analysis", u.analysis);
            values.put("user_share", 0);
            values.put("user_save_time", u.createdMillis );
            insertUser(values);


        }
        database.setTransactionSuccessful();
        database.endTransaction();
        // Closes this instance's connection; openDefaultCollection and openCollection reopen it
        // after a successful copy.
        database.close();
        rtn = true;
        return rtn;

    }


    /**
     * Returns null when the query throws, which includes a null database; the caller owns and must
     * close the cursor.
     */
    public Cursor queryUserList() {
        String sql = "select * from " + tableName + " order by user_save_time desc";
        Cursor cn = null;


        try {
            cn = database.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cn;
    }

    /**
     * Returns the new row id, or -1 when database is null or the insert fails.
     */
    public long insertUser(ContentValues values) {
        long in = -1;

        if (database != null) {
            try {

                in = database.insert(tableName, null, values);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return in;
    }

    /**
     * Returns -1 for a closed database or a null profile; otherwise it stamps the current time as
     * the save time and returns the new row id.
     */
    public long saveUser(UserProfile item_sb_user) {

        if (isOpen() == false)
            return -1;

        if (null == item_sb_user) {
            return -1;
        }

        long in = -1;
        String yal_bothday = item_sb_user.birthYear + "#" + item_sb_user.birthMonth + "#" + item_sb_user.birthDay + "#" +
                item_sb_user.birthHour + "#" + item_sb_user.birthMinute;

        String nl_bothday = item_sb_user.lunarYear + "#" + item_sb_user.lunarMonth + "#" +
                item_sb_user.lunarDay + "#" + item_sb_user.birthHour + "#" + item_sb_user.birthMinute;

        int yangli = item_sb_user.lunarCalendar ? 1 : 0;
        int month_run = item_sb_user.leapMonth ? 1 : 0;
        int real_time = item_sb_user.realSolarTime ? 1 : 0;
        int zaowan_time = item_sb_user.earlyHour ? 1 : 0;
        int summer_time = item_sb_user.summerTime ? 1 : 0;

        ContentValues values = new ContentValues();

        values.put("user_name", item_sb_user.name);
        values.put("user_sex", item_sb_user.sex);
        values.put("user_yal_bothday", yal_bothday);
        values.put("user_nl_bothday", nl_bothday);
        values.put("user_yangli", yangli);
        values.put("user_real_time", real_time);
        values.put("user_real_city", item_sb_user.realCity);
        values.put("user_month_run", month_run);
        values.put("user_zaowan_time", zaowan_time);
        values.put("user_summer_time", summer_time);
        values.put("user_family", item_sb_user.family);
        values.put("user_educational", item_sb_user.education);
        values.put("user_profession", item_sb_user.profession);
        values.put("user_marriage", item_sb_user.marriage);
        values.put("user_rich", item_sb_user.wealth);
        values.put("user_luck", item_sb_user.luck);
        values.put("user_liuyear", item_sb_user.liuYear);
        values.put("user_other", item_sb_user.other);
        values.put("user_analysis", item_sb_user.analysis);


        // user_share stores the profile's sortOrder.
        values.put("user_share", item_sb_user.sortOrder);
        values.put("user_save_time", System.currentTimeMillis()); //currentTime

        in = insertUser(values);
        // The connection is closed whatever the insert's outcome.
        database.close();
        if (in < 0) {
            return -1;
        } else {

            return in;

        }

    }

    /**
     * The table name is fixed as 'user', matching tableName's default. It returns false when
     * database is null or the statement throws, for example when the table already exists.
     */
    public boolean createTable() {
        String table_create =
                "CREATE TABLE 'user' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL";
        table_create = table_create + ", 'user_name' VARCHAR DEFAULT nul ";
        table_create = table_create + ", 'user_sex' INTEGER DEFAULT 1";
        table_create = table_create + ", 'user_yal_bothday' VARCHAR DEFAULT 2015";
        table_create = table_create + ", 'user_nl_bothday' INTEGER DEFAULT 1";
        table_create = table_create + ", 'user_yangli' INTEGER DEFAULT 1";
        table_create = table_create + ", 'user_real_time' INTEGER DEFAULT 0";
        table_create = table_create + ", 'user_real_city' VARCHAR DEFAULT anhui";
        table_create = table_create + ", 'user_month_run' INTEGER DEFAULT 0";
        table_create = table_create + ", 'user_zaowan_time' INTEGER DEFAULT 1";
        table_create = table_create + ", 'user_summer_time' INTEGER DEFAULT 1";
        table_create = table_create + ", 'user_family' VARCHAR DEFAULT good";
        table_create = table_create + ", 'user_educational' VARCHAR DEFAULT computer";
        table_create = table_create + ", 'user_profession' VARCHAR DEFAULT teacher";
        table_create = table_create + ", 'user_marriage' VARCHAR DEFAULT good";
        table_create = table_create + ", 'user_rich' VARCHAR DEFAULT rich";
        table_create = table_create + ", 'user_luck' VARCHAR DEFAULT good";
        table_create = table_create + ", 'user_liuyear' VARCHAR DEFAULT good";
        table_create = table_create + ", 'user_other' VARCHAR DEFAULT good";
        table_create = table_create + ", 'user_analysis' VARCHAR DEFAULT fx";
        table_create = table_create + ", 'user_share' INTEGER DEFAULT 0";
        table_create = table_create + ", 'user_save_time' INTEGER DEFAULT CURRENT_TIME";

        table_create = table_create + ")";
        boolean is_rtn = false;
        if (database != null) {
            try {
                database.execSQL(table_create);
                is_rtn = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                is_rtn = false;
            }
        }
        return is_rtn;

    }



    /**
     * Picks a collection in three steps: the saved preference, then the newest listed file, then a
     * dialog when neither yields a name. On every return before the open, database stays null.
     */
    public final void openDefaultCollection(Activity parent) {

        database = null;

        boolean dbFileExists;
        boolean userDbFileExists;
        String collectionName = null;

        StoragePaths paths = new StoragePaths();
        String userDbFilePath = paths.getUserDbPath();
        DbFileLister dbLister = new DbFileLister();

        SharedPreferences settings = parent.getSharedPreferences("app_set", 0);
        String setting_collection_name = settings.getString("set_collection", "");
        // A saved name needs more than two characters and an existing file to be used.
        if (setting_collection_name != null && setting_collection_name.length() > 2) {
            String path = dbLister.settings.getDbPath(setting_collection_name);
            File file = new File(path);
            Log.v("test", "isFileExist name " + setting_collection_name + "，" + path);
            if (file.exists()) {
                collectionName = setting_collection_name; // use saved setting successfully
            }
        }
        // Picks the entry with the largest first value; on ties the earliest one wins. Example:
        // values 5, 9, 7 choose the second entry.
        if (collectionName == null) {
//take the newest collection file as default
            ArrayList<TimedCounter> files = dbLister.listFiles();
            if (files == null) {
                collectionName = null;
            } else {
                if (files.size() < 1)
                    collectionName = null;
                else {
                    collectionName = files.get(0).label;
                    long t_max = files.get(0).first;
                    for (int i = 1; i < files.size(); i++) {
                        if (files.get(i).first > t_max) {
                            t_max = files.get(i).first;
                            collectionName = files.get(i).label;
                        }
                    }
                }

            }

        }
//多种可能之一:新装机器，没有案例库，也没有user.db
        if (collectionName == null || collectionName.length() < 1
                || collectionName.equals(dbLister.zeroName)) {
            // A name equal to the lister's zeroName counts as no collection.
            collectionName = null;
        }
        // With no usable name the method returns with database null; the dialog only appears when
        // activity is set, and its create and download buttons get this instance.
        if (collectionName == null || collectionName.length() < 2) {
            if (activity != null) {

                new AlertDialog.Builder(activity)
                        .setTitle("无数据库提示")
                        .setMessage("当前手机没有收藏数据库。\n(1)第一次使用本软件或换手机，请选择[创建]新数据库；\n\n(2)如果是新换手机:\n(a)请先从老手机的[收藏转移]，执行转出;\n(2)再在新手机的[收藏转移]，执行转转入，然后执行[设置]，选择转入的数据库。\n如果不能操作，[下载]前期备份的案例库。")
                        .setPositiveButton("创建", new BackupClickListener(this))
                        .setNegativeButton("下载", new UploadClickListener(this))
                        .setNeutralButton("取消", null)
                        .show();

            }
            return;
        }
        // File existence is checked before opening, because openOrCreateDatabase creates the file
        // and would hide that it is new.
        String dbFilePath = paths.getDbPath(collectionName);

        userDbFileExists = paths.fileExists(userDbFilePath);

        dbFileExists = paths.fileExists(dbFilePath);


        try {
            database = SQLiteDatabase.openOrCreateDatabase(dbFilePath, null);
        } catch (Exception ex) {
            database = null;
            ex.printStackTrace();
            return;
        }

        boolean isTableCreated = true;
        // Only a newly created file gets the table and a migration; if table creation fails the
        // connection stays open and no name is saved.
        if (!dbFileExists) {
            isTableCreated = createTable();
            if (!isTableCreated) {
                Log.v("test", "createTable fail");
                return;
            }
            if (userDbFileExists) {
                if (copyLegacyUsers()) {
                    // Reopens because copyLegacyUsers closed the connection; the legacy backup
                    // runs only after a successful copy.
                    database = SQLiteDatabase.openOrCreateDatabase(dbFilePath, null);
                    paths.backupUserDb();
                } else {
                    Log.v("test", "copy data failed");
                }
            }
        }

//成功创建了库，保存名字
        SharedPreferences p = parent.getSharedPreferences("app_set", 0);
        // commit writes the preference synchronously, so the name is stored before the method
        // returns.
        SharedPreferences.Editor editor = p.edit();
        editor.putString("set_collection", collectionName);
        editor.commit();
        currentDbPath = collectionName;

    }


    /**
     * Opens the named collection with the same create-and-migrate steps as openDefaultCollection,
     * skipping the selection and dialog.
     */
    public final void openCollection(String collection_db_name) {

        database = null;
        boolean dbFileExists;
        boolean userDbFileExists;
        String dbName = collection_db_name;
        StoragePaths paths = new StoragePaths();
        String userDbFilePath = paths.getUserDbPath();
        String dbFilePath = paths.getDbPath(dbName);
        userDbFileExists = paths.fileExists(userDbFilePath);

        dbFileExists = paths.fileExists(dbFilePath);


        try {
            database = SQLiteDatabase.openOrCreateDatabase(dbFilePath, null);
        } catch (Exception ex) {
            database = null;
            ex.printStackTrace();
            return;
        }

        boolean isTableCreated = true;
        if (!dbFileExists) {
            isTableCreated = createTable();
            if (!isTableCreated) {
                Log.v("test", "createTable fail");
                return;
            }
            if (userDbFileExists) {
                if (copyLegacyUsers()) {
                    database = SQLiteDatabase.openOrCreateDatabase(dbFilePath, null);
                    paths.backupUserDb();
                } else {
                    Log.v("test", "copy data failed");
                }
            }
        }

//成功创建了库，保存名字
        SharedPreferences p = activity.getSharedPreferences("app_set", 0);
        // Reads preferences through the activity field, so it must be set before this is called.
        SharedPreferences.Editor editor = p.edit();
        editor.putString("set_collection", dbName);
        editor.commit();
        currentDbPath = dbName;

    }

}
