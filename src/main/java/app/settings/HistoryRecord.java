package app.settings;

/**
 * One row of a chart history table: its id, the chart type, the summary shown in the list (the
 * pillars), the name given, the chart input as JSON, any extra JSON, and the time it was saved.
 */
public class HistoryRecord {
    /**
     * Fields start as 0 or "" rather than null.
     */
    public int id = 0;
    public int type = 0;
    public String summary = "";
    public String extraText = "";
    /**
     * timeData holds the chart input as JSON, and extraText holds the given name.
     */
    public String timeData = "";
    public String extraData = "";
    public long time = 0;
}
