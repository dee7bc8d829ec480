package app.ui.listeners2;

/**
 * One article in an expert's article list.
 */
public class ArticleInfo {
    public int articId;
    public int articType;
    /**
     * Text fields start empty instead of null, and counts and times start at 0.
     */
    public String title = "";
    public String author = "";
    public long updateTime;
    public long time;
    public int zanCount;
    public int plCount;
}
