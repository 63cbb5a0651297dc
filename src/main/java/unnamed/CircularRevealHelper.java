package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws a RevealView clipped to its reveal circle, with an optional scrim colour and overlay.
 */
public class CircularRevealHelper {
    private final RevealView delegate;

    private final Path revealPath = new Path();

    private RevealView.RevealInfo revealInfo;

    private Drawable overlayDrawable;

    private int scrimColor = Color.TRANSPARENT;

    public CircularRevealHelper(RevealView delegate) {
        this.delegate = delegate;
    }

    // Drawing clips to a path made on each frame, so the reveal needs no prepared state: building
    // and destroying only redraw the view.
    public void buildCircularReveal() {
        ((View) delegate).invalidate();
    }

    public void destroyCircularReveal() {
        ((View) delegate).invalidate();
    }

    public void drawCircularReveal(Canvas canvas) {
        if (revealInfo == null) {
            delegate.drawSuper(canvas);
        } else {
            revealPath.rewind();
            revealPath.addCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, Path.Direction.CW);
            int count = canvas.save();
            canvas.clipPath(revealPath);
            delegate.drawSuper(canvas);
            if (Color.alpha(scrimColor) != 0) {
                canvas.drawColor(scrimColor);
            }
            canvas.restoreToCount(count);
        }
        if (overlayDrawable != null) {
            View view = (View) delegate;
            overlayDrawable.setBounds(0, 0, view.getWidth(), view.getHeight());
            overlayDrawable.draw(canvas);
        }
    }

    public boolean isOpaqueCircular() {
        return delegate.isOpaqueSuper() && revealInfo == null;
    }

    public Drawable getOverlayDrawable() {
        return overlayDrawable;
    }

    public void setOverlayDrawable(Drawable drawable) {
        overlayDrawable = drawable;
        ((View) delegate).invalidate();
    }

    public int getScrimColor() {
        return scrimColor;
    }

    public void setScrimColor(int color) {
        scrimColor = color;
        ((View) delegate).invalidate();
    }

    public RevealView.RevealInfo getRevealInfo() {
        return revealInfo;
    }

    public void setRevealInfo(RevealView.RevealInfo revealInfo) {
        this.revealInfo = revealInfo;
        ((View) delegate).invalidate();
    }
}
