package com.example.mls.mdspaipan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): does the host's part of a phone's launcher under Robolectric. It starts
 * the launcher activity, follows the screens that each one opens, and prints the visible text of the
 * screen that shows, or the error that stopped it. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Activity shown = null;
        try {
            // This is the same launcher intent a phone builds for the app icon.
            Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.example.mls.mdspaipan", "com.example.mls.mdspaipan.WelcomeActivity");
            // -Dtap=A,B taps the views showing A, then B, on the screens as they come, as a person would.
            java.util.Deque<String> taps = new java.util.ArrayDeque<>();
            // Empty entries are skipped, so without -Dtap the queue is empty.
            for (String tap : System.getProperty("tap", "").split(",")) if (!tap.isEmpty()) taps.add(tap);
            // At most 20 steps, so screens that keep opening one another still end.
            for (int screens = 0; screens < 20; screens++) {
                if (next != null) {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    shown = Robolectric.buildActivity(type, next).setup().get();
                    System.out.println("== started " + type.getSimpleName());
                } else if (!taps.isEmpty() && tap(shown.getWindow().getDecorView(), taps.peek())) {
                    // peek() is used first, so a tap leaves the queue only once it reached a view.
                    System.out.println("== tapped " + taps.poll());
                } else {
                    break;
                }
                next = null;
                // Screens that move on by themselves (the splash) do so from a thread: wait for it a while.
                for (int wait = 0; wait < 30 && next == null; wait++) {
                    if (wait > 0) Thread.sleep(100);
                    // This advances the looper's clock by 5 s, so delayed posts such as the splash
                    // delay also run.
                    ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
                    next = shadowOf(shown).getNextStartedActivity();
                }
            }
            System.out.println("== screen: " + shown.getClass().getSimpleName());
            print(shown.getWindow().getDecorView());
        } catch (ClassNotFoundException e) {
            System.out.println("== can't start " + e.getMessage() + ": it is not in the build yet (README)");
        } catch (Throwable e) {
            System.out.println("== the app stopped: " + e);
            e.printStackTrace(System.out);
        }
    }

    private static boolean tap(View view, String text) {
        // contentEquals compares any CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // A label inside a tappable row: the tap reaches the row, as on a phone.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
            }
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (tap(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void print(View view) {
        // A hidden view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
