// Stand-in for the ArcGIS Runtime SDK (not available here): a polyline of one or more paths.
package com.esri.arcgisruntime.geometry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Polyline extends Multipart {
    public Polyline(PointCollection points) {
        super(one(points), points.spatialReference);
    }

    Polyline(List<List<Point>> parts, SpatialReference spatialReference) {
        super(parts, spatialReference);
    }

    @Override public Polyline map(XY op, SpatialReference sr) { return new Polyline(mapParts(op, sr), sr); }

    @Override void json(JSONObject o) throws JSONException { json(o, "paths"); }
}
