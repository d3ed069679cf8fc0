// Stand-in for the ArcGIS Runtime SDK (not available here): a map of a basemap and operational
// layers; its spatial reference is the first base layer's (none without a basemap).
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.Views;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.util.ListenableList;

public class ArcGISMap {
    private final ListenableList<Layer> operationalLayers = new ListenableList<>();
    private volatile Basemap basemap;

    public ArcGISMap() {
    }

    public ListenableList<Layer> getOperationalLayers() { return operationalLayers; }

    public Basemap getBasemap() { return basemap; }

    public void setBasemap(Basemap basemap) {
        this.basemap = basemap;
        Views.invalidate();
    }

    public SpatialReference getSpatialReference() {
        Basemap b = basemap;
        return b == null || b.getBaseLayers().isEmpty() ? null : b.getBaseLayers().get(0).getSpatialReference();
    }
}
