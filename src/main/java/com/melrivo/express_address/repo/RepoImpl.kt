/*
 * Gives address lists from two sources: the local recent-address table through recentAddressDao,
 * and the server's saved locations through api, called inside connectivity.handleApiRequest. Both
 * paths map their records into AddressModel with type SAVED. Both return Resource.None instead of
 * an empty Success when nothing is found. The class also opens a private SharedPreferences file
 * and exposes its constructor dependencies, so extension functions such as saveToRecent can use
 * the DAO and externalScope.
 */
package com.melrivo.express_address.repo

import android.content.Context
import android.content.SharedPreferences
import com.melrivo.express_address.data.remote.Api
import com.melrivo.express_address.data.remote.models.SavedLocationRequest
import com.melrivo.express_common.data.AddressDetailsModel
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.database.dao.RecentAddressDao
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_common.network.Connectivity
import kotlinx.coroutines.CoroutineScope

class RepoImpl internal constructor(
    context: Context,
    internal val api: Api,
    val externalScope: CoroutineScope,
    val connectivity: Connectivity,
    val recentAddressDao: RecentAddressDao,
    val account: MelrivoExpressAccountInteractor,
) : Repo {
    /**
     * The preferences file name is the class's fully qualified name, and MODE_PRIVATE keeps it to
     * this app.
     */
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(RepoImpl::class.qualifiedName, Context.MODE_PRIVATE)

    override suspend fun recentLocations(): Resource<List<AddressModel>> {
        val all = recentAddressDao.getAll()
        // An empty table gives Resource.None, so callers never get Success with an empty list.
        return if (all.size > 0) {
            // newest entries (highest id) first
            Resource.Success(all
                .sortedBy { -it.id }
                .map { ra ->
                    AddressModel(
                        type = AddressModel.Type.SAVED,
                        latitude = ra.lat.toDouble(),
                        longitude = ra.lng.toDouble(),
                        shortName = ra.address,
                        category = ra.category,
                    )
                })
        } else {
            Resource.None()
        }
    }

    override suspend fun registeredLocations(): Resource<List<AddressModel>> {
        val request = SavedLocationRequest(
            userId = account.getUserId(),
        )

        // The string tag and the three flags go to handleApiRequest, and the Resource built in the
        // lambda below is returned for this request.
        return connectivity.handleApiRequest(
            "express_address",
            addUserInfo = true,
            addGeoLocation = true,
            secure = true,
        ) {
            val resp = api.getSavedLocations(request)

            // Status "1" means data, "0" means no saved locations, and any other value, for
            // example "2", gives Fail(null).
            if (resp.status == "1") {
                val list = resp.list?.map { l ->
                    AddressModel(
                        type = AddressModel.Type.SAVED,
                        latitude = l.latitude.toDoubleOrNull() ?: 0.0,
                        longitude = l.longitude.toDoubleOrNull() ?: 0.0,
                        shortName = l.info,
                        category = l.type,
                        title = l.title ?: "",
                        details = AddressDetailsModel(
                            building = l.building ?: "",
                            floor = l.floor ?: "",
                            door = l.door ?: ""
                        )
                    )
                }

                // A null list and an empty list both become None, the same as status "0".
                if (list != null && list.size > 0) Resource.Success(list)
                else Resource.None()
            } else if (resp.status == "0") {
                Resource.None()
            } else {
                Resource.Fail(null)
            }
        }
    }
}
