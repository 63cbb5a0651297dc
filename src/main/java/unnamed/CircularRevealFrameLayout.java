/*
 * A FrameLayout that a circular reveal animation can clip. The helper calls back into actualDraw
 * and actualIsOpaque to reach the plain FrameLayout behaviour, while draw and isOpaque go through
 * the helper so it can clip, cache or overlay.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.design.circularreveal.CircularRevealHelper;
import android.support.design.circularreveal.CircularRevealWidget;
import android.widget.FrameLayout;

/**
 * Every reveal call goes to the CircularRevealHelper made with the layout. draw() and isOpaque()
 * fall back to FrameLayout while revealHelper is null.
 */
public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealWidget {

	/**
	 * Assigned only after super(context) returns, so it is still null for any call the superclass
	 * makes while it is being constructed.
	 */
	private CircularRevealHelper revealHelper;

	@Override
	public void buildCircularRevealCache() {
		revealHelper.buildCircularRevealCache();
	}

	@Override
	public void actualDraw(Canvas canvas) {
		// Calls FrameLayout.draw directly, because calling this.draw would route back into the
		// helper.
		super.draw(canvas);
	}

	@Override
	public void destroyCircularRevealCache() {
		revealHelper.destroyCircularRevealCache();
	}

	@Override
	public boolean actualIsOpaque() {
		// Reports FrameLayout's own opacity and bypasses the overridden isOpaque.
		return super.isOpaque();
	}

	@SuppressLint("MissingSuperCall")
	@Override
	public void draw(Canvas canvas) {
		if (revealHelper != null) {
			revealHelper.draw(canvas);
		}
		else {
			super.draw(canvas);
		}
	}

	public Drawable getCircularRevealOverlayDrawable() {
		return revealHelper.getCircularRevealOverlayDrawable();
	}

	@Override
	public int getCircularRevealScrimColor() {
		return revealHelper.getCircularRevealScrimColor();
	}

	@Override
	public RevealInfo getRevealInfo() {
		return revealHelper.getRevealInfo();
	}

	@Override
	public boolean isOpaque() {
		if (revealHelper != null) {
			return revealHelper.isOpaque();
		}
		else {
			return super.isOpaque();
		}
	}

	@Override
	public void setCircularRevealOverlayDrawable(Drawable drawable) {
		revealHelper.setCircularRevealOverlayDrawable(drawable);
	}

	@Override
	public void setCircularRevealScrimColor(int color) {
		revealHelper.setCircularRevealScrimColor(color);
	}

	@Override
	public void setRevealInfo(RevealInfo revealInfo) {
		revealHelper.setRevealInfo(revealInfo);
	}

	/**
	 * Because the constructor is protected, only subclasses or code in the same package can create
	 * the layout.
	 */
	protected CircularRevealFrameLayout(Context context) {
		super(context);
		revealHelper = new CircularRevealHelper(this);
	}
}
