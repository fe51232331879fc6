/*
 * Parses user details from JSON, mapping _id to userId, last_name to lastname and username to
 * fullName; all four fields are required.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartUserDetailsResponse(
    @Json(name = "_id")
    val userId: String,

    @Json(name = "email")
    val email: String,

    @Json(name = "last_name")
    val lastname: String,

    @Json(name = "username")
    val fullName: String
)
