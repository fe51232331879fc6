package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A group of a product's options: t_type "single" (pick one) or "multiple". */
@JsonClass(generateAdapter = true)
data class ProductTypePacksResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "t_name") val name: String?,
    @Json(name = "t_description") val description: String?,
    @Json(name = "t_type") val type: String?,
    @Json(name = "typePacksOption") val options: List<ProductOptionResponse>?,
)

/** The add-ons of a product: a group of options in the type pack's form. */
typealias ProductAddonsResponse = ProductTypePacksResponse

/** A base pack of a product (one choice required): a group of options in the type pack's form. */
typealias ProductBasePackResponse = ProductTypePacksResponse
