package app.settings;

/**
 * A label with a timestamp; defaults are 0 and "".
 */
public class SavedItem{
    public SavedItem() {
        super();
    }
    public long timestamp=0;
    public String label="";
    /** The same two values under the names some callers read. */
    public long longCode=0;
    public String shortCode="";
}
