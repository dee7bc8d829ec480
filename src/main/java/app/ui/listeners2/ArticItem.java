/*
 * A plain holder for one article's values; each field is read and written only through its getter
 * and setter pair, with no checks or conversion.
 */
package app.ui.listeners2;

/**
 * One article in the article list, as ArticListView reads it from the server.
 */
public class ArticItem {
    private int id;
    /**
     * The string fields start as an empty string, so their getters return "" rather than null
     * until a setter stores something else.
     */
    private String uid = "";
    private String title = "";
    /**
     * Kept exactly as set, as a long; no unit or conversion is applied here.
     */
    private long time;
    private int zan;
    private int pl;
    private String bzStr = "";
    private String uName = "";
    private String pid = "";
    private int sex;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getZan() { return zan; }
    public void setZan(int zan) { this.zan = zan; }
    public int getPl() { return pl; }
    public void setPl(int pl) { this.pl = pl; }
    public String getBzStr() { return bzStr; }
    public void setBzStr(String bzStr) { this.bzStr = bzStr; }
    public String getuName() { return uName; }
    public void setuName(String uName) { this.uName = uName; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
}
