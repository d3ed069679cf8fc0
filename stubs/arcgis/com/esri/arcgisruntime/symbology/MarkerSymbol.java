// Stand-in for the ArcGIS Runtime SDK (not available here): base of the point symbols; the angle
// turns the marker clockwise.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.Views;

public abstract class MarkerSymbol extends Symbol {
    float angle;

    public void setAngle(float angle) {
        this.angle = angle;
        Views.invalidate();
    }
}
