package com.melrivo.express_common.data

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.food.client.session.SessionManager
import com.melrivo.express_common.domain.models.Issue
import com.melrivo.express_common.domain.models.IssueDashboard
import com.melrivo.express_common.domain.models.PermissionsDispatcher
import com.melrivo.home.HomeLocationProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * The location the express modules work with; the home module reads it through homeLocationProvider.
 * The device's position comes from its location service; what keeps it from being had (no
 * permission, location off) is a ticket on the "gps" dashboard until solved.
 */
@Singleton
class LocationProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val permissionsDispatcher: PermissionsDispatcher,
) {
    val homeLocationProvider: HomeLocationProvider = object : HomeLocationProvider {}

    /** The delivery address the user picked; searching (no address) until one is picked. */
    val selectedAddress = MutableStateFlow(AddressModel(AddressModel.Type.SEARCH))

    /** Takes the host app's delivery place (the food client's selected address) as the selected one. */
    fun refresh() {
        val place = SessionManager(context).selectedAddress ?: return
        selectedAddress.value = AddressModel(
            type = AddressModel.Type.SAVED,
            latitude = place.latitude?.toDoubleOrNull() ?: 0.0,
            longitude = place.longitude?.toDoubleOrNull() ?: 0.0,
            shortName = place.addressName.orEmpty(),
            category = place.addressType.orEmpty(),
        )
    }

    /** The express screens' open problems (the "gps" one is this provider's). */
    val dashboard = IssueDashboard()

    /** The device's last known position; Fail (and a "gps" ticket) without permission or with location off. */
    suspend fun getLastLocation(activity: AppCompatActivity): Resource<Location> {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return ticket(PERMISSION_RATIONALE)
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter { manager.isProviderEnabled(it) }
        if (providers.isEmpty()) return ticket(GPS_DATA_RATIONALE)
        dashboard.clear(GPS)
        val fix = try {
            providers.firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        } catch (e: SecurityException) {
            null
        }
        return if (fix == null) Resource.Fail("No position yet") else Resource.Success(fix)
    }

    /** The street address at the position (its first line), or null when none is known there. */
    suspend fun getLocationName(location: Location): String? = withContext(Dispatchers.IO) {
        try {
            @Suppress("DEPRECATION")
            Geocoder(context, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull()?.getAddressLine(0)
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** Solves a "gps" ticket: asks for the permission (the ticket closes once given) or opens the location settings. */
    fun resolveLocationTicket(activity: Activity, type: String) {
        when (type) {
            PERMISSION_RATIONALE -> permissionsDispatcher.request(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            ) { granted -> if (granted) dashboard.clear(GPS) }
            GPS_DATA_RATIONALE -> activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    private fun ticket(type: String): Resource<Location> {
        dashboard.post(GPS, Issue(type) {})
        return Resource.Fail(type)
    }

    companion object {
        const val GPS = "gps"
        const val PERMISSION_RATIONALE = "permission.location.rationale"
        const val GPS_DATA_RATIONALE = "permission.gps_data.rationale"
    }
}
