package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A store's menu categories (status 1: found). */
@JsonClass(generateAdapter = true)
data class StoreSubCategoryListResponse(
    @Json(name = "status") val requestStatus: Int,
    @Json(name = "menu") val subcategoryList: List<StoreSubCategoryResponse>?,
)

/** One category of a store's menu. */
@JsonClass(generateAdapter = true)
data class StoreSubCategoryResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String,
)
