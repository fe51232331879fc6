package com.melrivo.express_address.repo

import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.Resource

/**
 * The addresses the address screen offers: the ones picked lately (newest first) and the ones the
 * user saved on the server.
 */
interface Repo {
    suspend fun recentLocations(): Resource<List<AddressModel>>

    suspend fun registeredLocations(): Resource<List<AddressModel>>
}
