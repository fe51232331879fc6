package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The options a product can be configured with (status 1: found), priced in the given currency. */
@JsonClass(generateAdapter = true)
data class ProductConfigurationOptionsResponse(
    @Json(name = "status") val requestStatus: Int,
    @Json(name = "currency_code") val currencyCode: String?,
    @Json(name = "currency_symbol") val currencySymbol: String?,
    @Json(name = "addons") val addons: ProductAddonsResponse?,
    @Json(name = "base_pack") val basePacks: List<ProductBasePackResponse>?,
    @Json(name = "type_pack") val typePacks: ProductTypePacksResponse?,
)
