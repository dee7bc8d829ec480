package app.settings;

/**
 * The backup screen's state: the name of the collection database in use, which CollectionDbHelper
 * publishes when it opens it.
 */
public class BackupActivity {
    /**
     * Empty until CollectionDbHelper opens the database and publishes its name here.
     */
    public static String collectionDbName = "";
}
