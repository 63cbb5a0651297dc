package unnamed;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;

/**
 * Ripple background of a ButtonView: the inset fill and stroke layers as content, the rounded
 * shape as mask.
 */
@TargetApi(21)
class ButtonRippleDrawable extends RippleDrawable {
    ButtonRippleDrawable(ColorStateList color, InsetDrawable content, GradientDrawable mask) {
        super(color, content, mask);
    }
}
