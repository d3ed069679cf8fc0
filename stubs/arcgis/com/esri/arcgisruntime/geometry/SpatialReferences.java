// Stand-in for the ArcGIS Runtime SDK (not available here): the common spatial references. The
// public field wgs84 is there for Kotlin callers, which write SpatialReferences.wgs84.
package com.esri.arcgisruntime.geometry;

public final class SpatialReferences {
    public static final SpatialReference wgs84 = SpatialReference.create(4326);
    private static final SpatialReference WEB_MERCATOR = SpatialReference.create(3857);

    private SpatialReferences() {
    }

    public static SpatialReference getWgs84() { return wgs84; }

    public static SpatialReference getWebMercator() { return WEB_MERCATOR; }
}
