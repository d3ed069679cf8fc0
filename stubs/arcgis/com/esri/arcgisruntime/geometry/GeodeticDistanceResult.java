// Stand-in for the ArcGIS Runtime SDK (not available here): distance and start azimuth between two
// points on the ellipsoid.
package com.esri.arcgisruntime.geometry;

public class GeodeticDistanceResult {
    private final double distance;
    private final double azimuth1;

    GeodeticDistanceResult(double distance, double azimuth1) {
        this.distance = distance;
        this.azimuth1 = azimuth1;
    }

    public double getDistance() { return distance; }
    public double getAzimuth1() { return azimuth1; }
}
