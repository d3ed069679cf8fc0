// Stand-in for the ArcGIS Runtime SDK (not available here): a solid line layer; width in dp.
package com.esri.arcgisruntime.symbology;

import java.util.List;

public class SolidStrokeSymbolLayer extends StrokeSymbolLayer {
    final int color;

    public SolidStrokeSymbolLayer(double width, int color, List<GeometricEffect> geometricEffects) {
        super(width);
        this.color = color;
    }
}
