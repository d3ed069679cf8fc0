// Stand-in for the ArcGIS Runtime SDK (not available here): told when the map view's viewpoint or
// size changes.
package com.esri.arcgisruntime.mapping.view;

public interface ViewpointChangedListener {
    void viewpointChanged(ViewpointChangedEvent event);
}
