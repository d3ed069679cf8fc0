// Stand-in for the ArcGIS Runtime SDK (not available here): builds a one-path polyline.
package com.esri.arcgisruntime.geometry;

public class PolylineBuilder extends MultipartBuilder {
    public PolylineBuilder(SpatialReference spatialReference) {
        super(spatialReference);
    }

    public Polyline toGeometry() { return new Polyline(collection()); }
}
