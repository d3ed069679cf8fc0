// Stand-in for the ArcGIS Runtime SDK (not available here): a viewpoint change of a map view.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public class ViewpointChangedEvent extends EventObject {
    ViewpointChangedEvent(MapView source) {
        super(source);
    }
}
