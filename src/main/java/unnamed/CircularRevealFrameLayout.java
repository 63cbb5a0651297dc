package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * Every reveal call goes to the CircularRevealHelper made with the layout. draw() and isOpaque()
 * fall back to FrameLayout while revealHelper is null.
 */
public class CircularRevealFrameLayout extends FrameLayout implements RevealView {

	private CircularRevealHelper revealHelper;

	@Override
	public void buildCircularReveal() {
		revealHelper.buildCircularReveal();
	}

	/**
	 * Lets drawing reach FrameLayout without re-entering the overridden draw(), which would
	 * recurse.
	 */
	@Override
	public void drawSuper(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	public void destroyCircularReveal() {
		revealHelper.destroyCircularReveal();
	}

	@Override
	public boolean isOpaqueSuper() {
		return super.isOpaque();
	}

	/**
	 * super.draw() is reached only in the fallback branch. Otherwise revealHelper does the
	 * drawing.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	public void draw(Canvas canvas) {
		if (revealHelper != null) {
			revealHelper.drawCircularReveal(canvas);
		}
		else {
			super.draw(canvas);
		}
	}

	public Drawable getCircularRevealOverlayDrawable() {
		return revealHelper.getOverlayDrawable();
	}

	@Override
	public int getCircularRevealScrimColor() {
		return revealHelper.getScrimColor();
	}

	@Override
	public RevealInfo getRevealInfo() {
		return revealHelper.getRevealInfo();
	}

	@Override
	public boolean isOpaque() {
		if (revealHelper != null) {
			return revealHelper.isOpaqueCircular();
		}
		else {
			return super.isOpaque();
		}
	}

	@Override
	public void setCircularRevealOverlayDrawable(Drawable drawable) {
		revealHelper.setOverlayDrawable(drawable);
	}

	@Override
	public void setCircularRevealScrimColor(int color) {
		revealHelper.setScrimColor(color);
	}

	@Override
	public void setRevealInfo(RevealInfo revealInfo) {
		revealHelper.setRevealInfo(revealInfo);
	}

	protected CircularRevealFrameLayout(Context context) {
		super(context);
		revealHelper = new CircularRevealHelper(this);
	}
}
