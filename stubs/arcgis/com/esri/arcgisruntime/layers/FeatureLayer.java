// Stand-in for the ArcGIS Runtime SDK (not available here): a layer showing the features of a
// table with a renderer; it is loaded when its table is. Selected features get a ring in the
// selection colour.
package com.esri.arcgisruntime.layers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.Views;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class FeatureLayer extends Layer {
    /**
     * Only DYNAMIC exists here; the SDK's enum also has STATIC and AUTOMATIC.
     */
    public enum RenderingMode { DYNAMIC }

    private final FeatureTable featureTable;
    private volatile Renderer renderer;
    private volatile int selectionColor = Color.CYAN;
    private final Set<Feature> selected = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public FeatureLayer(FeatureTable featureTable) {
        this.featureTable = featureTable;
        featureTable.addDoneLoadingListener(() -> loadState.set(featureTable.getLoadStatus()));
    }

    @Override
    public void loadAsync() {
        if (featureTable.getLoadStatus() == LoadStatus.NOT_LOADED) featureTable.loadAsync();
    }

    public FeatureTable getFeatureTable() { return featureTable; }

    /** Features are always drawn from their table as the map moves. */
    public void setRenderingMode(RenderingMode renderingMode) {
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        Views.invalidate();
    }

    public Renderer getRenderer() { return renderer; }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
        Views.invalidate();
    }

    public void selectFeature(Feature feature) {
        selected.add(feature);
        Views.invalidate();
    }

    public void clearSelection() {
        selected.clear();
        Views.invalidate();
    }

    @Override
    public void draw(Canvas canvas, MapView view) {
        float density = view.getResources().getDisplayMetrics().density;
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3 * density);
        ring.setColor(selectionColor);
        Renderer r = renderer;
        for (Feature f : featureTable.features()) {
            Symbol symbol = r == null ? null : r.getSymbol(f);
            if (symbol == null) continue;
            Geometry g = view.toScreen(f.getGeometry());
            if (g == null) continue;
            symbol.draw(canvas, g, density);
            // Only point features get the selection ring here; the SDK also marks selected lines
            // and polygons.
            if (selected.contains(f) && g instanceof Point) {
                canvas.drawCircle((float) ((Point) g).getX(), (float) ((Point) g).getY(), (symbol.halfSize() + 3) * density, ring);
            }
        }
    }
}
