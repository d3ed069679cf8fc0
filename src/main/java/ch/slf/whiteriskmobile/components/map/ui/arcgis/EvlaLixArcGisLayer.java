/*
 * Lets map code get back from an ArcGIS layer to the layer that backs it.
 */
package ch.slf.whiteriskmobile.components.map.ui.arcgis;

import ch.slf.whiteriskmobile.components.map.service.layer.Layer;

/**
 * ArcGIS layer backed by a White Risk layer
 */
public interface EvlaLixArcGisLayer {

    Layer getBackingLayer();
}
