package com.melrivo.express_address

import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.interactor.MelrivoExpressAddressInteractor

/**
 * The address-selection module (SelectAddressActivity); the last one built is INSTANCE. The address
 * the user picks becomes the express screens' delivery address (LocationProvider.selectedAddress).
 */
class MelrivoExpressAddress(
    @JvmField val mapiApiKey: String,
    internal val locationProvider: LocationProvider,
) : MelrivoExpressAddressInteractor {
    init {
        INSTANCE = this
    }

    override suspend fun postNewSelectedAddress(address: AddressModel) {
        locationProvider.selectedAddress.value = address
    }

    /** The delivery address stays as it was. */
    override suspend fun cancelAddressSelection() {}

    companion object {
        @JvmField
        var INSTANCE: MelrivoExpressAddress? = null
    }
}
