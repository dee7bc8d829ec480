package app.calnelix.listeners;

/**
 * One cell of the Da Liu Ren board: the branch it holds (title), its board position (0 is 巳,
 * running clockwise to 11, 辰) and its place in the 4x4 grid.
 */
public class ChartSettings {
    /**
     * Starts empty; the constructor replaces it with the given title, which may be null.
     */
    public String title = "";
    /**
     * Stays 0, the 巳 cell, until set.
     */
    public int position = 0;
    public int gridIndex = 0;

    public ChartSettings(String title) {
        this.title = title;
    }
}
