package com.melrivo.express_favorites.data.remote

import com.squareup.moshi.Json
import retrofit2.http.Body
import retrofit2.http.POST

/** The favourites module's server requests (on the host's express Retrofit). */
interface Api {
    /** The user's favourite stores (user_id). */
    @POST("users/favourites/list")
    suspend fun getFavorites(@Body request: Map<String, String>): FavoritesResponse

    /** Marks a store (rest_id) as a favourite of the user (user_id), or unmarks it when is_favourite says it is one now. */
    @POST("users/favourites/trigger")
    suspend fun triggerFavorite(@Body request: Map<String, String>): FavoriteTriggerResponse
}

data class FavoritesResponse(
    @Json(name = "status") val status: String,
    @Json(name = "errors") val errors: String?,
    @Json(name = "favorites") val favorites: List<FavoriteStoreResponse>?,
)

data class FavoriteStoreResponse(
    @Json(name = "rest_id") val id: String,
    @Json(name = "rest_name") val name: String,
    @Json(name = "image") val image: String?,
    @Json(name = "ratings") val rating: Float?,
    @Json(name = "is_open") val isOpen: Boolean?,
)

data class FavoriteTriggerResponse(
    @Json(name = "status") val status: String,
    @Json(name = "errors") val errors: String?,
)
