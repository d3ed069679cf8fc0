// Stand-in for the ArcGIS Runtime SDK (not available here): a text label at a point; size in dp.
package com.esri.arcgisruntime.symbology;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;

/**
 * Draws the text at the point in size dp. Unset alignments leave it left-aligned on its baseline,
 * and halfSize stays 0, so identify treats the text as a single point.
 */
public class TextSymbol extends MarkerSymbol {
    public enum FontWeight { BOLD }

    public enum HorizontalAlignment { CENTER }

    public enum VerticalAlignment { MIDDLE }

    private String text = "";
    private int color;
    private float size = 8f;
    private FontWeight fontWeight;
    private HorizontalAlignment horizontalAlignment;
    private VerticalAlignment verticalAlignment;

    public TextSymbol() {
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public float getSize() { return size; }
    public void setSize(float size) { this.size = size; }
    public FontWeight getFontWeight() { return fontWeight; }
    public void setFontWeight(FontWeight fontWeight) { this.fontWeight = fontWeight; }
    public HorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
    public void setHorizontalAlignment(HorizontalAlignment alignment) { horizontalAlignment = alignment; }
    public VerticalAlignment getVerticalAlignment() { return verticalAlignment; }
    public void setVerticalAlignment(VerticalAlignment alignment) { verticalAlignment = alignment; }

    @Override
    public void draw(Canvas canvas, Geometry screen, float density) {
        if (!(screen instanceof Point) || text == null) return;
        Paint p = paint(color, Paint.Style.FILL, 0);
        p.setTextSize(size * density);
        if (fontWeight == FontWeight.BOLD) p.setTypeface(Typeface.DEFAULT_BOLD);
        if (horizontalAlignment == HorizontalAlignment.CENTER) p.setTextAlign(Paint.Align.CENTER);
        float dy = verticalAlignment == VerticalAlignment.MIDDLE ? -(p.ascent() + p.descent()) / 2 : 0;
        canvas.drawText(text, (float) ((Point) screen).getX(), (float) ((Point) screen).getY() + dy, p);
    }
}
