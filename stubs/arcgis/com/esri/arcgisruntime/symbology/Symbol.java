// Stand-in for the ArcGIS Runtime SDK (not available here): base of the symbols, which draw
// themselves for a geometry already turned into screen pixels.
package com.esri.arcgisruntime.symbology;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.ImmutablePart;
import com.esri.arcgisruntime.geometry.Multipart;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;

public abstract class Symbol {
    /** Stand-in internal: draws this symbol for a geometry in screen pixels. */
    public abstract void draw(Canvas canvas, Geometry screen, float density);

    /** Stand-in internal: half the symbol's size in dp (added to the identify tolerance). */
    public float halfSize() { return 0; }

    static Paint paint(int color, Paint.Style style, float width) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(style);
        p.setStrokeWidth(width);
        p.setStrokeJoin(Paint.Join.ROUND);
        return p;
    }

    /** The lines of a multipart (rings closed) or envelope; null for a point. */
    static Path path(Geometry g) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        if (g instanceof Envelope) {
            Envelope e = (Envelope) g;
            path.addRect((float) e.getXMin(), (float) e.getYMin(), (float) e.getXMax(), (float) e.getYMax(), Path.Direction.CW);
            return path;
        }
        if (!(g instanceof Multipart)) return null;
        for (ImmutablePart part : ((Multipart) g).getParts()) {
            boolean first = true;
            for (Point p : part.getPoints()) {
                if (first) path.moveTo((float) p.getX(), (float) p.getY());
                else path.lineTo((float) p.getX(), (float) p.getY());
                first = false;
            }
            if (g instanceof Polygon) path.close();
        }
        return path;
    }
}
