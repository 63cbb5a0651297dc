package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * Ripple colours for button backgrounds.
 */
final class RippleColorHelper {
    private RippleColorHelper() {
    }

    /**
     * The colour list the ripple shows when pressed; no list means no visible ripple.
     */
    static ColorStateList createPressedColor(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
