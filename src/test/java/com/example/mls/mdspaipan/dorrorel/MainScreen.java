package com.example.mls.mdspaipan.dorrorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives MainActivity's own controls as a user does: chart type, birth time, the start button. */
public class MainScreen {
    public static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks the chart type by its position in the type spinner (5 空间 ... 8 大六壬). */
    public static void chooseType(MainActivity main, int position) {
        // Running the looper lets the spinner's listener set banmianType; the assertion ties the
        // position to that type.
        main.banmianSpinner.setSelection(position);
        idle();
        assertEquals(position, MainActivity.banmianType);
    }

    /** Sets the birth time through the year, month, day, hour and minute pickers. */
    public static void birthTime(MainActivity main, int year, int month, int day, int hour, int minute) {
        pick(main.yearTv, year);
        pick(main.monthTv, month);
        pick(main.dayTv, day);
        pick(main.hourTv, hour);
        pick(main.minuteTv, minute);
    }

    /**
     * Matches on the item's trimmed text against the decimal value, so 5 matches "5" but not "05".
     * If no item matches, the test fails.
     */
    static void pick(TextView field, int value) {
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_time_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).trim().equals(String.valueOf(value))) {
                // No item view is passed. Position and id are both i.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no " + value + " to pick");
    }

    /** Taps the start button and returns the screen it opens. */
    public static Intent start(MainActivity main) {
        // runIv is the start button. If tapping it starts nothing, the assertion below fails.
        main.runIv.performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        // The started class is checked before the activity is built from the intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
