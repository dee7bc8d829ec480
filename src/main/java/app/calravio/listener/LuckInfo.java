package app.calravio.listener;

/**
 * One luck period or one year as the server analyses it: its rating (xj) and its texts. ShowOneLuck
 * fills the luck* fields, AnalysizeShowForm the short ones.
 */
public class LuckInfo {
    /**
     * ShowOneLuck fills these luck fields; the short fields below keep their defaults then.
     */
    public String luckNameInfo = "";
    public int luckXj = 0;
    public String luckSummary = "";
    public String luckXi = "";
    public String luckXiong = "";
    public String luckHealth = "";
    public String luckLiuqin = "";
    public String luckMarriage = "";
    public String luckAction = "";

    /**
     * AnalysizeShowForm fills these short fields; ratings default to 0 and texts to empty.
     */
    public int xj = 0;
    public String summary = "";
    public String xi = "";
    public String xiong = "";
    public String health = "";
    public String liuqin = "";
    public String marriage = "";
    public String action = "";
}
