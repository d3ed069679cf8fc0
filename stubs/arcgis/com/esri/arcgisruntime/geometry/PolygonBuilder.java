// Stand-in for the ArcGIS Runtime SDK (not available here): builds a one-ring polygon.
package com.esri.arcgisruntime.geometry;

public class PolygonBuilder extends MultipartBuilder {
    public PolygonBuilder(SpatialReference spatialReference) {
        super(spatialReference);
    }

    public Polygon toGeometry() { return new Polygon(collection()); }
}
