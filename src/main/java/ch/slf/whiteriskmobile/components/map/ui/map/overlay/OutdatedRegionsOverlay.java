/*
 * Shades the selected map's outdated regions as one translucent fill, built by unioning all of
 * them. The work runs on AsyncTask's serial executor, so refreshes are queued and run one at a
 * time off the calling thread. attach stores the overlay and starts a refresh. detach clears the
 * field, and a queued refresh checks it again before drawing.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;

import ch.slf.whiteriskmobile.components.map.service.MapService;
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.map.service.map.WRMap;
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;

import java.util.ArrayList;
import java.util.Arrays;

public class OutdatedRegionsOverlay implements RefreshableOverlay {
    private static final SimpleFillSymbol SYMBOL =
            new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.argb(70, 255, 152, 0), null);
    private volatile GraphicsOverlay graphicsOverlay;
    private final Context context;

    public OutdatedRegionsOverlay(Context context) {
        this.context = context;
    }

    @Override
    public void refresh() {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            // The field is read into a local once, so a concurrent detach cannot null it between
            // the check and the clear.
            GraphicsOverlay overlay = graphicsOverlay;
            if (overlay == null) return;
            overlay.getGraphics().clear();
            EvlaLixMap selectedMap = LayerVisibilityService.INSTANCE.getLayerConfig(context).getSelectedMap();
            WRMap map = MapService.getInstance().getMap(context, selectedMap);
            ArrayList<Geometry> geometries = new ArrayList<>(Arrays.asList(map.getOutdatedRegions(context)));
            // With no outdated regions the overlay stays empty after the clear. Otherwise all
            // regions merge into one graphic, so overlapping parts are not shaded twice.
            if (geometries.size() > 0) {
                // the overlay may have been detached in the meantime
                GraphicsOverlay currentOverlay = graphicsOverlay;
                if (currentOverlay != null)
                    currentOverlay.getGraphics().add(new Graphic(GeometryEngine.union(geometries), SYMBOL));
            }
        });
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
