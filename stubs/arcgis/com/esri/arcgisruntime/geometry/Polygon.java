// Stand-in for the ArcGIS Runtime SDK (not available here): a polygon of one or more rings (filled
// even-odd, so holes need no particular orientation).
package com.esri.arcgisruntime.geometry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Polygon extends Multipart {
    public Polygon(PointCollection points) {
        super(one(points), points.spatialReference);
    }

    Polygon(List<List<Point>> parts, SpatialReference spatialReference) {
        super(parts, spatialReference);
    }

    @Override public Polygon map(XY op, SpatialReference sr) { return new Polygon(mapParts(op, sr), sr); }

    @Override void json(JSONObject o) throws JSONException { json(o, "rings"); }
}
