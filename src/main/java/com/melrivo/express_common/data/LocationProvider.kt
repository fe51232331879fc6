package com.melrivo.express_common.data

import com.melrivo.home.HomeLocationProvider
import javax.inject.Inject
import javax.inject.Singleton

/** The location the express modules work with; the home module reads it through homeLocationProvider. */
@Singleton
class LocationProvider @Inject constructor() {
    val homeLocationProvider: HomeLocationProvider = object : HomeLocationProvider {}
}
