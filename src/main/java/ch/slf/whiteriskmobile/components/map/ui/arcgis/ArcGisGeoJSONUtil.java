/*
 * Converts between GeoJSON text, ArcGIS geometries, and the API client's GeoJSON models. Parsing
 * goes through org.json: text becomes a JSONObject, then fromJSON dispatches on "type" to a
 * builder that produces WGS84 geometries. Writing goes the other way and supports only Point and
 * Polyline. The API model methods serialize with Gson to text and reuse the same parser, or map
 * toJSON output onto the model with Gson. Every JSON failure is wrapped in a GeoJSONException with
 * a short message.
 */
package ch.slf.whiteriskmobile.components.map.ui.arcgis;

import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString;
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.PolygonBuilder;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.google.gson.Gson;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArcGisGeoJSONUtil {

    private static final String COORDINATES_KEY = "coordinates";
    private static final String TYPE_KEY = "type";
    private static final String TYPE_LINESTRING = "LineString";
    private static final String TYPE_POLYGON = "Polygon";
    private static final String TYPE_POINT = "Point";
    private static final String FEATURES_KEY = "features";
    private static final String GEOMETRY_KEY = "geometry";

    private ArcGisGeoJSONUtil() {

    }

    /**
     * Expects an object with a "features" array, and each feature must contain a "geometry"
     * object. An empty array gives an empty result. A GeoJSONException thrown by fromJSON
     * propagates as is; only JSONException is wrapped here.
     */
    public static Geometry[] fromFeatureCollectionJSON(String json) throws GeoJSONException {
        JSONObject jsonObject = jsonFromString(json);
        try {
            JSONArray jsonFeatures = jsonObject.getJSONArray(FEATURES_KEY);
            Geometry[] features = new Geometry[jsonFeatures.length()];
            for (int i = 0; i < jsonFeatures.length(); i++) {
                JSONObject feature = jsonFeatures.getJSONObject(i);
                JSONObject geometry = feature.getJSONObject(GEOMETRY_KEY);
                features[i] = fromJSON(geometry);
            }
            return features;
        } catch (JSONException e) {
            throw new GeoJSONException("Failed to read JSON", e);
        }
    }

    public static Geometry fromGeoJsonPoint(GeoJsonPoint geoJson) throws GeoJSONException {
        // Round-trips through text: Gson writes the model as JSON, and org.json parses that JSON
        // again.
        return fromJSON(new Gson().toJson(geoJson));
    }

    public static GeoJsonPoint toGeoJsonPoint(Point point) throws GeoJSONException {
        return toGeoJsonPoint(toJSON(point));
    }

    /**
     * Gson maps the "type" and "coordinates" fields onto the model. Unlike the other methods, this
     * one declares no GeoJSONException.
     */
    public static GeoJsonPoint toGeoJsonPoint(String point) {
        // Convert point (G)JSON to API model
        return new Gson().fromJson(
                point,
                GeoJsonPoint.class
        );
    }
    
    public static Geometry fromGeoJsonLineString(GeoJsonLineString geoJson) throws GeoJSONException {
        return fromJSON(new Gson().toJson(geoJson));
    }

    public static GeoJsonLineString toGeoJsonLineString(Polyline polyline) throws GeoJSONException {
        return toGeoJsonLineString(toJSON(polyline));
    }

    /**
     * Counterpart of the point variant for line strings. It accepts the text produced by toJSON
     * for a Polyline.
     */
    public static GeoJsonLineString toGeoJsonLineString(String expand) {
        // Convert line string (G)JSON to API model
        return new Gson().fromJson(
                expand,
                GeoJsonLineString.class
        );
    }

    public static Geometry fromJSON(String json) throws GeoJSONException {
        return fromJSON(jsonFromString(json));
    }

    /**
     * Both fields are read before the type is checked, so a missing "coordinates" field fails even
     * for an otherwise known type. For example, {"type":"Point","coordinates":[7.5,46.8]} yields a
     * point with x 7.5 and y 46.8.
     */
    public static Geometry fromJSON(JSONObject json) throws GeoJSONException {
        String type;
        try {
            type = json.getString(TYPE_KEY);
        } catch (JSONException e) {
            throw new GeoJSONException("Type field not found", e);
        }
        JSONArray coordinates;
        try {
            coordinates = json.getJSONArray(COORDINATES_KEY);
        } catch (JSONException e) {
            throw new GeoJSONException("Coordinates field not found", e);
        }

        // The names are matched exactly and case-sensitively, so "point" or "MultiPoint" ends in
        // the unknown-type error.
        switch (type) {
            case TYPE_LINESTRING:
                return buildPolyline(coordinates);
            case TYPE_POLYGON:
                return buildPolygon(coordinates);
            case TYPE_POINT:
                return buildPoint(coordinates);
            default:
                throw new GeoJSONException(String.format(
                        Locale.UK,
                        "Unknown type %s",
                        type
                ));
        }
    }

    /**
     * Each element must be an [x, y] array. For [[7.1,46.1],[7.2,46.2]], the result is a
     * two-vertex line. Values beyond the second, such as altitude, are ignored, and an empty array
     * yields a polyline with no points.
     */
    private static Polyline buildPolyline(JSONArray coordinateArrays) throws GeoJSONException {
        PolylineBuilder builder = new PolylineBuilder(SpatialReferences.getWgs84());
        for (int i = 0; i < coordinateArrays.length(); i++) {
            double x;
            double y;
            try {
                JSONArray coordinate = coordinateArrays.getJSONArray(i);
                x = coordinate.getDouble(0);
                y = coordinate.getDouble(1);
            } catch (JSONException e) {
                throw new GeoJSONException(String.format(
                        Locale.UK,
                        "Could not read coordinates from JSON: %s",
                        coordinateArrays.toString()
                ), e);
            }
            builder.addPoint(x, y);
        }
        return builder.toGeometry();
    }

    /**
     * Only the first ring (GeoJSON's exterior ring) is read; any further rings, such as holes, are
     * dropped.
     */
    private static Polygon buildPolygon(JSONArray coordinates) throws GeoJSONException {
        JSONArray coordinateArrays;
        try {
            coordinateArrays = coordinates.getJSONArray(0);
        } catch (JSONException e) {
            throw new GeoJSONException("Invalid structure", e);
        }
        PolygonBuilder builder = new PolygonBuilder(SpatialReferences.getWgs84());
        for (int i = 0; i < coordinateArrays.length(); i++) {
            double x;
            double y;
            try {
                JSONArray coordinate = coordinateArrays.getJSONArray(i);
                x = coordinate.getDouble(0);
                y = coordinate.getDouble(1);
            } catch (JSONException e) {
                throw new GeoJSONException(String.format(
                        Locale.UK,
                        "Could not read coordinates from JSON: %s",
                        coordinateArrays.toString()
                ), e);
            }
            builder.addPoint(x, y);
        }
        return builder.toGeometry();
    }

    /**
     * GeoJSON order is followed, so index 0 is x (longitude) and index 1 is y (latitude). All
     * points are tagged WGS84 regardless of the input.
     */
    private static Point buildPoint(JSONArray coordinate) throws GeoJSONException {
        double x;
        double y;
        try {
            x = coordinate.getDouble(0);
            y = coordinate.getDouble(1);
        } catch (JSONException e) {
            throw new GeoJSONException(String.format(
                    Locale.UK,
                    "Could not read coordinate from JSON: %s",
                    coordinate.toString()
            ), e);
        }
        return new Point(x, y, SpatialReferences.getWgs84());
    }

    /**
     * Wraps the single parse step so every public entry point reports malformed text as a
     * GeoJSONException.
     */
    private static JSONObject jsonFromString(String json) throws GeoJSONException {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new GeoJSONException("Failed to parse JSON", e);
        }
    }

    /**
     * A null geometry raises NullPointerException, and a non-WGS84 geometry raises
     * IllegalArgumentException; neither is a GeoJSONException. Polygons and other types are
     * rejected with a GeoJSONException when json is still null.
     */
    public static String toJSON(Geometry geometry) throws GeoJSONException {
        Objects.requireNonNull(geometry);
        if (!geometry.getSpatialReference().equals(SpatialReferences.getWgs84())) {
            // Restrict to WGS84. GeoJSON is, by definition WGS84. And it makes things easier if we don't have to transform first.
            throw new IllegalArgumentException("Not WGS84: " + geometry.getSpatialReference().getWkid());
        }
        // Stays null when neither branch matches; the check below turns that into the unknown-type
        // error.
        JSONObject json = null;
        if (geometry instanceof Polyline) {
            json = buildJson((Polyline) geometry);
        } else if (geometry instanceof Point) {
            json = buildJson((Point) geometry);
        }
        if (json == null) {
            throw new GeoJSONException(String.format(Locale.UK, "Unknown type %s", geometry.getClass().getName()));
        }
        return json.toString();
    }

    /**
     * Writes the form that buildPoint reads, for example
     * {"type":"Point","coordinates":[7.5,46.8]}.
     */
    private static JSONObject buildJson(Point point) throws GeoJSONException {
        try {
            JSONArray coords = new JSONArray();
            coords.put(point.getX());
            coords.put(point.getY());
            JSONObject json = new JSONObject();
            json.put(TYPE_KEY, TYPE_POINT);
            json.put(COORDINATES_KEY, coords);
            return json;
        } catch (JSONException e) {
            throw new GeoJSONException("Failed to build JSON", e);
        }
    }

    /**
     * Produces [[x, y], ...] in vertex order. The result is the same shape buildPolyline accepts,
     * so a single-part line survives a round trip.
     */
    private static JSONObject buildJson(Polyline polyline) throws GeoJSONException {
        try {
            JSONArray coords = new JSONArray();
            // Only the first part is used, multipart lines aren't supported
            for (Point point : polyline.getParts().get(0).getPoints()) {
                JSONArray coord = new JSONArray();
                coord.put(point.getX());
                coord.put(point.getY());
                coords.put(coord);
            }
            JSONObject json = new JSONObject();
            json.put(TYPE_KEY, TYPE_LINESTRING);
            json.put(COORDINATES_KEY, coords);
            return json;
        } catch (JSONException e) {
            throw new GeoJSONException("Failed to build JSON", e);
        }
    }
}
