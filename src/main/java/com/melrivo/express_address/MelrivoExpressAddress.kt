package com.melrivo.express_address

import com.melrivo.express_common.interactor.MelrivoExpressAddressInteractor

/** The address-selection module; the last one built is INSTANCE. */
class MelrivoExpressAddress(
    @JvmField val mapiApiKey: String,
) : MelrivoExpressAddressInteractor {
    init {
        INSTANCE = this
    }

    companion object {
        @JvmField
        var INSTANCE: MelrivoExpressAddress? = null
    }
}
