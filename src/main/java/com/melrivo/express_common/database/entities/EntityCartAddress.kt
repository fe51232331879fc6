package com.melrivo.express_common.database.entities

import com.melrivo.express_common.data.AddressDetailsModel
import com.melrivo.express_common.data.AddressModel

/** The delivery address stored with a cart (JSON through EntityCartAddressConverter). */
data class EntityCartAddress(
    val addressID: String,
    val type: AddressModel.Type,
    val latitude: Double,
    val longitude: Double,
    val shortName: String,
    val category: String,
    val details: AddressDetailsModel,
)
