/*
 * Base for screens that applies LocaleManager's resources to the context and asks for fine
 * location permission. The system's answer goes to LocationService, so subclasses only call
 * requestFineLocationPermission. If the permission is already granted, nothing happens. Up
 * navigation is handled as a back press.
 */
package ch.slf.whiteriskmobile.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.misc.LocaleManager
import ch.slf.whiteriskmobile.core.location.LocationService

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Created in a property initializer so the launcher is registered before the activity starts,
     * as registerForActivityResult requires.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            LocationService.onFineLocationPermissionResult(isGranted)
        }

    override fun attachBaseContext(base: Context) {
        // super must receive the context returned by LocaleManager, so its resources are used for
        // the whole activity.
        super.attachBaseContext(LocaleManager.updateResources(base))
    }

    fun requestFineLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            // True after an earlier denial; the launcher then runs only on allow, and disallow
            // reports nothing to LocationService.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder(this)
                    .setTitle("GPS")
                    .setMessage(getString(R.string.gps_permission_request_description))
                    .setPositiveButton(getString(R.string.allow)) { _, _ ->
                        requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                    .setNegativeButton(getString(R.string.disallow)) { dialog, _ -> dialog.dismiss() }
                    .show()
            } else {
                requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
