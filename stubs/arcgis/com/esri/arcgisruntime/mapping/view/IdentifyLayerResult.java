// Stand-in for the ArcGIS Runtime SDK (not available here): the elements of one layer found at a
// screen point, nearest first.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.mapping.GeoElement;

import java.util.List;

public class IdentifyLayerResult {
    private final List<GeoElement> elements;

    IdentifyLayerResult(List<GeoElement> elements) {
        this.elements = elements;
    }

    public List<GeoElement> getElements() { return elements; }
}
