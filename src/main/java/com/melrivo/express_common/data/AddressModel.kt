/*
 * Holds one address with its coordinates, labels and details, tagged by a Type saying whether it
 * is still being searched, failed, the current GPS position or a saved entry. name chooses the
 * display label by type, and saved entries use categoryName.
 */
package com.melrivo.express_common.data

import android.content.Context
import com.lantevex.yassirfoodclient.R

data class AddressModel(
    val type: Type,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val shortName: String = "",
    val category: String = "",
    val title: String = "",
    val details: AddressDetailsModel = AddressDetailsModel(),
    val addressId: String = "",
) {
    fun categoryName(context: Context): String {
        // Only home, work and other map to string resources; any other category is shown as
        // stored.
        return when (category) {
            "home" -> context.getString(R.string.address_home_category)
            "work" -> context.getString(R.string.address_work_category)
            "other" -> context.getString(R.string.address_other_category)
            else -> category
        }
    }

    fun name(context: Context): String {
        return when (type) {
            Type.SEARCH -> context.getString(R.string.gps_searching)
            Type.ACTUAL -> context.getString(R.string.gps_actual)
            Type.ERROR -> "Error"
            Type.SAVED -> categoryName(context)
        }
    }

    enum class Type {
        SEARCH, ERROR, ACTUAL, SAVED;

        /**
         * Only ACTUAL and SAVED count as valid; SEARCH and ERROR do not.
         */
        val isValid: Boolean
            get() = this == ACTUAL || this == SAVED
    }
}
