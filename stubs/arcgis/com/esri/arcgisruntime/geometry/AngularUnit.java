// Stand-in for the ArcGIS Runtime SDK (not available here): an angular unit (degrees only).
package com.esri.arcgisruntime.geometry;

public class AngularUnit {
    private final AngularUnitId id;

    public AngularUnit(AngularUnitId id) {
        this.id = id;
    }
}
