// Stand-in for the ArcGIS Runtime SDK (not available here): collects the points of a one-part
// polyline or polygon.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

public abstract class MultipartBuilder {
    final SpatialReference spatialReference;
    final List<Point> points = new ArrayList<>();

    MultipartBuilder(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public void addPoint(Point point) {
        points.add(new Point(point.getX(), point.getY(), spatialReference));
    }

    public void addPoint(double x, double y) {
        points.add(new Point(x, y, spatialReference));
    }

    PointCollection collection() {
        return new PointCollection(points, spatialReference);
    }
}
