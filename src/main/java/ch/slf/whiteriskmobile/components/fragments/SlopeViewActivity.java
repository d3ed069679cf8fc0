/*
 * Inclinometer: the camera preview with the RotateTextView gauge over it. The accelerometer gives
 * the device's angle in the screen plane (90 degrees when held upright), from which the gauge
 * shows the slope angle. The preview runs only once the camera permission is granted.
 */
package ch.slf.whiteriskmobile.components.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting;
import ch.slf.whiteriskmobile.databinding.FragmentSlopeBinding;
import ch.slf.whiteriskmobile.ui.BaseActivity;

import java.io.IOException;

public class SlopeViewActivity extends BaseActivity implements SensorEventListener, SurfaceHolder.Callback {

    /**
     * Set in onCreate; onSensorChanged reads it to update the gauge.
     */
    private FragmentSlopeBinding binding;
    private SensorManager sensorManager;
    /**
     * Non-null only from a successful surfaceCreated until surfaceDestroyed releases it, which
     * also frees the camera for other apps.
     */
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentSlopeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.menu_knowhow_slope);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // This surface's callbacks, handled by this activity, open and close the camera in step
        // with the surface's lifetime.
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        binding.cameraPreview.addView(preview);
        if (!cameraPermitted()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    private boolean cameraPermitted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the surface was created before the grant, surfaceCreated skipped the camera; recreate
        // builds the activity again so the camera opens. If permission is denied, the gauge still
        // runs without a preview.
        if (cameraPermitted()) {
            recreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the sensor delivers readings only while
        // the activity is in the foreground.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // atan2(y, x) of gravity in the screen plane: held upright (x about 0, y about 9.8) it
        // gives 90; lying on its left edge (x about 9.8, y about 0) it gives 0. The result ranges
        // from -180 to 180.
        float angle = (float) Math.toDegrees(Math.atan2(event.values[1], event.values[0]));
        // Maps the angle into 0 to 360: -30 gives 330, and 45 gives 405 % 360 = 45.
        binding.tvSlope.setAngle((angle + 360) % 360);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!cameraPermitted()) {
            return;
        }
        // Opens the first back-facing camera, or returns null if the device has none.
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        // Turns the preview by 90 degrees to match the portrait layout.
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // Logged; the activity carries on, and the gauge keeps working without the preview.
            CrashReporting.log(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Null if permission was missing or no camera opened, in which case there is nothing to
        // release.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
