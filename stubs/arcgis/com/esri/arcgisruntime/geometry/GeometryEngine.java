// Stand-in for the ArcGIS Runtime SDK (not available here): geometry operations. Projection goes
// through proj4j (EPSG 4326, 3857, 21781, 2056, 2154); WGS84 input is clamped to where the target
// projection is defined (Web Mercator to +-85.05113 deg, the national grids to Europe), so a
// whole-world envelope projects without error. Relations, overlays and planar distance go through
// JTS; geodetic distance and length use Vincenty's inverse formula on the WGS84 ellipsoid.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.operation.overlayng.OverlayNG;
import org.locationtech.jts.operation.overlayng.OverlayNGRobust;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GeometryEngine {
    private static final GeometryFactory JTS = new GeometryFactory();
    private static final Map<String, CoordinateTransform> TRANSFORMS = new HashMap<>();
    private static final String SWISS = "+proj=somerc +lat_0=46.95240555555556 +lon_0=7.439583333333333 +k_0=1 +ellps=bessel"
            + " +towgs84=674.374,15.056,405.346,0,0,0,0 +units=m +no_defs";

    private GeometryEngine() {
    }

    private static String definition(int wkid) {
        switch (wkid) {
            case 4326: return "+proj=longlat +datum=WGS84 +no_defs";
            case 3857: return "+proj=merc +a=6378137 +b=6378137 +lat_ts=0 +lon_0=0 +x_0=0 +y_0=0 +k=1 +units=m +nadgrids=@null +no_defs";
            case 21781: return SWISS + " +x_0=600000 +y_0=200000";
            case 2056: return SWISS + " +x_0=2600000 +y_0=1200000";
            case 2154: return "+proj=lcc +lat_0=46.5 +lon_0=3 +lat_1=49 +lat_2=44 +x_0=700000 +y_0=6600000 +ellps=GRS80"
                    + " +towgs84=0,0,0,0,0,0,0 +units=m +no_defs";
            // Only the five wkids above can be projected, and any other throws here, whereas the
            // ArcGIS Runtime projects between many more spatial references.
            default: throw new ArcGISRuntimeException("Unsupported spatial reference " + wkid);
        }
    }

    private static synchronized CoordinateTransform transform(int from, int to) {
        String key = from + ">" + to;
        CoordinateTransform t = TRANSFORMS.get(key);
        if (t == null) {
            CRSFactory crs = new CRSFactory();
            CoordinateReferenceSystem a = crs.createFromParameters(String.valueOf(from), definition(from));
            CoordinateReferenceSystem b = crs.createFromParameters(String.valueOf(to), definition(to));
            t = new CoordinateTransformFactory().createTransform(a, b);
            TRANSFORMS.put(key, t);
        }
        return t;
    }

    /** WGS84 area where the target projection gives usable values: {lonMin, latMin, lonMax, latMax}. */
    private static double[] domain(int wkid) {
        return wkid == 3857 ? new double[]{-180, -85.05113, 180, 85.05113} : new double[]{-30, 25, 45, 75};
    }

    private static Geometry.XY projector(SpatialReference from, SpatialReference to) {
        CoordinateTransform t = transform(from.getWkid(), to.getWkid());
        double[] d = from.isGeographic() && !to.isGeographic() ? domain(to.getWkid()) : null;
        return (x, y) -> {
            ProjCoordinate out = new ProjCoordinate();
            synchronized (t) {
                t.transform(d == null ? new ProjCoordinate(x, y)
                        : new ProjCoordinate(Math.max(d[0], Math.min(d[2], x)), Math.max(d[1], Math.min(d[3], y))), out);
            }
            return new double[]{out.x, out.y};
        };
    }

    public static Geometry project(Geometry geometry, SpatialReference spatialReference) {
        SpatialReference from = geometry.getSpatialReference();
        if (from == null || spatialReference == null || from.equals(spatialReference)) return geometry;
        Geometry.XY op = projector(from, spatialReference);
        if (!(geometry instanceof Envelope)) return geometry.map(op, spatialReference);
        // An envelope's edges are sampled, so the result encloses the projected rectangle.
        Envelope e = (Envelope) geometry;
        double x0 = Double.POSITIVE_INFINITY, y0 = x0, x1 = Double.NEGATIVE_INFINITY, y1 = x1;
        int n = 16;
        for (int i = 0; i <= n; i++) {
            double fx = e.getXMin() + e.getWidth() * i / n, fy = e.getYMin() + e.getHeight() * i / n;
            for (double[] p : new double[][]{op.apply(fx, e.getYMin()), op.apply(fx, e.getYMax()), op.apply(e.getXMin(), fy), op.apply(e.getXMax(), fy)}) {
                x0 = Math.min(x0, p[0]);
                y0 = Math.min(y0, p[1]);
                x1 = Math.max(x1, p[0]);
                y1 = Math.max(y1, p[1]);
            }
        }
        return new Envelope(x0, y0, x1, y1, spatialReference);
    }

    // ---- JTS ----

    private static Coordinate[] coordinates(List<Point> points, boolean close) {
        List<Coordinate> c = new ArrayList<>();
        for (Point p : points) c.add(new Coordinate(p.getX(), p.getY()));
        if (close && !c.isEmpty() && !c.get(0).equals2D(c.get(c.size() - 1))) c.add(new Coordinate(c.get(0)));
        return c.toArray(new Coordinate[0]);
    }

    static org.locationtech.jts.geom.Geometry toJts(Geometry g) {
        if (g instanceof Point) return JTS.createPoint(new Coordinate(((Point) g).getX(), ((Point) g).getY()));
        if (g instanceof Envelope) {
            Envelope e = (Envelope) g;
            return JTS.toGeometry(new org.locationtech.jts.geom.Envelope(e.getXMin(), e.getXMax(), e.getYMin(), e.getYMax()));
        }
        List<List<Point>> parts = ((Multipart) g).parts;
        if (g instanceof Polyline) {
            List<LineString> lines = new ArrayList<>();
            for (List<Point> part : parts) if (part.size() > 1) lines.add(JTS.createLineString(coordinates(part, false)));
            return JTS.createMultiLineString(lines.toArray(new LineString[0]));
        }
        // Rings are combined even-odd, so a ring inside another is a hole.
        org.locationtech.jts.geom.Geometry result = JTS.createPolygon();
        for (List<Point> part : parts) {
            Coordinate[] c = coordinates(part, true);
            if (c.length < 4) continue;
            LinearRing ring = JTS.createLinearRing(c);
            result = OverlayNGRobust.overlay(result, JTS.createPolygon(ring).buffer(0), OverlayNG.SYMDIFFERENCE);
        }
        return result;
    }

    private static List<Point> points(Coordinate[] c, SpatialReference sr) {
        List<Point> list = new ArrayList<>();
        for (Coordinate k : c) list.add(new Point(k.x, k.y, sr));
        return list;
    }

    static Geometry fromJts(org.locationtech.jts.geom.Geometry j, SpatialReference sr) {
        int dim = j.getDimension();
        List<List<Point>> parts = new ArrayList<>();
        for (int i = 0; i < j.getNumGeometries(); i++) {
            org.locationtech.jts.geom.Geometry c = j.getGeometryN(i);
            if (c.getDimension() != dim || c.isEmpty()) continue;
            if (c instanceof org.locationtech.jts.geom.Polygon) {
                org.locationtech.jts.geom.Polygon p = (org.locationtech.jts.geom.Polygon) c;
                parts.add(points(p.getExteriorRing().getCoordinates(), sr));
                for (int h = 0; h < p.getNumInteriorRing(); h++) parts.add(points(p.getInteriorRingN(h).getCoordinates(), sr));
            } else {
                parts.add(points(c.getCoordinates(), sr));
            }
        }
        if (dim == 0 && !parts.isEmpty()) return parts.get(0).get(0);
        return dim == 1 ? new Polyline(parts, sr) : new Polygon(parts, sr);
    }

    private static org.locationtech.jts.geom.Geometry jts(Geometry g, SpatialReference sr) {
        return toJts(sr == null ? g : project(g, sr));
    }

    public static boolean touches(Geometry a, Geometry b) { return toJts(a).touches(jts(b, a.getSpatialReference())); }
    public static boolean intersects(Geometry a, Geometry b) { return toJts(a).intersects(jts(b, a.getSpatialReference())); }
    public static boolean within(Geometry a, Geometry b) { return toJts(a).within(jts(b, a.getSpatialReference())); }
    public static boolean contains(Geometry a, Geometry b) { return toJts(a).contains(jts(b, a.getSpatialReference())); }

    public static double distanceBetween(Geometry a, Geometry b) { return toJts(a).distance(jts(b, a.getSpatialReference())); }

    private static Geometry overlay(Geometry a, Geometry b, int op) {
        return fromJts(OverlayNGRobust.overlay(toJts(a), jts(b, a.getSpatialReference()), op), a.getSpatialReference());
    }

    public static Geometry intersection(Geometry a, Geometry b) { return overlay(a, b, OverlayNG.INTERSECTION); }
    public static Geometry difference(Geometry a, Geometry b) { return overlay(a, b, OverlayNG.DIFFERENCE); }
    public static Geometry union(Geometry a, Geometry b) { return overlay(a, b, OverlayNG.UNION); }

    public static Geometry union(Iterable<Geometry> geometries) {
        List<org.locationtech.jts.geom.Geometry> list = new ArrayList<>();
        SpatialReference sr = null;
        for (Geometry g : geometries) {
            if (list.isEmpty()) sr = g.getSpatialReference();
            list.add(jts(g, sr));
        }
        return fromJts(OverlayNGRobust.union(list), sr);
    }

    public static Envelope combineExtents(Iterable<Geometry> geometries) {
        double x0 = Double.POSITIVE_INFINITY, y0 = x0, x1 = Double.NEGATIVE_INFINITY, y1 = x1;
        SpatialReference sr = null;
        boolean first = true;
        for (Geometry g : geometries) {
            if (first) sr = g.getSpatialReference();
            first = false;
            Envelope e = (sr == null ? g : project(g, sr)).getExtent();
            x0 = Math.min(x0, e.getXMin());
            y0 = Math.min(y0, e.getYMin());
            x1 = Math.max(x1, e.getXMax());
            y1 = Math.max(y1, e.getYMax());
        }
        return new Envelope(x0, y0, x1, y1, sr);
    }

    // ---- geodetic ----

    private static Point wgs84(Point p) {
        return (Point) project(p, SpatialReferences.getWgs84());
    }

    /** Vincenty's inverse formula on WGS84: {distance in m, start azimuth in degrees}. */
    private static double[] inverse(Point p1, Point p2) {
        double a = 6378137, f = 1 / 298.257223563, b = a * (1 - f);
        double l = Math.toRadians(p2.getX() - p1.getX());
        double u1 = Math.atan((1 - f) * Math.tan(Math.toRadians(p1.getY())));
        double u2 = Math.atan((1 - f) * Math.tan(Math.toRadians(p2.getY())));
        double sinU1 = Math.sin(u1), cosU1 = Math.cos(u1), sinU2 = Math.sin(u2), cosU2 = Math.cos(u2);
        double lambda = l, lambdaP, sinL, cosL, sinS, cosS, sigma, cosSqA, cos2Sm;
        int iterations = 200;
        do {
            sinL = Math.sin(lambda);
            cosL = Math.cos(lambda);
            sinS = Math.hypot(cosU2 * sinL, cosU1 * sinU2 - sinU1 * cosU2 * cosL);
            if (sinS == 0) return new double[]{0, 0};
            cosS = sinU1 * sinU2 + cosU1 * cosU2 * cosL;
            sigma = Math.atan2(sinS, cosS);
            double sinA = cosU1 * cosU2 * sinL / sinS;
            cosSqA = 1 - sinA * sinA;
            cos2Sm = cosSqA == 0 ? 0 : cosS - 2 * sinU1 * sinU2 / cosSqA;
            double c = f / 16 * cosSqA * (4 + f * (4 - 3 * cosSqA));
            lambdaP = lambda;
            lambda = l + (1 - c) * f * sinA * (sigma + c * sinS * (cos2Sm + c * cosS * (-1 + 2 * cos2Sm * cos2Sm)));
        } while (Math.abs(lambda - lambdaP) > 1e-12 && --iterations > 0);
        double uSq = cosSqA * (a * a - b * b) / (b * b);
        double bigA = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double bigB = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double dSigma = bigB * sinS * (cos2Sm + bigB / 4 * (cosS * (-1 + 2 * cos2Sm * cos2Sm)
                - bigB / 6 * cos2Sm * (-3 + 4 * sinS * sinS) * (-3 + 4 * cos2Sm * cos2Sm)));
        return new double[]{b * bigA * (sigma - dSigma),
                Math.toDegrees(Math.atan2(cosU2 * sinL, cosU1 * sinU2 - sinU1 * cosU2 * cosL))};
    }

    /**
     * The unit arguments and the curve type are ignored in this stub, so the distance is always in
     * metres and the azimuth in degrees; the ArcGIS Runtime converts to the units it is given.
     */
    public static GeodeticDistanceResult distanceGeodetic(Point point1, Point point2, LinearUnit distanceUnit,
                                                          AngularUnit azimuthUnit, GeodeticCurveType curveType) {
        double[] r = inverse(wgs84(point1), wgs84(point2));
        return new GeodeticDistanceResult(r[0], r[1]);
    }

    /**
     * The length unit and curve type are ignored in this stub, so the result is always in metres,
     * unlike the ArcGIS Runtime, which returns it in the given unit.
     */
    public static double lengthGeodetic(Geometry geometry, LinearUnit lengthUnit, GeodeticCurveType curveType) {
        double length = 0;
        Geometry g = project(geometry, SpatialReferences.getWgs84());
        if (!(g instanceof Multipart)) return 0;
        for (List<Point> part : ((Multipart) g).parts) {
            List<Point> ps = new ArrayList<>(part);
            if (g instanceof Polygon && !ps.isEmpty()) ps.add(ps.get(0));
            for (int i = 1; i < ps.size(); i++) length += inverse(ps.get(i - 1), ps.get(i))[0];
        }
        return length;
    }
}
