/*
 * Plain key/value holder whose fields both start as empty strings, not null.
 */
package app.teltebex.ui;

public class HexagramItem {
    public String key = "";
    public String value = "";
}
