package com.melrivo.express_address

import android.content.Context
import android.content.Intent
import com.melrivo.express_address.ui.SelectAddressActivity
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

    /** Opens the address screen (the checkout's address row does). */
    fun selectAddress(context: Context) {
        context.startActivity(Intent(context, SelectAddressActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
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
