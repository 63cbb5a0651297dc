package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Collects the lines and arcs of an edge into a Path.
 */
public class PathBuilder {
    private final Path path = new Path();

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    public void arcTo(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        path.arcTo(new RectF(left, top, right, bottom), startAngle, sweepAngle, false);
    }

    public Path getPath() {
        return path;
    }
}
