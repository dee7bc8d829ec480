package app.calravio.listener;

/**
 * The favourable or the unfavourable points of one year (or half year), by field.
 */
public class XiXiongInfo {
    /**
     * All five fields start as empty strings, not null.
     */
    public String career = "";
    public String health = "";
    public String marriage = "";
    public String liuqin = "";
    public String other = "";
}
