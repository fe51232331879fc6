package com.melrivo.mobile_services

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.melrivo.mobile_services.common.LocationError
import com.melrivo.mobile_services.common.YLocation

/**
 * The device's location for a screen: [init] sets it up, [requestLocation] asks for the location
 * permission when it is missing, then reports the last known fix and each new one (GPS, else
 * network) until [stopRequestingLocation]. Failures go to the listener as a [LocationError]. The
 * screen hands on its permission results ([onRequestPermissionsResult]).
 */
class MelrivoLocation {
    private lateinit var activity: Activity
    private lateinit var listener: YLocation.LocationListener
    private var interval = 0L
    private var smallestDisplacement = 0f
    private val updates = LocationListener { listener.onLocationChanged(it) }

    fun init(
        activity: Activity,
        fragment: Fragment?,
        rationale: String,
        showRationale: Boolean,
        listener: YLocation.LocationListener,
        interval: Long,
        fastestInterval: Long,
        smallestDisplacement: Float,
        priority: Int,
    ) {
        this.activity = activity
        this.listener = listener
        this.interval = fastestInterval.coerceAtMost(interval)
        this.smallestDisplacement = smallestDisplacement
    }

    fun requestLocation() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_PERMISSION)
            return
        }
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { manager?.isProviderEnabled(it) == true }
        if (manager == null || provider == null) {
            listener.onLocationFailed(LocationError.USER_DENIED_GPS_ACTIVATION)
            return
        }
        try {
            val last: Location? = manager.getLastKnownLocation(provider)
            manager.requestLocationUpdates(provider, interval, smallestDisplacement, updates, Looper.getMainLooper())
            if (last != null) listener.onLocationChanged(last)
        } catch (e: SecurityException) {
            listener.onLocationFailed(LocationError.UNKNOWN_ERROR)
        }
    }

    fun stopRequestingLocation() {
        if (!::activity.isInitialized) return
        (activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.removeUpdates(updates)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_PERMISSION) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) requestLocation()
        else listener.onLocationFailed(LocationError.PERMISSION_NOT_GRANTED)
    }

    /** No screen is started for a result here (the location settings are not switched from the app). */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    companion object {
        /** Request code of the location permission request. */
        const val REQUEST_PERMISSION = 7001
    }
}
