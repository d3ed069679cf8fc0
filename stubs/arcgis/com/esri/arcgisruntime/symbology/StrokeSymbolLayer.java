// Stand-in for the ArcGIS Runtime SDK (not available here): a line layer of a multilayer symbol.
package com.esri.arcgisruntime.symbology;

public abstract class StrokeSymbolLayer extends SymbolLayer {
    public enum CapStyle { ROUND }

    final double width;
    private CapStyle capStyle;

    StrokeSymbolLayer(double width) {
        this.width = width;
    }

    public CapStyle getCapStyle() { return capStyle; }

    public void setCapStyle(CapStyle capStyle) { this.capStyle = capStyle; }
}
