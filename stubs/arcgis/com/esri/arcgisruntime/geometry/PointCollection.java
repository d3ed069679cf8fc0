// Stand-in for the ArcGIS Runtime SDK (not available here): an ordered list of points; without a
// spatial reference it takes the first point's.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

public class PointCollection {
    final List<Point> points = new ArrayList<>();
    final SpatialReference spatialReference;

    public PointCollection(Iterable<Point> points) {
        this(points, null);
    }

    public PointCollection(Iterable<Point> points, SpatialReference spatialReference) {
        for (Point p : points) this.points.add(p);
        this.spatialReference = spatialReference != null || this.points.isEmpty() ? spatialReference : this.points.get(0).getSpatialReference();
    }
}
