/*
 * RepoImpl fetches the store list through Api and maps it to domain models, turning every thrown
 * error into a failed Result. Its construction also sets the images base URL that the shared
 * mapper helper reads.
 */
package com.melrivo.express_store_explore.repo

import com.melrivo.express_store_explore.data.MapperRTDHelper
import com.melrivo.express_store_explore.data.asDomainStoreModel
import com.melrivo.express_store_explore.data.remote.Api
import com.melrivo.express_store_explore.data.remote.models.StoreListRequest
import com.melrivo.express_store_explore.domain.models.StoreModel
import javax.inject.Inject

/** Where the store-explore screens get their stores. */
interface Repo {
    suspend fun getStores(request: StoreListRequest): Result<List<StoreModel>>
}

/**
 * Writes the URL into the shared MapperRTDHelper object, so every mapping uses the URL of the last
 * RepoImpl built.
 */
class RepoImpl @Inject constructor(private val api: Api, imagesBaseUrl: String) : Repo {
    init {
        MapperRTDHelper.imagesBaseUrl = imagesBaseUrl
    }

    /** A refused request (status other than "1") fails with the server's status. */
    override suspend fun getStores(request: StoreListRequest): Result<List<StoreModel>> = runCatching {
        val response = api.getStoreList(request)
        // check throws IllegalStateException, which runCatching turns into a failure, as it does
        // network and parsing errors from the call.
        check(response.status == "1") { "Store list refused: ${response.status}" }
        // A null storelist gives an empty list.
        response.storelist.orEmpty().asDomainStoreModel()
    }
}
