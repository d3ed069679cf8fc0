// Stand-in for the ArcGIS Runtime SDK (not available here): symbols drawn one over another, in
// list order.
package com.esri.arcgisruntime.symbology;

import android.graphics.Canvas;

import com.esri.arcgisruntime.geometry.Geometry;

import java.util.ArrayList;
import java.util.List;

public class CompositeSymbol extends Symbol {
    private final List<Symbol> symbols;

    public CompositeSymbol(List<Symbol> symbols) {
        this.symbols = new ArrayList<>(symbols);
    }

    @Override
    public void draw(Canvas canvas, Geometry screen, float density) {
        for (Symbol s : symbols) s.draw(canvas, screen, density);
    }

    @Override
    public float halfSize() {
        float h = 0;
        for (Symbol s : symbols) h = Math.max(h, s.halfSize());
        return h;
    }
}
