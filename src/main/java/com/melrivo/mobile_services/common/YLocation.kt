/*
 * Holds the location callback interface; a listener receives either a location or an error.
 */
package com.melrivo.mobile_services.common

import android.location.Location

/** The location service's callbacks. */
class YLocation {
    interface LocationListener {
        fun onLocationChanged(location: Location?)

        fun onLocationFailed(locationError: LocationError?)
    }
}
