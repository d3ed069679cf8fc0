// Stand-in for the ArcGIS Runtime SDK (not available here): a solid or dotted line, optionally
// with an arrow at its end; drawn as the outline of polygons and envelopes too.
package com.esri.arcgisruntime.symbology;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.ImmutablePart;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes the screen path at width dp. DOT gives round dots two stroke widths apart. An END arrow
 * is a filled triangle at the last vertex of each polyline part, so polygon and envelope outlines
 * get no arrow.
 */
public class SimpleLineSymbol extends LineSymbol {
    public enum Style { SOLID, DOT }

    public enum MarkerStyle { ARROW }

    public enum MarkerPlacement { END }

    private final Style style;
    private MarkerStyle markerStyle;
    private MarkerPlacement markerPlacement;

    public SimpleLineSymbol(Style style, int color, float width) {
        super(color, width);
        this.style = style;
    }

    public MarkerStyle getMarkerStyle() { return markerStyle; }
    public void setMarkerStyle(MarkerStyle markerStyle) { this.markerStyle = markerStyle; }
    public MarkerPlacement getMarkerPlacement() { return markerPlacement; }
    public void setMarkerPlacement(MarkerPlacement markerPlacement) { this.markerPlacement = markerPlacement; }

    @Override
    public void draw(Canvas canvas, Geometry screen, float density) {
        Path path = path(screen);
        if (path == null) return;
        float w = width * density;
        Paint p = paint(color, Paint.Style.STROKE, w);
        if (style == Style.DOT) {
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setPathEffect(new DashPathEffect(new float[]{0.01f, 2 * w}, 0));
        }
        canvas.drawPath(path, p);
        if (markerStyle != MarkerStyle.ARROW || markerPlacement != MarkerPlacement.END || !(screen instanceof Polyline)) return;
        Paint fill = paint(color, Paint.Style.FILL, 0);
        for (ImmutablePart part : ((Polyline) screen).getParts()) {
            List<Point> pts = new ArrayList<>();
            for (Point pt : part.getPoints()) pts.add(pt);
            if (pts.size() < 2) continue;
            Point a = pts.get(pts.size() - 2), b = pts.get(pts.size() - 1);
            double angle = Math.atan2(b.getY() - a.getY(), b.getX() - a.getX()), len = 3 * w + 4 * density;
            Path head = new Path();
            head.moveTo((float) b.getX(), (float) b.getY());
            head.lineTo((float) (b.getX() - len * Math.cos(angle - 0.45)), (float) (b.getY() - len * Math.sin(angle - 0.45)));
            head.lineTo((float) (b.getX() - len * Math.cos(angle + 0.45)), (float) (b.getY() - len * Math.sin(angle + 0.45)));
            head.close();
            canvas.drawPath(head, fill);
        }
    }
}
