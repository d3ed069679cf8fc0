/*
 * Registers a shadow accelerometer, starts the slope screen, sends one gravity reading for a
 * device tilted by 28 degrees, and checks the angle text.
 */
package ch.slf.whiteriskmobile.components.fragments

import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.TextView
import ch.slf.whiteriskmobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import kotlin.math.cos
import kotlin.math.sin

/** Job 18: the inclinometer shows the slope angle from the accelerometer. */
@RunWith(RobolectricTestRunner::class)
class SlopeViewActivityTest {

    @Test
    fun theGaugeShowsTheTiltOfTheDevice() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        // The sensor is added before the activity is built, so the screen finds an accelerometer
        // when it registers.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        val activity = Robolectric.buildActivity(SlopeViewActivity::class.java).setup().get()

        // held upright and tilted by 28 degrees in the screen plane
        val tilt = Math.toRadians(28.0)
        // Gravity splits into x = 9.81·sin 28° ≈ 4.61 and y = 9.81·cos 28° ≈ 8.66, with z at 0;
        // the angle of that vector from the y axis is 28°.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
            .setValues(floatArrayOf((9.81 * sin(tilt)).toFloat(), (9.81 * cos(tilt)).toFloat(), 0f)).setTimestamp(1).build())
        // The gauge text is the rounded angle in whole degrees with a degree sign.
        assertEquals("28°", activity.findViewById<TextView>(R.id.tvSlope).text.toString())
    }
}
