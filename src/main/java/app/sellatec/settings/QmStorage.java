/*
 * Two static integers saved to a JSON string under the keys qm_num and qm_yy, and restored from
 * one.
 */
package app.sellatec.settings;

import org.json.JSONObject;

public class QmStorage {
    /**
     * Both values stay -1 until fromJson succeeds.
     */
    public static int qmNum = -1;
    public static int qmYear = -1;

    public static String toJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("qm_num", qmNum);
            obj.put("qm_yy", qmYear);
            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // optInt returns 0 for a missing key, so a valid object without a key replaces -1 with
            // 0. Text that cannot be parsed leaves both values unchanged.
            qmNum = obj.optInt("qm_num");
            qmYear = obj.optInt("qm_yy");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
