package com.melrivo.express_common.data

import com.melrivo.home.HomeLocationProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Singleton

/** The location the express modules work with; the home module reads it through homeLocationProvider. */
@Singleton
class LocationProvider @Inject constructor() {
    val homeLocationProvider: HomeLocationProvider = object : HomeLocationProvider {}

    /** The delivery address the user picked; searching (no address) until one is picked. */
    val selectedAddress = MutableStateFlow(AddressModel(AddressModel.Type.SEARCH))
}
