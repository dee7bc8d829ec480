/*
 * Applies window insets to a ViewPager and then to each of its children. It returns insets whose
 * system window part is the per-side minimum of what the pager and its children report.
 * ViewInsetsHelper handles the pager itself first, and insets it consumes stop there. Otherwise
 * insetsRect is seeded from those insets, narrowed child by child, and written back into a new
 * wrapper.
 */
package app.pager;

import app.core.view.InsetsListener;
import app.core.view.ViewInsetsHelper;
import app.core.view.WindowInsetsWrapper;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import androidx.viewpager.widget.ViewPager;

/**
 * Dispatches window insets to every child of a {@link ViewPager} and reports the smallest
 * system window insets that the children returned.
 */
public class PagerInsetsListener implements InsetsListener {

    public final ViewPager pager;
    /**
     * Scratch rect that is reused and fully overwritten on every call.
     */
    public final Rect insetsRect;

    public PagerInsetsListener(ViewPager viewPager) {
        pager = viewPager;
        insetsRect = new Rect();
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper previous) {
        WindowInsetsWrapper platformInsets = ViewInsetsHelper.applyWindowInsets(v, previous);
        // Consumed insets are returned as they are, and no child receives a dispatch.
        if (platformInsets.isConsumed()) {
            return platformInsets;
        }

        // Seeding with the pager's own values caps the result. If the pager reports a top of 48
        // and the children return 48 and 0, the result's top is 0.
        Rect currentInsets = insetsRect;
        currentInsets.left = platformInsets.getLeft();
        currentInsets.top = platformInsets.getTop();
        currentInsets.right = platformInsets.getRight();
        currentInsets.bottom = platformInsets.getBottom();

        for (int i = 0, count = pager.getChildCount(); i < count; ++i) {
            View child = pager.getChildAt(i);
            // Each child gets insets converted from platformInsets, not the previous child's
            // result, so one child's consumption does not shrink what later siblings see.
            WindowInsets inside = (WindowInsets) WindowInsetsWrapper.toWindowInsets(platformInsets);
            WindowInsets result = child.dispatchApplyWindowInsets(inside);
            if (!result.equals(inside)) {
                inside = new WindowInsets(result);
            }
            WindowInsetsWrapper childInsets = WindowInsetsWrapper.fromWindowInsets(inside);
            currentInsets.left = Math.min(childInsets.getLeft(), currentInsets.left);
            currentInsets.top = Math.min(childInsets.getTop(), currentInsets.top);
            currentInsets.right = Math.min(childInsets.getRight(), currentInsets.right);
            currentInsets.bottom = Math.min(childInsets.getBottom(), currentInsets.bottom);
        }

        // Only the system window insets are replaced; the rest of the platform insets carry over.
        return new WindowInsetsWrapper(((WindowInsets) platformInsets.insets).replaceSystemWindowInsets(
                currentInsets.left, currentInsets.top,
                currentInsets.right, currentInsets.bottom));
    }
}
