/*
 * Draws a slope-angle gauge on a TextView: a background image scaled to 280 dp, two opposite red
 * arcs whose length follows the measured slope, and a pair of short horizontal marker lines turned
 * by the device angle. setAngle stores the raw angle, derives realangle from it and sets the text
 * to the rounded slope. onDraw reads both fields on every pass. Each constructor calls init first,
 * because onDraw needs the paints, the arc rectangle and the scaled bitmap that init creates.
 */
package ch.slf.whiteriskmobile.components.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import ch.slf.whiteriskmobile.R;

public class RotateTextView extends TextView {

    //dp to px factor
    float dip;

    //arc around developer to show the slope angle
    RectF rectF;
    Paint arcPaint;

    //developer set of lines
    Paint linePaint;
    Paint outlinePaint;

    //developer background
    Bitmap background;
    Paint backgroundPaint;

    //angle of the device
    float angle;
    float realangle;

    public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RotateTextView(Context context) {
        super(context);
        init();
    }

    /**
     * init method to define values for the developer and its arc
     */
    public void init() {

        //arc size (dp to px)
        rectF = new RectF();
        // Pixels per dp on this display, and every size in the class is multiplied by it. On a
        // density of 2 the 20 dp arc stroke is 40 px wide.
        dip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f,
                getResources().getDisplayMetrics());

        // define the arc's appearance
        arcPaint = new Paint();
        arcPaint.setColor(Color.RED);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.BUTT);
        arcPaint.setStrokeWidth(20 * dip);
        arcPaint.setAntiAlias(true);

        // define liens for the rotate textview (white)
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * dip);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        // define lines for the rotate text view (black)
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStrokeWidth(3 * dip);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);

        //developer background
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);

        //load and scales values
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        background = BitmapFactory.decodeResource(getResources(), R.drawable.slope_background, options);
        // The bitmap becomes a 280 dp square, and onDraw offsets it by 140 dp, half that size, so
        // it sits centered in the view.
        background = Bitmap.createScaledBitmap(background, (int) (280 * dip), (int)(280 * dip), false);

    }

    /**
     * main method that draws values on the canvas
     * @param canvas java canvas that draws the developer
     */
    protected void onDraw(Canvas canvas) {

        //set the size, middle of the view, - and + dp values
        rectF.set(getWidth()/2 - 150*dip, getHeight()/2 - 150*dip, getWidth()/2+150*dip, getHeight()/2+150*dip);

        //background image
        canvas.drawBitmap(background, getWidth()/2 - 140*dip, getHeight()/2 - 140*dip, backgroundPaint);

        // The raw angle picks the arc pair. Above 300, or between 120 and 180, uses this pair;
        // below 60, or between 180 and 240, uses the other. From 60 to 120, from 240 to 300, and
        // at exactly 120, 180, 240 and 300, no arc is drawn. For angle 130, realangle is 40.5, so
        // each sweep is 30 - 40.5 = -10.5 degrees.
        if(angle > 300 || (angle < 180 && angle > 120)) {

            // arc around the device close to 0 degree
            Path path = new Path();
            // forceMoveTo is true so the arc starts its own contour at its start point instead of
            // being joined by a line from the path origin.
            path.arcTo(rectF,240,(float) 30-realangle,true);
            canvas.drawPath(path, arcPaint);

            Path path2 = new Path();
            path2.arcTo(rectF,60,(float) 30-realangle,true);
            canvas.drawPath(path2, arcPaint);

        } else if (angle < 60 || (angle > 180 && angle < 240)) {

            // arc around the device close to 180
            Path path = new Path();
            // For angle 20, realangle is 70.5 and each sweep is 70.5 - 30 = 40.5 degrees, with the
            // second arc starting 180 degrees further round.
            path.arcTo(rectF,120,realangle - 30,true);
            canvas.drawPath(path, arcPaint);

            Path path2 = new Path();
            path2.arcTo(rectF,300,realangle - 30,true);
            canvas.drawPath(path2,arcPaint);

        }

        // rotate the lines (not the arc or the background)
        canvas.rotate(-angle, canvas.getClipBounds().right/2 ,canvas.getClipBounds().bottom/2);

        // define a simple path (horizontal lines)
        Path path = new Path();
        // Two segments, each from 50 to 90 dp out from the center, leave a 100 dp gap in the
        // middle for the text.
        path.moveTo(getWidth()/2 - 90*dip, getHeight()/2);
        path.lineTo(getWidth()/2 - 50*dip, getHeight()/2);
        path.moveTo(getWidth()/2 + 50*dip, getHeight()/2);
        path.lineTo(getWidth()/2 + 90*dip, getHeight()/2);

        // draw the black & white horizontal lines
        canvas.drawPath(path, outlinePaint);
        canvas.drawPath(path, linePaint);


        super.onDraw(canvas);

    }

    /**
     * method to set the current angle
     * @param angle angle of the device
     */
    public void setAngle(float angle) {
        this.angle = angle;

        //measure the difference between the developer angle and the slope angle (close to 0 degree)
        if (angle < 180) {
            // realangle is the distance from 90 (below 180) or from 270 (otherwise), plus 0.5 so
            // the int cast below rounds to nearest. Angle 100.6 gives 11.1 and the text "11°";
            // exactly 90 gives 0.5 and "0°".
            realangle = Math.abs(angle-90)+.5f;
        } else {
            realangle = Math.abs(angle-270)+.5f;
        }

        //show the current slope angle in a text view
        setText((int)realangle + "°");

    }
}
