/*
 * Mutable record that pairs a word with an integer score and kind, which start as empty and zero.
 */
package app.ui.listeners;

public class Candidate {
    public int kind = 0;
    public int score = 0;
    public String word = "";
}
