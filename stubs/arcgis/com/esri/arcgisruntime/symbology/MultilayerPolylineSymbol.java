// Stand-in for the ArcGIS Runtime SDK (not available here): line layers stroked one over another,
// in list order.
package com.esri.arcgisruntime.symbology;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.esri.arcgisruntime.geometry.Geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes only the solid stroke layers, in list order, and skips the other symbol layer kinds and
 * the geometric effects that the SDK would draw.
 */
public class MultilayerPolylineSymbol extends Symbol {
    private final List<SymbolLayer> symbolLayers;

    public MultilayerPolylineSymbol(Iterable<SymbolLayer> symbolLayers) {
        this.symbolLayers = new ArrayList<>();
        for (SymbolLayer l : symbolLayers) this.symbolLayers.add(l);
    }

    @Override
    public void draw(Canvas canvas, Geometry screen, float density) {
        Path path = path(screen);
        if (path == null) return;
        for (SymbolLayer layer : symbolLayers) {
            if (!(layer instanceof SolidStrokeSymbolLayer)) continue;
            SolidStrokeSymbolLayer s = (SolidStrokeSymbolLayer) layer;
            Paint p = paint(s.color, Paint.Style.STROKE, (float) s.width * density);
            if (s.getCapStyle() == StrokeSymbolLayer.CapStyle.ROUND) p.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawPath(path, p);
        }
    }

    @Override
    public float halfSize() {
        float h = 0;
        for (SymbolLayer l : symbolLayers) if (l instanceof StrokeSymbolLayer) h = Math.max(h, (float) ((StrokeSymbolLayer) l).width / 2);
        return h;
    }
}
