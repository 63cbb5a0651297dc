/*
 * Builds a table of MotionTiming values, keyed by property name, from an animator resource that is
 * either one ObjectAnimator or an AnimatorSet of them. createFromResource inflates the resource
 * and feeds each animator through addAnimator. addAnimator rejects anything that is not an
 * ObjectAnimator and stores one timing per property name. Callers then look up timings by
 * property, and getTotalDuration gives the end time of the timing that ends last.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Timing parameters of a motion, keyed by the name of the animated property and read from
 * {@link ObjectAnimator}s and {@link AnimatorSet}s.
 */
public class MotionSpec {
    private static final String TAG = "MotionSpec";
    /**
     * Keyed by property name; a second animator for the same property replaces the first one's
     * timing.
     */
    private final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();

    public static MotionSpec createFromResource(Context context, int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);

            if (animator instanceof AnimatorSet) {
                // Only direct children are read; a nested AnimatorSet is not an ObjectAnimator, so
                // addAnimator throws and the catch below returns null.
                return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
            }

            if (animator != null) {
                List<Animator> animators = new ArrayList<>();
                animators.add(animator);
                return createFromAnimators(animators);
            }

            return null;

        } catch (Exception e) {
            Log.w(
                    TAG,
                    "Can't load animation resource ID #0x" + Integer.toHexString(id),
                    e);
            return null;
        }
    }

    /**
     * Create a {@link MotionSpec} from the defined animation resource ID if it's defined at the given index of the
     * provided {@link TypedArray}. Otherwise returns {@code null}.
     */
    public static MotionSpec createFromTypedArray(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resId = a.getResourceId(index, 0);
            // A resource ID of 0 means the attribute holds no resource, so null is returned
            // without loading anything.
            if (resId != 0) {
                return createFromResource(context, resId);
            }
        }
        return null;
    }

    private static MotionSpec createFromAnimators(List<Animator> animators) {
        MotionSpec motionSpec = new MotionSpec();
        for (int i = 0, count = animators.size(); i < count; i++) {
            Animator animator = animators.get(i);
            addAnimator(motionSpec, animator);
        }

        return motionSpec;
    }

    private static void addAnimator(MotionSpec motionSpec, Animator animator) {
        if (!(animator instanceof ObjectAnimator)) {
            throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
        }

        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
        motionSpec.putTiming(objectAnimator.getPropertyName(), MotionTiming.createFromAnimator(objectAnimator));
    }

    /**
     * @return the largest delay plus duration among all timings
     */
    public long getTotalDuration() {
        long result = 0;
        int count = timings.size();
        for (int i = 0; i < count; i++) {
            MotionTiming timing = timings.valueAt(i);
            // Example: alpha with delay 100 and duration 200 plus scale with delay 0 and duration
            // 250 give max(300, 250) = 300; with no timings the result stays 0.
            result = Math.max(result, timing.getDelay() + timing.getDuration());

        }
        return result;
    }

    public void putTiming(String propertyName, MotionTiming timing) {
        timings.put(propertyName, timing);
    }

    public boolean hasTiming(String propertyName) {
        // A property counts as present only if it maps to a non-null timing; putTiming with null
        // makes this false.
        return timings.get(propertyName) != null;
    }

    /**
     * @throws IllegalArgumentException when the given property name is not associated with a {@link MotionTiming}.
     */
    public MotionTiming getTiming(String propertyName) {
        if (!hasTiming(propertyName)) {
            throw new IllegalArgumentException();
        }
        return timings.get(propertyName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MotionSpec that = (MotionSpec) o;

        // Two specs are equal when their maps hold the same names with equal timings; hashCode
        // uses the same map, so equal specs hash alike.
        return timings.equals(that.timings);

    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }

    @Override
    public String toString() {
        return "\n"
                + getClass().getName()
                + "{"
                + Integer.toHexString(System.identityHashCode(this))
                + " timings: "
                + timings
                + "}\n";
    }
}
