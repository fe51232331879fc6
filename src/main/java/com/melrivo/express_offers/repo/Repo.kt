/*
 * Loads the stores with an offer near a position and wraps the outcome in a Resource. The request
 * carries the account's user id and the coordinates as strings. A false status becomes Fail, a
 * thrown exception becomes Error, and cancellation is thrown on.
 */
package com.melrivo.express_offers.repo

import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_common.utils.asImageUrl
import com.melrivo.express_offers.data.remote.Api
import com.melrivo.express_offers.data.remote.models.OffersAndPromosRestaurant
import kotlinx.coroutines.CancellationException

/** Where the offers screen gets the stores with an offer. */
interface Repo {
    suspend fun getOffers(latitude: Double, longitude: Double): Resource<List<OffersAndPromosRestaurant>>
}

class RepoImpl(
    private val api: Api,
    private val imagesBaseUrl: String,
    private val account: MelrivoExpressAccountInteractor,
) : Repo {
    /** A refusal is Fail with the server's reason; the stores' images come as full URLs. */
    override suspend fun getOffers(latitude: Double, longitude: Double): Resource<List<OffersAndPromosRestaurant>> = try {
        // Coordinates are sent as the Double's string form, so 36.75 goes as "36.75".
        val reply = api.getOffers(mapOf("user_id" to account.getUserId(), "lat" to latitude.toString(), "lng" to longitude.toString()))
        // When the reply has no errors object, the Fail message is null.
        if (!reply.status) Resource.Fail(reply.errors?.message)
        else Resource.Success(reply.restaurantLists.orEmpty().map { it.copy(image = it.image.asImageUrl(imagesBaseUrl)) })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Resource.Error(e)
    }
}
