/*
 * Single source of the device position for the app's screens, over the platform LocationManager.
 * Listeners subscribe with their activity and get the last known position at once, then every new
 * fix. Updates from the enabled providers (but the passive one) run only while someone is
 * subscribed and fine location is granted; a grant reported through onFineLocationPermissionResult
 * starts them for the listeners already waiting. getLocation wraps the same updates in a LiveData
 * that listens while it is observed. The permission answers are also published as
 * fineLocationPermissionGranted.
 */
package ch.slf.whiteriskmobile.core.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object LocationService {
    private const val MIN_TIME_MS = 1000L

    private val listeners = LinkedHashSet<LocationUpdateListener>()
    private var context: Context? = null
    private var updating = false
    private var lastLocation: Location? = null

    private val fineLocationPermission = PublishSubject.create<Boolean>()
    val fineLocationPermissionGranted: Observable<Boolean> = fineLocationPermission

    private val platformListener = LocationListener { location -> deliver(location) }

    fun isFineLocationPermissionGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun onFineLocationPermissionResult(granted: Boolean) {
        fineLocationPermission.onNext(granted)
        if (granted && listeners.isNotEmpty()) startUpdates()
    }

    fun subscribe(activity: Activity, listener: LocationUpdateListener) {
        context = activity.applicationContext
        listeners.add(listener)
        if (updating) lastLocation?.let { listener.onLocationChanged(it) } else startUpdates()
    }

    fun unsubscribe(activity: Activity, listener: LocationUpdateListener) {
        listeners.remove(listener)
        if (listeners.isEmpty() && updating) {
            locationManager(activity.applicationContext).removeUpdates(platformListener)
            updating = false
        }
    }

    fun getLocation(activity: Activity): LiveData<Location?> = object : LiveData<Location?>(), LocationUpdateListener {
        override fun onActive() = subscribe(activity, this)
        override fun onInactive() = unsubscribe(activity, this)
        override fun onLocationChanged(location: Location?) {
            value = location
        }
    }

    private fun locationManager(context: Context) = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    private fun startUpdates() {
        val context = context ?: return
        if (updating || !isFineLocationPermissionGranted(context)) return
        val manager = locationManager(context)
        // The passive provider would repeat the fixes of the others.
        val providers = manager.getProviders(true) - LocationManager.PASSIVE_PROVIDER
        providers.forEach { manager.requestLocationUpdates(it, MIN_TIME_MS, 0f, platformListener, Looper.getMainLooper()) }
        updating = true
        providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let { deliver(it) }
    }

    private fun deliver(location: Location) {
        lastLocation = location
        // A copy, because a listener may unsubscribe while it handles the fix.
        listeners.toList().forEach { it.onLocationChanged(location) }
    }
}
