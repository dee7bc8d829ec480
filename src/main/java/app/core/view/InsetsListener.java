package app.core.view;

import android.view.View;

/**
 * Hears the window insets that reach a view and answers the insets that are left.
 */
public interface InsetsListener {
    /**
     * Return the given insets when this view takes none of them.
     */
    WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets);
}
