package app.core.view;

import android.view.WindowInsets;

/**
 * Holds a platform WindowInsets (as an Object, so it can be passed where the platform class is not
 * named) and reads its system window insets.
 */
public class WindowInsetsWrapper {
    /**
     * Set only by the constructor, and every getter casts it back, so it must hold a WindowInsets.
     */
    public final Object insets;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsWrapper fromWindowInsets(WindowInsets insets) {
        // A null insets gives a null wrapper, and toWindowInsets maps a null wrapper back to null.
        return insets == null ? null : new WindowInsetsWrapper(insets);
    }

    public static Object toWindowInsets(WindowInsetsWrapper wrapper) {
        return wrapper == null ? null : wrapper.insets;
    }

    public boolean isConsumed() {
        return ((WindowInsets) insets).isConsumed();
    }

    public int getLeft() {
        return ((WindowInsets) insets).getSystemWindowInsetLeft();
    }

    public int getTop() {
        return ((WindowInsets) insets).getSystemWindowInsetTop();
    }

    public int getRight() {
        return ((WindowInsets) insets).getSystemWindowInsetRight();
    }

    public int getBottom() {
        return ((WindowInsets) insets).getSystemWindowInsetBottom();
    }
}
