/*
 * Darkens everything outside the base layer's available regions on the selected map. It starts
 * with an envelope covering the whole WGS84 world and projects it into the base layer's spatial
 * reference. It then subtracts each available region in turn and draws what remains as a single
 * translucent fill. attach draws at once, and detach makes later refreshes no-ops.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay;

import android.content.Context;
import android.graphics.Color;

import ch.slf.whiteriskmobile.components.map.service.MapService;
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.map.service.layer.Layer;
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;

public class UnavailableRegionsOverlay implements RefreshableOverlay {

    private static final SimpleFillSymbol SYMBOL =
            new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.argb(120, 0, 0, 0), null);
    private final Context context;
    private GraphicsOverlay graphicsOverlay;

    public UnavailableRegionsOverlay(Context context) {
        this.context = context;
    }

    @Override
    public void refresh() {
        if (graphicsOverlay == null) return;
        graphicsOverlay.getGraphics().clear();
        EvlaLixMap selectedMap = LayerVisibilityService.INSTANCE.getLayerConfig(context).getSelectedMap();
        Layer baselayer =  MapService.getInstance().getMap(context, selectedMap).getBaselayer();

        Geometry[] regions = baselayer.getAvailableRegions();

        // The full -180..180 by -90..90 extent is the starting mask. Projecting it to the layer's
        // wkid puts it in the same reference as the regions that will be cut out of it.
        Geometry baseAvailableRegion = GeometryEngine.project(new Envelope(-180, -90, 180, 90, SpatialReferences.getWgs84()),
                SpatialReference.create(baselayer.getWkid()));

        // inverse available regions
        for (Geometry region : regions) {
            // Each difference removes one region from the mask. For example, two available regions
            // leave the world minus both, while an empty array leaves the whole world darkened.
            baseAvailableRegion = GeometryEngine.difference(baseAvailableRegion, region);
        }

        this.graphicsOverlay.getGraphics().add(new Graphic(baseAvailableRegion, SYMBOL));
    }

    @Override
    public void attach(GraphicsOverlay overlay) {
        this.graphicsOverlay = overlay;
        refresh();
    }

    @Override
    public void detach() {
        this.graphicsOverlay = null;
    }
}
