// Stand-in for the ArcGIS Runtime toolkit (not available here): a scale bar view. Bound to a map
// view, it draws a bar of a round length (1, 2 or 5 x 10^n m, shown in m or km) that fits its
// width, and redraws when the map scale changes.
package com.esri.arcgisruntime.toolkit.scalebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.view.MapView;

public class Scalebar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MapView mapView;

    public Scalebar(Context context) {
        this(context, null);
    }

    public Scalebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    public void bindTo(MapView mapView) {
        this.mapView = mapView;
        mapView.addMapScaleChangedListener(event -> invalidate());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mapView == null) return;
        float density = getResources().getDisplayMetrics().density;
        SpatialReference sr = mapView.getSpatialReference();
        double metersPerDp = mapView.getUnitsPerDensityIndependentPixel() * (sr != null && sr.isGeographic() ? 111319.49 : 1);
        if (!(metersPerDp > 0)) return;
        double maxDp = (getWidth() > 0 ? getWidth() / density : 150) - 8;
        double max = maxDp * metersPerDp, length = Math.pow(10, Math.floor(Math.log10(max)));
        if (5 * length <= max) length *= 5;
        else if (2 * length <= max) length *= 2;
        float bar = (float) (length / metersPerDp * density), x = 4 * density, y = getHeight() - 4 * density;
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(x, y, x + bar, y, paint);
        canvas.drawLine(x, y, x, y - 6 * density, paint);
        canvas.drawLine(x + bar, y, x + bar, y - 6 * density, paint);
        paint.setTextSize(12 * density);
        String label = length >= 1000 ? Math.round(length / 1000) + " km" : (length >= 1 ? Math.round(length) + " m" : length + " m");
        canvas.drawText(label, x + 2 * density, y - 8 * density, paint);
    }
}
