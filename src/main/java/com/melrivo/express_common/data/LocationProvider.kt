package com.melrivo.express_common.data

import android.content.Context
import app.food.client.session.SessionManager
import com.melrivo.home.HomeLocationProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow

/** The location the express modules work with; the home module reads it through homeLocationProvider. */
@Singleton
class LocationProvider @Inject constructor(@ApplicationContext private val context: Context) {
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
}
