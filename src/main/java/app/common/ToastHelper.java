package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import a.b.k.AppHelpers;

import app.ui.listeners.Bounds;
import app.ui.listeners.LunarCalendar;

/**
 * ToastHelper - the name under which several screens call the app's static helpers of
 * {@link a.b.k.AppHelpers}: toasts, the input check, the progress dialog, the storage mode, summer time and the
 * chart of the current input.
 */
public class ToastHelper {

    public static void showToast(Context context, String text) {
        AppHelpers.showToast(context, text);
    }

    /** True when the text fails the check (the helper has then told the user why). */
    public static boolean checkInput(Activity activity, String label, String text) {
        // true means the text holds a forbidden character and a toast has already named the field.
        return AppHelpers.hasSpecialChars(activity, label, text);
    }

    public static Dialog createProgressDialog(Activity activity, String message) {
        // The dialog is returned unshown, and Back cannot cancel it.
        return AppHelpers.createProgressDialog(activity, message);
    }

    public static int getStorageMode(Activity activity) {
        // 0 until a collection storage type is chosen, then 1 or 2.
        return AppHelpers.collectionStoreType(activity);
    }

    public static boolean isSummerTime(Bounds dateTime) {
        return AppHelpers.isSummerTime(dateTime);
    }

    public static Bounds toStandardTime(Bounds dateTime) {
        // null when the time is not in summer time.
        return AppHelpers.summerToStandardTime(dateTime);
    }

    public static LunarCalendar buildCalendar(String ziHourMode, int type) {
        // null when no chart can be built.
        return AppHelpers.currentChart(ziHourMode, type);
    }

    /** True on a screen at least 600 dp wide, where the simple style keeps its header views. */
    public static boolean isWideScreen(Activity activity) {
        return activity.getResources().getConfiguration().screenWidthDp >= 600;
    }
}
