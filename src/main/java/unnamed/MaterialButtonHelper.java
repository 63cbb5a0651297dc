package unnamed;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.design.R;
import android.support.design.internal.ViewUtils;
import android.support.design.resources.MaterialResources;
import android.support.design.ripple.RippleUtils;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;

/**
 * Builds and updates the background of a ButtonView. On API 21 and later it is a ripple over inset
 * fill and stroke layers. On older versions it is a tinted fill plus a tinted ripple layer, and
 * drawStroke draws the stroke separately.
 */
class MaterialButtonHelper {

    private final ButtonView button;

    /**
     * Used only by drawStroke; its width and color follow strokeWidth and strokeColor.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Rect bounds = new Rect();

    private final RectF strokeBounds = new RectF();

    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;

    private int cornerRadius;
    private int strokeWidth;

    private ColorStateList backgroundTint;
    private PorterDuff.Mode tintMode;
    private ColorStateList strokeColor;
    private ColorStateList rippleColor;

    // Legacy implementation drawables
    private GradientDrawable legacyFillShape;
    private Drawable legacyFillDrawable;

    private GradientDrawable legacyRippleShape;
    private Drawable legacyRippleDrawable;

    // LOLLIPOP implementation drawables
    private GradientDrawable rippleFillShape;
    private GradientDrawable rippleStrokeShape;
    private GradientDrawable rippleMaskShape;

    /**
     * Set once applyBackgroundTint runs and never cleared.
     */
    private boolean backgroundTintApplied = false;

    /**
     * Fixed for the process. Every method branches on it, so only one of the two drawable sets is
     * ever built.
     */
    private static final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public MaterialButtonHelper(ButtonView button) {
        this.button = button;
    }

    /**
     * Wraps given {@link Drawable} by an {@link InsetDrawable}.
     * The inset will be all {@link #insetLeft}, {@link #insetTop}, {@link #insetRight} and
     * {@link #insetBottom}
     *
     * @param drawable The drawable to be wrapped by inset.
     * @return The wrapped drawable by an {@link InsetDrawable}.
     */
    private InsetDrawable wrapInset(Drawable drawable) {
        return new InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * Create the default background drawable for devices running versions <21.
     *
     * @return The {@link Drawable} that should be used as the background.
     */
    private Drawable createLegacyBackground() {
        legacyFillShape = new GradientDrawable();
        // Every shape gets the same cornerRadius + 0.00001, so fill, ripple, stroke and mask
        // corners line up. A radius of 0 becomes 0.00001.
        legacyFillShape.setCornerRadius(cornerRadius + 0.00001F);
        // -1 is opaque white (0xFFFFFFFF), so the tint list alone decides the visible color.
        legacyFillShape.setColor(-1);
        legacyFillDrawable = DrawableCompat.wrap(legacyFillShape);

        // A null backgroundTint is passed through as is.
        DrawableCompat.setTintList(legacyFillDrawable, backgroundTint);

        // Without a tint mode the wrapper keeps whatever mode it already has.
        if (tintMode != null) {
            DrawableCompat.setTintMode(legacyFillDrawable, tintMode);
        }

        legacyRippleShape = new GradientDrawable();
        legacyRippleShape.setCornerRadius(cornerRadius + 0.00001F);
        legacyRippleShape.setColor(-1);
        legacyRippleDrawable = DrawableCompat.wrap(legacyRippleShape);

        DrawableCompat.setTintList(legacyRippleDrawable, rippleColor);

        // Fill is layer 0 and ripple layer 1, so the ripple tint paints over the fill.
        Drawable[] arrayOfDrawable = new Drawable[2];
        arrayOfDrawable[0] = legacyFillDrawable;
        arrayOfDrawable[1] = legacyRippleDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(arrayOfDrawable);

        // The insets shrink both layers together; loadFromAttributes grows the padding by the same
        // insets.
        return wrapInset(layerDrawable);
    }

    /**
     * Apply background tint to the proper background fill layer that we have constructed.
     */
    private void applyTintToFillLayer() {
        // Does nothing until createRippleBackground has built the fill shape, so tint changes
        // before that are only stored.
        if (rippleFillShape != null) {
            DrawableCompat.setTintList(rippleFillShape, backgroundTint);
            if (tintMode != null) {
                DrawableCompat.setTintMode(rippleFillShape, tintMode);
            }
        }
    }

    /**
     * Create the {@link ButtonRippleDrawable} background, with the inset fill and stroke layers as content
     * and a rounded mask.
     *
     * @return The {@link Drawable} that should be used as the background on devices running versions 21 or later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable createRippleBackground() {
        rippleFillShape = new GradientDrawable();
        rippleFillShape.setCornerRadius(cornerRadius + 0.00001F);
        rippleFillShape.setColor(-1);
        applyTintToFillLayer();
        rippleStrokeShape = new GradientDrawable();
        rippleStrokeShape.setCornerRadius(cornerRadius + 0.00001F);
        // Transparent fill: this layer shows only its stroke.
        rippleStrokeShape.setColor(0);
        rippleStrokeShape.setStroke(strokeWidth, strokeColor);

        // Fill sits under the stroke. getFillLayer and getStrokeLayer rely on indices 0 and 1 in
        // this order.
        InsetDrawable insetDrawable = wrapInset(new LayerDrawable(new Drawable[]{rippleFillShape, rippleStrokeShape}));

        // The mask is not inset-wrapped; setMaskBounds applies the insets to it directly.
        rippleMaskShape = new GradientDrawable();
        rippleMaskShape.setCornerRadius(cornerRadius + 0.00001F);
        rippleMaskShape.setColor(-1);

        return new ButtonRippleDrawable(RippleUtils.convertToRippleDrawableColor(rippleColor),
                insetDrawable, rippleMaskShape);
    }

    /**
     * Rebuilds the background of the button on lollipop or later if it has been created before.
     * Invalidates the button otherwise.
     */
    private void updateInternalBackground() {
        // On API 21+ the background is rebuilt only if it was built before. Older versions just
        // redraw, so drawStroke picks up the new paint.
        if (isLollipopOrLater && rippleStrokeShape != null) {
            button.setInternalBackground(createRippleBackground());
        } else if (!isLollipopOrLater) {
            button.invalidate();
        }
    }

    /**
     * @return Returns stroke layer of this button's background if it exists.
     */
    private GradientDrawable getStrokeLayer() {
        if (isLollipopOrLater && button.getBackground() != null) {
            // These casts assume the background is still the tree from createRippleBackground: a
            // ripple, an inset at index 0, then a layer list with fill at 0 and stroke at 1. Any
            // other background throws ClassCastException.
            RippleDrawable rippleDrawable = (RippleDrawable) button.getBackground();
            InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
            LayerDrawable contentDrawable = (LayerDrawable) insetDrawable.getDrawable();
            GradientDrawable strokeLayer = (GradientDrawable) contentDrawable.getDrawable(1);

            return strokeLayer;
        }
        return null;
    }

    /**
     * @return Returns fill layer of this button's background if it exists.
     */
    private GradientDrawable getFillLayer() {
        if (isLollipopOrLater && button.getBackground() != null) {
            // Same structure assumption as getStrokeLayer, taking layer 0.
            RippleDrawable rippleDrawable = (RippleDrawable) button.getBackground();
            InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
            LayerDrawable contentDrawable = (LayerDrawable) insetDrawable.getDrawable();
            GradientDrawable fillLayer = (GradientDrawable) contentDrawable.getDrawable(0);

            return fillLayer;
        }
        return null;
    }

    /**
     * Applies the given {@link #backgroundTint} and {@link #tintMode} to the button.
     */
    void applyBackgroundTint() {
        // Records that a tint was applied; isBackgroundTintSet reports it afterwards.
        backgroundTintApplied = true;
        button.setSupportBackgroundTintList(backgroundTint);
        button.setSupportBackgroundTintMode(tintMode);
    }

    /**
     * Sets the color of the fill layer.
     *
     * @param color The color used to fill this button
     */
    void setFillColor(int color) {
        if (isLollipopOrLater && rippleFillShape != null) {
            // Replaces the white base color; the tint list, when set, still acts on it.
            rippleFillShape.setColor(color);
        } else if (!isLollipopOrLater && legacyFillShape != null) {
            legacyFillShape.setColor(color);
        }
    }

    /**
     * Sets the bounds of the ripple mask, inset by the button's insets.
     *
     * @param h Height of the button.
     * @param w Width of the button.
     */
    void setMaskBounds(int h, int w) {
        if (rippleMaskShape != null) {
            // Height comes first, then width. Example: w = 200, h = 48 and insets of 4 all round
            // give mask bounds (4, 4, 196, 44).
            rippleMaskShape.setBounds(insetLeft, insetTop, w - insetRight, h - insetBottom);
        }
    }

    /**
     * Set the background tint list to the fill layer and updates the drawable.
     *
     * @param tint The background tint list
     */
    void setBackgroundTintList(ColorStateList tint) {
        // Compared by reference, so an equal but distinct list is still reapplied.
        if (backgroundTint != tint) {
            this.backgroundTint = tint;

            if (isLollipopOrLater) {
                applyTintToFillLayer();
            } else if (legacyFillDrawable != null) {
                DrawableCompat.setTintList(legacyFillDrawable, backgroundTint);
            }
        }
    }

    /**
     * Reads the insets, corner radius, stroke, tint and ripple attributes and sets the background.
     *
     * @param attributes The attribute set used to initialize the button's styling.
     */
    public void loadFromAttributes(TypedArray attributes) {
        // Insets are read first because both background builders use them.
        insetLeft = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetLeft, 0);
        insetRight = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetRight, 0);
        insetTop = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetTop, 0);
        insetBottom = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetBottom, 0);
        cornerRadius = attributes.getDimensionPixelSize(R.styleable.MaterialButton_cornerRadius, 0);
        strokeWidth = attributes.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0);

        // -1 is passed when the attribute is absent, with SRC_IN as the fallback mode.
        tintMode = ViewUtils.parseTintMode(attributes.getInt(
                R.styleable.MaterialButton_backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);

        backgroundTint = MaterialResources.getColorStateList(button.getContext(), attributes,
                R.styleable.MaterialButton_backgroundTint);

        strokeColor = MaterialResources.getColorStateList(button.getContext(), attributes,
                R.styleable.MaterialButton_strokeColor);

        rippleColor = MaterialResources.getColorStateList(button.getContext(), attributes,
                R.styleable.MaterialButton_rippleColor);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // Color for the current drawable state, or 0 (transparent) when there is no stroke color.
        strokePaint.setColor(strokeColor != null ? strokeColor.getColorForState(button.getDrawableState(), 0) : 0);

        // Padding is read before the background is set, since setting a background can replace the
        // view's padding. It is restored below.
        int paddingStart = ViewCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();

        button.setInternalBackground(isLollipopOrLater ?
                createRippleBackground() : createLegacyBackground());

        // Insets are added on top of the saved padding so content stays inside the inset
        // background. Example: paddingStart 16 with insetLeft 4 gives 20.
        ViewCompat.setPaddingRelative(button, paddingStart + insetLeft, paddingTop + insetTop,
                paddingEnd + insetRight, paddingBottom + insetBottom);
    }

    /**
     * Draws the stroke around the background bounds, inset by the button's insets.
     *
     * @param canvas The canvas to draw the stroke to
     */
    void drawStroke(Canvas canvas) {
        // Skipped with no stroke color or a zero or negative width. Assumes the button has a
        // background.
        if (canvas != null && strokeColor != null && strokeWidth > 0) {
            bounds.set(button.getBackground().getBounds());
            // A stroke is centered on its path, so each edge moves in by half the width plus the
            // inset. Example: width 2, left 0 and insetLeft 4 put the left edge at 5.
            strokeBounds.set(
                    bounds.left + strokeWidth/2.0F + insetLeft,
                    bounds.top + strokeWidth/2.0F + insetTop,
                    bounds.right - strokeWidth/2.0F - insetRight,
                    bounds.bottom - strokeWidth/2.0F - insetBottom);
            // Keeps the outer edge of the stroke on the background corner: radius 8 and width 2
            // give 7.
            float strokeCornerRadius = cornerRadius - strokeWidth/2.0F;
            canvas.drawRoundRect(strokeBounds, strokeCornerRadius, strokeCornerRadius, strokePaint);
        }
    }

    /**
     * Set the background tint mode to the fill layer and updates the drawable.
     *
     * @param tintMode The background tint mode
     */
    void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        // Reference comparison. A null mode is stored but not applied on older versions.
        if (this.tintMode != tintMode) {
            this.tintMode = tintMode;

            if (isLollipopOrLater) {
                applyTintToFillLayer();
            } else if (legacyFillDrawable != null && this.tintMode != null) {
                DrawableCompat.setTintMode(legacyFillDrawable, this.tintMode);
            }
        }
    }

    /**
     * Set the stroke width of the background and updates the internal background.
     *
     * @param strokeWidth Stroke width of the background
     */
    void setStrokeWidth(int strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            // The paint is updated here because drawStroke uses it directly.
            strokePaint.setStrokeWidth(strokeWidth);
            updateInternalBackground();
        }
    }

    /**
     * Set the ripple color of the background and updates the internal background.
     *
     * @param rippleColor Ripple color of the background
     */
    void setRippleColor(ColorStateList rippleColor) {
        if (this.rippleColor != rippleColor) {
            this.rippleColor = rippleColor;

            // On API 21+ the color reaches the live ripple only if the background is a
            // RippleDrawable; otherwise only the field changes.
            if (isLollipopOrLater && button.getBackground() instanceof RippleDrawable) {
                ((RippleDrawable) button.getBackground()).setColor(rippleColor);
            } else {
                if (!isLollipopOrLater && legacyRippleDrawable != null) {
                    DrawableCompat.setTintList(legacyRippleDrawable, rippleColor);
                }
            }
        }
    }

    boolean isBackgroundTintSet() {
        return backgroundTintApplied;
    }

    /**
     * @return The background tint list.
     */
    ColorStateList getBackgroundTintList() {
        return backgroundTint;
    }

    void setCornerRadius(int cornerRadius) {
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;

            if (isLollipopOrLater && rippleFillShape != null &&
                    rippleStrokeShape != null && rippleMaskShape != null) {
                // On API 21 exactly, the fill and stroke layers of the current background are
                // updated too, in addition to the stored shapes.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    getFillLayer().setCornerRadius(cornerRadius + 0.00001F);
                    getStrokeLayer().setCornerRadius(cornerRadius + 0.00001F);
                }
                rippleFillShape.setCornerRadius(cornerRadius + 0.00001F);
                rippleStrokeShape.setCornerRadius(cornerRadius + 0.00001F);
                rippleMaskShape.setCornerRadius(cornerRadius + 0.00001F);
            } else if (!isLollipopOrLater && legacyFillShape != null && legacyRippleShape != null) {
                legacyFillShape.setCornerRadius(cornerRadius + 0.00001F);
                legacyRippleShape.setCornerRadius(cornerRadius + 0.00001F);
                // Older versions need a redraw to show the new radius.
                button.invalidate();
            }
        }
    }

    /**
     * Set the stroke color of the background and updates the internal background.
     *
     * @param strokeColor Stroke color of the background
     */
    void setStrokeColor(ColorStateList strokeColor) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;

            // Same state lookup as in loadFromAttributes.
            strokePaint.setColor(strokeColor != null ? strokeColor.getColorForState(button.getDrawableState(), 0) : 0);

            updateInternalBackground();
        }
    }

    /**
     * @return The background tint mode.
     */
    PorterDuff.Mode getBackgroundTintMode() {
        return tintMode;
    }

    ColorStateList getRippleColor() {
        return rippleColor;
    }

    /**
     * @return The stroke color of the background.
     */
    ColorStateList getStrokeColor() {
        return strokeColor;
    }

    /**
     * @return Gets width of the border in pixel units
     */
    int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     *
     *@return The radius size of the corners in pixel units
     */
    int getCornerRadius() { return cornerRadius; }

}
