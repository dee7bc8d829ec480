/*
 * Mutable pair of a name and a number, starting with an empty name and 0.0.
 */
package app.calravio.listener;

public class NamedValue {
    public String name;
    public double value;

    public NamedValue() {
        this.name = "";
        this.value = 0.0;
    }
}
