/*
 * Draws the selected map's base-layer pending regions as outline graphics, in the same way as the
 * available-regions overlay but with a different line color. attach stores the target and draws at
 * once, refresh rebuilds the outlines from the map service, and detach makes later refreshes
 * no-ops.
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

public class PendingRegionsOverlay implements RefreshableOverlay {

    /**
     * Every pending-region outline reuses this one symbol, a solid line of width 6.
     */
    private static final SimpleLineSymbol SYMBOL =
            new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, 0xFFFF9800, 6);
    private GraphicsOverlay graphicsOverlay;
    private Context context;

    public PendingRegionsOverlay(Context context) {
        this.context = context;
    }

    @Override
    public void refresh() {
        if (graphicsOverlay == null) return;
        // The overlay is cleared first so each refresh replaces the outlines instead of adding
        // duplicates. If there are no pending regions, it stays empty.
        graphicsOverlay.getGraphics().clear();
        EvlaLixMap selectedMap = LayerVisibilityService.INSTANCE.getLayerConfig(context).getSelectedMap();
        Layer baselayer =  MapService.getInstance().getMap(context, selectedMap).getBaselayer();
        for (Geometry region : baselayer.getPendingRegions()) {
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
