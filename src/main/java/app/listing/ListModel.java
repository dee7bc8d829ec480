package app.listing;

/**
 * A list's model as StringUtils builds it: each Item and Entry belongs to the model it was made
 * from (outer.new Item()), and StringUtils adds them to a list one by one.
 */
public class ListModel {
    /**
     * Not static: each one is made through an existing model, as outer.new Item().
     */
    public class Item {
    }

    public class Entry {
    }
}
