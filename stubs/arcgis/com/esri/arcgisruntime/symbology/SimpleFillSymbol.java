// Stand-in for the ArcGIS Runtime SDK (not available here): a solid or empty (NULL) fill with an
// optional outline, for polygons and envelopes.
package com.esri.arcgisruntime.symbology;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.esri.arcgisruntime.geometry.Geometry;

public class SimpleFillSymbol extends FillSymbol {
    public enum Style { SOLID, NULL }

    private final Style style;
    private final int color;
    private final SimpleLineSymbol outline;

    public SimpleFillSymbol(Style style, int color, SimpleLineSymbol outline) {
        this.style = style;
        this.color = color;
        this.outline = outline;
    }

    @Override
    public void draw(Canvas canvas, Geometry screen, float density) {
        Path path = path(screen);
        if (path == null) return;
        if (style == Style.SOLID) canvas.drawPath(path, paint(color, Paint.Style.FILL, 0));
        if (outline != null) outline.draw(canvas, screen, density);
    }
}
