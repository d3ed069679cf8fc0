// Stand-in for the ArcGIS Runtime SDK (not available here): an axis-aligned rectangle.
package com.esri.arcgisruntime.geometry;

import org.json.JSONException;
import org.json.JSONObject;

public class Envelope extends Geometry {
    private final double xMin, yMin, xMax, yMax;

    public Envelope(double x1, double y1, double x2, double y2, SpatialReference spatialReference) {
        super(spatialReference);
        xMin = Math.min(x1, x2);
        yMin = Math.min(y1, y2);
        xMax = Math.max(x1, x2);
        yMax = Math.max(y1, y2);
    }

    public Envelope(Point center, double width, double height) {
        this(center.getX() - width / 2, center.getY() - height / 2, center.getX() + width / 2, center.getY() + height / 2, center.getSpatialReference());
    }

    public Envelope(Point min, Point max) {
        this(min.getX(), min.getY(), max.getX(), max.getY(), min.getSpatialReference());
    }

    public double getXMin() { return xMin; }
    public double getYMin() { return yMin; }
    public double getXMax() { return xMax; }
    public double getYMax() { return yMax; }
    public double getWidth() { return xMax - xMin; }
    public double getHeight() { return yMax - yMin; }
    public Point getCenter() { return new Point((xMin + xMax) / 2, (yMin + yMax) / 2, spatialReference); }

    @Override public Envelope getExtent() { return this; }

    @Override
    public Envelope map(XY op, SpatialReference sr) {
        double[] a = op.apply(xMin, yMin), b = op.apply(xMax, yMax);
        return new Envelope(a[0], a[1], b[0], b[1], sr);
    }

    @Override
    void json(JSONObject o) throws JSONException {
        o.put("xmin", xMin).put("ymin", yMin).put("xmax", xMax).put("ymax", yMax);
    }
}
