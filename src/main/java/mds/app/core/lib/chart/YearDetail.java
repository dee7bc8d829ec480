package mds.app.core.lib.chart;

/**
 * The favourable or the unfavourable points of one year (or half year), by field.
 */
public class YearDetail {
    /**
     * Every field starts as an empty string, never null.
     */
    public String shiye = "";
    public String health = "";
    public String marriage = "";
    public String liuqin = "";
    public String other = "";
}
