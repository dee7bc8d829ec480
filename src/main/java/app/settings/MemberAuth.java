/*
 * Tracks membership in the static memberState. The value is saved to the authapp_bz
 * SharedPreferences, and states 1 and -1 are also marked by files in the app's files directory.
 * loadMemberState reads the stored value and falls back to those marker files. applyMemberState
 * takes a server result and may turn an unpaid result into trial state 3. Gate methods such as
 * checkAuth, checkMember, canUseFeature and canUseLimitedFeature reload or read that state,
 * compare loadCount with a limit and show an upgrade or renew dialog. All of this state is static
 * and shared by every caller.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.mls.mdspaipan.Us.SelfView;
import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Random;

/**
 * 会员权限管理
 */
public class MemberAuth {
    /**
     * Reassigned by loadMemberState, applyMemberState, markUnpaid, markPaid and isMemberChecked,
     * so it holds whatever value the last of these set.
     */
    public static int memberState = 3; // 1、-1、5 为会员，0 需升级，2 需续费，3 为未保存时的默认值

    // 试用加载次数计数
    public static int loadCount = 0;

    /**
     * Only setMemberStateFromResult writes this flag, and it resets it on every call;
     * canUseLimitedFeature refuses whenever it is true.
     */
    public static boolean renewalFlag = false; // 续费标识，为 true 时不可试用

    /**
     * 写文件
     */
    public static void writeFileIfAbsent(String filePath, String content) {
        // An existing file is left untouched, so content is written only when the file is first
        // created. Later calls with different content change nothing, and write errors are only
        // printed.
        File file = new File(filePath);
        if (file.exists()) {
            return;
        }
        File myFile = new File(filePath);
        try {
            if (!myFile.exists()) {
                myFile.createNewFile();
            }
            FileOutputStream fOut = new FileOutputStream(myFile);
            OutputStreamWriter myOutWriter =
                    new OutputStreamWriter(fOut);
            myOutWriter.write(content);
            myOutWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测会员文件
     * @return 1 存在 member_com，-1 存在 member_yj，0 都不存在，55 出错
     */
    public static int checkMemberFileState(Context ctx) {
        String fileDirectoryByname2025 = "/mds_paipan/" + "dbs_bak/2025.5.19/";
        String paiFileDirectoryByname2025 = "/mds_paipan/" + "dbs/";
        String fileRelateServePathByname2025 = "/mds_paipan/" + "arts_bz/";
        String tempDirectoryByname2025 = "/mds_paipan/" + "temp/";

        try {
            // member_yj
            String memberFilePath2 = ctx.getFilesDir().getAbsolutePath() + "/member_yj";
            Log.v(LOG_TAG, "getMemberFilePathByname2025 "+memberFilePath2);
            // member_yj is checked first, so when both marker files exist the result is -1, not 1.
            if (new File(memberFilePath2).exists()) {
                return -1;
            }

            String memberFilePath = ctx.getFilesDir().getAbsolutePath() + "/member_com";
            Log.v(LOG_TAG, "getMemberFilePathByname2025 "+memberFilePath);
            if (new File(memberFilePath).exists()) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from getFilesDir or the existence checks gives 55. loadMemberState and
            // isMemberChecked treat 55 as not being a member.
            return 55; // 异常
        }
        return 0; // 无会员文件
    }

    // load count 计数

    /**
     * 读取已加载次数
     */
    public static void loadLoadCount(Context ctx) {
        // This class only reads _loadCount; no method here writes that key.
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("authapp_bz", Context.MODE_PRIVATE);
        loadCount = sharedPreferences.getInt("_loadCount", 0);
    }

    // 会员状态管理方法

    /**
     * 加载会员状态
     */
    public static void loadMemberState(Context ctx) {
        int newMemberState;
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("authapp_bz", Context.MODE_PRIVATE);
        // Falls back to 3 when _memberState has never been saved.
        newMemberState = sharedPreferences.getInt("_memberState", 3);
        // 存储的不是会员状态时查看会员文件
        if (newMemberState != 1 && newMemberState != -1 && newMemberState != 5) {
            int fileState = checkMemberFileState(ctx);
            // Only a marker-file result of 1 or -1 replaces the stored value and is saved back. A
            // result of 0 or 55 keeps the stored non-member value.
            if (fileState == 1 || fileState == -1 || newMemberState == 5) {
                newMemberState = fileState;
                // 存储起来
                saveMemberState(ctx, newMemberState);
            }
        }
        // The static is always overwritten; for example, a stored 0 with no marker files leaves
        // memberState at 0.
        memberState = newMemberState;
    }

    /**
     * 设置会员状态
     */
    public static void setMemberStateFromResult(Context ctx, int status, int isFive) {
        // For example, status 2 with isFive 0 sets renewalFlag and passes 2 on, and
        // applyMemberState may turn that into 3 while loadCount is under 200. isFive 1 forces
        // state 5, but renewalFlag still follows status.
        int state = status;
        renewalFlag = false;
        if (status == 2) { // 需续费
            renewalFlag = true;
        }

        if (isFive == 1) {// 强制为 5
            state = 5;
        }

        applyMemberState(ctx, state);
    }

    /**
     * 保存会员状态
     */
    public static void saveMemberState(Context ctx, int state) {
        // Marker files change only for these six states, but any state value is still written to
        // preferences below.
        if (state == 1 || state == -1 || state == 5 || state == 0 || state == 2 || state == 3) {
            if (state == 1) {
                String memberFilePath = ctx.getFilesDir().getAbsolutePath() + "/member_com";
                Log.v(LOG_TAG, "getMemberFilePathByname2025 "+memberFilePath);
                // The content is ten random digits. Because writeFileIfAbsent keeps an existing
                // file, only whether the file exists matters to checkMemberFileState.
                writeFileIfAbsent(memberFilePath, randomDigits(10));
            }
            if (state == -1) {
                String memberFilePath = ctx.getFilesDir().getAbsolutePath() + "/member_yj";
                Log.v(LOG_TAG, "getMemberFilePathByname2025 "+memberFilePath);
                writeFileIfAbsent(memberFilePath, randomDigits(10));
            }
            // States 2, 0 and 3 delete member_com but leave member_yj, so checkMemberFileState
            // still reports -1 when member_yj exists.
            if (state == 2 || state == 0 || state == 3) {
                String memberFilePath = ctx.getFilesDir().getAbsolutePath() + "/member_com";
                Log.v(LOG_TAG, "getMemberFilePathByname2025 "+memberFilePath);
                File file = new File(memberFilePath);
                if (file.exists())
                    file.delete();
                Log.v(LOG_TAG, "delete file");
            }
        }
        // apply() writes to disk in the background, while reads through the same preferences see
        // the new value at once.
        ctx.getSharedPreferences("authapp_bz", Activity.MODE_PRIVATE).edit().putInt("_memberState", state).apply();
    }

    /**
     * 检查权限
     */
    public static boolean checkAuth(Activity activity) {
        // 先刷新会员状态
        refreshMemberState(activity);

        Log.v("test", "checkAuth " + memberState);

        // After the refresh, states 3 and 0 show the upgrade dialog and 2 shows the renew dialog.
        // Every other value, including 1, -1 and 5, passes.
        if (memberState == 3) {
            showUpgradeDialog(activity);
            return false;
        }

        if (memberState == 0) {
            showUpgradeDialog(activity);
            return false;
        } else if (memberState == 2) {
            showRenewDialog(activity);
            return false;
        }
        return true;
    }

    /**
     * Stricter than checkAuth: it reloads the state without the load-count step and passes only 1,
     * -1 or 5. Any denial, state 2 included, shows the upgrade dialog.
     */
    public static boolean checkMember(Activity activity) {
        loadMemberState(activity);
        if (memberState == 1 || memberState == -1 || memberState == 5) {
            return true;
        }
        showUpgradeDialog(activity);
        return false;
    }

    public static void refreshMemberState(Context ctx) {
        loadMemberState(ctx);
        // Only trial states 3 and 0 check loadCount. Above 200, for example at 201, markUnpaid
        // stores 0, so a stored 3 becomes 0.
        if (memberState == 3 || memberState == 0) {
            loadLoadCount(ctx);
            // 超过 200 次
            if (loadCount > 200) {
                markUnpaid(ctx);
            }
        }
    }

    public static String randomDigits(int length) {
        Random random = new Random();
        String result = "";
        for (int i = 0; i < length; i++) {
            // nextInt(9) returns 0 to 8, so every character is one of those digits; a length of 0
            // returns an empty string.
            result += random.nextInt(9);
        }
        return result;
    }

    public static boolean isMemberState1Or_1() {
        if (memberState == 1 || memberState == -1) {
            return true;
        }
        return false;
    }

    /**
     * 可试用 200 次的操作
     */
    public static boolean canUseFeature(Context ctx) {
        // State 3 uses the loadCount already in memory and does not reload it, unlike the branch
        // for 0 and 2 below.
        if (memberState == 3) {
            if (loadCount <= 200) {
                return true;
            } else {
                // markUnpaid sets the state to 0, so the next block runs in the same call. It
                // reloads loadCount and returns true only if the stored count is at most 200.
                markUnpaid(ctx);
            }
        }
        if (memberState == 0 || memberState == 2) {
            loadLoadCount(ctx);
            // The limit includes 200: a count of 200 passes, while 201 stores state 0 and returns
            // false, which also turns a state of 2 into 0.
            if (loadCount <= 200) {
                return true;
            } else {
                markUnpaid(ctx);
            }
        }

        return false;
    }

    /**
     * 状态为 3 或 0 时可试用 50 次，需续费时不可用
     */
    public static boolean canUseLimitedFeature(Context ctx) {
        // renewalFlag is checked first, whatever memberState holds. After that, state 3 uses the
        // in-memory loadCount and state 0 reloads it, both with a limit of 50 that includes 50.
        // Every other state, member states included, gets false.
        if (renewalFlag) {
            return false;
        } else {
            if (memberState == 3) {
                if (loadCount <= 50) {
                    return true;
                }
            } else if (memberState == 0) {
                loadLoadCount(ctx);
                if (loadCount <= 50) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isMemberChecked(Context ctx) {

        Log.v("test", "isMember _member_state " + memberState);
        if (memberState == 1 || memberState == -1 || memberState == 5) {
            return true;
        } else {
            // Falls back to the marker files when the in-memory state is not a member state, and
            // saves the file result when it counts as one.
            int fileState = checkMemberFileState(ctx);
            if (fileState == 1 || fileState == -1 || fileState == 5) {
                memberState = fileState;
                saveMemberState(ctx, memberState);
                return true;
            }
        }
        return false;
    }

    public static boolean isPaidMember() {
        if (memberState == 1 || memberState == -1 || memberState == 5) {
            return true;
        }
        return false;
    }

    /**
     * The unsaved default 3 counts here as well, so the check passes before any state has been
     * loaded or saved.
     */
    public static boolean isMemberOrPending() {
        if (memberState == 1 || memberState == -1 || memberState == 5 || memberState == 3) {
            return true;
        }
        return false;
    }

    public static boolean isMemberState5(Context ctx) {
        Log.v("test", "isMember _member_state " + memberState);
        if (memberState == 5) {
            return true;
        }
        // Reloads from preferences only when the in-memory value is not 5; a 5 found after
        // reloading is saved back unchanged.
        loadMemberState(ctx);
        if (memberState == 5) {
            saveMemberState(ctx, memberState);
            return true;
        }
        return false;
    }

    public static void applyMemberState(Context ctx, int state) {
        // Only 1, 5, 2, -1 and 0 are accepted; any other value, such as 3 or 55, leaves
        // memberState and storage unchanged.
        if (state == 1 || state == 5 || state == 2 || state == -1 || state == 0
        ) {

            if (state == 0 || state == 2) {
                loadLoadCount(ctx);
                // An unpaid or expired result becomes trial state 3 while the stored loadCount is
                // below 200. For example, state 2 with loadCount 150 stores 3, but with loadCount
                // 200 it stores 2, because this check is strict.
                if (loadCount < 200) {
                    state = 3;
                }
            }
            memberState = state;
            saveMemberState(ctx, state);
            return;
        }
    }

    /**
     * Sets and saves 0; saving 0 also deletes member_com.
     */
    public static void markUnpaid(Context ctx) {
        memberState = 0;
        saveMemberState(ctx, memberState);
    }

    /**
     * Sets and saves 5; no marker file is written for 5, so only preferences record it.
     */
    public static void markPaid(Context ctx) {
        memberState = 5;
        saveMemberState(ctx, memberState);
    }

    public static void showUpgradeDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        // The positive button opens UpdateHuiyuanNote. The negative one opens SelfView only when
        // LoginManager.requireLogin returns true.
        new AlertDialog.Builder(activity)
                .setMessage("升级会员可使用此功能")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, UpdateHuiyuanNote.class));
                    }
                })
                .setNegativeButton("查看(刷新)", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (LoginManager.requireLogin(activity)) {
                            activity.startActivity(new Intent(activity, SelfView.class));
                        }
                    }
                })
                .create()
                .show();
    }

    public static void showRenewDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        // Uses the same buttons and targets as showUpgradeDialog; only the message text differs.
        new AlertDialog.Builder(activity)
                .setMessage("续费会员可使用此功能")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, UpdateHuiyuanNote.class));
                    }
                })
                .setNegativeButton("查看(刷新)", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (LoginManager.requireLogin(activity)) {
                            activity.startActivity(new Intent(activity, SelfView.class));
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Tag for the Log.v calls in checkMemberFileState and saveMemberState; the other log calls
     * pass the same text directly.
     */
    private static final String LOG_TAG = "test";

}
