package app.settings2;

public class AppState {

    /**
     * Shared static birth date; zero means it has not been set yet.
     */
    public static int birthYear = 0;
    public static int birthMonth = 0;
    public static int birthDay = 0;

    public static String lastQuery = "";
}
