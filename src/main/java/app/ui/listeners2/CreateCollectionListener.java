/*
 * Creates an empty collection database when the new-collection dialog is confirmed. The typed name
 * is checked by the form's validateDbName, turned into a database file name and resolved to a path
 * by StoragePaths. SQLiteDatabase.openOrCreateDatabase then creates the file, and a single 'user'
 * table is created in it. Success gives an alert that names the file and points the user to the
 * local-collection setting. Failure to open the database or to create the table gives a toast
 * instead.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import app.settings.DbFileLister;
import app.settings.StoragePaths;
import app.util.StringUtils;
import a.b.k.AppHelpers;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;

/**
 * 新建空白收藏库确认按钮点击监听器
 *
 * 功能：
 *   验证输入的收藏库名称，创建 SQLite 数据库文件并写入初始用户表结构。
 */
public class CreateCollectionListener implements DialogInterface.OnClickListener {
    public final UserCollectionListForm form;

    public CreateCollectionListener(UserCollectionListForm f) { this.form = f; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = "";
        // Without a title field, name stays empty but still goes through validateDbName.
        if (form.panel_title_content_et != null) name = StringUtils.textOf(form.panel_title_content_et);
        if (!form.validateDbName(name)) return;

        String dbFileName = name;
        if (dbFileName != null && dbFileName.length() >= 1) {
            // A non-empty name becomes a file name through toDbFileName before any path is built.
            dbFileName = DbFileLister.toDbFileName(dbFileName);
        } else {
            // 若用户未输入名称，则以当前时间戳作为默认名
            dbFileName = System.currentTimeMillis() + ".sqlite";
            if (dbFileName == null || dbFileName.length() < 1) {
                AppHelpers.showToast(form, "创建失败");
                return;
            }
        }

        StoragePaths sp = new StoragePaths();
        String dbPath = sp.getDbPath(dbFileName);

        // 打开数据库（不存在则自动创建），随后建表
        boolean ok = true;
        SQLiteDatabase db = null;
        try {
            // Creates the file when it is absent; if it throws, db stays null and ok false, so the
            // table step below is skipped.
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } catch (Exception e) {
            ok = false;
            e.printStackTrace();
        }
        // The table definition is fixed text, with the integer defaults joined in as numbers; for
        // example user_sex becomes DEFAULT 1 and user_share becomes DEFAULT 0.
        String execSql = "CREATE TABLE 'user' (" +
                "'id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL" +
                ", 'user_name' VARCHAR DEFAULT nul " +
                ", 'user_sex' INTEGER DEFAULT " + 1 +
                ", 'user_yal_bothday' VARCHAR DEFAULT 2015" +
                ", 'user_nl_bothday' INTEGER DEFAULT " + 1 +
                ", 'user_yangli' INTEGER DEFAULT " + 1 +
                ", 'user_real_time' INTEGER DEFAULT " + 0 +
                ", 'user_real_city' VARCHAR DEFAULT anhui" +
                ", 'user_month_run' INTEGER DEFAULT " + 0 +
                ", 'user_zaowan_time' INTEGER DEFAULT " + 1 +
                ", 'user_summer_time' INTEGER DEFAULT " + 1 +
                ", 'user_family' VARCHAR DEFAULT good" +
                ", 'user_educational' VARCHAR DEFAULT computer" +
                ", 'user_profession' VARCHAR DEFAULT teacher" +
                ", 'user_marriage' VARCHAR DEFAULT good" +
                ", 'user_rich' VARCHAR DEFAULT rich" +
                ", 'user_luck' VARCHAR DEFAULT good" +
                ", 'user_liuyear' VARCHAR DEFAULT good" +
                ", 'user_other' VARCHAR DEFAULT good" +
                ", 'user_analysis' VARCHAR DEFAULT fx" +
                ", 'user_share' INTEGER DEFAULT " + 0 +
                ", 'user_save_time' INTEGER DEFAULT CURRENT_TIME" +
                ")";
        // execSQL throws when the table cannot be created, for example when the chosen name opens
        // an existing file that already has a 'user' table, and that marks the creation as failed.
        try {
            if (db != null) db.execSQL(execSql);
        } catch (Exception e) {
            ok = false;
            if (db != null) db.close();
            e.printStackTrace();
        }
        if (db != null) db.close();

        String resultArticName = "";
        // resultArticName stays empty on any failure, so its length alone chooses between the
        // success alert and the failure toast.
        if (ok) resultArticName = dbFileName;
        if (resultArticName != null && resultArticName.length() > 0) {
            new AlertDialog.Builder(form)
                    .setTitle("创建成功")
                    .setMessage("空白收藏数据库:" + resultArticName
                            + ",\n已经创建成功，请在[设置本地收藏库]中设置使用")
                    .setPositiveButton("确定", null)
                    .show();
        } else {
            AppHelpers.showToast(form, "创建失败");
        }
    }
}
