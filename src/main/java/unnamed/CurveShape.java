/*
 * Draws the top edge of a material shape as a straight line broken by a circular cut. The cut is a
 * main arc joined to the edge by two small fillet arcs, and it is placed around the middle of the
 * edge, shifted by offset. As the interpolation percentage grows, the cut's radius moves toward
 * endRadius and the fillets grow with the slope. The edge becomes a plain line when thickness is
 * zero or when the cut would be no smaller than its base radius.
 */
package unnamed;

import android.support.design.shape.EdgeTreatment;
import android.support.design.shape.ShapePath;

public class CurveShape extends EdgeTreatment {
    private float radius;

    private float thickness;

    private float endRadius;

    private float slope;

    private float offset;

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public void getEdgePath(float maxWidth, float percentage, ShapePath path) {
        if(thickness == 0) {
            path.lineTo(maxWidth, 0f);
        } else {
            // The base radius is the configured radius plus half the thickness; for radius 20 and
            // thickness 8 it is 24.
            float radius = (this.radius * 2 + thickness) / 2;
            // O is the fillet radius and grows with the percentage; slope 4 at percentage 0.5
            // gives 2.
            float O = slope * percentage;
            float originx = maxWidth / 2 + offset;
            // Interpolates linearly from the base radius to endRadius; with base 24, endRadius 12
            // and percentage 0.5 the result is 18.
            float currentRadius = radius * (1 - percentage) + endRadius * percentage;
            // A ratio of 1 or more leaves no cut, so only a straight line is drawn.
            if (currentRadius / radius >= 1) {
                path.lineTo(maxWidth, 0);
                return;
            }
            float R = radius + O;
            float r = currentRadius + O;
            // Gives half the distance between the fillet centres from the two radii widened by O;
            // with R 26 and r 20 it is sqrt(276), about 16.6.
            float end = (float) Math.sqrt(R * R - r * r);
            float px1 = originx - end;
            float px2 = originx + end;
            float val, v2;
            // val is the sweep of each fillet arc in degrees, and v2, its complement, sets the
            // sweep of the main arc.
            val = (float) Math.toDegrees(Math.atan(end / r));
            v2 = 90 - val;
            path.lineTo(px1 - O, 0);
            path.addArc(px1 - O, 0, px1 + O, 2 * O, 270, val);
            float originY = -radius - currentRadius;
            path.addArc(originx - radius, originY, originx + radius, radius - currentRadius, 180 - v2, 2 * v2 - 180);
            path.addArc(px2 - O, 0, px2 + O, 2 * O, 270 - val, val);
            path.lineTo(maxWidth, 0);
        }
    }

    public float getEndRadius() {
        return endRadius;
    }

    public void setEndRadius(float endRadius) {
        this.endRadius = endRadius;
    }

    public float getThickness() {
        return thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getSlope() {
        return slope;
    }

    public void setSlope(float slope) {
        this.slope = slope;
    }

}
