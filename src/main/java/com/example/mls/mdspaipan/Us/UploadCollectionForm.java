/*
 * Lets a logged-in user back up one local case database to a remote collection service and bring
 * it back down. Upload starts in selectDbForUpload, which takes the only database directly or
 * lists several to pick from, then shows a confirmation; uploadLocalDb checks membership and file
 * size before sending. Download runs confirmDownload, then queryDbList asks the server for the
 * stored name, downloadDb fetches that file into a temp path, and onSucceeded either saves it as a
 * new, non-clashing local file or offers to merge it with UserDbCopier. Request codes tell the
 * shared NetworkActivity callbacks which step finished, and fields such as selectedDbName and
 * downloadDbName carry the chosen names from one step to the next.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import android.app.AlertDialog;

import app.util.StringUtils;
import app.settings.DbFileLister;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.settings.NetworkActivity;
import app.settings.ReportText;
import app.settings.SavedUserDb;
import app.settings.StoragePaths;
import app.settings.UserDbCopier;
import app.ui.listeners2.TimedCounter;
import app.ui.listeners2.UploadCollectionCancelListener;
import app.ui.listeners2.UploadCollectionDeleteListener;
import app.ui.listeners2.UploadCollectionDownloadListener;
import app.ui.listeners2.UploadCollectionFormListener;
import app.ui.listeners2.UploadFormDialogListener;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class UploadCollectionForm extends NetworkActivity {
    /**
     * Filled by uploadLocalDb with the full path of selectedDbName just before that file is
     * checked and sent.
     */
    public String localDbPath = "";//原始路径
    public String uploadUrl = "http://203.0.113.10/collection/UploadFileSingle";
    public String queryUrl = "http://203.0.113.10/collection/QueryFileList";
    public String downloadUrl = "http://203.0.113.10/collection/DownloadFile";
    /**
     * Set in onCreate from a fixed timestamp, or 0 if parsing fails; list rows whose time is at or
     * below it show "过去" instead of a date.
     */
    public long minValidTime = 0;//2016-7-31
    /**
     * Shared with UploadListAdapter and the list's item click handler, so it is refilled in place
     * rather than replaced, keeping click positions in line with the rows shown.
     */
    public ArrayList<TimedCounter> localDbList = new ArrayList<TimedCounter>();
    public ListView localFileListView = null;
    public TextView localFilesNoteView = null;
    /**
     * The three request codes go out with each network call and come back in onSucceeded/onFailed
     * to pick the branch, so they must stay distinct.
     */
    public int uploadRequestCode = 0;
    public int queryRequestCode = 1;
    public int downloadRequestCode = 2;

    /**
     * Set either by the single-database path in selectDbForUpload or by a list click;
     * uploadLocalDb reads it to build both the path and the cn parameter.
     */
    public String selectedDbName = "";

    public String uploadTipText = "以下情况，请先[下载]，再上传：\n\n(1)新了换手机，且未转移案例；\n\n(2)本机案例丢失。";
    /**
     * Name returned by the query step; reused as the cn download parameter, the temp file name and
     * the default save name.
     */
    public String downloadDbName = "";
    /**
     * Only set when exactly one local database exists; it becomes the merge target in
     * showMergeDialog when names differ.
     */
    public String matchedDbName = "";

    /**
     * Writes the same preference key that onSucceeded writes after a successful upload.
     */
    public void saveLastUploadTime() {
        long cu = System.currentTimeMillis();
        SharedPreferences.Editor editor = getSharedPreferences("app_set", MODE_PRIVATE).edit();
        editor.putLong("set_lastuploadtime", cu);
        editor.commit();
    }

    @Override
    public void onFetchSucceeded(int requestCode) {
    }

    @Override
    public void onFetchFailed(int requestCode) {
    }

    @Override
    public void onFailed(int requestCode) {
        // Query and download failures share one message, since both are steps of the download
        // flow.
        if (requestCode == uploadRequestCode) {
            AppHelpers.showToast(UploadCollectionForm.this, "上传失败");
        }

        if (requestCode == queryRequestCode || requestCode == downloadRequestCode) {
            AppHelpers.showToast(UploadCollectionForm.this, "下载失败");
        }
    }

    @Override
    public void onSucceeded(int requestCode) {
        if (requestCode == uploadRequestCode) {
            // An r_code of 0 means success and records the upload time; any other code is first
            // offered to LoginManager.handleLoginError, and the failure toast appears only when
            // that returns false. Unparseable JSON lands in the catch.
            Log.v("test", responseText);
            try {
                JSONObject obj = new JSONObject(responseText);
                int retCode = obj.getInt("r_code");

                if (retCode == 0) {
                    Toast.makeText(UploadCollectionForm.this, "上传成功", Toast.LENGTH_SHORT).show();

                    SharedPreferences sp = this.getSharedPreferences("app_set", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    long cu = System.currentTimeMillis();
                    editor.putLong("set_lastuploadtime", cu);
                    editor.commit();
                } else if (!LoginManager.handleLoginError(retCode, this)) {
                    Toast.makeText(UploadCollectionForm.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(UploadCollectionForm.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == queryRequestCode) {
            Log.v("test", responseText);
            try {
                JSONObject obj = new JSONObject(responseText);
                int retCode = obj.getInt("r_code");
                // optString yields an empty string when "cname" is absent, so the length check
                // below also covers a user who has never uploaded.
                downloadDbName = obj.optString("cname");

                if (downloadDbName == null || downloadDbName.length() < 1) {
                    AppHelpers.showToast(this, "暂无可下载数据，请先上传");
                } else if (!isPlainFileName(downloadDbName)) {
                    Toast.makeText(UploadCollectionForm.this, "下载失败", Toast.LENGTH_SHORT).show();
                } else {
                    // retCode is only examined once the name has passed both checks; an empty or
                    // rejected name wins over any server code.
                    if (retCode == 0) {
                        Toast.makeText(UploadCollectionForm.this, "正在下载", Toast.LENGTH_SHORT).show();

                        Log.v("test", "cname " + downloadDbName);
                        downloadDb();
                    } else if (!LoginManager.handleLoginError(retCode, this)) {
                        Toast.makeText(UploadCollectionForm.this, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(UploadCollectionForm.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == downloadRequestCode) {
            // Re-lists local databases to choose between keeping the download separate and
            // offering a merge: null means none, so it is saved directly; one means merge into
            // that one; several means merge only on a name match.
            ArrayList<TimedCounter> newFileList = loadLocalDbList();
            if (newFileList == null) {//没有本地数据库
                saveDownloadedCopy();
            } else if (newFileList.size() == 1) {//只有一个数据库
                matchedDbName = newFileList.get(0).label;
                showMergeDialog(false);
            } else {//有多个数据库，先判断同名
                // An empty list reaches this branch too; the loop then finds nothing and the
                // download is saved as a copy.
                boolean isSameName = false;
                for (int i = 0; i < newFileList.size(); i++) {
                    if (newFileList.get(i).label.equals(downloadDbName)) {
                        isSameName = true;
                        break;
                    }
                }
                if (isSameName) {//同名
                    showMergeDialog(true);
                } else {//不同名
                    saveDownloadedCopy();
                }
            }
        }
    }

    /**
     * Accepts a bare file name only. For example "a.sqlite" passes, "../x" fails because getName
     * returns "x", and "a\\b" fails on the backslash.
     */
    private static boolean isPlainFileName(String name) {
        return !name.equals(".") && !name.equals("..")
                && name.indexOf('\\') < 0
                && new File(name).getName().equals(name);
    }

    public final void downloadDb() {
        String srcUrl = downloadUrl + "?";
        // Each request pairs a fresh random code with its hash from LoginManager, sent as ss and
        // scode alongside the phone number.
        String strRand = LoginManager.randomCode();
        String strCode = LoginManager.hashWithCredentials(strRand);
        String reqStr = "app=bz&u_id=" + LoginManager.mobile + "&ss=" + strRand + "&scode=" + strCode;

        reqStr += "&cn=" + downloadDbName;
        srcUrl += reqStr;

        StoragePaths storaPaths = new StoragePaths();
        // Saved under the temp path keyed by the same name, so saveDownloadedCopy and
        // mergeDatabases can find the file again from downloadDbName alone.
        String savePath = storaPaths.getTempPath(downloadDbName);

        Log.v("test", downloadUrl + "," + savePath);
        downloadFile(downloadRequestCode, srcUrl, savePath, "正在下载...");
    }

    public final void saveDownloadedCopy() {
        StoragePaths storaPaths = new StoragePaths();

        String tempSrcPath = storaPaths.getTempPath(downloadDbName);//temp下要复制下来的文件路径
        // Starts from the downloaded name and, while it equals any local label, adds an index
        // suffix and rechecks, trying at most 99 indexes.
        String saveName = downloadDbName;
        ArrayList<TimedCounter> dbList = loadLocalDbList();
        if (dbList != null && dbList.size() >= 1) {
            int index = 1;
            while (index < 100) {
                int i = 0;
                for (; i < dbList.size(); i++) {
                    if (dbList.get(i).label.equals(saveName)) {
                        int len = saveName.length();
                        // Names of seven characters or fewer just get the suffix appended, since
                        // there are not enough characters to strip.
                        if (len <= 7) {
                            saveName = saveName + "(" + index + ")";
                            break;
                        }
                        // Replaces the last seven characters with the suffix plus ".sqlite":
                        // "cases.sqlite" becomes "cases(1).sqlite"; if that also clashes the next
                        // pass makes "cases(1)(2).sqlite".
                        saveName = saveName.substring(0, len - 7) + "(" + index + ")" + ".sqlite";
                        break;
                    }
                }
                // The inner loop ran to the end without a match, so the current saveName is free.
                if (i == dbList.size()) {
                    break;
                }
                index++;
            }
        }

        String saveFilePath = storaPaths.getDbPath(saveName);//存储标准路径
        int bytesum = 0;
        int byteread = 0;

        boolean copiessuccess = false;

        try {
            File f = new File(tempSrcPath);///copy数据库///
            // A missing temp file leaves copiessuccess false, so the dialog below reports "下载失败".
            if (f.exists()) {
                FileInputStream inStream = new FileInputStream(tempSrcPath);
                FileOutputStream fs = new FileOutputStream(saveFilePath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread;
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                copiessuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The temp file is removed only after a complete copy, so a failed copy leaves the
        // download in temp.
        if (copiessuccess) {//克隆下来的数据库已存储成功
            File f = new File(tempSrcPath);//删除temp的克隆文件
            if (f.exists()) {
                f.delete();
            }
        }

        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        String noteText = "数据已经下载到本地，文件名为：\n";
        noteText += saveName;
        noteText += "，\n请选择使用。";
        if (!copiessuccess) {
            noteText = "下载失败";
        }
        dlg.setMessage(noteText);
        dlg.setPositiveButton("确定", null);
        dlg.show();
    }

    /**
     * Both buttons act on the temp copy of downloadDbName: "否" saves it as a separate, renamed
     * file, and "合并" merges it into the same-named local database or, otherwise, into
     * matchedDbName.
     */
    public final void showMergeDialog(final boolean isSameName) {
        String msg = "下载数据库是否和当前的数据库合并？";
        if (isSameName) {
            msg = "当前数据库中有和下载数据库同名的数据库：\n";
            msg += downloadDbName;
            msg += "，是否将这两个数据库合并？";
        }
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setMessage(msg);
        dlg.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveDownloadedCopy();//打开新数据
            }
        });
        dlg.setPositiveButton("合并", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isSameName) {
                    mergeDatabases(downloadDbName, downloadDbName);
                } else {
                    mergeDatabases(matchedDbName, downloadDbName);
                }
            }
        });
        dlg.setNeutralButton("说明", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The help dialog replaces this one, so the user must start the download again to
                // choose.
                showMergeHelp();
            }
        });
        dlg.show();
    }

    public void showMergeHelp() {
        String msg = "1.合并并不覆盖当前数据库，或同名数据库；\n2.一般选择合并，除非是重复下载，或当前数据库过大。";

        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setMessage(msg);
        dlg.setPositiveButton("确定", null);
        dlg.show();
    }

    /**
     * saveName names the local database that receives the rows and copyName the temp file they
     * come from; UserDbCopier does the merge.
     */
    public void mergeDatabases(String saveName, String copyName) {
        StoragePaths storaPaths = new StoragePaths();

        String tempSrcPath = storaPaths.getTempPath(copyName);//temp下要合并进去的文件路径

        String saveFilePath = storaPaths.getDbPath(saveName);//本地目录已有的数据库，正在合并成的存储标准路径

        final UserDbCopier copier = new UserDbCopier(tempSrcPath, saveFilePath);
        boolean copiesSuccess = copier.copyUsers();

        // On a failed merge the temp file is kept, and only the result dialog is shown.
        if (copiesSuccess) {
            File f = new File(tempSrcPath);//删除temp的文件
            if (f.exists()) {
                f.delete();
            }
        }

        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        String noteText = copiesSuccess ? "合并成功" : "合并失败";
        dlg.setMessage(noteText);
        dlg.setPositiveButton("确定", null);
        dlg.show();
    }

    public void uploadLocalDb() {
        // Stops when requireLogin returns false; the same guard opens queryDbList and
        // confirmDownload.
        if (!LoginManager.requireLogin(this)) {
            return;
        }

        //是否升级会员
        String tipText = "";
        boolean isMember = false;
        // Member state is refreshed first: 0 prompts an upgrade, 2 prompts a renewal, and any
        // other value counts as a member.
        MemberAuth.refreshMemberState(this);
        Log.v("test", "checkAuth " + MemberAuth.memberState);

        if (MemberAuth.memberState == 0) {
            isMember = false;
            MemberAuth.showUpgradeDialog(this);
        } else if (MemberAuth.memberState == 2) {//用户名已经到期
            isMember = false;
            MemberAuth.showRenewDialog(this);
        } else {//用户名没有到期
            isMember = true;
        }


        if (!isMember) {
            tipText = "升级会员可使用网络备份功能";
        } else {
            localDbPath = new StoragePaths().getDbPath(selectedDbName);
            Log.v("test", "moveout " + localDbPath);

            File f = new File(localDbPath);
            if (!f.exists()) {
                tipText = "本地数据错误";
            } else if (f.length() > 10 * 1048576) {
                tipText = "本地数据库太大，请自行删减";
            } else {
                // Built the same way as the download URL, with cn carrying the chosen local
                // database name.
                String srcUrl = uploadUrl + "?";
                String strRand = LoginManager.randomCode();
                String strCode = LoginManager.hashWithCredentials(strRand);
                String reqStr = "app=bz&u_id=" + LoginManager.mobile + "&ss=" + strRand + "&scode=" + strCode;

                reqStr += "&cn=" + selectedDbName;
                srcUrl += reqStr;

                Log.v("test", uploadUrl);
                uploadFile(uploadRequestCode, srcUrl, localDbPath, "正在上传...");
                // Returns so the toast below is shown only for the non-member, missing-file and
                // too-large cases.
                return;
            }
        }
        AppHelpers.showToast(this, tipText);
    }

    public void queryDbList() {
        if (!LoginManager.requireLogin(this)) {
            return;
        }

        String srcUrl = queryUrl;
        // Unlike upload and download, the query sends only app and u_id, without the random code
        // and hash.
        String string = "app=bz&u_id=" + LoginManager.mobile;

        Log.v("test", srcUrl);
        sendRequestWithDialog(queryRequestCode, srcUrl, string, "正在查询，请勿关闭");
    }

    //确认后再查询可下载的数据
    public void confirmDownload() {
        if (!LoginManager.requireLogin(this)) {
            return;
        }

        String msg = "下载一般发生在:\n\n(1)换了新手机，没转移案例过来；\n\n(2)本机案例丢失；\n\n(3)自行备份" + "\n\n确定下载?";

        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle("提示");
        dlg.setMessage(msg);
        // The listener receives this activity.
        dlg.setPositiveButton("下载", new UploadCollectionDownloadListener(this));
        dlg.setNegativeButton("取消", null);
        dlg.show();
    }

    /**
     * 加载本地数据库列表
     *
     * @return ArrayList<TimedCounter> 本地数据库列表
     */
    public final ArrayList<TimedCounter> loadLocalDbList() {
        // Callers treat a null result as "no databases" and check for it before using the list.
        DbFileLister dbFileLister = new DbFileLister();
        ArrayList<TimedCounter> dataList = dbFileLister.listFiles();
        return dataList;
    }

    /**
     * 上传数据库
     */
    public void selectDbForUpload() {
        // localDbList is created with the field, so this guard only matters if it is later set to
        // null.
        if (localDbList == null) {
            return;
        }

        ArrayList<TimedCounter> fileList = loadLocalDbList();
        if (fileList == null || fileList.size() < 1) {
            AppHelpers.showToast(this, "没有上传数据");
        } else if (fileList.size() > 1) {//超过1个数据库
            localDbList.clear();
            localDbList.addAll(fileList);
            AppHelpers.showToast(UploadCollectionForm.this, "请选择上传的文件");
            localFilesNoteView.setVisibility(View.VISIBLE);
            localFilesNoteView.setText("请选择一个上传的数据。一般选择一直使用的，或现阶段需要保存的数据库:");
            UploadListAdapter localDbListAdapter = new UploadListAdapter(localDbList, UploadCollectionForm.this);
            localFileListView.setAdapter(localDbListAdapter);
            localFileListView.setVisibility(View.VISIBLE);
        } else {//直接上传
            // Exactly one database: it is selected without showing the list and goes straight to
            // the upload confirmation.
            selectedDbName = fileList.get(0).label;

            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setTitle("提示");
            dlg.setMessage(uploadTipText);
            dlg.setPositiveButton("继续上传", new UploadCollectionFormListener(this));
            dlg.setNegativeButton("取消", null);
            dlg.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_upload_collection_form);

        TextView tview = (TextView) findViewById(R.id.upload_collection_note_tv);
        String text = "上传本地案例进行网络备份，主要用于防止换手机后，忘记转移案例而丢失案例。";

        tview.setText(text);

        Intent intent = getIntent();
        String note = intent.getStringExtra("note");
        // A launching intent with the extra "note" equal to "note" opens an immediate upload
        // prompt.
        if (note != null && note.equals("note")) {
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(UploadCollectionForm.this);
            dialog.setMessage("上传案例，防止换手机后忘记转移案例 \n" + "是否上传？");
            dialog.setPositiveButton("上传", new UploadCollectionCancelListener(UploadCollectionForm.this));
            dialog.setNegativeButton("取消", new UploadCollectionDeleteListener(UploadCollectionForm.this));
            dialog.show();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time1;
        try {
            time1 = sdf.parse("2016-07-31 00:00:00").getTime();
        } catch (Exception e) {
            time1 = 0;
            e.printStackTrace();
        }
        minValidTime = time1;

        localFileListView = (ListView) findViewById(R.id.upload_collection_localfiles_lv);
        // Kept invisible until selectDbForUpload finds more than one database.
        localFileListView.setVisibility(View.INVISIBLE);
        localFilesNoteView = (TextView) findViewById(R.id.upload_collection_localfiles_select_note_tv);
        localFilesNoteView.setVisibility(View.GONE);

        TextView noteClickTV = (TextView) findViewById(R.id.upload_collection_note_click_tv);
        ImageView backImgV = (ImageView) findViewById(R.id.upload_collection_view_title_back_iv);
        backImgV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadCollectionForm.this.closeForm();
            }
        });

        TextView closeTV = (TextView) findViewById(R.id.upload_collection_upload_btn_tv);
        closeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDbForUpload();
            }
        });

        TextView downTV = (TextView) findViewById(R.id.upload_collection_down_btn_tv);
        downTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDownload();
            }
        });

        localFileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes localDbList, the same list the adapter shows, so the row
                // clicked is the database chosen.
                selectedDbName = localDbList.get(position).label;

                AlertDialog.Builder dlg = new AlertDialog.Builder(UploadCollectionForm.this);
                dlg.setTitle("提示");
                dlg.setMessage(uploadTipText);
                dlg.setPositiveButton("继续上传", new UploadFormDialogListener(UploadCollectionForm.this));
                dlg.setNegativeButton("取消", null);
                dlg.show();
            }
        });

        noteClickTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openNoteForm();
            }
        });
    }

    public void closeForm() {
        UploadCollectionForm.this.finish();
    }

    public void openNoteForm() {
        // ReportText.content is set before NoteForm starts, as a static value for the next screen
        // to read.
        ReportText.content = "uploaddownload_set";
        Intent intent = new Intent(this, NoteForm.class);
        startActivity(intent);
    }

    /**
     * Shows each local database's display name and creation time; getItem and getItemId return
     * fixed values, so clicks read localDbList directly.
     */
    public class UploadListAdapter extends BaseAdapter {
        public ArrayList<TimedCounter> items = null;
        public Activity activity = null;

        public UploadListAdapter(ArrayList<TimedCounter> listItem, Activity activity) {
            this.items = listItem;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, and the rename control in each row is hidden.
            LayoutInflater inflater = activity.getLayoutInflater();
            View listView = inflater.inflate(R.layout.c_db_list_item, null);

            TextView tv = (TextView) listView.findViewById(R.id.c_db_list_db_name_tv);
            TextView tv2 = (TextView) listView.findViewById(R.id.c_db_list_db_time_tv);
            TextView tv3 = (TextView) listView.findViewById(R.id.c_db_list_db_rename_tv);
            tv3.setVisibility(View.GONE);

            String fileName = items.get(position).label;
            // The row whose label equals SavedUserDb.currentDbPath gets the "(当前库)" marker; every
            // name is shown without its extension.
            if (fileName.equals(SavedUserDb.currentDbPath)) {
                tv.setText(DbFileLister.stripExtension(fileName) + " (当前库)");
            } else {
                tv.setText(DbFileLister.stripExtension(fileName));
            }

            long time;
            // The first timestamp is used when it exceeds 10, and the second otherwise.
            if (items.get(position).first > 10) {
                time = items.get(position).first;
            } else {
                time = items.get(position).second;
            }
            // Times at or below minValidTime, including 0 when the parse in onCreate failed, show
            // "过去" instead of a formatted date.
            if (time > minValidTime) {
                tv2.setText(StringUtils.concat("创建于: ", StringUtils.formatDate("yyyy.MM.dd HH:mm:ss", new Date(time))));
            } else {
                tv2.setText("创建于: 过去");
            }

            return listView;
        }
    }
}
