/*
 * Runs an account and menu screen: onCreate binds the views and attaches inner click listeners,
 * and most of them call a public static entry that forwards to a private method, which opens
 * another activity, hides or shows a menu section, or starts an update check. Several destinations
 * first pass LoginManager.requireLogin, and onResume re-reads login and membership through
 * LoginManager and MemberAuth before refreshLoginState redraws the account header and the two
 * badges. Static flags on other classes, such as ZhuXiaoForm.logoutSuccess and
 * UpdateHuiyuanNote.upgradeSucceeded, are read on resume. Storage access is checked through
 * all-files access on Android 11 and later, or through the two runtime storage permissions below
 * that; once it is granted, the directories are created and any pending update dialog is shown.
 */
package com.example.mls.mdspaipan;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.calendar.SelfOpCallbackHandler;
import app.calendar.SelfOpConfirmListener;
import app.calendar.SelfOpFormConfirmListener;
import app.calendar.SelfOpFormDialogListener;
import app.calendar.SelfOpNoOpListener;
import app.calendar.UpdateChecker;
import app.calendar.UpdateChecker2;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.settings.NetParamStore;
import app.settings.ReportText;
import app.settings.StoragePaths;
import app.settings2.AppState;

import com.example.mls.mdspaipan.Us.FkView;
import com.example.mls.mdspaipan.Us.NoteListView;
import com.example.mls.mdspaipan.Us.SampleShareListView;
import com.example.mls.mdspaipan.Us.SelfView;
import com.example.mls.mdspaipan.Us.StudyMain;
import com.example.mls.mdspaipan.Us.ULogin;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;
import com.example.mls.mdspaipan.Us.UserCollectionListform2025;
import com.example.mls.mdspaipan.Us.ZhuXiaoForm;
import com.example.mls.mdspaipan.Xl.XlListView;
import com.example.mls.mdspaipan.cs.CsListShowForm;
import com.example.mls.mdspaipan.cs.CsListshowForm2024;
import com.example.mls.mdspaipan.member.Donator;
import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;
import com.example.mls.mdspaipan.pp.NoteForm;
import com.example.mls.mdspaipan.pp.PPHistoryListForm;
import com.example.mls.mdspaipan.pp.PPHistoryListform2025;
import com.example.mls.mdspaipan.pp.SetForm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelfOpForm extends Activity {

    public ImageView              backIv;

    public LinearLayout           aboutLayout;
    public LinearLayout           setLayout;
    public LinearLayout           updateLayout;
    public LinearLayout           donatorLayout;
    public LinearLayout           xlLayout;
    public LinearLayout           exitLayout;
    public LinearLayout           futureOldLayout;
    public LinearLayout           future2024Layout;
    public LinearLayout           ppHistoryLayout;
    public LinearLayout           ppHistory2025Layout;
    public LinearLayout           cancelLayout;
    public RelativeLayout         selfLayout;
    public TextView               selfTv;
    public TextView               mobileTv;
    public TextView               exitTv;
    public TextView               collectionTv;
    public TextView               collection2025Tv;
    public TextView               oldOpTv;
    public TextView               oldShowOpTv;
    public TextView               newOpTv;
    public TextView               newShowOpTv;
    public LinearLayout           shareLayout;
    public LinearLayout           noteLayout;
    public LinearLayout           studyLayout;
    public LinearLayout           fkLayout;
    /**
     * Badges whose visibility refreshLoginState sets from LoginManager's expiry flags;
     * showNoteListPage also hides noteNewIv directly.
     */
    public ImageView              articleNewIv      = null;
    public ImageView              noteNewIv         = null;
    public TextView               memberTv          = null;
    public TextView               memberRefreshTv   = null;

    /**
     * Each collapsible section has a title text (oldOpTv or newOpTv) and a replacement text
     * (oldShowOpTv or newShowOpTv); the expand and collapse methods switch between showing the
     * section with its title and showing only the replacement text.
     */
    public LinearLayout           oldOpLayout;
    public LinearLayout           newOpLayout;

    /**
     * Handler's no-argument constructor binds to the looper of the thread that builds this
     * activity; ActivityHandler holds the activity only weakly, so queued messages do not keep a
     * finished page alive.
     */
    public ActivityHandler        handler           = new ActivityHandler(this);
    /**
     * Null until checkPlayUpdates runs; the message handler and both permission callbacks check
     * for null before calling showUpdateDialog.
     */
    public UpdateChecker          updateChecker;
    /**
     * Kept so that onActivityResult can dismiss the permission prompt once access has been granted
     * from the settings screen.
     */
    public AlertDialog            permissionDialog;
    /**
     * Mirrors the branch taken by the last refreshLoginState; SelfOpOnClickListener4 reads it when
     * tapped.
     */
    public boolean                loggedIn          = false;

    /**
     * Checked in this order by hasMissingPermissions below Android 11; entry i must match the
     * label i that the method adds to permissionLabels.
     */
    public String[]               storagePermissions   = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Rebuilt by hasMissingPermissions with one label line per denied permission, and shown in the
     * dialog from onRequestPermissionsResult.
     */
    public String                 permissionMessage = "";
    /**
     * Both lists are cleared and refilled on each check below Android 11, so they reflect only the
     * latest call.
     */
    public List<String>           missingPermissions = new ArrayList<>();
    public List<String>           permissionLabels   = new ArrayList<>();

    // ---- 点击事件入口 ----
    public static void closeActivity(SelfOpForm form) {
        form.closePage();
    }

    /**
     * Each static entry forwards to exactly one private instance method; the inner listeners call
     * these, and because they are public they can also be called from outside the class.
     */
    public static void handleLoginClick(SelfOpForm form) {
        form.onLoginButtonTapped();
    }

    public static void openCollection(SelfOpForm form) {
        form.showCollectionPage();
    }

    public static void openCollection2025(SelfOpForm form) {
        form.showCollection2025Page();
    }

    public static void openAbout(SelfOpForm form) {
        form.showAboutPage();
    }

    public static void openSettings(SelfOpForm form) {
        form.showSettingsPage();
    }

    public static void openSampleShare(SelfOpForm form) {
        form.showSampleSharePage();
    }

    public static void openNoteList(SelfOpForm form) {
        form.showNoteListPage();
    }

    public static void openNote(SelfOpForm form) {
        form.openSystemNote();
    }

    public static void openStudy(SelfOpForm form) {
        form.showStudyPage();
    }

    public static void openSelfView(SelfOpForm form) {
        form.showSelfViewPage();
    }

    public static void openFkView(SelfOpForm form) {
        form.showFkViewPage();
    }

    public static void openCsList(SelfOpForm form) {
        form.showCsListPage();
    }

    public static void openCsList2024(SelfOpForm form) {
        form.showCsList2024Page();
    }

    public static void openPpHistory(SelfOpForm form) {
        form.showPpHistoryPage();
    }

    public static void openPpHistory2025(SelfOpForm form) {
        form.showPpHistory2025Page();
    }

    public static void openDonator(SelfOpForm form) {
        form.showDonatorPage();
    }

    public static void openXlList(SelfOpForm form) {
        form.showXlListPage();
    }

    public static void openCancelAccount(SelfOpForm form) {
        form.showCancelAccountPage();
    }

    public static void showOldOp(SelfOpForm form) {
        form.expandOldMenu();
    }

    public static void showNewOp(SelfOpForm form) {
        form.expandNewMenu();
    }

    public static void hideOldOp(SelfOpForm form) {
        form.collapseOldMenu();
    }

    public static void hideNewOp(SelfOpForm form) {
        form.collapseNewMenu();
    }

    public static void startUpdateCheck(SelfOpForm form) {
        form.checkPlayUpdates();
    }

    public static void openUpdateMember(SelfOpForm form) {
        form.showUpdateMemberPage();
    }

    public static void showNoStoragePermission(SelfOpForm form) {
        form.toastNoStoragePermission();
    }

    public static void openPermissionSettings(SelfOpForm form) {
        form.showPermissionSettings();
    }

    // ---- 页面导航方法 ----

    private void closeActivity() {
        finish();
    }

    /**
     * Acts as login or logout: without a valid login it opens ULogin and returns before any dialog
     * is built; otherwise it asks for confirmation, with SelfOpConfirmListener on the positive
     * button and SelfOpNoOpListener on the negative one.
     */
    private void onLoginButtonTapped() {
        if (!LoginManager.isLogonValid(this)) {
            startActivity(new Intent(this, ULogin.class));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定退出登录?");
        builder.setNegativeButton("", new SelfOpNoOpListener(this));
        builder.setPositiveButton("", new SelfOpConfirmListener(this));
        builder.show();
    }

    private void openSystemNote() {
        // ReportText.content is static shared state, so it is set before NoteForm starts;
        // tvItemNote and tvItemNote1 both lead here.
        ReportText.content = "lcstoreitem";
        startActivity(new Intent(SelfOpForm.this, NoteForm.class));
    }

    private void showStudyPage() {
        startActivity(new Intent(SelfOpForm.this, StudyMain.class));
    }

    private void showCollectionPage() {
        startActivity(new Intent(SelfOpForm.this, UserCollectionListForm.class));
    }

    private void showCollection2025Page() {
        startActivity(new Intent(SelfOpForm.this, UserCollectionListform2025.class));
    }

    private void showSampleSharePage() {
        // When requireLogin returns false, the method stops without starting the page; the same
        // guard comes before SelfView, FkView and both Cs list pages.
        if (!requireLogin()) {
            return;
        }
        startActivity(new Intent(SelfOpForm.this, SampleShareListView.class));
    }

    private void showAboutPage() {
        startActivity(new Intent(SelfOpForm.this, AboutMls.class));
    }

    private void showSettingsPage() {
        startActivity(new Intent(SelfOpForm.this, SetForm.class));
    }

    private void showNoteListPage() {
        try {
            // Stores LoginManager.noteLimit through NetParamStore and then clears noteExpired; if
            // the store throws, the trace is printed, noteExpired keeps its old value and the page
            // still opens.
            NetParamStore.putNetParam(this, "", LoginManager.noteLimit);
            LoginManager.noteExpired = false;
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        // Hidden directly here; the next refreshLoginState, run by onResume on return, sets it
        // from noteExpired again, so it reappears only if that flag is still true.
        noteNewIv.setVisibility(View.GONE);

        Intent intent = new Intent(SelfOpForm.this, NoteListView.class);
        startActivity(intent);
    }

    private void showSelfViewPage() {
        if (!requireLogin()) {
            return;
        }
        startActivity(new Intent(SelfOpForm.this, SelfView.class));
    }

    private void showFkViewPage() {
        if (!requireLogin()) {
            return;
        }
        startActivity(new Intent(SelfOpForm.this, FkView.class));
    }

    private void showCsListPage() {
        if (!requireLogin()) {
            return;
        }
        startActivity(new Intent(SelfOpForm.this, CsListShowForm.class));
    }

    private void showCsList2024Page() {
        if (!requireLogin()) {
            return;
        }
        startActivity(new Intent(SelfOpForm.this, CsListshowForm2024.class));
    }

    private void showPpHistoryPage() {
        startActivity(new Intent(SelfOpForm.this, PPHistoryListForm.class));
    }

    private void showPpHistory2025Page() {
        startActivity(new Intent(SelfOpForm.this, PPHistoryListform2025.class));
    }

    private void showDonatorPage() {
        startActivity(new Intent(SelfOpForm.this, Donator.class));
    }

    private void showXlListPage() {
        // AppState.birthDay is static shared state; it is reset to 0 on each visit before
        // XlListView starts.
        AppState.birthDay = 0;
        startActivity(new Intent(SelfOpForm.this, XlListView.class));
    }

    private void showCancelAccountPage() {
        startActivity(new Intent(SelfOpForm.this, ZhuXiaoForm.class));
    }

    /**
     * Hides the old section and its title, shows oldShowOpTv instead, and records true through
     * AppHelpers.setOldCollectionMenuHidden, the flag that onCreate reads back with
     * isOldCollectionMenuHidden.
     */
    private void expandOldMenu() {
        AppHelpers.setOldCollectionMenuHidden(this, true);
        oldOpLayout.setVisibility(View.GONE);
        oldOpTv.setVisibility(View.GONE);
        oldShowOpTv.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as expandOldMenu, applied to the new section and its AppHelpers flag.
     */
    private void expandNewMenu() {
        AppHelpers.setNewCollectionMenuHidden(this, true);
        newOpLayout.setVisibility(View.GONE);
        newOpTv.setVisibility(View.GONE);
        newShowOpTv.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses expandOldMenu: records false, shows the section and its title again, and hides
     * oldShowOpTv.
     */
    private void collapseOldMenu() {
        AppHelpers.setOldCollectionMenuHidden(this, false);
        oldOpLayout.setVisibility(View.VISIBLE);
        oldOpTv.setVisibility(View.VISIBLE);
        oldShowOpTv.setVisibility(View.GONE);
    }

    /**
     * Same steps as collapseOldMenu, applied to the new section.
     */
    private void collapseNewMenu() {
        AppHelpers.setNewCollectionMenuHidden(this, false);
        newOpLayout.setVisibility(View.VISIBLE);
        newOpTv.setVisibility(View.VISIBLE);
        newShowOpTv.setVisibility(View.GONE);
    }

    /**
     * The UpdateChecker is stored in the field with SelfOpCallbackHandler as its callback, so
     * message 111 and the permission results can later call showUpdateDialog on it; UpdateChecker2
     * is a separate object that is started here and not kept, and each tap replaces any earlier
     * updateChecker.
     */
    private void checkPlayUpdates() {
        updateChecker = new UpdateChecker(SelfOpForm.this);
        updateChecker.callback = new SelfOpCallbackHandler(this);
        UpdateChecker2 checker2 = new UpdateChecker2(this);
        checker2.start();
    }

    private void showUpdateMemberPage() {
        // Calling finish right after startActivity removes this page from the back stack, so
        // leaving UpdateHuiyuanNote does not return to it.
        startActivity(new Intent(this, UpdateHuiyuanNote.class));
        finish();
    }

    /**
     * Both branches use request code 123, which onActivityResult handles by re-checking access;
     * Android 11 and later opens the all-files-access settings screen, while earlier versions open
     * this app's details page through a package URI built from getPackageName().
     */
    private void showPermissionSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startActivityForResult(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), 123);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, 123);
        }
    }

    private boolean requireLogin() {
        return LoginManager.requireLogin(this);
    }

    /**
     * Redraws the header from LoginManager.isLogonValid and sets loggedIn, then updates both
     * badges. Example: a user who is logged in but not paid gets the non-member label, grey mobile
     * text and a mobileTv tap that opens SelfView; a logged-out user gets red text, a hidden
     * cancelLayout and a mobileTv tap that opens ULogin.
     */
    public final void refreshLoginState() {
        boolean hasLogin = LoginManager.isLogonValid(this);
        if (hasLogin) {
            selfTv.setText("");
            // Only non-paid members get the extra label; paid members keep the text set on the
            // line above.
            if (!isPaidMember()) {
                selfTv.setText("个人账户(非会)");
            }
            mobileTv.setText(LoginManager.mobile);
            mobileTv.setTextColor(Color.rgb(128, 128, 128));
            exitTv.setText("");
            loggedIn = true;
            mobileTv.setOnClickListener(new SelfOpForm.SelfOpOnClickListener3(this));
        } else {
            mobileTv.setText("");
            mobileTv.setTextColor(Color.rgb(254, 2, 1));
            selfTv.setText("个人账户(未登录)");
            exitTv.setText("");
            exitTv.setTextColor(Color.rgb(254, 2, 1));
            cancelLayout.setVisibility(View.GONE);
            loggedIn = false;
            mobileTv.setOnClickListener(new SelfOpForm.SelfOpOnClickListener4(this));
        }

        // Called before the three flags are read; one true flag is enough to show the article
        // badge, and INVISIBLE keeps the badge's space in the layout, unlike GONE.
        LoginManager.checkArticleExpiry(this);
        if (LoginManager.sampleExpired || LoginManager.skillExpired || LoginManager.practiceExpired) {
            articleNewIv.setVisibility(View.VISIBLE);
        } else {
            articleNewIv.setVisibility(View.INVISIBLE);
        }
        if (LoginManager.noteExpired) {
            noteNewIv.setVisibility(View.VISIBLE);
        } else {
            noteNewIv.setVisibility(View.INVISIBLE);
        }
    }

    private void closePage() {
        finish();
    }

    private void toastNoStoragePermission() {
        AppHelpers.showToast(this, "没有开启存储权限");
    }

    /**
     * Dispatches on msg.what on its looper's thread; if the activity has already been collected,
     * the message is logged and dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<SelfOpForm> activityRef;

        public ActivityHandler(SelfOpForm activity) {
            activityRef = new WeakReference<SelfOpForm>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelfOpForm activity = activityRef.get();
            if (activity == null) {
                Log.v("", "Activity WeakReference fail");
                return;
            }
            switch (msg.what) {
                // 111 shows the update dialog only if checkPlayUpdates has already created
                // updateChecker; 212 and 223 each show a long toast; every code, matched or not,
                // still reaches super.handleMessage.
                case 111:
                    if (activity.updateChecker != null) {
                        activity.updateChecker.showUpdateDialog();
                    }
                    break;
                case 212:
                    Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                    break;
                case 223:
                    Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Thin wrappers over MemberAuth; onCreate combines this one and isMemberChecked to decide
     * whether the member prompt is shown.
     */
    private boolean canUseLimitedFeature() {
        return MemberAuth.canUseLimitedFeature(this);
    }

    private boolean isMemberChecked() {
        return MemberAuth.isMemberChecked(this);
    }

    /**
     * Unlike the two wrappers above, this takes no context; it gates the study section in onCreate
     * and the non-member label in refreshLoginState.
     */
    private boolean isPaidMember() {
        return MemberAuth.isPaidMember();
    }

    /**
     * Used only by performCacheCleanupAndExit, after LoginManager.logout, so the member is marked
     * unpaid along with the logout.
     */
    private void onLoggedOut() {
        MemberAuth.markUnpaid(this);
    }

    public static void clearCacheAndExit(SelfOpForm form) {
        form.performCacheCleanupAndExit();
    }

    /**
     * Logs out, marks the member unpaid, shows a short toast and then finishes the page; a Toast
     * is not tied to the activity's lifecycle, so it stays on screen after finish.
     */
    private void performCacheCleanupAndExit() {
        LoginManager.logout(this);
        onLoggedOut();

        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        closeActivity();
    }

    /**
     * Only request code 123 from showPermissionSettings is handled; resultCode is not consulted,
     * and access is re-checked with hasMissingPermissions instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 123:
                if (hasMissingPermissions()) {
                    toastNoStoragePermission();
                } else {
                    // permissionDialog is null unless onRequestPermissionsResult has shown one,
                    // which is why both the null check and the isShowing check come first.
                    if (permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                    new StoragePaths().createAllDirs();
                    if (updateChecker != null) {
                        updateChecker.showUpdateDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored once super has run.
        if (requestCode != 321) {
            return;
        }

        // Access is still missing, so a dialog lists permissionMessage, which
        // hasMissingPermissions has just rebuilt below Android 11; the dialog is kept in
        // permissionDialog, with SelfOpFormConfirmListener and SelfOpFormDialogListener on its
        // buttons.
        if (hasMissingPermissions()) {
            AlertDialog.Builder messageBuilder = new AlertDialog.Builder(this).setTitle("");
            StringBuilder messageBuilder2 = new StringBuilder();
            messageBuilder2.append("请在-应用设置-权限-中，设置:\n");
            messageBuilder2.append(permissionMessage);
            messageBuilder = messageBuilder.setMessage(messageBuilder2.toString());
            permissionDialog = messageBuilder.setPositiveButton("", new SelfOpFormConfirmListener(this))
                    .setNegativeButton("", new SelfOpFormDialogListener(this)).show();
        } else {
            // Access is granted, so this runs the same follow-up as the settings path in
            // onActivityResult.
            new StoragePaths().createAllDirs();
            if (updateChecker != null) {
                updateChecker.showUpdateDialog();
            }
        }
    }

    /**
     * On Android 11 and later only all-files access counts, and the message and lists are left as
     * they were; below that, each entry of storagePermissions is checked. Example: WRITE denied
     * and READ granted gives missingPermissions holding WRITE, a permissionMessage of the first
     * label plus a newline, and a result of true; both granted gives an empty list and false.
     */
    public final boolean hasMissingPermissions() {
        int index;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.R) {
            return !Environment.isExternalStorageManager();
        } else {
            permissionMessage = "";
            missingPermissions.clear();
            permissionLabels.clear();
            // Labels are added in the same order as storagePermissions, and get(index) relies on
            // that pairing.
            permissionLabels.add("访问外部存储");
            permissionLabels.add("读外部权限");
            index = 0;
            for (String permission : storagePermissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission);
                    permissionMessage = permissionMessage + permissionLabels.get(index) + "\n";
                }
                // The index advances for every permission, granted or not, so labels stay aligned
                // with storagePermissions.
                index++;
            }
            return missingPermissions.size() > 0;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById; without a content view those lookups return null.
        setContentView(R.layout.activity_self_op_form);

        // Cleared on creation so that a flag left over from an earlier ZhuXiaoForm visit does not
        // make the first onResume finish this page.
        ZhuXiaoForm.logoutSuccess = false;

        backIv = (ImageView) findViewById(R.id.sel_op_view_back_iv);
        aboutLayout = (LinearLayout) findViewById(R.id.sel_op_view_about_ll);
        setLayout = (LinearLayout) findViewById(R.id.sel_op_view_set_ll);
        collectionTv = (TextView) findViewById(R.id.sel_op_view_collection_tv);
        collection2025Tv = (TextView) findViewById(R.id.sel_op_view_collectio2025_tv);
        shareLayout = (LinearLayout) findViewById(R.id.sel_op_view_share_ll);
        studyLayout = (LinearLayout) findViewById(R.id.sel_op_view_study_ll);
        noteLayout = (LinearLayout) findViewById(R.id.sel_op_view_note_ll);
        futureOldLayout = (LinearLayout) findViewById(R.id.sel_op_view_future_oldll);
        future2024Layout = (LinearLayout) findViewById(R.id.sel_op_view_future_2024ll);
        ppHistoryLayout = (LinearLayout) findViewById(R.id.sel_op_view_pp_history_ll);
        ppHistory2025Layout = (LinearLayout) findViewById(R.id.sel_op_view_pp_history2025_ll);
        updateLayout = (LinearLayout) findViewById(R.id.sel_op_view_update_ll);
        donatorLayout = (LinearLayout) findViewById(R.id.sel_op_view_donator_ll);
        xlLayout = (LinearLayout) findViewById(R.id.sel_op_view_xlyz_ll);
        exitLayout = (LinearLayout) findViewById(R.id.sel_op_view_exit_ll);
        cancelLayout = (LinearLayout) findViewById(R.id.sel_op_view_zhuxiao_ll);
        selfLayout = (RelativeLayout) findViewById(R.id.sel_op_view_self_ll);
        selfTv = (TextView) findViewById(R.id.sel_op_view_self_tv);
        mobileTv = (TextView) findViewById(R.id.sel_op_view_self_mobile_tv);
        exitTv = (TextView) findViewById(R.id.sel_op_view_exit_tv);
        fkLayout = (LinearLayout) findViewById(R.id.sel_op_view_fk_ll);
        memberTv = (TextView) findViewById(R.id.sel_op_view_member_tv);
        memberRefreshTv = (TextView) findViewById(R.id.sel_op_view_member_refresh_tv);
        articleNewIv = (ImageView) findViewById(R.id.sel_op_view_artic_new_iv);
        noteNewIv = (ImageView) findViewById(R.id.sel_op_view_note_new_iv);
        // Both badges start hidden until refreshLoginState, run from onResume, sets their actual
        // state.
        articleNewIv.setVisibility(View.INVISIBLE);
        noteNewIv.setVisibility(View.INVISIBLE);

        LinearLayout oldOpTitleLayout = (LinearLayout) findViewById(R.id.sel_op_view_old_optitle_ll);
        LinearLayout newOpTitleLayout = (LinearLayout) findViewById(R.id.sel_op_view_new_optitle_ll);
        oldOpLayout = (LinearLayout) findViewById(R.id.sel_op_view_old_op_ll);
        oldOpTv = (TextView) findViewById(R.id.sel_op_view_old_op_tv);
        oldShowOpTv = (TextView) findViewById(R.id.sel_op_view_old_showop_tv);
        newOpLayout = (LinearLayout) findViewById(R.id.sel_op_view_new_op_ll);
        newOpTv = (TextView) findViewById(R.id.sel_op_view_new_op_tv);
        newShowOpTv = (TextView) findViewById(R.id.sel_op_view_new_showop_tv);
        // Every listener ignores its constructor argument and reaches the activity through
        // SelfOpForm.this; SelfOpOnClickListener3 is reused for selfLayout and memberRefreshTv, so
        // both open SelfView.
        backIv.setOnClickListener(new SelfOpForm.SelfOpOnClickListener(this));
        collectionTv.setOnClickListener(new SelfOpForm.SelfOpOnClickListener5(this));
        collection2025Tv.setOnClickListener(new SelfOpForm.SelfOpOnClickListener45(this));
        shareLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener6(this));
        aboutLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener7(this));
        setLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener8(this));
        noteLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener9(this));
        studyLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener10(this));
        exitLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener11(this));
        futureOldLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener12(this));
        future2024Layout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener42(this));
        ppHistoryLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener14(this));
        ppHistory2025Layout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener43(this));
        selfLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener3(this));
        fkLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener13(this));
        updateLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener15(this));
        donatorLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener16(this));
        xlLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener17(this));
        cancelLayout.setOnClickListener(new SelfOpForm.SelfOpOnClickListener18(this));
        oldOpTv.setOnClickListener(new SelfOpForm.SelfOpOnClickListener19(this));
        newOpTv.setOnClickListener(new SelfOpForm.SelfOpOnClickListener20(this));
        oldShowOpTv.setOnClickListener(new SelfOpForm.SelfOpOnClickListener21(this));
        newShowOpTv.setOnClickListener(new SelfOpForm.SelfOpOnClickListener22(this));
        memberTv.setOnClickListener(new SelfOpForm.SelfOpOnClickListener24(this));
        memberRefreshTv.setOnClickListener(new SelfOpForm.SelfOpOnClickListener3(this));


        // Restores the state recorded by the expand and collapse methods; in the hidden case only
        // the section and its title are hidden, so the replacement text keeps the visibility set
        // in the layout.
        boolean blt1 = AppHelpers.isOldCollectionMenuHidden(SelfOpForm.this);
        boolean blt2 = AppHelpers.isNewCollectionMenuHidden(SelfOpForm.this);
        // studyLayout can be hidden either by this flag or by the paid-member check below, and
        // nothing in onCreate makes it visible again.
        if (AppHelpers.isStudyOperationsHidden(SelfOpForm.this)) {
            studyLayout.setVisibility(View.GONE);
        }
        if (blt2) {
            newOpLayout.setVisibility(View.GONE);
            newOpTv.setVisibility(View.GONE);
        } else {
            newShowOpTv.setVisibility(View.GONE);
        }
        if (blt1) {
            oldOpLayout.setVisibility(View.GONE);
            oldOpTv.setVisibility(View.GONE);
        } else {
            oldShowOpTv.setVisibility(View.GONE);
        }

        // The member prompt and its refresh text are shown only when the user can neither use the
        // limited feature nor has passed the member check; otherwise they keep the layout's
        // visibility.
        if (!canUseLimitedFeature() && !isMemberChecked()) {
            memberTv.setVisibility(View.VISIBLE);
            memberRefreshTv.setVisibility(View.VISIBLE);
        }
        if (!isPaidMember()) {
            studyLayout.setVisibility(View.GONE);
        }

        TextView tvItemNote = (TextView) findViewById(R.id.sel_op_view_citem_note_tv);
        TextView tvItemNote1 = (TextView) findViewById(R.id.sel_op_view_citem_note1_tv);
        tvItemNote.setOnClickListener(new SelfOpForm.SelfOpOnClickListener26(this));
        tvItemNote1.setOnClickListener(new SelfOpForm.SelfOpOnClickListener27(this));
    }


    @Override
    public void onResume() {
        super.onResume();

        // Its return value is not used; refreshLoginState calls isLogonValid again.
        LoginManager.isLogonValid(this);
        // Runs before refreshLoginState, which reads isPaidMember for the header label.
        MemberAuth.refreshMemberState(this);

        refreshLoginState();

        // The flag is reset before finishing so that it is acted on only once.
        if (ZhuXiaoForm.logoutSuccess) {
            ZhuXiaoForm.logoutSuccess = false;
            finish();
        }

        // After a successful upgrade the header is redrawn a second time and the flag is cleared,
        // so this happens once per upgrade.
        if (UpdateHuiyuanNote.upgradeSucceeded) {
            refreshLoginState();
            UpdateHuiyuanNote.upgradeSucceeded = false;
        }
    }

    private class SelfOpOnClickListener implements View.OnClickListener {

        private SelfOpOnClickListener(SelfOpForm form) {
        }

        public void onClick(View view) {
            closeActivity(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener3 implements View.OnClickListener {

        private SelfOpOnClickListener3(SelfOpForm form) {
        }

        public void onClick(View view) {
            openSelfView(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener4 implements View.OnClickListener {

        private SelfOpOnClickListener4(SelfOpForm form) {
        }

        /**
         * Installed on mobileTv only by the logged-out branch of refreshLoginState; it still
         * checks loggedIn at tap time before opening ULogin.
         */
        public void onClick(View view) {
            if (!loggedIn) {
                startActivity(new Intent(SelfOpForm.this, ULogin.class));
            }
        }
    }

    private class SelfOpOnClickListener5 implements View.OnClickListener {

        private SelfOpOnClickListener5(SelfOpForm form) {
        }

        public void onClick(View view) {
            openCollection(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener45 implements View.OnClickListener {

        private SelfOpOnClickListener45(SelfOpForm form) {
        }

        public void onClick(View view) {
            openCollection2025(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener6 implements View.OnClickListener {

        private SelfOpOnClickListener6(SelfOpForm form) {
        }

        public void onClick(View view) {
            openSampleShare(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener7 implements View.OnClickListener {

        private SelfOpOnClickListener7(SelfOpForm form) {
        }

        public void onClick(View view) {
            openAbout(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener8 implements View.OnClickListener {

        private SelfOpOnClickListener8(SelfOpForm form) {
        }

        public void onClick(View view) {
            openSettings(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener9 implements View.OnClickListener {

        private SelfOpOnClickListener9(SelfOpForm form) {
        }

        public void onClick(View view) {
            openNoteList(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener10 implements View.OnClickListener {

        private SelfOpOnClickListener10(SelfOpForm form) {
        }

        public void onClick(View view) {
            openStudy(SelfOpForm.this);
        }
    }

    /**
     * For exitLayout this means opening the login page or asking to log out, depending on the
     * current login.
     */
    private class SelfOpOnClickListener11 implements View.OnClickListener {

        private SelfOpOnClickListener11(SelfOpForm form) {
        }

        public void onClick(View view) {
            handleLoginClick(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener12 implements View.OnClickListener {

        private SelfOpOnClickListener12(SelfOpForm form) {
        }

        public void onClick(View view) {
            openCsList(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener42 implements View.OnClickListener {

        private SelfOpOnClickListener42(SelfOpForm form) {
        }

        public void onClick(View view) {
            openCsList2024(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener14 implements View.OnClickListener {

        private SelfOpOnClickListener14(SelfOpForm form) {
        }

        public void onClick(View view) {
            openPpHistory(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener43 implements View.OnClickListener {

        private SelfOpOnClickListener43(SelfOpForm form) {
        }

        public void onClick(View view) {
            openPpHistory2025(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener13 implements View.OnClickListener {

        private SelfOpOnClickListener13(SelfOpForm form) {
        }

        public void onClick(View view) {
            openFkView(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener15 implements View.OnClickListener {

        private SelfOpOnClickListener15(SelfOpForm form) {
        }

        public void onClick(View view) {
            startUpdateCheck(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener16 implements View.OnClickListener {

        private SelfOpOnClickListener16(SelfOpForm form) {
        }

        public void onClick(View view) {
            openDonator(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener17 implements View.OnClickListener {

        private SelfOpOnClickListener17(SelfOpForm form) {
        }

        public void onClick(View view) {
            openXlList(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener18 implements View.OnClickListener {

        private SelfOpOnClickListener18(SelfOpForm form) {
        }

        public void onClick(View view) {
            openCancelAccount(SelfOpForm.this);
        }
    }

    /**
     * A tap on oldOpTv hides the old section, through showOldOp and then expandOldMenu.
     */
    private class SelfOpOnClickListener19 implements View.OnClickListener {

        private SelfOpOnClickListener19(SelfOpForm form) {
        }

        public void onClick(View view) {
            showOldOp(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener20 implements View.OnClickListener {

        private SelfOpOnClickListener20(SelfOpForm form) {
        }

        public void onClick(View view) {
            showNewOp(SelfOpForm.this);
        }
    }

    /**
     * A tap on oldShowOpTv brings the old section back through collapseOldMenu.
     */
    private class SelfOpOnClickListener21 implements View.OnClickListener {

        private SelfOpOnClickListener21(SelfOpForm form) {
        }

        public void onClick(View view) {
            hideOldOp(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener22 implements View.OnClickListener {

        private SelfOpOnClickListener22(SelfOpForm form) {
        }

        public void onClick(View view) {
            hideNewOp(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener24 implements View.OnClickListener {

        private SelfOpOnClickListener24(SelfOpForm form) {
        }

        public void onClick(View view) {
            openUpdateMember(SelfOpForm.this);
        }
    }

    /**
     * This listener and SelfOpOnClickListener27 are separate classes with the same action, one for
     * each note text view.
     */
    private class SelfOpOnClickListener26 implements View.OnClickListener {

        private SelfOpOnClickListener26(SelfOpForm form) {
        }

        public void onClick(View view) {
            openNote(SelfOpForm.this);
        }
    }

    private class SelfOpOnClickListener27 implements View.OnClickListener {

        private SelfOpOnClickListener27(SelfOpForm form) {
        }

        public void onClick(View view) {
            openNote(SelfOpForm.this);
        }
    }

}
