package app.settings2;

public class AppState {

    /**
     * Shared static birth date; zero means it has not been set yet.
     */
    public static int birthYear = 0;
    public static int birthMonth = 0;
    public static int birthDay = 0;

    public static String lastQuery = "";

    /** Mode handed to the collection note screen: 1 or 2 create a collection, 4 edits one. */
    public static int mode = 0;

    /** Set to 1 to have the collection lists close when they come back to the front. */
    public static int exitFlag = 0;

    /** List mode of the article list; 12 shows the user's own participation. */
    public static int listMode = 0;
    /** Row opened in the article list, and the comment and like counts changed since. */
    public static int selectedIndex = 0;
    public static int plDelta = 0;
    public static int plMinus = 0;
    public static int addedZan = 0;
    public static int newCommentTotal = 0;
    public static int deletedCommentTotal = 0;

    /** Result of an article screen (8 deleted, 9 edited, 11 practice changed), its row and title. */
    public static int resultCode = 0;
    public static int articIndex = 0;
    public static String articTitle = "";

    /** Where a shared sample was opened from: 5 the same-day list, 6 the user's shares. */
    public static int origin = 0;

    public static boolean isExitRequested() {
        return exitFlag == 1;
    }
}
