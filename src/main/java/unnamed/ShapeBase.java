package unnamed;

/**
 * An edge drawn along a width; percentage (0..1) lets the shape change as it animates.
 */
public abstract class ShapeBase {
    public abstract void drawPath(float maxWidth, float percentage, PathBuilder path);
}
