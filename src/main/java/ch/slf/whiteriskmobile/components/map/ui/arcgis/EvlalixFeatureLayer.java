/*
 * An ArcGIS feature layer that draws a feature table for a layer and keeps that layer reachable
 * through getBackingLayer. The constructor applies the display settings once: a minimum scale,
 * dynamic rendering and a gray selection color.
 */
package ch.slf.whiteriskmobile.components.map.ui.arcgis;

import android.graphics.Color;

import ch.slf.whiteriskmobile.components.map.service.layer.Layer;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.layers.FeatureLayer;

public class EvlalixFeatureLayer extends FeatureLayer implements EvlaLixArcGisLayer {

    private final Layer layer;

    /**
     * The minimum scale is the scale denominator of the matrix set's zoom level at
     * visibleFromZoom. If that denominator is 50000, for example, ArcGIS hides the layer whenever
     * the map is zoomed out beyond 1:50000.
     */
    public EvlalixFeatureLayer(Layer layer, FeatureTable featureTable) {
        super(featureTable);
        this.layer = layer;
        // Features are only shown from the layer's visible-from zoom level on
        setMinScale(
                layer.getDefinition()
                        .getMatrixSet()
                        .getZoomLevel(
                                layer.getDefinition().getVisibleFromZoom()
                        )
                        .getScaleDenominator()
        );
        // Dynamic mode redraws features as the map moves instead of baking them into static
        // images.
        setRenderingMode(RenderingMode.DYNAMIC);
        // Selected features are highlighted in gray.
        setSelectionColor(Color.GRAY);
    }

    @Override
    public Layer getBackingLayer() {
        return layer;
    }
}
