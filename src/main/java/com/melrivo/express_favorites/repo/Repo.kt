/*
 * Reads and toggles the user's favourite stores on the server, and turns each reply into a
 * Resource. Both calls send the account's user id. A reply status other than "1" becomes Fail with
 * the reply's errors. Any exception thrown during the call becomes Error through the shared
 * request wrapper, except coroutine cancellation, which is thrown on.
 */
package com.melrivo.express_favorites.repo

import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_common.utils.asImageUrl
import com.melrivo.express_favorites.data.remote.Api
import com.melrivo.express_favorites.domain.models.FavoriteModel
import kotlinx.coroutines.CancellationException

/** The user's favourite stores on the server. */
interface Repo {
    suspend fun getFavorites(): Resource<List<FavoriteModel>>

    /** [isFavorite] is whether the store is a favourite now: it is unmarked if so, marked otherwise. */
    suspend fun triggerStoreFavorite(storeId: String, isFavorite: Boolean): Resource<Unit>
}

class RepoImpl(
    private val api: Api,
    private val imagesBaseUrl: String,
    private val account: MelrivoExpressAccountInteractor,
) : Repo {
    /**
     * A missing favorites list gives an empty Success. For each entry, a null rating becomes 0f, a
     * null isOpen becomes true, and the image is resolved against imagesBaseUrl.
     */
    override suspend fun getFavorites(): Resource<List<FavoriteModel>> = request {
        val reply = api.getFavorites(mapOf("user_id" to account.getUserId()))
        if (reply.status != "1") Resource.Fail(reply.errors)
        else Resource.Success(reply.favorites.orEmpty().map {
            FavoriteModel(it.id, it.name, it.image.asImageUrl(imagesBaseUrl), it.rating ?: 0f, it.isOpen ?: true)
        })
    }

    override suspend fun triggerStoreFavorite(storeId: String, isFavorite: Boolean): Resource<Unit> = request {
        // is_favourite is sent as the string form of the flag, "true" or "false", with the store
        // id as rest_id.
        val reply = api.triggerFavorite(mapOf("user_id" to account.getUserId(), "rest_id" to storeId, "is_favourite" to isFavorite.toString()))
        if (reply.status != "1") Resource.Fail(reply.errors) else Resource.Success(Unit)
    }

    /**
     * Both repository calls run through this wrapper, so any failure comes back as a Resource and
     * is not thrown to the screen.
     */
    private suspend fun <T> request(block: suspend () -> Resource<T>): Resource<T> = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Resource.Error(e)
    }
}
