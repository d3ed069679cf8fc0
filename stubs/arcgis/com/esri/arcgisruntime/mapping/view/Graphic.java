// Stand-in for the ArcGIS Runtime SDK (not available here): a geometry with a symbol in a graphics
// overlay; equal only to itself. Changes redraw the map views.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.Views;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no selected state here, unlike the SDK's Graphic with its setSelected and isSelected.
 */
public class Graphic implements GeoElement {
    private final Map<String, Object> attributes = new HashMap<>();
    private volatile Geometry geometry;
    private volatile Symbol symbol;
    private volatile boolean visible = true;
    private volatile int zIndex;

    public Graphic() {
    }

    public Graphic(Geometry geometry) {
        this.geometry = geometry;
    }

    public Graphic(Geometry geometry, Symbol symbol) {
        this.geometry = geometry;
        this.symbol = symbol;
    }

    @Override public Map<String, Object> getAttributes() { return attributes; }

    @Override public Geometry getGeometry() { return geometry; }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
        Views.invalidate();
    }

    public Symbol getSymbol() { return symbol; }

    public void setSymbol(Symbol symbol) {
        this.symbol = symbol;
        Views.invalidate();
    }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) {
        this.visible = visible;
        Views.invalidate();
    }

    public int getZIndex() { return zIndex; }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        Views.invalidate();
    }
}
