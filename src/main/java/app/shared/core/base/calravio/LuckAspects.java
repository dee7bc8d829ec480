package app.shared.core.base.calravio;

/**
 * The favourable or the unfavourable points of a luck period, by field.
 */
public class LuckAspects {
    /**
     * Each field starts empty, so an unset field shows as blank.
     */
    public String shiye = "";
    public String health = "";
    public String marriage = "";
    public String liuqin = "";
    public String other = "";
}
