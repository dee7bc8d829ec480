/*
 * Mutable holder for two int values, both starting at zero.
 */
package app.ui.listeners2;

public class IntPair {
    public int first = 0;

    public int second = 0;
}
