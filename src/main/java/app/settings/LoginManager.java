/*
 * Keeps the signed-in account in static fields shared across the app and saves them to the
 * "ppUULogin" SharedPreferences file. The daCode counter is also copied as decimal text into an
 * ad.sqlite file on external storage. The save methods write the fields to preferences.
 * loadCredentials, isLogonValid and isLogonFlagged read them back and set TimeSettings.logonFlag.
 * loadLoginInfo reconciles the two daCode copies, increments and saves the counter, and returns a
 * SavedItem built from the counter and a hash. requireLogin, requireLogon and handleLoginError
 * open the ULogin screen when a check or a server return code shows the user is not signed in.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.Us.ULogin;

import app.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Random;

/**
 * LoginManager 负责账号登录信息的保存、读取与校验。
 */
public class LoginManager {

    /**
     * Account id, where -1 means nothing is loaded; getUid reloads from preferences while it is
     * negative.
     */
    public static int uid;
    /**
     * Holds md5Hex of the typed password, as set by savePassword, not the plain text.
     */
    public static String password = "";
    public static String mobile = "";
    /**
     * Stored by setArticleLimits but not used in any of the expiry comparisons.
     */
    public static long limitStamp;
    /**
     * Limits set by setArticleLimits; an expiry flag becomes true when the matching network
     * parameter is below its limit.
     */
    public static long skillLimit;
    public static long sampleLimit;
    public static long noteLimit;
    public static String gender = "男";
    public static int minAge = 18;

    public static String loginCode = "";
    /**
     * Counter stored under "dcode" and in the external file; loadLoginInfo raises it by one per
     * call, and 0 counts as not signed in.
     */
    public static long daCode;
    public static String dcodeStr = "";

    public static String sessionToken = "";

    public static String nickname = "";
    public static String avatarUrl = "";

    /**
     * Recomputed by checkArticleExpiry and setArticleLimits; each starts false, and an exception
     * while reading the parameters leaves all four false.
     */
    public static boolean skillExpired;
    public static boolean sampleExpired;
    public static boolean noteExpired;
    public static long practiceLimit;
    public static boolean practiceExpired;

    public static boolean checked;

    /**
     * Returns null when the loaded account is incomplete or hashing throws; otherwise it also
     * bumps and saves the counter as a side effect.
     */
    public static SavedItem loadLoginInfo(Context context) {
        String str0 = null;

        StoragePaths mdsPaths = new StoragePaths();
        String adFilePath = mdsPaths.getAdDbPath();
        File adFile = new File(adFilePath);
        // If the file is absent, str0 stays null and the backup counter stays 0.
        if (adFile.exists()) {
            try {
                InputStream instream = new FileInputStream(adFile);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                String s = "";

                // Lines are joined with no separator, so digits split across lines still parse as
                // one number.
                while ((line = buffreader.readLine()) != null)
                    s += line;

                instream.close();
                str0 = s;

            } catch (java.io.FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty file is treated the same as a missing one.
            if (str0 != null && str0.length() == 0)
                str0 = null;
        }

        // 从外置存储读取 da_code 备份
        long storedDaCode = 0;
        if (str0 != null) {
            try {
                // Non-numeric content leaves storedDaCode at 0, so the preference value is used.
                storedDaCode = Long.parseLong(str0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.v("test", "reStoreLoginInfo " + storedDaCode);

        SharedPreferences sharedPreferences = context.getSharedPreferences("ppUULogin", Context.MODE_PRIVATE);
        password = sharedPreferences.getString("pwwdw", "");
        mobile = sharedPreferences.getString("mmbilel", "");
        uid = sharedPreferences.getInt("uidi", -1);
        daCode = sharedPreferences.getLong("dcode", 0);

        boolean isLogin = true;
        if (mobile == null || mobile.length() < 1)
            isLogin = false;
        if (password == null || password.length() < 1)
            isLogin = false;
        // Here uid 0 is accepted, while hasStoredCredentials requires a uid above 0.
        if (daCode == 0 || uid < 0)
            isLogin = false;

        // 外置存储中的备份值大于已保存的值时，以备份值为准
        if (isLogin) {
            // Example: preferences hold 41 and the file holds 45, so daCode becomes 45, and after
            // the increment below it is 46.
            if (storedDaCode > daCode)
                daCode = storedDaCode;
        }

        if (isLogin == false) {
            // The result of requireLogin is not used; null is returned even when it finds a valid
            // session.
            LoginManager.requireLogin(context);
            return null;
        }

        // 每次使用前递增 1
        daCode = daCode + 1;
        Log.v("test", "getDACPwdASC da_code:" + daCode);
        // The incremented value is written to both stores before it is used, so the next call
        // starts from a larger counter even if this result is thrown away.
        saveDaCode(context);

        SavedItem loginInfo = new SavedItem();
        // Both timestamp and longCode carry the new counter, for example 46.
        loginInfo.timestamp = loginInfo.longCode = daCode;
        try {
            // label and shortCode get md5Hex of the stored password hash followed by the counter's
            // decimal text, such as hash + "46".
            loginInfo.label = loginInfo.shortCode = a.b.k.AppHelpers.md5Hex(password + daCode);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return loginInfo;
    }

    /**
     * Alias for loadLoginInfo, with the same side effect of raising and saving the counter.
     */
    public static SavedItem getSavedItem(Context context) {
        return loadLoginInfo(context);
    }

    /**
     * Builds five independent random decimal digits as a string, so leading zeros are kept, for
     * example "07315".
     */
    public static String randomCode() {
        Random random = new Random();
        String codes = "0123456789";
        StringBuffer fixpat = new StringBuffer();

        for (int i = 0; i < 5; i++) {
            int num = random.nextInt(10);
            String t = codes.substring(num, num + 1);
            fixpat.append(t);
        }

        return fixpat.toString();
    }

    /**
     * Clears the account keys and sets loginFlag to "0", so isLogonValid and isLogonFlagged both
     * read the user as signed out, then resets the static fields.
     */
    public static void logout(Context context) {
        // clear login info in shared pref
        SharedPreferences sharedPreferences = context.getSharedPreferences("ppUULogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putString("pwwdw", "");
        edit.putLong("dcode", 0);
        edit.putString("mmbilel", "");
        edit.putInt("uidi", -1);

        edit.putString("dcodstr", "");
        edit.putString("loginFlag", "0");
        edit.commit();

        TimeSettings.logonFlag = false;

        Log.v("test", "loginout");
        loginCode = "";
        uid = -1;
        daCode = 0;
        password = "000000000000000000000";
        dcodeStr = "00000000000000000000";
        password = "";
        dcodeStr = "";
        mobile = "";
    }

    /**
     * Saves the current in-memory daCode, so callers must set it first; preferences are written
     * before the external file.
     */
    public static void saveDaCode(Context context) {
        // save da_code to shared pref
        SharedPreferences sharedPreferences = context.getSharedPreferences("ppUULogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong("dcode", daCode);
        edit.commit();

        long da_code_1 = daCode;

        StoragePaths mdsPaths = new StoragePaths();
        Log.v("test", "store da_code:" + daCode);

        // 同时写入外置存储备份
        String str23 = "" + da_code_1;

        String path = mdsPaths.getAdDbPath();
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            // FileOutputStream truncates the file, so only the latest counter stays. A failure is
            // only printed and can leave the file behind preferences; loadLoginInfo then uses the
            // larger preference value.
            FileOutputStream output = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(output);
            writer.write(str23);
            writer.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns md5Hex of the password hash, mobile and str0 joined in that order, or null if
     * hashing throws.
     */
    public static String hashWithCredentials(String str0) {
        String str23 = null;
        try {
            str23 = a.b.k.AppHelpers.md5Hex(password + mobile + str0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return str23;
    }

    /**
     * Loading credentials also resets TimeSettings.logonFlag; uid is still -1 afterwards if none
     * was saved.
     */
    public static int getUid(Context context) {
        if (uid < 0)
            loadCredentials(context);

        return uid;
    }

    /**
     * Resets the four flags, then marks each one whose stored network parameter is below the
     * in-memory limit; for example lSkillArticAT 100 with skillLimit 150 sets skillExpired.
     */
    public static void checkArticleExpiry(Context context) {
        checked = false;
        skillExpired = false;
        sampleExpired = false;
        practiceExpired = false;
        noteExpired = false;
        try {
            long lSkillArticAT = NetParamStore.getNetParam(context, "lSkillArticAT");
            long lSampleArticAT = NetParamStore.getNetParam(context, "lSampleArticAT");
            long lPracticeAT = NetParamStore.getNetParam(context, "lPracticeAT");
            long lNoteAT = NetParamStore.getNetParam(context, "lNoteAT");
            if (lSkillArticAT < skillLimit)
                skillExpired = true;
            if (lSampleArticAT < sampleLimit)
                sampleExpired = true;
            if (lPracticeAT < practiceLimit)
                practiceExpired = true;
            if (lNoteAT < noteLimit)
                noteExpired = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the limits first, then recomputes the flags with the same comparisons as
     * checkArticleExpiry, so the new limits take effect at once.
     */
    public static void setArticleLimits(Context context, long limitS, long skillL, long sampleL, long practiceL, long noteL) {
        limitStamp = limitS;
        skillLimit = skillL;
        sampleLimit = sampleL;
        practiceLimit = practiceL;
        noteLimit = noteL;

        checked = false;

        skillExpired = false;
        sampleExpired = false;
        practiceExpired = false;
        noteExpired = false;
        try {
            long lSkillArticAT = NetParamStore.getNetParam(context, "lSkillArticAT");
            long lSampleArticAT = NetParamStore.getNetParam(context, "lSampleArticAT");
            long lPracticeAT = NetParamStore.getNetParam(context, "lPracticeAT");
            long lNoteAT = NetParamStore.getNetParam(context, "lNoteAT");
            if (lSkillArticAT < skillLimit)
                skillExpired = true;
            if (lSampleArticAT < sampleLimit)
                sampleExpired = true;
            if (lPracticeAT < practiceLimit)
                practiceExpired = true;
            if (lNoteAT < noteLimit)
                noteExpired = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the static fields, never preferences; true only when mobile and password are
     * non-empty, uid is positive and daCode is non-zero.
     */
    public static boolean hasStoredCredentials() {
        if (mobile == null || mobile.length() < 1)
            return false;
        if (uid <= 0)
            return false;
        if (password == null || password.length() < 1)
            return false;
        if (daCode == 0)
            return false;
        return true;
    }

    /**
     * Returns true when the server code was handled: 5 opens the login screen, while 7 and 3 show
     * a toast. All three clear TimeSettings.logonFlag; any other code returns false and changes
     * nothing.
     */
    public static boolean handleLoginError(int ret_code, Activity activity) {
        if (ret_code == 5) {
            StringUtils.logValue("afterZfPrepare ret_code!=0 , ", ret_code, "test");
            TimeSettings.logonFlag = false;
            final Intent intent = new Intent(activity, ULogin.class);
            activity.startActivity(intent);
            return true;
        }
        if (ret_code == 7) {
            TimeSettings.logonFlag = false;
            Toast.makeText(activity, "你的账号已被禁用", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (ret_code == 3) {
            TimeSettings.logonFlag = false;
            Toast.makeText(activity, "账号不存在", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * 根据 isLogonValid() 判断登录状态，未登录时跳转登录页。
     */
    public static boolean requireLogin(Context context) {
        // Stricter than requireLogon: the user passes only if a complete account is loaded, not
        // just a flag and a mobile number.
        if (!isLogonValid(context)) {
            final Intent intent = new Intent(context, ULogin.class);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * 根据 isLogonFlagged() 判断登录状态，未登录时跳转登录页。
     */
    public static boolean requireLogon(Context context) {
        // Looser than requireLogin: a stored "isLogon" flag with any non-empty mobile is enough.
        if (isLogonFlagged(context) == false) {
            final Intent intent = new Intent(context, ULogin.class);
            context.startActivity(intent);
            return false;
        }

        return true;
    }

    /**
     * 根据 TimeSettings.logonFlag 和已加载的账号信息判断登陆状态，
     * 必要时从 SharedPreferences 重新加载账号信息
     */
    public static boolean isLogonValid(Context context) {
        // Fast path: the in-memory flag is trusted only when the static account fields are also
        // complete.
        if (TimeSettings.logonFlag && hasStoredCredentials())
            return true;

        SharedPreferences sharedPreferences = context.getSharedPreferences("ppUULogin", Context.MODE_PRIVATE);
        // The static mobile is overwritten from preferences before the flag check, even when the
        // method then returns false.
        mobile = sharedPreferences.getString("mmbilel", "");

        String lflag = sharedPreferences.getString("loginFlag", "");

        // Only the value written by saveSession counts; logout's "0" and a missing key both go to
        // the else branch.
        if (lflag.equals("isLogon")) {
            // loadCredentials sets the flag from the loaded fields, and it is recomputed just
            // below from the same fields.
            loadCredentials(context);

            if (hasStoredCredentials())
                TimeSettings.logonFlag = true;
            else
                TimeSettings.logonFlag = false;

            if (TimeSettings.logonFlag)
                return true;

        } else {
            TimeSettings.logonFlag = false;
        }

        return false;
    }

    /**
     * 根据 TimeSettings.logonFlag 和保存的登录标志判断登陆状态
     */
    public static boolean isLogonFlagged(Context context) {
        // Unlike isLogonValid, the in-memory flag alone is enough here, with no check of the
        // account fields.
        if (TimeSettings.logonFlag)
            return true;

        SharedPreferences sharedPreferences = context.getSharedPreferences("ppUULogin", Context.MODE_PRIVATE);
        mobile = sharedPreferences.getString("mmbilel", "");

        String lflag = sharedPreferences.getString("loginFlag", "");

        // Password, uid and daCode are not checked, so a saved mobile plus the flag is enough to
        // pass.
        if (lflag.equals("isLogon") && mobile.length() > 0)
            TimeSettings.logonFlag = true;
        else
            TimeSettings.logonFlag = false;

        if (TimeSettings.logonFlag)
            return true;

        return false;
    }

    /**
     * Replaces the four account fields from preferences, using "", -1 and 0 when keys are missing.
     */
    public static void loadCredentials(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ppUULogin", Context.MODE_PRIVATE);
        password = sharedPreferences.getString("pwwdw", "");
        mobile = sharedPreferences.getString("mmbilel", "");
        uid = sharedPreferences.getInt("uidi", -1);
        daCode = sharedPreferences.getLong("dcode", 0);

        // The flag is set only when the loaded fields form a complete account.
        TimeSettings.logonFlag = hasStoredCredentials();
    }

    /**
     * Updates memory and preferences but leaves loginFlag unchanged, so saveSession is still
     * needed to mark the user signed in.
     */
    public static void saveMobile(String num, Context context) {
        mobile = num;
        SharedPreferences sharedPreferences = context.getSharedPreferences("ppUULogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mmbilel", mobile);
        editor.commit();
    }

    public static void savePassword(String pwd, Context context) {
        try {
            // If hashing throws, neither the static password nor preferences change.
            password = a.b.k.AppHelpers.md5Hex(pwd);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ppUULogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pwwdw", password);
        editor.commit();
    }

    public static void saveUid(int pUid, Context context) {
        uid = pUid;
        // Writes to the same "ppUULogin" file and "uidi" key that loadCredentials reads.
        StringUtils.putIntPreference(context, "ppUULogin", Context.MODE_PRIVATE, "uidi", pUid);
    }

    /**
     * Writes every account field from the static values, so mobile, password, uid and daCode must
     * be set first; it then marks the session with loginFlag "isLogon" and the in-memory flag.
     */
    public static void saveSession(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ppUULogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("pwwdw", password);
        edit.putString("mmbilel", mobile);
        edit.putInt("uidi", uid);
        edit.putLong("dcode", daCode);   // 存储 da_code
        edit.putString("dcodstr", dcodeStr);

        edit.putString("loginFlag", "isLogon");
        // loginTime is written here, but no method in this class reads it.
        edit.putLong("loginTime", System.currentTimeMillis());

        edit.commit();
        TimeSettings.logonFlag = true;
    }


}
