package com.melrivo.express_common.interactor

import com.melrivo.express_common.data.AddressModel

/** What the other express modules may ask of the address module. */
interface MelrivoExpressAddressInteractor {
    /** The address the user picked on the address screen becomes the delivery address. */
    suspend fun postNewSelectedAddress(address: AddressModel)

    /** The user left the address screen without picking one. */
    suspend fun cancelAddressSelection()
}
