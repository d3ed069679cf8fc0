// Stand-in for the ArcGIS Runtime SDK (not available here): turns the map view's touch events into
// gesture calls (down, up, scroll, scale, long press, single tap, double tap, rotate) that
// subclasses may override. By default scrolling pans, pinching and double tapping zoom, and
// rotation is ignored (the view does not rotate).
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class DefaultMapViewOnTouchListener implements View.OnTouchListener {
    protected final MapView mMapView;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private double lastAngle = Double.NaN;

    public DefaultMapViewOnTouchListener(Context context, MapView mapView) {
        mMapView = mapView;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) { return DefaultMapViewOnTouchListener.this.onDown(e); }

            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                return DefaultMapViewOnTouchListener.this.onScroll(e1 == null ? e2 : e1, e2, dx, dy);
            }

            @Override public void onLongPress(MotionEvent e) { DefaultMapViewOnTouchListener.this.onLongPress(e); }
            @Override public boolean onSingleTapConfirmed(MotionEvent e) { return DefaultMapViewOnTouchListener.this.onSingleTapConfirmed(e); }
            @Override public boolean onDoubleTap(MotionEvent e) { return DefaultMapViewOnTouchListener.this.onDoubleTap(e); }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override public boolean onScale(ScaleGestureDetector detector) { return DefaultMapViewOnTouchListener.this.onScale(detector); }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() == 2) {
            double angle = Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (!Double.isNaN(lastAngle) && angle != lastAngle) onRotate(event, angle - lastAngle);
            lastAngle = angle;
        } else {
            lastAngle = Double.NaN;
        }
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) onUp(event);
        return true;
    }

    public boolean onDown(MotionEvent e) { return true; }

    public boolean onUp(MotionEvent e) { return true; }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        mMapView.pan(distanceX, distanceY);
        return true;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        mMapView.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onSingleTapConfirmed(MotionEvent e) { return false; }

    public boolean onDoubleTap(MotionEvent e) {
        mMapView.zoom(2, e.getX(), e.getY());
        return true;
    }

    /**
     * Does nothing by default, whereas the SDK's default rotates the map view by the angle.
     */
    public boolean onRotate(MotionEvent event, double rotationAngle) { return true; }
}
