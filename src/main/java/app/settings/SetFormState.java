package app.settings;

/**
 * Tells the settings screen whether it was opened from a chart screen.
 */
public class SetFormState {
    /**
     * Static, so it holds across screens until set back to false.
     */
    public static boolean fromPaipan = false;
}
