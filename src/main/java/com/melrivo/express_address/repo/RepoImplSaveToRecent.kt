/*
 * Records an address in the local recent list, keeping at most five entries. Before inserting, it
 * deletes entries at the same Float position and, if five or more remain, deletes the one with the
 * lowest id.
 */
package com.melrivo.express_address.repo

import android.content.Context
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.database.entities.EntityRecentAddress
import com.lantevex.yassirfoodclient.R
import kotlinx.coroutines.launch

fun RepoImpl.saveToRecent(address: AddressModel, context: Context) {
    // Runs in externalScope and returns at once, so a caller cannot wait for the save to finish.
    externalScope.launch {
        // remove entries already stored at the same position
        val existing = recentAddressDao.getByLatLng(address.latitude.toFloat(), address.longitude.toFloat())
        if (existing.isNotEmpty()) {
            existing.forEach { e -> recentAddressDao.delete(e.id) }
        }

        // Keep only 5 recent addresses
        val all = recentAddressDao.getAll()
        // This deletes only one entry per call: with five stored it drops the lowest id, leaving
        // four, and the insert brings the count back to five.
        if (all.size >= 5) {
            val oldestId = all.minOf { it.id }
            recentAddressDao.delete(oldestId)
        }

        recentAddressDao.insert(
            EntityRecentAddress(
                id = 0,
                address = address.shortName,
                category = if (address.type == AddressModel.Type.ACTUAL) context.getString(R.string.address_other_category) else address.category,
                lat = address.latitude.toFloat(),
                lng = address.longitude.toFloat(),
            )
        )
    }
}
