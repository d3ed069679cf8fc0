// Stand-in for the ArcGIS Runtime SDK (not available here): base of the line symbols.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.Views;

public abstract class LineSymbol extends Symbol {
    int color;
    float width;

    LineSymbol(int color, float width) {
        this.color = color;
        this.width = width;
    }

    public int getColor() { return color; }

    public void setColor(int color) {
        this.color = color;
        Views.invalidate();
    }

    @Override public float halfSize() { return width / 2; }
}
