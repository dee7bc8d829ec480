package app.progress;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

/**
 * The curves of the progress arc.
 */
public class ProgressInterpolators {
    /** Grows and shrinks the arc quickly at first, slowly at the end. */
    public static final TimeInterpolator SWEEP = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
}
