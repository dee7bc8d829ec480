package com.android.tools.r8;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.listeners.CalendarFactory;
import app.util.StringUtils;

/**
 * The compiler's outlines of repeated string-builder and text-of-view code, under the short names
 * the callers use. Each one does what the StringUtils method with the same parameters does.
 */
public class GeneratedOutlineSupport {
    /**
     * Each method only forwards its arguments, in the same order, to StringUtils; null or
     * out-of-range input behaves as in that method.
     */
    public static StringBuilder O(String text) {
        return StringUtils.newBuilder(text);
    }

    public static StringBuilder R(String s1, String s2) {
        return StringUtils.appendLabel(s1, s2);
    }

    public static String z(String s1, String s2) {
        return StringUtils.concat(s1, s2);
    }

    public static String D(String s1, String s2, String s3) {
        return StringUtils.join(s1, s2, s3);
    }

    public static String J(StringBuilder builder, String s1, String s2) {
        return StringUtils.concat(builder, s1, s2);
    }

    public static AlertDialog.Builder e(StringBuilder builder, String text, AlertDialog.Builder dialogBuilder) {
        return StringUtils.appendAndSetMessage(builder, text, dialogBuilder);
    }

    /**
     * r and s both reach textOf, and the overload is picked by the declared type: EditText here,
     * TextView in s.
     */
    public static String r(EditText edit) {
        return StringUtils.textOf(edit);
    }

    public static String s(TextView view) {
        return StringUtils.textOf(view);
    }

    public static boolean C0(TextView view, String text) {
        return StringUtils.textEquals(view, text);
    }

    public static void r0(StringBuilder builder, int value, String suffix, TextView view) {
        StringUtils.appendAndSetText(builder, value, suffix, view);
    }

    public static void c0(String source, int start, int end, StringBuilder builder, String tail) {
        StringUtils.appendSubstringWithSeparator(source, start, end, builder, tail);
    }

    /**
     * w and v return the resulting String, while c0 and v0 return nothing.
     */
    public static String w(String source, int start, int end, StringBuilder builder, String tail) {
        return StringUtils.ellipsize(source, start, end, builder, tail);
    }

    public static String v(String source, int start, int end, StringBuilder builder) {
        return StringUtils.appendSubstring(source, start, end, builder);
    }

    /**
     * The seven arguments are passed by position, so their order must stay equal to appendRange's.
     */
    public static void v0(StringBuilder builder, String t1, String f1, int a1, String f2, int b1, int c1) {
        StringUtils.appendRange(builder, t1, f1, a1, f2, b1, c1);
    }

    public static void f0(String prefix, int number, String tag) {
        StringUtils.logValue(prefix, number, tag);
    }

    public static void h0(String a, String b, String tag) {
        StringUtils.logDebug(a, b, tag);
    }

    /**
     * u0 and p0 reach different appendAndLog overloads, chosen by a String or an int second
     * argument.
     */
    public static void u0(StringBuilder builder, String text, String tag) {
        StringUtils.appendAndLog(builder, text, tag);
    }

    public static void p0(StringBuilder builder, int number, String tag) {
        StringUtils.appendAndLog(builder, number, tag);
    }

    public static CalendarFactory j(String tag, String msg) {
        return StringUtils.logNewCalendarFactory(tag, msg);
    }
}
