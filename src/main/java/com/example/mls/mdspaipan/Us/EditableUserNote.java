/*
 * Shows a form for annotating a chart case and saves it to a local collection database file, to a
 * network collection, or both, or updates an existing network entry. onCreate prefills the fields
 * from a shared profile list and from static ChartSettings values, checks storage access, and
 * wires the icons to dialogs that lead into the save flow. Static helpers take the activity as a
 * parameter and read or set its public fields; they decide the targets and then save through
 * SavedUserDb and/or submitNew. submitUpdate and submitNew post through runPostTaskWithDialog, and
 * the result arrives in onLoadSucceeded or onLoadFailed. Shared flags tie the steps together:
 * localCollection is set only once storage access is confirmed, and networkEdit marks a response
 * as belonging to an edit.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.settings2.AppState;
import app.settings.DbFileLister;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.settings.PagedListActivity2;
import app.settings.SavedItem;
import app.settings.SavedUserDb;
import app.settings.StoragePaths;
import app.settings.TaskActivity;
import app.ui.listeners2.ChartSettings;
import app.ui.listeners2.ManageFilesPermissionListener2;
import app.ui.listeners2.NoteActionClickListener;
import app.ui.listeners2.NoteCancelClickListener;
import app.ui.listeners2.NoteConfirmClickListener;
import app.ui.listeners2.NoteConfirmListener;
import app.ui.listeners2.NoteItemClickListener;
import app.ui.listeners2.NoteMultiChoiceListener;
import app.ui.listeners2.NoteNoopListener;
import app.ui.listeners2.NoteSaveConfirm;
import app.ui.listeners2.NoteSaveListener;
import app.ui.listeners2.NoopDialogListener;
import app.ui.listeners2.StoragePermissionCancelListener;
import app.ui.listeners2.StoragePermissionSettingsListener;
import app.ui.listeners2.TimedCounter;
import app.ui.listeners2.UserNoteDialogListener;
import app.ui.listeners2.UserProfile;
import app.ui.listeners2.ValuePair;

import com.example.mls.mdspaipan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EditableUserNote extends TaskActivity {
    /**
     * Profile being edited. onCreate sets it only when ChartSettings.flagF is set, so otherwise it
     * stays null. buildCollectionFromFields replaces it with a new object, while validateInputs
     * writes into the existing one.
     */
    public UserProfile userItem = null;

    public ImageView backIcon, collectionIcon;
    public TextView detailToggleView;
    public LinearLayout detailLayout;
    /**
     * Kept equal to whether detailLayout is visible. onCreate and the toggle listener always
     * change the two together.
     */
    public boolean showDetails = false;


    public EditText name, family, education,profession,marriage,rich,luck,liuYear,other,analysize;

    /**
     * ppType picks the tag that buildCollectionFromFields puts in front of the other text: 1 gives
     * a [qm…] tag, 2 [zw], 3 [sj], 4 [lr], and any other value adds no tag. qmNum and qmYear only
     * matter for type 1.
     */
    public int ppType = 0;
    public int qmNum = -1;
    public int qmYear = 0;

    /**
     * localCollection turns true only in loadCurrentDb, after storage access is confirmed.
     * networkEdit is set by submitUpdate so that the response handlers report edit results instead
     * of new-collection results.
     */
    public boolean localCollection = false, networkEdit = false;
    /**
     * Tag stripped from the stored other text in onCreate so the user does not see it.
     * validateInputs puts it back before the update is sent.
     */
    public String otherHead = "";
    /**
     * Working copies of the field texts, refilled by validateInputs or buildCollectionFromFields
     * each time they run.
     */
    public String str_name = "", str_familly = "", str_education = "", str_profession = "",str_marrage = "", str_rich = "", str_luck = "", str_liuyear = "", str_other = "", str_analysize = "";

    /**
     * Row id returned by the local save. saveCollection treats a negative value as a failed save.
     */
    public long drId = 0;
    // 选择目标：0=本地，1=网络
    public boolean[] collectTargets = new boolean[]{true, false};
    /**
     * Labels must stay in the same order as collectTargets, because setMultiChoiceItems pairs them
     * by index and the dialog writes check changes back into collectTargets.
     */
    public String[] collectTargetLabels = {"本地收藏", "网络收藏"};
    /**
     * Set by loadCollectionFlags from the dialog choices and read by saveCollection.
     */
    public boolean saveToLocal = false;
    public boolean saveToNetwork = false;

    /**
     * Kept as a field so the database picker stays reachable through the activity after show()
     * returns.
     */
    public Dialog dbSelectDialog = null;
    public TextView dbNameTv;
    //本地选择收藏库
    public long baseTime = 0;
    /**
     * Backing list for CollectionDbAdapter. It is cleared and refilled each time the picker opens,
     * so the rows match the files present at that moment.
     */
    public ArrayList<TimedCounter> dialogCollectList = new ArrayList<>();
    public int nSelect = -1;
    /**
     * Database file used for local saves, set by loadCurrentDb. It is the empty string when no
     * current path is known.
     */
    public String cDbName = "";

    // 存储权限
    public String[] cPermissionArr = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Filled only by lackStoragePermission below API 30, one line per missing permission, for the
     * settings prompts.
     */
    public String lackPermissionInfo = "";
    public List<String> lackPermissionArr = new ArrayList<>();
    /**
     * Human-readable labels kept parallel to cPermissionArr. Entry i describes permission i.
     */
    public List<String> lackPermissionInfoArr = new ArrayList<>();
    /**
     * Kept so onActivityResult can close it once access has been granted.
     */
    public AlertDialog permissionDialog;//提示是否去开启权限的对话框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.edit_user_note_ly);

        ValuePair tempVp = null;
        // Reset on every open. onLoadSucceeded sets it to 1 only after a successful network edit,
        // so a 1 reflects this screen's result.
        ChartSettings.ganzhiIndexB = 0;
        ppType = 0;
        qmNum = -1;
        // When flagF is set, the profile comes from index ganzhiIndexA of one of two shared lists.
        // With flagI, the ValuePair summary from PagedListActivity2.cachedItems is parsed as JSON
        // into a new object. Otherwise the list's own UserProfile object is used directly, so
        // in-place edits change the list entry too.
        if (ChartSettings.flagF) {
            if (ChartSettings.flagI) {
                tempVp = (ValuePair) PagedListActivity2.cachedItems.get(ChartSettings.ganzhiIndexA);
                userItem = new UserProfile();
                userItem.fromJson(tempVp.summary);
            } else {
                userItem = UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA);
            }
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Intent extras override the defaults. A missing qm_yy becomes -1, which matches
            // neither the [qmf] nor the [qmz] case later, so the plain [qm] tag is used.
            ppType = intent.getIntExtra("pp_type", 0);
            qmNum = intent.getIntExtra("qm_num", -1);
            qmYear = intent.getIntExtra("qm_yy", -1);
        }

        backIcon = (ImageView) findViewById(R.id.note_view_title_back_iv);
        collectionIcon = (ImageView) findViewById(R.id.note_view_title_collection_tv);

        TextView timemd = (TextView) findViewById(R.id.edit_collection_u_bothtime_tv);
        TextView sexper = (TextView) findViewById(R.id.edit_collection_u_sex_tv);

        dbNameTv = (TextView)findViewById(R.id.edit_collection_current_dbname_tv);
        TextView dbSetTv = (TextView)findViewById(R.id.edit_collection_current_db_set_tv);

        detailToggleView = (TextView) findViewById(R.id.edit_collection_show_add_note_tv);
        detailLayout = (LinearLayout) findViewById(R.id.edit_collection_detail_input_ll);
        // The detail inputs start collapsed; the nCount check below may expand them.
        detailLayout.setVisibility(View.GONE);
        detailToggleView.setText("展开详情>>");

        name = (EditText) findViewById(R.id.edit_collection_u_name_et);
        family = (EditText) findViewById(R.id.edit_collection_u_familly_et);
        education = (EditText) findViewById(R.id.edit_collection_u_education_et);
        profession = (EditText) findViewById(R.id.edit_collection_u_profession_et);
        marriage = (EditText) findViewById(R.id.edit_collection_u_marrage_et);
        rich = (EditText) findViewById(R.id.edit_collection_u_rich_et);
        luck = (EditText) findViewById(R.id.edit_collection_u_luck_et);
        liuYear = (EditText) findViewById(R.id.edit_collection_u_liuyear_et);
        other = (EditText) findViewById(R.id.edit_collection_u_other_et);
        analysize = (EditText) findViewById(R.id.edit_collection_u_analysize_et);

        // Default name from the chart settings, replaced below when the profile has a non-empty
        // name.
        name.setText(ChartSettings.personName);

        if (userItem == null) {
            Log.v("test", "userItem==null");
        } else {
            // Counts the filled detail fields. Name and analysis are not counted, so the section
            // expands only when at least one of the other eight fields has text.
            int nCount = 0;
            if (userItem.name.length() > 0) {
                name.setText(userItem.name);
            }

            if (userItem.family.length() > 0) {
                family.setText(userItem.family);
                nCount++;
            }

            if (userItem.education.length() > 0) {
                education.setText(userItem.education);
                nCount++;
            }

            if (userItem.profession.length() > 0) {
                profession.setText(userItem.profession);
                nCount++;
            }

            if (userItem.marriage.length() > 0) {
                marriage.setText(userItem.marriage);
                nCount++;
            }

            if (userItem.wealth.length() > 0) {
                rich.setText(userItem.wealth);
                nCount++;
            }

            if (userItem.luck.length() > 0) {
                luck.setText(userItem.luck);
                nCount++;
            }

            if (userItem.liuYear.length() > 0) {
                liuYear.setText(userItem.liuYear);
                nCount++;
            }

            // Up to two tags are removed from the front of the other text. The first step removes
            // an exact [qm] or [zw]. The second removes a five-character [qmX] where X is a digit,
            // z or f. For example, "[qm3]note" fails the first test, then matches the second with
            // tk='3', giving otherHead "[qm3]" and field text "note". "[qm12]x" matches neither,
            // so it stays as typed, and [sj] or [lr] tags also stay visible.
            if (userItem.other.length() > 0) {
                String tempStr = userItem.other;
                otherHead = "";
                if (tempStr.length() >= 4) {
                    if ((tempStr.substring(0, 4).equals("[qm]")) ||
                            (tempStr.substring(0, 4).equals("[zw]"))) {
                        otherHead = tempStr.substring(0, 4);
                        tempStr = tempStr.substring(4);
                    }

                }
                // Requires at least five characters, so charAt(4) below is always in range.
                if (tempStr.length() > 4) {
                    if (tempStr.substring(0, 3).equals("[qm")) {
                        char tk = tempStr.charAt(3);
                        if (((tk >= '0' && tk <= '9') || tk == 'z' || tk == 'f') && tempStr.charAt(4) == ']') {
                            otherHead = tempStr.substring(0, 5);
                            tempStr = tempStr.substring(5);
                        }
                    }
                }
                Log.v("test", "_otherHead " + otherHead);

                other.setText(tempStr);
                nCount++;
            }

            if (userItem.analysis.length() > 0) {
                analysize.setText(userItem.analysis);
            }


            // Expand the details only when some detail field already has content.
            if (nCount > 0) {
                detailToggleView.setText("收起详情>>");
                detailLayout.setVisibility(View.VISIBLE);
                showDetails = true;
            }
        }

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // In mode 1 or 2, only a network confirmation is offered when local storage is
        // unavailable; otherwise a dialog lets the user choose local and/or network. In mode 4 it
        // offers to save edits. In any other mode the click does nothing.
        collectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppState.mode == 2 || AppState.mode == 1) {
                    if (!localCollection) {
                        new AlertDialog.Builder(EditableUserNote.this).setMessage("网络收藏本案例")
                                .setPositiveButton("确定", new NoteSaveConfirm(EditableUserNote.this))
                                .setNegativeButton("取消", new NoteNoopListener(EditableUserNote.this)).show();
                    } else {
                        new AlertDialog.Builder(EditableUserNote.this).setTitle("案例收藏")
                                .setMultiChoiceItems(collectTargetLabels, collectTargets, new NoteMultiChoiceListener(EditableUserNote.this))
                                .setPositiveButton("确定", new UserNoteDialogListener(EditableUserNote.this))
                                .setNegativeButton("取消", new NoopDialogListener(EditableUserNote.this)).show();
                    }
                }
                if (AppState.mode == 4) {
                    new AlertDialog.Builder(EditableUserNote.this).setMessage("保存修改")
                            .setPositiveButton("确定", new NoteSaveListener(EditableUserNote.this))
                            .setNegativeButton("取消", new NoteCancelClickListener(EditableUserNote.this)).show();
                }

            }
        });


        // Builds the sex label and, when localSet is non-empty, appends it after a full-width
        // comma.
        String sss = ChartSettings.localSet;
        if (sss != null && sss.length() > 0) {
            sss = "，" + ChartSettings.localSet;
        } else {
            sss = "";
        }
        sss = (ChartSettings.sex == 1 ? "男" : "女") + sss;
        sexper.setText(sss);

        // When yalMode is true, the line shows the solar label with birthYear/Month/Day; otherwise
        // it shows the lunar label with the lunar fields. noHour replaces the hour and minute with
        // an unknown-hour note.
        timemd.setText((!ChartSettings.yalMode ? "农历" : "阳历") + "" + (ChartSettings.yalMode ? ChartSettings.birthYear + "年" + ChartSettings.birthMonth + "月" + ChartSettings.birthDay :
                ChartSettings.lunarYear + "年" + ChartSettings.lunarMonth + "月" + ChartSettings.lunarDay) + "日" + (ChartSettings.noHour ? "，时辰不详" : ("" + ChartSettings.birthHour + "时" + ChartSettings.birthMinute + "分")));

        detailToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showDetails) {
                    detailToggleView.setText("展开详情>>");
                    detailLayout.setVisibility(View.GONE);
                    showDetails = false;
                } else {
                    detailToggleView.setText("收起详情>>");
                    detailLayout.setVisibility(View.VISIBLE);
                    showDetails = true;
                }
            }
        });

        // Switching the collection database is refused in mode 4. Otherwise the picker rebuilds
        // its list from the files DbFileLister finds, and a row click goes to
        // NoteItemClickListener. The null negative listener only dismisses the dialog.
        dbSetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppState.mode == 4){
                    AppHelpers.showToast(EditableUserNote.this, "修改状态下不能切换收藏数据库");
                    return;
                }
                DbFileLister samLister = new DbFileLister();


                dialogCollectList.clear();
                dialogCollectList.addAll(samLister.listFiles());


                CollectionDbAdapter la = new CollectionDbAdapter(dialogCollectList, EditableUserNote.this);


                LayoutInflater dInflater = getLayoutInflater();
                View vv = dInflater.inflate(R.layout.time_select_list, null);

                ListView listV = (ListView) vv.findViewById(R.id.lv_time_list);

                listV.setAdapter(la);

                listV.setOnItemClickListener(new NoteItemClickListener(EditableUserNote.this));

                dbSelectDialog = new AlertDialog.Builder(EditableUserNote.this).setTitle("设置收藏库").
                        setView(vv).setNegativeButton("取消", null).show();
            }
        });

        // baseTime is a fixed reference instant parsed in the default time zone. The adapter shows
        // creation times at or before it as "past" instead of a date. If parsing fails it stays 0,
        // and then every positive time is formatted.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        baseTime = 0;
        try {
            Date date = sdf.parse("2016-07-31 00:00:00");
            baseTime = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            baseTime = 0;
        }


        // Local saving stays off until a storage check passes, so every denial path leaves only
        // network saving available.
        localCollection = false;
        // 获取sdcard权限
        lackPermissionInfoArr.clear();
        // Order must match cPermissionArr, because lackStoragePermission looks up both arrays with
        // the same index.
        lackPermissionInfoArr.add("访问外部存储");
        lackPermissionInfoArr.add("读外部权限");

        // API 30 and above require all-files access, and only that prompt is stored in
        // permissionDialog. Below that, the prompt lists the runtime permissions that the call
        // just gathered in lackPermissionInfo.
        if (lackStoragePermission()) {
            if (Build.VERSION.SDK_INT >= 30) {
                permissionDialog = new AlertDialog.Builder(EditableUserNote.this)
                        .setTitle("请开启权限：")
                        .setMessage("存储权限\n\n以操作本地收藏案例，否则，您将将无法使用本地收藏")
                        .setPositiveButton("立即开启", new ManageFilesPermissionListener2(EditableUserNote.this))
                        .setNegativeButton("取消", new NoteConfirmListener(EditableUserNote.this)).show();
            } else {
                new AlertDialog.Builder(EditableUserNote.this).setTitle("请开启权限：")
                        .setMessage(lackPermissionInfo + "\n\n以操作本地收藏案例，否则，您将将无法使用本地收藏")
                        .setPositiveButton("立即开启", new StoragePermissionSettingsListener(EditableUserNote.this))
                        .setNegativeButton("取消", new StoragePermissionCancelListener(EditableUserNote.this)).show();
            }
        } else {
            // Access is already present, so the current database is loaded right away.
            loadCurrentDb();
        }

    }

    /**
     * Marks local saving as available, creates the storage directories, and chooses the database
     * name. It uses the static SavedUserDb.currentDbPath when set. Otherwise it constructs a
     * SavedUserDb and reads the static path again, falling back to the empty string if it is still
     * null or empty.
     */
    public final void loadCurrentDb() {
        localCollection = true;
        StoragePaths sd = new StoragePaths();
        sd.createAllDirs();

        String cName = "";
        if (SavedUserDb.currentDbPath != null && SavedUserDb.currentDbPath.length() > 0) {
            cName = SavedUserDb.currentDbPath;
        } else {
            SavedUserDb tus = new SavedUserDb(this);
            cName = SavedUserDb.currentDbPath;
            if (cName == null || cName.length() < 1) {
                cName = "";
            }

        }
        cDbName = cName;
        dbNameTv.setText(DbFileLister.stripExtension(cName));
    }


    /**
     * From API 30 the answer is only whether all-files access is missing, and the info fields are
     * left untouched. Below 30 they are rebuilt from scratch. For example, if only the read
     * permission is denied, lackPermissionInfo becomes that label plus a newline,
     * lackPermissionArr holds one entry, and the method returns true.
     */
    public final boolean lackStoragePermission() {
        if (Build.VERSION.SDK_INT >= 30) {
            return !Environment.isExternalStorageManager();
        }

        lackPermissionInfo = "";
        lackPermissionArr.clear();

        int nIndex = 0;
        for (String param : cPermissionArr) {
            int nCheck = ContextCompat.checkSelfPermission(this, param);
            if (nCheck != PackageManager.PERMISSION_GRANTED) {
                lackPermissionInfo = lackPermissionInfo + lackPermissionInfoArr.get(nIndex) + "\n";
                lackPermissionArr.add(param);
            }
            ++nIndex;
        }
        return (lackPermissionArr.size() > 0);
    }

    /**
     * Request code for the runtime storage request; onRequestPermissionsResult reacts only to this
     * value.
     */
    public static final int PERMISSION_REQUEST_CODE1 = 321;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The method checks the permissions again instead of reading grantResults. While access is
        // still missing, it points the user to app settings.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE1:
                if (lackStoragePermission()) {
                    permissionDialog = new AlertDialog.Builder(EditableUserNote.this).setTitle("权限不可用")
                            .setMessage("请在-应用设置-权限-中，设置:\n" + lackPermissionInfo)
                            .setPositiveButton("立即开启", new NoteActionClickListener(EditableUserNote.this))
                            .setNegativeButton("取消", new NoteConfirmClickListener(EditableUserNote.this)).show();
                } else {
                    loadCurrentDb();
                }
                break;
        }
    }
    /**
     * Request code passed by openPermissionSettings and handled in onActivityResult.
     */
    public static final int PERMISSION_REQUEST_CODE2 = 123;//在Activity中

    /**
     * 123 is the return from the settings screen opened to grant storage access. On success, any
     * open permission dialog is closed before loading.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE2:
                if (lackStoragePermission()) {
                    // Coming back from settings without access turns local saving off for this
                    // screen.
                    localCollection = false;
                    AppHelpers.showToast(EditableUserNote.this, "没有开启存储权限，本地收藏不可用");
                } else {
                    if (permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                    loadCurrentDb();
                }
                break;
            default:
                break;
        }
    }

    // 打开系统设置以开启存储权限
    public static void openPermissionSettings(EditableUserNote note) {
        if (Build.VERSION.SDK_INT >= 30) {
            note.startActivityForResult(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), PERMISSION_REQUEST_CODE2);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", note.getPackageName(), null));
            note.startActivityForResult(intent, PERMISSION_REQUEST_CODE2);
        }
    }

    // 根据选择的收藏目标设置本地/网络收藏标志
    public static void loadCollectionFlags(EditableUserNote note) {
        // Without local storage, the dialog choices are ignored and the save becomes network-only.
        // For example, collectTargets {true,false} still yields local false and network true.
        if (!note.localCollection) {
            note.saveToLocal = false;
            note.saveToNetwork = true;
        } else {
            note.saveToLocal = note.collectTargets[0];
            note.saveToNetwork = note.collectTargets[1];
        }
    }

    /**
     * The method has three paths. With storage unavailable, only a network save is possible, after
     * a membership check. With local chosen, the fields are built and saved to cDbName first, and
     * the outcome is toasted; the network step then needs its own membership check. With neither
     * path taking over, a network save happens only if it was chosen. For example, local on with
     * both boxes checked saves locally, calls checkAuth, then calls submitNew.
     */
    public static void saveCollection(EditableUserNote note) {
        if (!note.localCollection) {
            if (!note.saveToNetwork) {
                return;
            }
            if (!note.checkAuth()) {
                AppHelpers.showToast(note, "升级会员可使用网络收藏功能");
                return;
            }
            note.buildCollectionFromFields();
        } else if (note.saveToLocal) {
            note.buildCollectionFromFields();
            // A new SavedUserDb is opened on the chosen file for each save; the returned id is
            // kept in drId.
            note.drId = new SavedUserDb(note, note.cDbName).saveUser(note.userItem);
            Toast.makeText(note, note.drId < 0 ? "本地收藏失败" : "本地收藏成功", Toast.LENGTH_SHORT).show();
            if (!note.saveToNetwork) {
                return;
            }
            if (!note.checkAuth()) {
                AppHelpers.showToast(note, "升级会员可使用网络收藏功能");
                return;
            }
        } else {
            if (!note.saveToNetwork) {
                return;
            }
            if (!note.checkAuth()) {
                AppHelpers.showToast(note, "升级会员可使用网络收藏功能");
                return;
            }
            note.buildCollectionFromFields();
        }
        note.submitNew();
    }

    public static void onStorageDenied(EditableUserNote note) {
        note.localCollection = false;
        AppHelpers.showToast(note, "没有开启存储权限，本地收藏不可用");
    }

    /**
     * Lists the database files for the picker. getItem returns null and getItemId returns 0, so
     * click handling must work from the row position and dialogCollectList. Each call inflates a
     * new row.
     */
    public class CollectionDbAdapter extends BaseAdapter {
        public ArrayList<TimedCounter> valListA = null;
        public Activity myPara = null;

        public CollectionDbAdapter(ArrayList<TimedCounter> LVItem, Activity mActivity) {
            valListA = LVItem;
            myPara = mActivity;
        }

        @Override
        public int getCount() {
            return valListA.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater layoutInflater = myPara.getLayoutInflater();
            View indexView = layoutInflater.inflate(R.layout.c_db_list_item, null);

            TextView dbNameTv = (TextView) indexView.findViewById(R.id.c_db_list_db_name_tv);
            TextView timeinfoTv = (TextView) indexView.findViewById(R.id.c_db_list_db_time_tv);
            TextView renameTv = (TextView) indexView.findViewById(R.id.c_db_list_db_rename_tv);
            renameTv.setVisibility(View.GONE);

            String label = valListA.get(i).label;

            // The row whose label equals the current database path gets a "current" marker; the
            // extension is stripped for display.
            dbNameTv.setText(label.equals(SavedUserDb.currentDbPath) ? (DbFileLister.stripExtension(label) + " (当前库)") : DbFileLister.stripExtension(label));
            long dbTime = valListA.get(i).first;
            // The creation time is first when it is above 10, otherwise second; note that the
            // expression reassigns dbTime. A chosen time above baseTime is formatted, anything
            // else shows "past". For example, first=0 with second after baseTime shows second
            // formatted.
            timeinfoTv.setText(((dbTime > 10) ? (dbTime > baseTime ? "创建于: " + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(dbTime)) : "创建于: 过去") : ("创建于: " + (((dbTime = valListA.get(i).second) > baseTime) ? new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(dbTime)) : "过去"))));

            return indexView;
        }
    }

    /**
     * Writes the edited profile back to the list it came from. For the cached list, the title and
     * JSON summary are replaced. For the collection list, the ten text fields are copied, and only
     * when local saving is available. Nothing happens unless flagF is set.
     */
    public final void syncUserCollection() {
        if (ChartSettings.flagF) {
            if (ChartSettings.flagI) {
                ((ValuePair) PagedListActivity2.cachedItems.get(ChartSettings.ganzhiIndexA)).title = userItem.name;
                ((ValuePair) PagedListActivity2.cachedItems.get(ChartSettings.ganzhiIndexA)).summary = userItem.toJson();
            } else {
                if (!localCollection) return;
                UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA).name = userItem.name;
                UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA).family = userItem.family;
                UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA).education = userItem.education;
                UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA).profession = userItem.profession;
                UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA).marriage = userItem.marriage;
                UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA).wealth = userItem.wealth;
                UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA).luck = userItem.luck;
                UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA).liuYear = userItem.liuYear;
                UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA).other = userItem.other;
                UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA).analysis = userItem.analysis;
            }
        }
    }




    /**
     * Validates first and sets networkEdit before the login and membership checks, so any later
     * response is reported as an edit. The query carries the login mobile, the saved login
     * timestamp and label, the entry id from ChartSettings.timestampJ, and the URI-encoded name
     * and JSON content. Without saved login info the request is not sent and an error is toasted.
     */
    public final void submitUpdate() {
        if (!validateInputs()) return;

        networkEdit = true;
        if (!LoginManager.requireLogin(EditableUserNote.this)) {
            AppHelpers.showToast(EditableUserNote.this, "修改网络收藏需要先登录");
            return;
        }
        if (!MemberAuth.checkMember(EditableUserNote.this)) {
            return;
        }
        String u_id = "";
        String u_token = "", u_name = "", u_dc_s = "";
        String url = api.baseUrl + "/mdss/collection/UpdateCollection";
        String content = userItem.toJson();
        long reCId = ChartSettings.timestampJ;
        u_name = userItem.name;

        SavedItem ui = LoginManager.loadLoginInfo(api.context);
        if (ui == null) {
            u_id = null;
        } else {
            u_token = "" + ui.timestamp;
            u_dc_s = ui.label;
            u_id = LoginManager.mobile;
            // u_id is rebuilt here as the start of a query string. It never holds the bare mobile
            // value when posted.
            u_id = "u_id=" + u_id + "&u_dc_l=" + u_token + "&u_dc_s=" + u_dc_s;
            u_id += "&app_flag=bz";

            u_id += ("&c_id=" + reCId);
            u_id += ("&c_name=" + Uri.encode(u_name));
            u_id += ("&c_content=" + Uri.encode(content));

        }

        // Passed as the third argument of the post, next to the query string.
        String param = api.buildParams(userItem.name, content);

        if (u_id != null) {
            runPostTaskWithDialog(url, u_id, param, "正在提交...");
        } else {
            Toast.makeText(EditableUserNote.this, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a new profile from the field texts and the current chart settings, so the object
     * from onCreate is not changed. For ppType 1, the tag is added only when the text is shorter
     * than 4 characters or does not start with "[qm". For example, qmNum 5 with "abc" gives
     * "[qm5]abc". With qmNum ≤ 0 and qmYear 1 it gives "[qmz]abc", with qmYear 0 "[qmf]abc", and
     * with -1 "[qm]abc". Text already starting "[qm3]" is kept as is.
     */
    public final void buildCollectionFromFields() {
        userItem = new UserProfile();
        str_name = name.getEditableText().toString();
        str_familly = family.getEditableText().toString();
        str_education = education.getEditableText().toString();
        str_profession = profession.getEditableText().toString();
        str_marrage = marriage.getEditableText().toString();
        str_rich = rich.getEditableText().toString();
        str_luck = luck.getEditableText().toString();
        str_liuyear = liuYear.getEditableText().toString();
        str_other = other.getEditableText().toString();
        str_analysize = analysize.getEditableText().toString();

        String tempStr = "", tempS2 = "";
        if (ppType == 1) {
            tempStr = str_other;
            tempS2 = "[qm]";
            if (tempStr.length() < 4 || !tempStr.substring(0, 3).equals("[qm")) {
                if (qmNum > 0) {
                    tempS2 = "[qm" + qmNum + "]";
                } else {
                    if (qmYear == 0) {
                        tempS2 = "[qmf]";
                    }
                    if (qmYear == 1) {
                        tempS2 = "[qmz]";
                    }
                }
                tempS2 = tempS2 + tempStr;
                tempStr = tempS2;
            }
            str_other = tempStr;
        }

        // Types 2 to 4 add a fixed four-character tag unless the text already starts with it; an
        // empty field becomes just the tag.
        if (ppType == 2) {
            tempStr = str_other;
            tempS2 = "[zw]";
            if (tempStr.length() < 4 || !tempStr.substring(0, 4).equals(tempS2)) {
                tempStr = tempS2 + tempStr;
            }
            str_other = tempStr;
        }

        if (ppType == 3) {
            tempStr = str_other;
            tempS2 = "[sj]";
            if (tempStr.length() < 4 || !tempStr.substring(0, 4).equals(tempS2)) {
                tempStr = tempS2 + tempStr;
            }
            str_other = tempStr;
        }

        if (ppType == 4) {
            tempStr = str_other;
            tempS2 = "[lr]";
            if (tempStr.length() < 4 || !tempStr.substring(0, 4).equals(tempS2)) {
                tempStr = tempS2 + tempStr;
            }
            str_other = tempStr;
        }

        userItem.name = str_name;
        userItem.family = str_familly;
        userItem.education = str_education;
        userItem.profession = str_profession;
        userItem.marriage = str_marrage;
        userItem.wealth = str_rich;
        userItem.luck = str_luck;
        userItem.liuYear = str_liuyear;
        userItem.other = str_other;
        userItem.analysis = str_analysize;

        userItem.sex = ChartSettings.sex;

        // Assigns summerTime into the profile and branches on that value. When it is true, the
        // solar date and time fields are stored; otherwise the birth fields are. In both cases an
        // unknown hour is stored as -1.
        if (userItem.summerTime = ChartSettings.summerTime) {
            userItem.birthYear = ChartSettings.solarYear;
            userItem.birthMonth = ChartSettings.solarMonth;
            userItem.birthDay = ChartSettings.solarDay;
            userItem.birthHour = ChartSettings.solarHour;
            if (ChartSettings.noHour) {
                userItem.birthHour = -1;
            }
            userItem.birthMinute = ChartSettings.solarMinute;
        } else {
            userItem.birthYear = ChartSettings.birthYear;
            userItem.birthMonth = ChartSettings.birthMonth;
            userItem.birthDay = ChartSettings.birthDay;
            userItem.birthHour = ChartSettings.birthHour;
            if (ChartSettings.noHour) {
                userItem.birthHour = -1;
            }
            userItem.birthMinute = ChartSettings.birthMinute;
        }
        userItem.lunarYear = ChartSettings.lunarYear;
        userItem.lunarMonth = ChartSettings.lunarMonth;
        userItem.lunarDay = ChartSettings.lunarDay;

        userItem.lunarCalendar = ChartSettings.yalMode;
        userItem.leapMonth = ChartSettings.running;
        userItem.realSolarTime = ChartSettings.isReal;

        userItem.earlyHour = ChartSettings.zaoMode;
        userItem.summerTime = ChartSettings.summerTime;
        // Stores the city, or djjdStr when hasDjjd is set, joined to localSet with '#'.
        userItem.realCity = ChartSettings.city + "#" + ChartSettings.localSet;
        if (ChartSettings.hasDjjd) {
            userItem.realCity = ChartSettings.djjdStr + "#" + ChartSettings.localSet;
        }
    }

    /**
     * Requires login and then membership, each of which can stop the submit. The content is the
     * profile JSON. The buildParams result is used as both the second and the third argument of
     * the post, and a null result aborts with an error toast.
     */
    public final void submitNew() {
        if (!LoginManager.requireLogin(EditableUserNote.this)) {
            AppHelpers.showToast(EditableUserNote.this, "网络收藏需要先登录");
            return;
        }

        if (!MemberAuth.checkMember(EditableUserNote.this)) {
            return;
        }

        String content = userItem.toJson();
        String url = api.baseUrl + "/mdss/collection/SubmitCollection";
        String name = api.buildParams(userItem.name, content);
        String param = api.buildParams(userItem.name, content);
        if (name == null) {
            Toast.makeText(EditableUserNote.this, "数据错误", Toast.LENGTH_SHORT).show();
        } else {
            Log.v("test", url);
            runPostTaskWithDialog(url, name, param, "正在提交...");
        }
    }

    /**
     * Parses the response text and reads r_code. A nonzero code is first offered to the login
     * error handler, which can end handling there. Otherwise an edit gets an edit-failure toast,
     * code 15 on a new entry gets the collection-full dialog, and anything else a generic failure;
     * the screen stays open in all of these cases. Code 0 after an edit updates the shared name
     * and source list, and any success closes the screen. Unparsable JSON or a missing r_code
     * lands in the catch block.
     */
    @Override
    public void onLoadSucceeded() {
        try {
            JSONObject jO = new JSONObject(result);
            int xCode = jO.getInt("r_code");
            if (xCode != 0) {
                if (LoginManager.handleLoginError(xCode, EditableUserNote.this)) return;
                Log.v("test", "ret_code : " + xCode);
                if (networkEdit) {
                    Toast.makeText(EditableUserNote.this, "网络收藏修改失败", Toast.LENGTH_SHORT).show();
                } else if (xCode == 15) {
                    Log.v("test", "ret_code : " + xCode);
                    new AlertDialog.Builder(EditableUserNote.this)
                            .setMessage("网络收藏数目已满，请及时清理已经网络收藏的数据")
                            .setPositiveButton("确定", null).show();

                } else {
                    Log.v("test", "ret_code : " + xCode);
                    Toast.makeText(EditableUserNote.this, "网络收藏失败", Toast.LENGTH_SHORT).show();

                }

                return;
            }

            if (networkEdit) {
                ChartSettings.ganzhiIndexB = 1;
                ChartSettings.personName = userItem.name;
                syncUserCollection();
                Toast.makeText(EditableUserNote.this, "网络收藏修改成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(EditableUserNote.this, "网络收藏成功", Toast.LENGTH_SHORT).show();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(EditableUserNote.this, "网络收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Transport failure; networkEdit chooses between the edit and new-collection failure messages.
     */
    @Override
    public void onLoadFailed() {
        if (networkEdit) {
            AppHelpers.showToast(EditableUserNote.this, "网络收藏修改失败");
        } else {
            AppHelpers.showToast(EditableUserNote.this, "网络收藏失败");
        }
    }

    /**
     * Refreshes the member state before testing it. State 0 shows the upgrade dialog and state 2
     * the renew dialog, both returning false; any other state passes.
     */
    public boolean checkAuth() {
        MemberAuth.refreshMemberState(EditableUserNote.this);
        Log.v("test", "checkAuth " + MemberAuth.memberState);

        if (MemberAuth.memberState == 0) {
            MemberAuth.showUpgradeDialog(EditableUserNote.this);
            return false;
        } else if (MemberAuth.memberState == 2) {
            MemberAuth.showRenewDialog(EditableUserNote.this);
            return false;
        }
        return true;
    }

    /**
     * Reads every field, then checks them in a fixed order; the first one with special characters
     * stops the method, and userItem stays unchanged. On success the texts are written into the
     * existing userItem, which must be non-null. The stripped tag is added back, so with otherHead
     * "[qm3]" and field "note", other becomes "[qm3]note". The character check runs on the text
     * without the tag.
     */
    public final boolean validateInputs() {
        str_name = name.getText().toString();
        str_familly = family.getText().toString();
        str_education = education.getText().toString();
        str_profession = profession.getText().toString();
        str_marrage = marriage.getText().toString();
        str_rich = rich.getText().toString();
        str_luck = luck.getText().toString();
        str_liuyear = liuYear.getText().toString();
        str_other = other.getText().toString();
        str_analysize = analysize.getText().toString();

        if (AppHelpers.hasSpecialChars(this, "姓名信息", str_name)) return false;
        if (AppHelpers.hasSpecialChars(this, "分析论断信息", str_analysize)) return false;
        if (AppHelpers.hasSpecialChars(this, "六亲信息", str_familly)) return false;
        if (AppHelpers.hasSpecialChars(this, "学历信息", str_education)) return false;
        if (AppHelpers.hasSpecialChars(this, "职业信息", str_profession)) return false;
        if (AppHelpers.hasSpecialChars(this, "婚姻信息", str_marrage)) return false;
        if (AppHelpers.hasSpecialChars(this, "富贵信息", str_rich)) return false;
        if (AppHelpers.hasSpecialChars(this, "大运信息", str_luck)) return false;
        if (AppHelpers.hasSpecialChars(this, "流年信息", str_liuyear)) return false;
        if (AppHelpers.hasSpecialChars(this, "其他信息", str_other)) return false;


        userItem.name = str_name;
        userItem.family = str_familly;
        userItem.education = str_education;
        userItem.profession = str_profession;
        userItem.marriage = str_marrage;
        userItem.wealth = str_rich;
        userItem.luck = str_luck;
        userItem.liuYear = str_liuyear;
        if (otherHead.length() > 0) str_other = otherHead + str_other;

        Log.v("test", "other_str " + str_other);

        userItem.other = str_other;
        userItem.analysis = str_analysize;

        return true;
    }

}
