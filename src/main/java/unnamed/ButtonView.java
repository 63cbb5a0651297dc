/*
 * A button whose constructors only pass through to AppCompatButton; its background comes in
 * through one package-private setter.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button whose background MaterialButtonHelper builds and sets.
 */
public class ButtonView extends AppCompatButton {
    public ButtonView(Context context) {
        super(context);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls the superclass setter directly, so a subclass override of setBackgroundDrawable is
     * skipped.
     */
    void setInternalBackground(Drawable background) {
        super.setBackgroundDrawable(background);
    }
}
