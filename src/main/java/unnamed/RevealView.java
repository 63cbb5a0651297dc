package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * A view that can be revealed in a circle: it draws through a CircularRevealHelper and exposes the
 * reveal circle as an animatable property.
 */
public interface RevealView {
    void buildCircularReveal();

    void destroyCircularReveal();

    void drawSuper(Canvas canvas);

    boolean isOpaqueSuper();

    int getCircularRevealScrimColor();

    void setCircularRevealScrimColor(int color);

    void setCircularRevealOverlayDrawable(Drawable drawable);

    RevealInfo getRevealInfo();

    void setRevealInfo(RevealInfo revealInfo);

    default void onRevealAnimationStart() {
        buildCircularReveal();
    }

    default void onRevealAnimationEnd() {
        destroyCircularReveal();
    }

    /**
     * Centre and radius of the reveal circle.
     */
    class RevealInfo {
        public float centerX;
        public float centerY;
        public float radius;

        public RevealInfo(float centerX, float centerY, float radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }
    }

    class RevealPropertyHolder extends Property<RevealView, RevealInfo> {
        public static final Property<RevealView, RevealInfo> INSTANCE = new RevealPropertyHolder();

        private RevealPropertyHolder() {
            super(RevealInfo.class, "circularReveal");
        }

        @Override
        public RevealInfo get(RevealView view) {
            return view.getRevealInfo();
        }

        @Override
        public void set(RevealView view, RevealInfo value) {
            view.setRevealInfo(value);
        }
    }

    class RevealEvaluatorHolder implements TypeEvaluator<RevealInfo> {
        public static final TypeEvaluator<RevealInfo> INSTANCE = new RevealEvaluatorHolder();

        @Override
        public RevealInfo evaluate(float fraction, RevealInfo start, RevealInfo end) {
            return new RevealInfo(start.centerX + fraction * (end.centerX - start.centerX),
                    start.centerY + fraction * (end.centerY - start.centerY),
                    start.radius + fraction * (end.radius - start.radius));
        }
    }
}
