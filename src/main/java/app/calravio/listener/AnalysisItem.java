package app.calravio.listener;

/**
 * The favourable or the unfavourable points of one period, by field, as the server sends them.
 */
public class AnalysisItem {
    /**
     * Every field starts empty, not null, until the server's value is set.
     */
    public String career = "";
    public String health = "";
    public String marriage = "";
    public String liuqin = "";
    public String other = "";
}
