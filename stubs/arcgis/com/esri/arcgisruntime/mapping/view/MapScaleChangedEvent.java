// Stand-in for the ArcGIS Runtime SDK (not available here): a scale change of a map view.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public class MapScaleChangedEvent extends EventObject {
    MapScaleChangedEvent(MapView source) {
        super(source);
    }
}
