package app.settings;

/**
 * Set when a screen opened from the chart may change what the chart shows; the chart redraws on
 * its next resume and clears it.
 */
public class RefreshState {
    /**
     * Static, so it outlives the screen that set it.
     */
    public static boolean pending = false;
}
