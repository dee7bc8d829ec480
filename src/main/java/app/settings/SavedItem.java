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
}
