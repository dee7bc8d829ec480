/*
 * Mutable holder for one record, with every field starting empty or zero.
 */
package app.ui.listeners2;

public class RecordData {
    public String title = "";
    public long timestamp = 0;
    public String author = "";
    public String content = "";
    public int level = 0;
}
