/*
 * Carries out the export choices ticked in a UserCollectionListForm dialog. The first checkbox
 * copies the current saved-user database file to a .sqlite file named from the clock. The second
 * reads every saved user row into UserProfile objects and writes them as labelled text blocks to a
 * .txt file. Both branches can run in one click, each with its own file and result dialog. The
 * text export relies on the form for parsing name lines and birth dates, appending batches to the
 * file and supplying the newline string.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import app.settings.SavedUserDb;
import app.settings.StoragePaths;
import app.util.StringUtils;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public class ExportDialogListener implements DialogInterface.OnClickListener {
    public final UserCollectionListForm form;  // 所属页面

    public ExportDialogListener(UserCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Checkbox 0 selects the database copy and checkbox 1 the text export; both flags are kept
        // on the form.
        form.exportFlag = form.isChecked[0];
        form.isExporting = form.isChecked[1];
        String newFileName = "";
        String targetPath = "";
        StoragePaths path;
        if (form.exportFlag) {
            // The file name is the current millisecond count followed by .sqlite, resolved under
            // the bzRoot folder.
            newFileName = StringUtils.newBuilder("").append(System.currentTimeMillis()).toString();
            path = new StoragePaths();
            targetPath = path.resolvePath(path.bzRoot + newFileName + ".sqlite");
            String sourcePath = path.getDbPath(SavedUserDb.currentDbPath);
            boolean copyFailed = false;
            try {
                // If the source file does not exist, nothing is copied and no exception is raised,
                // so the success dialog still appears.
                if ((new File(sourcePath)).exists()) {
                    int byteSum = 0;
                    InputStream source = new FileInputStream(sourcePath);
                    FileOutputStream target = new FileOutputStream(targetPath);
                    byte[] buffer = new byte[1444];
                    int byteCount = 0;
                    // Copies chunk by chunk until read returns -1, writing only the byteCount
                    // bytes actually read each time; the running total is printed to standard
                    // output.
                    while ((byteCount = source.read(buffer)) != -1) {
                        byteSum += byteCount;
                        System.out.println(byteSum);
                        target.write(buffer, 0, byteCount);
                    }
                    source.close();
                    target.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception in the copy sets this flag, so the failure toast shows instead of
                // the dialog.
                copyFailed = true;
            }
            // The success message appears only if the copy did not throw an exception.
            if (copyFailed) {
                Toast.makeText(form, "导出失败", Toast.LENGTH_SHORT).show();
            } else {
                String doneMsg = StringUtils.concat("收藏已经导出到文件:", targetPath);
                new AlertDialog.Builder(form).setTitle("导出成功").setMessage(doneMsg)
                        .setPositiveButton("确定", new ExportOkListener(form)).show();
            }
        }
        if (form.isExporting) {
            newFileName = StringUtils.newBuilder("").append(System.currentTimeMillis()).toString();
            path = new StoragePaths();
            targetPath = path.resolvePath(path.bzRoot + newFileName + ".txt");
            // Rows come from queryUserList and are mapped by column index 0 to 21, so that query's
            // column order must match the positions read here.
            SavedUserDb db = new SavedUserDb(form);
            ArrayList<UserProfile> userList = new ArrayList<UserProfile>();
            Cursor cursor = db.queryUserList();
            String errorMsg = "数据错误";
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        UserProfile user = new UserProfile();
                        user.id = cursor.getInt(0);
                        user.name = cursor.getString(1);
                        user.sex = cursor.getInt(2);
                        user.extraE = cursor.getString(3);
                        user.extraF = cursor.getString(4);
                        // Integer flag columns count only 1 as true; 0 or any other value becomes
                        // false.
                        if (cursor.getInt(5) == 1)
                            user.lunarCalendar = true;
                        else
                            user.lunarCalendar = false;
                        if (cursor.getInt(6) == 1)
                            user.realSolarTime = true;
                        else
                            user.realSolarTime = false;
                        // Column 7 is not stored directly but handed to the form's parseNameLine
                        // together with the profile.
                        form.parseNameLine(user, cursor.getString(7));
                        if (cursor.getInt(8) == 1)
                            user.leapMonth = true;
                        else
                            user.leapMonth = false;
                        if (cursor.getInt(9) == 1)
                            user.earlyHour = true;
                        else
                            user.earlyHour = false;
                        if (cursor.getInt(10) == 1)
                            user.summerTime = true;
                        else
                            user.summerTime = false;
                        user.family = cursor.getString(11);
                        user.education = cursor.getString(12);
                        user.profession = cursor.getString(13);
                        user.marriage = cursor.getString(14);
                        user.wealth = cursor.getString(15);
                        user.luck = cursor.getString(16);
                        user.liuYear = cursor.getString(17);
                        user.other = cursor.getString(18);
                        user.analysis = cursor.getString(19);
                        user.sortOrder = cursor.getInt(20);
                        long createdTime = cursor.getLong(21);
                        // Column 21 is read as milliseconds for a Date and formatted as yyyy-MM-dd
                        // HH:mm:ss text.
                        user.createdTime = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date(createdTime));
                        userList.add(user);
                    }
                    // The cursor and database are closed on each of the three branches: rows
                    // found, no rows, or a null cursor.
                    cursor.close();
                    db.close();
                    // The finished list goes to the form's parseBirthDates before any text is
                    // formatted.
                    form.parseBirthDates(userList);
                } else {
                    cursor.close();
                    db.close();
                    // No rows is turned into null, so it ends in the same 数据错误 toast as a null
                    // cursor.
                    userList = null;
                }
            } else {
                db.close();
                userList = null;
            }
            if (userList == null) {
                Toast.makeText(form, errorMsg, Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (userList.size() < 1) {
                    errorMsg = "无收藏数据";
                    Toast.makeText(form, errorMsg, Toast.LENGTH_SHORT).show();

                    return;
                }
            }
            String contents = "";
            int count = 0;
            UserProfile profile = null;
            String sex = "";
            for (int index = 0; index < userList.size(); index++) {
                profile = userList.get(index);
                // sex 0 is written as 女 and every other value as 男.
                if (profile.sex == 0)
                    sex = "女";
                else
                    sex = "男";
                String line = "";
                line = StringUtils.appendLabel(line, "姓名:").append(profile.name)
                        .toString() + (",性别:") + (sex);
                // Optional text fields are added only when non-empty, each as its own labelled
                // piece.
                if (profile.birthPlace.length() > 0) {
                    line = StringUtils.appendLabel(line, ",出生地:").append(profile.birthPlace).toString();
                }
                // 单条记录的文本，最后再并入 contents
                String entry = StringUtils.concat(StringUtils.newBuilder(line).append(form.newLineStr)
                        .toString(), "出生时间 ");
                StringBuilder dateBuilder;
                int day;
                // When lunarCalendar is true, the birthYear, birthMonth and birthDay fields are
                // printed under the 阳历 label; otherwise the lunar fields are printed under 农历.
                if (profile.lunarCalendar) {
                    dateBuilder = StringUtils.appendLabel(entry, "阳历:");
                    dateBuilder.append(profile.birthYear);
                    dateBuilder.append("年");
                    dateBuilder.append(profile.birthMonth);
                    dateBuilder.append("月");
                    day = profile.birthDay;
                } else {
                    dateBuilder = StringUtils.appendLabel(entry, "农历:");
                    dateBuilder.append(profile.lunarYear);
                    dateBuilder.append("年");
                    dateBuilder.append(profile.lunarMonth);
                    dateBuilder.append("月");
                    day = profile.lunarDay;
                }
                // Completes the date line with the day and 日, the hour and 时, the minute and 分,
                // and a newline. For example, day 5, hour 14 and minute 30 give 5日14时30分.
                entry = StringUtils.newBuilder(StringUtils.appendIntAndText(
                        StringUtils.newBuilder(StringUtils.appendIntAndText(dateBuilder, day, "日"))
                                .append(profile.birthHour).append("时"),
                        profile.birthMinute, "分")).append(form.newLineStr).toString();
                // Only when realSolarTime is set, a 真太阳时 line follows. It holds either the east
                // longitude text or the city name, chosen by eastLongitude.
                if (profile.realSolarTime) {
                    entry = StringUtils.concat(entry, "真太阳时 ");
                    StringBuilder placeBuilder;
                    String place;
                    if (profile.eastLongitude) {
                        placeBuilder = StringUtils.appendLabel(entry, "东经经度:");
                        place = profile.eastLongitudeText;
                    } else {
                        placeBuilder = StringUtils.appendLabel(entry, "城市:");
                        place = profile.realCity;
                    }
                    entry = StringUtils.newBuilder(placeBuilder.append(place).toString()).append(form.newLineStr)
                            .toString();
                }
                // Each note field that is present becomes a labelled line ending in the form's
                // newline string.
                if (profile.family.length() > 0) {
                    entry = StringUtils.appendLabel(entry, "六亲:").append(profile.family).toString();
                    entry = StringUtils.newBuilder(entry).append(form.newLineStr)
                            .toString();
                }
                if (profile.education.length() > 0) {
                    entry = StringUtils.appendLabel(entry, "学业:").append(profile.education).toString();
                    entry = StringUtils.newBuilder(entry).append(form.newLineStr)
                            .toString();
                }
                if (profile.profession.length() > 0) {
                    entry = StringUtils.appendLabel(entry, "职业:").append(profile.profession).toString();
                    entry = StringUtils.newBuilder(entry).append(form.newLineStr)
                            .toString();
                }
                if (profile.marriage.length() > 0) {
                    entry = StringUtils.appendLabel(entry, "婚姻:").append(profile.marriage).toString();
                    entry = StringUtils.newBuilder(entry).append(form.newLineStr)
                            .toString();
                }
                if (profile.wealth.length() > 0) {
                    entry = StringUtils.appendLabel(entry, "富贵:").append(profile.wealth).toString();
                    entry = StringUtils.newBuilder(entry).append(form.newLineStr)
                            .toString();
                }
                if (profile.luck.length() > 0) {
                    entry = StringUtils.appendLabel(entry, "大运:").append(profile.luck).toString();
                    entry = StringUtils.newBuilder(entry).append(form.newLineStr)
                            .toString();
                }
                if (profile.liuYear.length() > 0) {
                    entry = StringUtils.appendLabel(entry, "流年:").append(profile.liuYear).toString();
                    entry = StringUtils.newBuilder(entry).append(form.newLineStr)
                            .toString();
                }
                if (profile.other.length() > 0) {
                    entry = StringUtils.appendLabel(entry, "其他:").append(profile.other).toString();
                    entry = StringUtils.newBuilder(entry).append(form.newLineStr)
                            .toString();
                }
                // The analysis field comes last and gets no newline of its own; the separator step
                // below adds one.
                if (profile.analysis.length() > 0) {
                    entry = StringUtils.appendLabel(entry, "论断:").append(profile.analysis).toString();
                }
                // Each entry is added to contents followed by a newline, a dashed separator line
                // and another newline.
                contents = StringUtils.newBuilder(StringUtils.concat(
                        StringUtils.newBuilder(StringUtils.concat(contents, entry)).append(form.newLineStr).toString(),
                        "-------------------------------"))
                        .append(form.newLineStr).toString();
                ++count;
                // 每满10条写入一次文件
                if (count >= 10 && (contents.length() > 0)) {
                    form.appendToFile(targetPath, contents);
                    count = 0;
                    contents = "";
                }
            }
            // Flushes the last partial batch. Nothing is written here when the user count is an
            // exact multiple of 10, because contents was just cleared.
            if (contents.length() > 0) {
                form.appendToFile(targetPath, contents);
            }
            // The text export has its own success dialog with ExportDoneListener, so two dialogs
            // appear when both boxes are checked.
            String doneMsg = StringUtils.concat("收藏已经导出到文件:", targetPath);
            new AlertDialog.Builder(form).setTitle("导出成功").setMessage(doneMsg)
                    .setPositiveButton("确定", new ExportDoneListener(form)).show();
        }
    }
}
