// Stand-in for the ArcGIS Runtime SDK (not available here): a point.
package com.esri.arcgisruntime.geometry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only x and y here; the SDK's Point can also carry z and m values.
 */
public class Point extends Geometry {
    private final double x;
    private final double y;

    public Point(double x, double y) {
        this(x, y, null);
    }

    public Point(double x, double y, SpatialReference spatialReference) {
        super(spatialReference);
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }
    public double getY() { return y; }

    @Override public Envelope getExtent() { return new Envelope(x, y, x, y, spatialReference); }

    @Override
    public Point map(XY op, SpatialReference sr) {
        double[] p = op.apply(x, y);
        return new Point(p[0], p[1], sr);
    }

    @Override void json(JSONObject o) throws JSONException { o.put("x", x).put("y", y); }
}
