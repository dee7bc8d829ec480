/*
 * Mutable holder of a width, height and label that start at zero, zero and empty.
 */
package app.settings2;

public class PanelState {

    public int width = 0;

    public int height = 0;

    public String label = "";
}
