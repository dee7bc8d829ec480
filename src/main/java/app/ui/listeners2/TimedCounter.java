/*
 * Mutable holder for two long values and a label, starting as zeros and an empty string.
 */
package app.ui.listeners2;

public class TimedCounter {
    public long first = 0;

    public long second = 0;

    public String label = "";
}
