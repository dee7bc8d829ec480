/*
 * Holds one text entry and whether it is selected, starting empty and unselected.
 */
package app.ui.listeners;

public class ChoiceItem {
    public boolean selected = false;
    public String text = "";
}
