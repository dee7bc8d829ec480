package app.calravio.listener;

/**
 * The favourable or the unfavourable factors of a luck period, by field.
 */
public class FactorSet {
    /**
     * All five fields start as empty strings, not null.
     */
    public String career = "";
    public String health = "";
    public String marriage = "";
    public String relatives = "";
    public String other = "";
}
