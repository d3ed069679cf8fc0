// Stand-in for the ArcGIS Runtime SDK (not available here): a marker drawn from a bitmap, centred
// on the point; width and height in dp (initially the bitmap's size).
package com.esri.arcgisruntime.symbology;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.DoneFuture;
import com.esri.arcgisruntime.internal.Views;

/**
 * createAsync builds the symbol at once, whereas the SDK loads it asynchronously; the symbol is
 * drawn as the bitmap stretched to width by height dp and centred on the point.
 */
public class PictureMarkerSymbol extends MarkerSymbol {
    private final Bitmap bitmap;
    private float width;
    private float height;

    private PictureMarkerSymbol(BitmapDrawable drawable) {
        bitmap = drawable.getBitmap();
        float density = bitmap.getDensity() > 0 ? bitmap.getDensity() / 160f : 1f;
        width = bitmap.getWidth() / density;
        height = bitmap.getHeight() / density;
    }

    public static ListenableFuture<PictureMarkerSymbol> createAsync(BitmapDrawable drawable) {
        return DoneFuture.of(new PictureMarkerSymbol(drawable));
    }

    public float getWidth() { return width; }

    public void setWidth(float width) {
        this.width = width;
        Views.invalidate();
    }

    public float getHeight() { return height; }

    public void setHeight(float height) {
        this.height = height;
        Views.invalidate();
    }

    @Override public float halfSize() { return Math.max(width, height) / 2; }

    @Override
    public void draw(Canvas canvas, Geometry screen, float density) {
        if (!(screen instanceof Point)) return;
        float x = (float) ((Point) screen).getX(), y = (float) ((Point) screen).getY();
        float w = width * density / 2, h = height * density / 2;
        int save = canvas.save();
        canvas.rotate(angle, x, y);
        canvas.drawBitmap(bitmap, null, new RectF(x - w, y - h, x + w, y + h), new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.restoreToCount(save);
    }
}
