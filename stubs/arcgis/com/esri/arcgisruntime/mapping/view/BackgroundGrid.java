// Stand-in for the ArcGIS Runtime SDK (not available here): the map view's background colour and
// grid lines (gridSize and lineWidth in dp; no lines at width 0).
package com.esri.arcgisruntime.mapping.view;

public class BackgroundGrid {
    final int color;
    final int lineColor;
    final float lineWidth;
    final float gridSize;

    public BackgroundGrid(int color, int lineColor, float lineWidth, float gridSize) {
        this.color = color;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.gridSize = gridSize;
    }
}
