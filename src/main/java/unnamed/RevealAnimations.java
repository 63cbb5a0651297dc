/*
 * Produces the animator that moves a circular-reveal widget toward a target circle. It also
 * supplies a listener that builds the widget's reveal cache when an animation starts and destroys
 * it when the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.support.design.circularreveal.CircularRevealWidget;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Builds reveal animators for a CircularRevealWidget, using the platform circular reveal where it is
 * available.
 */
public final class RevealAnimations {

    //region Methods

    public static Animator createRevealAnimator(final CircularRevealWidget view, float cx, float cy, float radius) {

        // Animates the widget's reveal property from its current RevealInfo to the circle at (cx,
        // cy) with the given radius.
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject (
                view,
                CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                new CircularRevealWidget.RevealInfo(cx, cy, radius));

        // On API 21 and later the platform clip reveal also runs alongside the property animation;
        // older versions get only the property animation.
        if (Build.VERSION.SDK_INT >= 21) {
            CircularRevealWidget.RevealInfo revealInfo = view.getRevealInfo();

            if(revealInfo == null) {
                // This null check runs only on API 21 and later, where the start radius is read
                // from the current RevealInfo.
                throw new IllegalStateException ("Caller must set a non-null RevealInfo before calling this.");
            }

            float initialRadius = revealInfo.radius;
            // The centre is truncated to whole pixels, so 10.7 becomes 10. The widget must also be
            // a View for this cast to succeed.
            Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) view, (int) cx, (int) cy, initialRadius, radius);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(revealAnimator, circularReveal);
            return set;

        } else {
            return revealAnimator;
        }
    }

    public static Animator.AnimatorListener createRevealListener(final CircularRevealWidget revealView) {
        return new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                revealView.buildCircularRevealCache();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the cache is released in
                // both cases.
                revealView.destroyCircularRevealCache();
            }

        };
    }
    //endregion

}
