// Stand-in for the ArcGIS Runtime SDK (not available here): the parts of a polyline or polygon.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImmutablePartCollection implements Iterable<ImmutablePart> {
    private final List<ImmutablePart> parts = new ArrayList<>();
    private final List<Point> allPoints = new ArrayList<>();

    ImmutablePartCollection(List<List<Point>> parts) {
        for (List<Point> p : parts) {
            this.parts.add(new ImmutablePart(p));
            allPoints.addAll(p);
        }
    }

    public ImmutablePart get(int index) { return parts.get(index); }

    public Iterable<Point> getPartsAsPoints() { return allPoints; }

    @Override public Iterator<ImmutablePart> iterator() { return parts.iterator(); }
}
