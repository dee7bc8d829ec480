/*
 * Mutable record of a kind, a name and a long time, starting as zero, an empty string and zero.
 */
package app.ui.listeners2;

public class RecordInfo {
    public int kind = 0;
    public String name = "";
    public long time = 0;
}
