/*
 * Turns accelerometer and magnetometer readings into a device heading in whole degrees and
 * publishes it as a single shared LiveData. The sensors are registered only while there are active
 * observers. Each event updates the stored gravity or geomagnetic vector. When both vectors are
 * present, their rotation matrix's azimuth gives the heading, which is emitted only when it moves
 * more than 2 degrees. Null is emitted whenever either vector is missing.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.lifecycle.LiveData;

public class HeadingSensorLiveData extends LiveData<Integer> implements SensorEventListener {
    private final SensorManager sensorManager;
    /**
     * Last heading emitted. It starts at Integer.MIN_VALUE, which is outside the range of real
     * headings.
     */
    private int currentHeading;
    private static HeadingSensorLiveData instance;
    /**
     * The latest readings are kept across events, because each event carries only one sensor's
     * values and the calculation needs both.
     */
    private float[] currentGravity;
    private float[] currentGeomagnetic;

    private HeadingSensorLiveData(Context context) {
        // Get a handle to the sensor manager
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Initialize the rotation in degrees to an invalid value
        currentHeading = Integer.MIN_VALUE;
    }

    @Override
    protected void onActive() {
        // Register the listeners, which provide event callbacks for
// changes in the relevant sensors:
        sensorManager.registerListener(
                this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(
                this,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onInactive() {
        sensorManager.unregisterListener(this);
    }

    /**
     * This callback fires whenever the sensor reports a new value. If that
     * value represents a change of more than 2 degrees in the rotation of the
     * device with respect to magnetic north, the current value is updated in the LiveData.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            if (sensorEvent.accuracy >= SensorManager.SENSOR_STATUS_UNRELIABLE) {
                currentGravity = sensorEvent.values;
            } else {
                currentGravity = null;
            }
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // The magnetic field must report at least medium accuracy. Lower accuracy clears the
            // stored vector, so null is emitted below.
            if (sensorEvent.accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
                currentGeomagnetic = sensorEvent.values;
            } else {
                currentGeomagnetic = null;
            }
        }

        if (currentGravity == null || currentGeomagnetic == null) {
            currentHeading = Integer.MIN_VALUE;
            setValue(null);
        } else {
// Use the Sensor Manager to calculate rotation


            float[] rotationMatrix = new float[9];
            // getRotationMatrix returns false when no matrix can be computed from the two vectors,
            // and then nothing is emitted and the previous value stays.
            if (SensorManager.getRotationMatrix(
                    rotationMatrix,
                    new float[9],
                    currentGravity,
                    currentGeomagnetic)) {

                float[] orientation = new float[3];
                SensorManager.getOrientation(rotationMatrix, orientation);

                // orientation[0] is the azimuth in radians from -π to π, so the heading falls in
                // -180..180. For example, 1.0 rad becomes 57.3 and is truncated to 57.
                int heading = (int) Math.toDegrees(orientation[0]);

                if (Math.abs(heading - currentHeading) > 2) {
                    currentHeading = heading;
                    setValue(heading);
                }
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) { }



    /**
     * Created lazily and shared by all callers. The context from the first call is the one used to
     * get the sensor manager.
     */
    public static HeadingSensorLiveData getInstance(Context context) {
        if (instance == null) {
            instance = new HeadingSensorLiveData(context);
        }
        return instance;
    }
}
