package com.melrivo.mobile_services.common

/** Why no location came. */
enum class LocationError {
    PERMISSION_NOT_GRANTED,
    UNKNOWN_ERROR,
    USER_DENIED_GPS_ACTIVATION,
}
