package app.settings;

/**
 * One collected chart: a row of the local collection database (CollectionDbHelper) or an entry of
 * the server's collection list. type names the chart kind (DivinationNames), param and extra hold
 * the chart's input as JSON, tags the eight 0/1 topic tags.
 */
public class CollectionData {
    public int id;
    public int type;
    /**
     * Text fields start as "" rather than null.
     */
    public String title = "";
    public String simpleInfo = "";
    public String param = "";
    public String extra = "";
    /**
     * Each entry gets its own TagFilter, so entries do not share tags.
     */
    public TagFilter tags = new TagFilter();
    public String detail = "";
    public long time;
}
