// Stand-in for the ArcGIS Runtime SDK (not available here): one path or ring of a multipart.
package com.esri.arcgisruntime.geometry;

import java.util.Collections;
import java.util.List;

public class ImmutablePart {
    private final List<Point> points;

    ImmutablePart(List<Point> points) {
        this.points = Collections.unmodifiableList(points);
    }

    public Iterable<Point> getPoints() { return points; }
}
