/*
 * Plain mutable record of a title, kind, code, note and long time, starting as empty strings and
 * zeros.
 */
package app.ui.listeners2;

public class OrderEntry {
    public String title = "";

    public int kind = 0;

    public String code = "";

    public String note = "";

    public long time = 0;
}
