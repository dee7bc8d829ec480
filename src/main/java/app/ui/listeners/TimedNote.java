/*
 * Mutable holder pairing a text with a Date, both null until assigned.
 */
package app.ui.listeners;

import java.util.Date;

public class TimedNote {
    public String text = null;
    public Date date = null;
}
