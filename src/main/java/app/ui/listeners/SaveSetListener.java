/*
 * Dialog button handler that checks the twelve per-branch strings held on ZdyRenYuanSiLing, saves
 * them as one JSON object and closes the screen with that result. A string shorter than two
 * characters gives the incomplete-settings toast. A string that fails isValidSettings, or an error
 * while building the JSON, gives the bad-format toast. On success the JSON is written to the
 * app_set preferences under ry_zdyy_sets and returned as the set_str extra with result code 32.
 * RefreshState.pending is raised before the screen finishes.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.mls.mdspaipan.pp.ZdyRenYuanSiLing;

import org.json.JSONObject;

import app.settings.AppSettings;
import app.settings.RefreshState;

public class SaveSetListener implements DialogInterface.OnClickListener {
    private final ZdyRenYuanSiLing owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Check that all 12 branch settings (yin, mao, chen, etc.) are filled in
        String saveSet = "月份设置不完整";
        // The length check runs first, so isValidSettings is only ever called on strings of two or
        // more characters.
        boolean allSet = owner.yinSetStr.length() >= 2 && owner.maoSetStr.length() >= 2
                && owner.chenSetStr.length() >= 2 && owner.siSetStr.length() >= 2
                && owner.wuSetStr.length() >= 2 && owner.weiSetStr.length() >= 2
                && owner.shenSetStr.length() >= 2 && owner.youSetStr.length() >= 2
                && owner.xuSetStr.length() >= 2 && owner.haiSetStr.length() >= 2
                && owner.ziSetStr.length() >= 2 && owner.chouSetStr.length() >= 2;
        if (allSet) {
            // A single failing branch sends the whole save to the format error.
            if (owner.isValidSettings(owner.yinSetStr) && owner.isValidSettings(owner.maoSetStr)
                    && owner.isValidSettings(owner.chenSetStr) && owner.isValidSettings(owner.siSetStr)
                    && owner.isValidSettings(owner.wuSetStr) && owner.isValidSettings(owner.weiSetStr)
                    && owner.isValidSettings(owner.shenSetStr) && owner.isValidSettings(owner.youSetStr)
                    && owner.isValidSettings(owner.xuSetStr) && owner.isValidSettings(owner.haiSetStr)
                    && owner.isValidSettings(owner.ziSetStr) && owner.isValidSettings(owner.chouSetStr)) {
                // Build JSON object with all 12 branch settings
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("yin", owner.yinSetStr);
                    jsonObj.put("mao", owner.maoSetStr);
                    jsonObj.put("chen", owner.chenSetStr);
                    jsonObj.put("si", owner.siSetStr);
                    jsonObj.put("wu", owner.wuSetStr);
                    jsonObj.put("wei", owner.weiSetStr);
                    jsonObj.put("shen", owner.shenSetStr);
                    jsonObj.put("you", owner.youSetStr);
                    jsonObj.put("xu", owner.xuSetStr);
                    jsonObj.put("hai", owner.haiSetStr);
                    jsonObj.put("zi", owner.ziSetStr);
                    jsonObj.put("chou", owner.chouSetStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Setting the object to null on a put error turns the result into the empty
                    // string below, which leads to the format toast.
                    jsonObj = null;
                }

                // Use the JSON string, or an empty one if building failed
                String result = (jsonObj != null) ? jsonObj.toString() : "";
                saveSet = result;
            } else {
                // Invalid settings format
                saveSet = "";
            }
            // A JSON object string is at least two characters long, since even an empty one is {},
            // so only the failure paths land here.
            if (saveSet == null || saveSet.length() < 2) {
                // Skip to toast
            } else {
                // Success - save to SharedPreferences
                SharedPreferences appDB = owner.getSharedPreferences("app_set", 0);
                SharedPreferences.Editor editor = appDB.edit();
                editor.putString("ry_zdyy_sets", saveSet);
                // commit writes synchronously, so the value is stored before the screen finishes.
                editor.commit();
                Intent intent = new Intent();
                intent.putExtra("set_str", saveSet);
                owner.setResult(32, intent);
                RefreshState.pending = true;
                owner.finish();
                // Returning here skips the toast, which is reached only on failure.
                return;
            }
            saveSet = "格式设置不正确";
        }
        a.b.k.AppHelpers.showToast(owner, saveSet);
    }

    public SaveSetListener(ZdyRenYuanSiLing owner) {
        this.owner = owner;
    }
}
