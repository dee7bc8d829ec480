package app.util;

import android.widget.TextView;

/**
 * DirectionText - the name under which the notes and member screens call the text helpers of
 * {@link StringUtils}; its static members are reached through this name as well.
 */
public class DirectionText extends StringUtils {

    public static String concatTwoStrings(String x, String y) {
        return concat(x, y);
    }

    public static StringBuilder formatPrefix(String text) {
        return newBuilder(text);
    }

    public static void setAmountText(StringBuilder builder, double amount, TextView tv) {
        appendDegree(builder, amount, tv);
    }

    public static void showText(String text, TextView tv) {
        tv.setText(text);
    }
}
