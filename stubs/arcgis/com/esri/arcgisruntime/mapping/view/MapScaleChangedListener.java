// Stand-in for the ArcGIS Runtime SDK (not available here): told when the map view's scale changes.
package com.esri.arcgisruntime.mapping.view;

public interface MapScaleChangedListener {
    void mapScaleChanged(MapScaleChangedEvent event);
}
