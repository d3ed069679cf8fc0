// Stand-in for the ArcGIS Runtime SDK (not available here): a filled circle with an optional
// outline; size is its diameter in dp.
package com.esri.arcgisruntime.symbology;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.Views;

/**
 * Only circles are drawn, the outline is stroked on the same radius, and halfSize leaves out the
 * outline width.
 */
public class SimpleMarkerSymbol extends MarkerSymbol {
    public enum Style { CIRCLE }

    private int color;
    private final float size;
    private SimpleLineSymbol outline;

    public SimpleMarkerSymbol(Style style, int color, float size) {
        this.color = color;
        this.size = size;
    }

    public int getColor() { return color; }

    public void setColor(int color) {
        this.color = color;
        Views.invalidate();
    }

    public SimpleLineSymbol getOutline() { return outline; }

    public void setOutline(SimpleLineSymbol outline) {
        this.outline = outline;
        Views.invalidate();
    }

    @Override public float halfSize() { return size / 2; }

    @Override
    public void draw(Canvas canvas, Geometry screen, float density) {
        if (!(screen instanceof Point)) return;
        float x = (float) ((Point) screen).getX(), y = (float) ((Point) screen).getY(), r = size / 2 * density;
        canvas.drawCircle(x, y, r, paint(color, Paint.Style.FILL, 0));
        SimpleLineSymbol o = outline;
        if (o != null) canvas.drawCircle(x, y, r, paint(o.getColor(), Paint.Style.STROKE, o.width * density));
    }
}
