/*
 * Draws a rotating arc that repeatedly grows and shrinks, driven entirely by the drawable's level.
 * The animator moves the level linearly from 0 to 10000 over 6000 ms and repeats forever.
 * LEVEL_PROPERTY stores each value and invalidates, and draw derives the rotation and the arc span
 * from the level alone. The constructor does not start the animator, and color and strokeWidth
 * stay 0 until callers set them.
 */
package app.progress;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A drawable that draws an animated progress arc. */
public class ProgressArcDrawable extends Drawable {
    /**
     * Reused on every draw to avoid allocation.
     */
    public final RectF arcBounds = new RectF();

    /**
     * Largest sweep angle of the arc.
     */
    private static final float DEGREE_FULL_CIRCLE = 306f;

    /**
     * Duration of one animation pass through all levels.
     */
    private static final int ANIMATION_CYCLE_MS = 6000;

    /**
     * Highest level reached by the animation.
     */
    private static final int LEVEL_MAX = 10000;

    /** Full rotations per animation pass. */
    private static final int TOTAL_CYCLE_NUM = 2;

    /** Level span of one grow-and-shrink sweep. */
    private static final int SINGLE_CYCLE_LEN = 2000;

    /** Rotation offset that puts angle zero at the top. */
    private static final float START_ANGLE = -90f;

    /**
     * Easing curve that shapes the arc length within each half of a sweep.
     */
    public static final TimeInterpolator SWEEP_INTERPOLATOR = ProgressInterpolators.SWEEP;

    public final Paint paint = new Paint();
    public final ObjectAnimator animator;
    /**
     * Both are copied into paint on every draw, so changes show at the next invalidation.
     */
    public int color;
    public float strokeWidth;

    public static final Property<ProgressArcDrawable, Integer> LEVEL_PROPERTY =
            new Property<ProgressArcDrawable, Integer>(Integer.class, "level") {
                @Override
                public void set(ProgressArcDrawable object, Integer level) {
                    object.setLevel(level);
                    // Drawable.setLevel only stores the value and calls onLevelChange, so this
                    // call is what schedules the redraw.
                    object.invalidateSelf();
                }

                @Override
                public Integer get(ProgressArcDrawable object) {
                    return object.getLevel();
                }
            };

    public ProgressArcDrawable() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // A pass holds five 2000-level sweeps and two full turns.
        animator = ObjectAnimator.ofInt(this, LEVEL_PROPERTY, 0, LEVEL_MAX);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(ANIMATION_CYCLE_MS);
        animator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Save and restore bracket the rotate so the caller's canvas transform is left unchanged.
        canvas.save();
        int level = getLevel();
        arcBounds.set(getBounds());
        // Insetting by half the stroke keeps the stroked arc inside the bounds.
        arcBounds.inset(strokeWidth / 2, strokeWidth / 2);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);

        // Position within the current sweep, from 0 to just under 1. For example, level 1500 gives
        // 0.75, which falls in the shrink half.
        float sweepAnimNorm = ((float) (level % SINGLE_CYCLE_LEN)) / SINGLE_CYCLE_LEN;
        boolean isGrow = sweepAnimNorm < 0.5f;

        // The factor 0.0001 is 1/LEVEL_MAX, giving two full turns per pass. The extra 54 degrees
        // (360 minus 306) per sweep puts the shrinking arc's fixed end, base plus 54 plus 306, at
        // base plus 360, which is where the next sweep's growing arc starts.
        float sweepTransition = level * 0.0001f * TOTAL_CYCLE_NUM * 360f + START_ANGLE
                + (360f - DEGREE_FULL_CIRCLE) * sweepAnimNorm;
        // The floor of one degree keeps a dot visible at the sweep boundaries.
        float sweepLen =
                Math.max(
                        1.0f,
                        DEGREE_FULL_CIRCLE *
                                (isGrow
                                ? SWEEP_INTERPOLATOR.getInterpolation(sweepAnimNorm / 0.5f)
                                : (1f - SWEEP_INTERPOLATOR.getInterpolation((sweepAnimNorm - 0.5f) / 0.5f))));
        canvas.rotate(
                sweepTransition,
                arcBounds.centerX(),
                arcBounds.centerY());
        canvas.drawArc(
                arcBounds,
                /* startAngle= */ isGrow ? 0f : DEGREE_FULL_CIRCLE - sweepLen,
                /* sweepAngle= */ sweepLen,
                /* useCenter= */ false,
                paint);

        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {}

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    /**
     * Returning true reports that the appearance depends on the level.
     */
    @Override
    public boolean onLevelChange(int level) {
        return true;
    }

}
