package app.calravio.listener;

/**
 * The favourable or the unfavourable points of a luck period, by field.
 */
public class AspectTexts {
    /**
     * All five fields start as empty strings, not null.
     */
    public String shiye = "";
    public String health = "";
    public String marriage = "";
    public String liuqin = "";
    public String other = "";
}
