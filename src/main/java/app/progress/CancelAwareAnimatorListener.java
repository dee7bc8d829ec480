package app.progress;

import android.animation.Animator;

import androidx.annotation.NonNull;

/** A special {@link Animator.AnimatorListener} that keeps track of whether the animation has been
 * cancelled, which will be taken into account in {@link #onAnimationEnd(Animator)}. */
public abstract class CancelAwareAnimatorListener implements Animator.AnimatorListener {
    public boolean cancelled;

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
        // Animator calls end after cancel; this flag makes end skip onAnimationFinished.
        cancelled = true;
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
        // Cleared on each start so a cancel from an earlier run does not suppress this run's
        // finish.
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        if (!cancelled) {
            onAnimationFinished(animation);
        }
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {}

    public abstract void onAnimationFinished(@NonNull Animator animation);
}
