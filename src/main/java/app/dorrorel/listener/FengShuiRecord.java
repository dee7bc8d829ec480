/*
 * Mutable record of one position's feng shui flags and text fields, with a conversion to a
 * JSONObject. Callers set the public fields directly. hasRecent summarises the four "recent"
 * flags, and toJson writes every field under a fixed lowercase key.
 */
package app.dorrorel.listener;

import org.json.JSONObject;

public class FengShuiRecord {
    public boolean bmAched = false;
    public boolean isDoor = false;
    public boolean isDesk = false;
    public boolean isQue = false;
    public boolean isBed = false;
    public boolean isWsj = false;
    public boolean isDuo = false;
    public boolean isCashDesk = false;
    public boolean isZao = false;
    public boolean isZaoRecent = false;
    public boolean isCashDeskRecent = false;
    public boolean isDeskRecent = false;
    public boolean isBedRecent = false;
    public String deskName = "";
    public String doorFw = "";
    public String doorLukouFw = "";
    public String fw = "";
    public int index = 0;

    /**
     * True if any of the four Recent flags is set. The plain flags such as isDoor or isBed are not
     * considered, so a record with only isBed true returns false.
     */
    public boolean hasRecent() {
        return this.isBedRecent || this.isDeskRecent || this.isCashDeskRecent || this.isZaoRecent;
    }

    /**
     * Writes all eighteen fields under fixed keys, and any reader of this JSON has to use the same
     * key strings. The Recent flags go under keys ending in "zuijin", for example isDeskRecent
     * under "isdeskzuijin".
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", this.index);
            jsonObject.put("fw", this.fw);
            jsonObject.put("isdoor", this.isDoor);
            jsonObject.put("doorfw", this.doorFw);
            jsonObject.put("doorlukoufw", this.doorLukouFw);
            jsonObject.put("isdesk", this.isDesk);
            jsonObject.put("deskname", this.deskName);
            jsonObject.put("isbed", this.isBed);
            jsonObject.put("iscashdesk", this.isCashDesk);
            jsonObject.put("isduo", this.isDuo);
            jsonObject.put("isque", this.isQue);
            jsonObject.put("iswsj", this.isWsj);
            jsonObject.put("iszao", this.isZao);
            jsonObject.put("bmached", this.bmAched);
            jsonObject.put("isdeskzuijin", this.isDeskRecent);
            jsonObject.put("isbedzuijin", this.isBedRecent);
            jsonObject.put("iscashdeskzuijin", this.isCashDeskRecent);
            jsonObject.put("iszaozuijin", this.isZaoRecent);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
