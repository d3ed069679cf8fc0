// Stand-in for the ArcGIS Runtime SDK (not available here): base of the immutable geometries, with
// value equality and the ArcGIS JSON form (x/y, xmin..ymax, paths, rings, spatialReference.wkid).
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class Geometry {
    final SpatialReference spatialReference;

    Geometry(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public SpatialReference getSpatialReference() { return spatialReference; }

    public abstract Envelope getExtent();

    /** Stand-in internal: the same geometry with every vertex mapped by op, in spatial reference sr. */
    public abstract Geometry map(XY op, SpatialReference sr);

    /** Stand-in internal: maps one coordinate pair. */
    public interface XY {
        double[] apply(double x, double y);
    }

    abstract void json(JSONObject o) throws JSONException;

    public String toJson() {
        try {
            JSONObject o = new JSONObject();
            json(o);
            if (spatialReference != null) o.put("spatialReference", new JSONObject().put("wkid", spatialReference.getWkid()));
            return o.toString();
        } catch (JSONException e) {
            throw new ArcGISRuntimeException(e.getMessage());
        }
    }

    /**
     * Reads only point, envelope, polyline and polygon JSON, with x and y only; multipoint JSON,
     * which the ArcGIS Runtime accepts, fails here on the missing paths key and throws
     * ArcGISRuntimeException.
     */
    public static Geometry fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            JSONObject s = o.optJSONObject("spatialReference");
            SpatialReference sr = s == null ? null : SpatialReference.create(s.getInt("wkid"));
            if (o.has("x")) return new Point(o.getDouble("x"), o.getDouble("y"), sr);
            if (o.has("xmin")) return new Envelope(o.getDouble("xmin"), o.getDouble("ymin"), o.getDouble("xmax"), o.getDouble("ymax"), sr);
            boolean rings = o.has("rings");
            JSONArray parts = o.getJSONArray(rings ? "rings" : "paths");
            List<List<Point>> list = new ArrayList<>();
            for (int i = 0; i < parts.length(); i++) {
                JSONArray part = parts.getJSONArray(i);
                List<Point> points = new ArrayList<>();
                for (int j = 0; j < part.length(); j++) points.add(new Point(part.getJSONArray(j).getDouble(0), part.getJSONArray(j).getDouble(1), sr));
                list.add(points);
            }
            return rings ? new Polygon(list, sr) : new Polyline(list, sr);
        } catch (JSONException e) {
            throw new ArcGISRuntimeException(e.getMessage());
        }
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && toJson().equals(((Geometry) o).toJson());
    }

    @Override
    public int hashCode() { return toJson().hashCode(); }
}
