package com.melrivo.express_common.data

/** What the user adds to an address so that the courier finds the door. */
data class AddressDetailsModel(
    val building: String = "",
    val floor: String = "",
    val door: String = "",
)
