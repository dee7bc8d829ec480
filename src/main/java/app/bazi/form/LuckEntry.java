package app.bazi.form;

/**
 * One age of a Sanjiao luck row: the pillar of that age, its branch index and element, and the
 * trigram relation shown beside it.
 */
public class LuckEntry {
    public int age = 0;
    public String ganZhi = "";
    /**
     * This is a branch index; all fields stay at 0 or empty until filled.
     */
    public int xIndex = 0;
    public String xName = "";
    public String qxName = "";
}
