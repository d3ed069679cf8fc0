// Stand-in for the ArcGIS Runtime SDK (not available here): a linear unit (meters only).
package com.esri.arcgisruntime.geometry;

public class LinearUnit {
    private final LinearUnitId id;

    public LinearUnit(LinearUnitId id) {
        this.id = id;
    }
}
