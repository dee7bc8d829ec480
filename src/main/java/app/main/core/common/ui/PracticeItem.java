package app.main.core.common.ui;

/**
 * One practice (a chart with questions) in the practice lists and the answer history.
 */
public class PracticeItem {
    public int id;
    /**
     * Text fields start empty, not null, and numbers start at 0 until filled.
     */
    public String userId = "";
    public String title = "";
    public String bz = "";
    public long startTime;
    public long endTime;
    public long answerTime;
    public int flag;
    public int plCount;
}
