package app.ui.listeners2;

/**
 * The account's state as the screens check it; 2 blocks comments.
 */
public class AccountStatus {
    /**
     * This is static and in memory, so it starts again at 0 whenever the process restarts.
     */
    public static int status = 0;
}
