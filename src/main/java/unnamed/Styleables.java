package unnamed;

/**
 * Attribute indices of the button styleable read by MaterialButtonHelper.
 */
final class Styleables {
    private Styleables() {
    }

    static final class MaterialButtonStyleable {
        static final int MaterialButton_android_insetLeft = android.support.design.R.styleable.MaterialButton_android_insetLeft;
        static final int MaterialButton_android_insetRight = android.support.design.R.styleable.MaterialButton_android_insetRight;
        static final int MaterialButton_android_insetTop = android.support.design.R.styleable.MaterialButton_android_insetTop;
        static final int MaterialButton_android_insetBottom = android.support.design.R.styleable.MaterialButton_android_insetBottom;
        static final int MaterialButton_cornerRadius = android.support.design.R.styleable.MaterialButton_cornerRadius;
        static final int MaterialButton_strokeWidth = android.support.design.R.styleable.MaterialButton_strokeWidth;
        static final int MaterialButton_backgroundTintMode = android.support.design.R.styleable.MaterialButton_backgroundTintMode;
        static final int MaterialButton_backgroundTint = android.support.design.R.styleable.MaterialButton_backgroundTint;
        static final int MaterialButton_strokeColor = android.support.design.R.styleable.MaterialButton_strokeColor;
        static final int MaterialButton_rippleColor = android.support.design.R.styleable.MaterialButton_rippleColor;

        private MaterialButtonStyleable() {
        }
    }
}
