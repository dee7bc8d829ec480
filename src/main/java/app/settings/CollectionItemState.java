/*
 * Mutable holder of one item's text, selected flag, count and position.
 */
package app.settings;

public class CollectionItemState {

    public String text = "";
    public boolean selected = false;
    public int count = 0;
    public int position = 0;

}
