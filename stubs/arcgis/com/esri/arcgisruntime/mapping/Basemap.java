// Stand-in for the ArcGIS Runtime SDK (not available here): the base layers of a map.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.util.ListenableList;

public class Basemap {
    private final ListenableList<Layer> baseLayers = new ListenableList<>();

    public Basemap(Layer baseLayer) {
        baseLayers.add(baseLayer);
    }

    public ListenableList<Layer> getBaseLayers() { return baseLayers; }
}
