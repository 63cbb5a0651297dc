/*
 * Immutable value holding an animation's start delay, duration and interpolator, copied from a
 * ValueAnimator by createFromAnimator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.animation.TimeInterpolator;

/**
 * Delay, duration and interpolator of one animated property, as read from an animator.
 */
public class MotionTiming {
    private final long delay;

    private final long duration;

    private final TimeInterpolator interpolator;

    public MotionTiming(long delay, long duration, TimeInterpolator interpolator) {
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    static MotionTiming createFromAnimator(ValueAnimator animator) {
        return new MotionTiming(animator.getStartDelay(), animator.getDuration(), animator.getInterpolator());
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof MotionTiming)) {
            return false;
        }
        MotionTiming that = (MotionTiming) o;
        // Interpolators count as equal when both are null or both are of the same class; their
        // settings are not compared.
        return delay == that.delay && duration == that.duration
                && (interpolator == null ? that.interpolator == null : interpolator.getClass() == (that.interpolator == null ? null : that.interpolator.getClass()));
    }

    @Override
    public int hashCode() {
        // Only delay and duration are hashed, each folded as in Long.hashCode, which keeps the
        // hash consistent with equals; delay 0 and duration 300 give 31 * 0 + 300 = 300.
        return 31 * (int) (delay ^ (delay >>> 32)) + (int) (duration ^ (duration >>> 32));
    }

    @Override
    public String toString() {
        return "delay: " + delay + " duration: " + duration + " interpolator: " + interpolator;
    }
}
