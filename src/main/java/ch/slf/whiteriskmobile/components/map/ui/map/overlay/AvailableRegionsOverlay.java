/*
 * Draws the selected map's base-layer available regions as outline graphics on an attached
 * graphics overlay. attach stores the overlay and draws at once, refresh rebuilds the outlines
 * from the map service, and detach drops the overlay so later refreshes do nothing.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay;

import android.content.Context;

import ch.slf.whiteriskmobile.components.map.service.MapService;
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.map.service.layer.Layer;
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;

public class AvailableRegionsOverlay implements RefreshableOverlay {

    /**
     * Every outline graphic this class creates shares this one symbol, a solid line of width 6.
     */
    private static final SimpleLineSymbol SYMBOL =
            new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, 0xFF4CAF50, 6);
    private GraphicsOverlay graphicsOverlay;
    private Context context;

    public AvailableRegionsOverlay(Context context) {
        this.context = context;
    }

    @Override
    public void refresh() {
        if (graphicsOverlay == null) return;
        // The overlay is cleared first so that repeated refreshes replace the outlines instead of
        // stacking duplicates.
        graphicsOverlay.getGraphics().clear();
        EvlaLixMap selectedMap = LayerVisibilityService.INSTANCE.getLayerConfig(context).getSelectedMap();
        Layer baselayer =  MapService.getInstance().getMap(context, selectedMap).getBaselayer();
        // Each region becomes its own graphic, and an empty array leaves the overlay empty after
        // the clear.
        for (Geometry region : baselayer.getAvailableRegions()) {
            this.graphicsOverlay.getGraphics().add(new Graphic(region, SYMBOL));
        }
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
