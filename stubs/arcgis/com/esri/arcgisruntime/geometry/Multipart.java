// Stand-in for the ArcGIS Runtime SDK (not available here): base of polylines (paths) and polygons
// (rings); each part is a list of points.
package com.esri.arcgisruntime.geometry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Multipart extends Geometry {
    final List<List<Point>> parts;

    Multipart(List<List<Point>> parts, SpatialReference spatialReference) {
        super(spatialReference);
        this.parts = parts;
    }

    static List<List<Point>> one(PointCollection points) {
        return Collections.singletonList(new ArrayList<>(points.points));
    }

    public ImmutablePartCollection getParts() { return new ImmutablePartCollection(parts); }

    @Override
    public Envelope getExtent() {
        double x0 = Double.NaN, y0 = Double.NaN, x1 = Double.NaN, y1 = Double.NaN;
        for (List<Point> part : parts) {
            for (Point p : part) {
                x0 = Double.isNaN(x0) ? p.getX() : Math.min(x0, p.getX());
                y0 = Double.isNaN(y0) ? p.getY() : Math.min(y0, p.getY());
                x1 = Double.isNaN(x1) ? p.getX() : Math.max(x1, p.getX());
                y1 = Double.isNaN(y1) ? p.getY() : Math.max(y1, p.getY());
            }
        }
        return new Envelope(x0, y0, x1, y1, spatialReference);
    }

    List<List<Point>> mapParts(XY op, SpatialReference sr) {
        List<List<Point>> out = new ArrayList<>();
        for (List<Point> part : parts) {
            List<Point> points = new ArrayList<>();
            for (Point p : part) points.add(p.map(op, sr));
            out.add(points);
        }
        return out;
    }

    void json(JSONObject o, String key) throws JSONException {
        JSONArray a = new JSONArray();
        for (List<Point> part : parts) {
            JSONArray pa = new JSONArray();
            for (Point p : part) pa.put(new JSONArray().put(p.getX()).put(p.getY()));
            a.put(pa);
        }
        o.put(key, a);
    }
}
