/*
 * Static helpers, each a short fixed sequence of steps: string concatenation, appending to a
 * StringBuilder and returning or showing its contents, setting view text or colors, logging,
 * writing SharedPreferences, starting activities and small arithmetic. The class holds no state.
 * Many helpers append to a caller's StringBuilder, so that builder keeps the added text after the
 * call, and the shown or logged text is its whole contents, not just the new part.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bazi.analysis.BaziChart;
import app.teltebex.ui.HexagramItem;
import app.listing.ListModel;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.CalendarFactory;
import app.astro.aspect.LabelValue;
import app.bazi.form.GanZhiUtils;
import app.view.state.NamedState;
import almanac.core.SeparatedAppender;
import app.ui.listeners2.ElementColorViews;

import calc.ValueConverter;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.SelfOpForm;
import com.example.mls.mdspaipan.pp.SetForm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class StringUtils {
    /**
     * The int is appended in decimal, so ("a", "=", 5) gives "a=5".
     */
    public static String appendParam(String prefix, String middle, int number) {
        return prefix + middle + number;
    }

    /**
     * Mutates the builder and returns nothing; a null string is appended as "null".
     */
    public static void appendParts(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
    }

    /**
     * For example, ("x", "=", 1, ",", 2) gives "x=1,2".
     */
    public static String concatNumbers(String s1, String s2, int i1, String s3, int i2) {
        return s1 + s2 + i1 + s3 + i2;
    }

    /**
     * The boolean is appended as "true" or "false", and the whole builder is logged at verbose
     * level.
     */
    public static void appendAndLog(StringBuilder builder, String s1, boolean b1, String tag) {
        builder.append(s1);
        builder.append(b1);
        Log.v(tag, builder.toString());
    }

    public static String appendLong(String s1, String s2, long l1) {
        return s1 + s2 + l1;
    }

    /**
     * The view text is trimmed before an exact, case-sensitive comparison, so " abc " matches
     * "abc". A null str gives false.
     */
    public static boolean textEquals(TextView tv1, String str) {
        CharSequence cs1 = tv1.getText();
        String s1 = cs1.toString();
        String s2 = s1.trim();
        return s2.equals(str);
    }

    public static String join(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    /**
     * The parameter named tag is the format pattern and str1 is the log tag. A mismatched pattern
     * throws IllegalFormatException before the sum is returned. The sum does not depend on the log
     * call and wraps on overflow.
     */
    public static int logFormatAndSum(String tag, Object[] args, String str1, int x, int y) {
        String msg = String.format(tag, args);
        Log.d(str1, msg);
        return x + y;
    }

    public static String concat(String s1, String s2, String s3, String s4) {
        return s1 + s2 + s3 + s4;
    }

    public static String concatFive(String s1, String s2, String s3, String s4, String s5) {
        return s1 + s2 + s3 + s4 + s5;
    }

    /**
     * Builds a new formatter per call with the default locale and time zone. An invalid pattern
     * throws IllegalArgumentException.
     */
    public static String formatDate(String pattern, Date date1) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date1);
    }

    public static String appendIntAndText(StringBuilder builder, int num, String suffix) {
        builder.append(num);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Java's % keeps the sign of the sum, so (-5, 0, 0, 3) gives -2. A mod of 0 throws
     * ArithmeticException.
     */
    public static int sumMod(int i1, int i2, int i3, int mod) {
        return (i1 + i2 + i3) % mod;
    }

    /**
     * ParcelKeyWriter uses this with a new builder to lengthen its tag.
     */
    public static String concat(StringBuilder builder, String s1, String s2) {
        builder.append(s1);
        builder.append(s2);
        return builder.toString();
    }

    public static String buildQuery(StringBuilder builder, String s1, String s2, String s3) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        return builder.toString();
    }

    /**
     * Formats with whatever time zone the caller's sdf carries, for example one set by
     * newGmtBuilder.
     */
    public static String formatDate(SimpleDateFormat sdf, Date date, StringBuilder builder) {
        String formattedDate = sdf.format(date);
        builder.append(formattedDate);
        return builder.toString();
    }

    public static StringBuilder numbered(int number, String text) {
        return new StringBuilder().append(number).append(text);
    }

    /**
     * The component only selects the color applied to tv and never reaches the returned builder.
     */
    public static StringBuilder styleGanBuilder(ElementColorViews ecv, TextView tv, String component, String prefix, String suffix) {
        ecv.applyElementColorByName(tv, component);
        return new StringBuilder().append(prefix).append(suffix);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder messageOf(String prefix, int number, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

    public static StringBuilder newBuilder(String s1, int n1, String s2, int n2, String s3) {
        return new StringBuilder().append(s1).append(n1).append(s2).append(n2).append(s3);
    }

    public static StringBuilder appendLabel(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    /**
     * Negative results are not wrapped, so (1, 3, 0, 12) gives -2.
     */
    public static int offsetMod(int a, int b, int c, int mod) {
        return (a - b + c) % mod;
    }

    public static StringBuilder builderOf(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Changes the caller's sdf in place and returns an empty builder. TimeZone.getTimeZone falls
     * back to GMT for an unrecognized id.
     */
    public static StringBuilder newGmtBuilder(String tzName, SimpleDateFormat sdf) {
        TimeZone tz = TimeZone.getTimeZone(tzName);
        sdf.setTimeZone(tz);
        return new StringBuilder();
    }

    /**
     * Color.rgb builds fully opaque colors; each component is expected in 0 to 255.
     */
    public static void setTextColors(int r1, int g1, int b1, TextView tv1, int r2, int g2, int b2, TextView tv2) {
        int c1 = Color.rgb(r1, g1, b1);
        tv1.setTextColor(c1);
        int c2 = Color.rgb(r2, g2, b2);
        tv2.setTextColor(c2);
    }

    /**
     * commit writes synchronously, and its success flag is discarded.
     */
    public static void putIntPreference(Context context, String prefsName, int mode, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, mode).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveBoolean(Context context, String prefsName, int mode, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, mode).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Starts an explicit intent with no extras.
     */
    public static void openActivity(MainActivity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * The double % also keeps the sign of the dividend, so the result can be negative.
     */
    public static double moduloAdjust(double a, double b, double c, double mod) {
        return (a - b + c) % mod;
    }

    public static void startSelfOpActivity(SelfOpForm form, Class<?> cls) {
        form.startActivity(new Intent(form, cls));
    }

    public static double multiplyAdd(double a, double b, double c, double d) {
        return a * b + c + d;
    }

    public static void openForm(SetForm form, Class<?> cls) {
        form.startActivity(new Intent(form, cls));
    }

    /**
     * The returned sum has nothing to do with the text set on the view.
     */
    public static int fillNote(StringBuilder builder, String text, TextView target, int x, int y) {
        builder.append(text);
        target.setText(builder.toString());
        return x + y;
    }

    /**
     * The end index is exclusive; out-of-range indices throw StringIndexOutOfBoundsException.
     */
    public static void appendSubstringWithSeparator(String source, int start, int end, StringBuilder builder, String tail) {
        String sub = source.substring(start, end);
        builder.append(sub);
        builder.append(tail);
    }

    /**
     * For example, (1.25, 1.0, 100) gives 25. Math.round rounds halves upward, so 0.5 becomes 1
     * and -0.5 becomes 0.
     */
    public static long scale(double a, double b, double scale) {
        return Math.round((a - b) * scale);
    }

    /**
     * The integer division truncates toward zero, so (7, 3, 2, 1) gives 21/2 = 10, plus 1, which
     * is 11. A c of 0 throws ArithmeticException.
     */
    public static int scaleDivide(int a, int b, int c, int d) {
        return (a * b) / c + d;
    }

    /**
     * Returns the dialog builder so the caller can keep chaining.
     */
    public static AlertDialog.Builder appendAndSetMessage(StringBuilder builder, String text, AlertDialog.Builder dialogBuilder) {
        builder.append(text);
        String message = builder.toString();
        return dialogBuilder.setMessage(message);
    }

    public static void setTextConcatInt(String prefix, int number, TextView tv) {
        tv.setText(prefix + number);
    }

    /**
     * The list stores the given item itself. The return value is a new Item bound to outer.
     */
    public static ListModel.Item addAndCreateItem(ArrayList list, ListModel.Item item, ListModel outer) {
        list.add(item);
        return outer.new Item();
    }

    public static void logValue(String prefix, int number, String tag) {
        Log.v(tag, prefix + number);
    }

    public static ListModel.Entry addAndCreateEntry(ArrayList list, ListModel.Entry item, ListModel outer) {
        list.add(item);
        return outer.new Entry();
    }

    public static void setJoinedText(String a, String b, TextView tv) {
        tv.setText(a + b);
    }

    /**
     * Texts are added to a new Joiner of the chart in argument order.
     */
    public static BaziChart.Joiner buildFourSteps(BaziChart chart, String t1, String t2, String t3, String t4) {
        BaziChart.Joiner j = chart.new Joiner();
        j.add(t1);
        j.add(t2);
        j.add(t3);
        j.add(t4);
        return j;
    }

    public static void logDebug(String a, String b, String tag) {
        Log.v(tag, a + b);
    }

    public static HexagramItem addAndCreateHexagramItem(List list, HexagramItem item) {
        list.add(item);
        return new HexagramItem();
    }

    public static void setJoined(String a, String b, String c, TextView tv) {
        tv.setText(a + b + c);
    }

    public static CalendarFactory logNewCalendarFactory(String tag, String msg) {
        Log.v(tag, msg);
        return new CalendarFactory();
    }

    /**
     * The tenGod result comes first, then key and label, and the view shows the whole builder.
     */
    public static void appendEncodedAndSet(String xField, String yVal, StringBuilder builder, String key, String label, TextView tv) {
        String encoded = GanZhiTables.tenGod(xField, yVal);
        builder.append(encoded);
        builder.append(key);
        builder.append(label);
        tv.setText(builder.toString());
    }

    /**
     * Passes the sum of the first two arguments minus the third to getSexagenaryCycle.
     */
    public static String pillarOfAge(int hours, int minutes, int fallback) {
        return GanZhiUtils.getSexagenaryCycle(hours + minutes - fallback);
    }

    public static void addAspect(String title, String value, ArrayList list) {
        LabelValue lv = new LabelValue(title, value);
        list.add(lv);
    }

    /**
     * The sum is appended as one number, so (2, 3) adds "5", not "23".
     */
    public static String appendSum(int a, int b, StringBuilder builder) {
        builder.append(a + b);
        return builder.toString();
    }

    public static void appendDegree(StringBuilder builder, double value, TextView tv) {
        builder.append(value);
        tv.setText(builder.toString());
    }

    /**
     * Computes a*b+c first and hands only that value to the converter.
     */
    public static double applyMathFormula(double a, double b, double c, ValueConverter converter) {
        double intermediate = a * b + c;
        return converter.convert(intermediate);
    }

    public static void appendIntToEdit(StringBuilder builder, int value, EditText edit) {
        builder.append(value);
        edit.setText(builder.toString());
    }

    public static String padToSuffixed(int a, int b, StringBuilder builder, String suffix) {
        builder.append(a + b);
        builder.append(suffix);
        return builder.toString();
    }

    public static void appendAndSetText(StringBuilder builder, int value, TextView tv) {
        builder.append(value);
        tv.setText(builder.toString());
    }

    /**
     * The size only sets the initial capacity; a negative size throws NegativeArraySizeException.
     */
    public static String newBuilderFormat(int size, String label, int value) {
        return new StringBuilder(size).append(label).append(value).toString();
    }

    /**
     * The char is appended before parsing, so ("1", '7') gives 17 and ("-", '3') gives -3.
     * Non-digit text throws NumberFormatException.
     */
    public static int parseCharInt(String base, char digit) {
        int combined = Integer.parseInt(base + digit);
        return combined;
    }

    public static String newBuilderFiveFormat(int size, String a1, int a2, String a3, int a4) {
        return new StringBuilder(size).append(a1).append(a2).append(a3).append(a4).toString();
    }

    public static void appendAndLog(StringBuilder builder, int number, String tag) {
        builder.append(number);
        Log.v(tag, builder.toString());
    }

    public static String newBuilderTwoFormat(int size, String s1, String s2) {
        return new StringBuilder(size).append(s1).append(s2).toString();
    }

    public static void appendPairs(StringBuilder builder, int n1, String s1, int n2, String s2) {
        builder.append(n1);
        builder.append(s1);
        builder.append(n2);
        builder.append(s2);
    }

    /**
     * Reads through getEditableText and trims the result.
     */
    public static String textOf(EditText edit) {
        Editable ed = edit.getEditableText();
        String str = ed.toString();
        return str.trim();
    }

    public static void appendAndSetText(StringBuilder builder, int value, String suffix, TextView tv) {
        builder.append(value);
        builder.append(suffix);
        tv.setText(builder.toString());
    }

    public static String textOf(TextView tv) {
        String basic = tv.getText().toString();
        return basic.trim();
    }

    public static void appendIntParts(StringBuilder builder, int number, String part1, String part2, String part3) {
        builder.append(number);
        builder.append(part1);
        builder.append(part2);
        builder.append(part3);
    }

    /**
     * Appends the state's name and returns the whole builder.
     */
    public static String appendStateText(NamedState state, StringBuilder builder) {
        String name = state.getName();
        builder.append(name);
        return builder.toString();
    }

    public static void fillLabel(StringBuilder builder, String text, TextView tv) {
        builder.append(text);
        tv.setText(builder.toString());
    }

    public static String concatInt(String label, int number) {
        return label + number;
    }

    public static void appendAndLog(StringBuilder builder, String text, String tag) {
        builder.append(text);
        Log.v(tag, builder.toString());
    }

    public static String appendSubstring(String text, int start, int end, StringBuilder builder) {
        String sub = text.substring(start, end);
        builder.append(sub);
        return builder.toString();
    }

    /**
     * b1 and c1 are added before appending, so 2 and 3 appear as "5".
     */
    public static void appendRange(StringBuilder builder, String t1, String f1, int a1, String f2, int b1, int c1) {
        builder.append(t1);
        builder.append(f1);
        builder.append(a1);
        builder.append(f2);
        builder.append(b1 + c1);
    }

    /**
     * For example, ("abcdef", 0, 3, an empty builder, "...") gives "abc...".
     */
    public static String ellipsize(String text, int start, int end, StringBuilder builder, String tail) {
        String sub = text.substring(start, end);
        builder.append(sub);
        builder.append(tail);
        return builder.toString();
    }

    public static void appendTwoAndSet(StringBuilder builder, String x, String y, TextView tv) {
        builder.append(x);
        builder.append(y);
        tv.setText(builder.toString());
    }

    /**
     * The sign of a is ignored. For example, (-7, 5, 5) gives 5 - 2 = 3.
     */
    public static int wrapNegative(int a, int b, int c) {
        return c - Math.abs(a) % b;
    }

    /**
     * The appender receives the builder's full text, not only the two new parts.
     */
    public static void appendAndFinish(StringBuilder builder, String text, String suffix, SeparatedAppender appender) {
        builder.append(text);
        builder.append(suffix);
        appender.append(builder.toString());
    }

    /**
     * The fragment is rendered through its toString, or as "null" when it is null.
     */
    public static String concatFragment(String prefix, Fragment frag, String suffix) {
        return prefix + frag + suffix;
    }

    public static void appendLabeled(StringBuilder builder, String x, String y, String z) {
        builder.append(x);
        builder.append(y);
        builder.append(z);
    }

    public static String concat(String x, String y) {
        return x + y;
    }

    /**
     * Changes the caller's Calendar zone and time in place, then reads a Calendar field constant
     * such as HOUR_OF_DAY. An unrecognized zone id falls back to GMT.
     */
    public static int getFieldInZone(String tzName, Calendar c, long timeMillis, int field) {
        TimeZone tz = TimeZone.getTimeZone(tzName);
        c.setTimeZone(tz);
        c.setTimeInMillis(timeMillis);
        int result = c.get(field);
        return result;
    }
}
