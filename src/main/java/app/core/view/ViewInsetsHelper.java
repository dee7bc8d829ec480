package app.core.view;

import android.view.View;
import android.view.WindowInsets;

/**
 * Lets a view apply wrapped insets itself.
 */
public class ViewInsetsHelper {
    /** The view's own handling of the insets (View.onApplyWindowInsets), wrapped again. */
    public static WindowInsetsWrapper applyWindowInsets(View v, WindowInsetsWrapper insets) {
        WindowInsets unwrapped = (WindowInsets) WindowInsetsWrapper.toWindowInsets(insets);
        if (unwrapped == null) {
            // Nothing to unwrap, so the caller's insets come back as they were.
            return insets;
        }
        WindowInsets result = v.onApplyWindowInsets(unwrapped);
        // An unchanged result returns the caller's wrapper rather than a new one.
        return result.equals(unwrapped) ? insets : WindowInsetsWrapper.fromWindowInsets(result);
    }
}
