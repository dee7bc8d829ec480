package app.util;

import android.widget.TextView;

/**
 * DirectionText - the text helper the terms screen calls to show its note; the other text helpers
 * stand in {@link StringUtils}.
 */
public class DirectionText {

    /**
     * tv must not be null; the text is shown exactly as given.
     */
    public static void showText(String text, TextView tv) {
        tv.setText(text);
    }
}
