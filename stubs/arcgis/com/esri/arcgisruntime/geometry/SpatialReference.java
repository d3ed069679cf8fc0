// Stand-in for the ArcGIS Runtime SDK (not available here): a spatial reference known by its
// well-known id (4326, 3857, 21781, 2056, 2154 can be projected, see GeometryEngine); equal by wkid.
package com.esri.arcgisruntime.geometry;

public final class SpatialReference {
    private final int wkid;

    private SpatialReference(int wkid) {
        this.wkid = wkid;
    }

    public static SpatialReference create(int wkid) {
        return new SpatialReference(wkid);
    }

    public int getWkid() { return wkid; }

    public boolean isGeographic() { return wkid == 4326; }

    @Override public boolean equals(Object o) { return o instanceof SpatialReference && ((SpatialReference) o).wkid == wkid; }
    @Override public int hashCode() { return wkid; }
}
