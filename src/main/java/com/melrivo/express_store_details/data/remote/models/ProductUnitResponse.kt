/*
 * Holds a product unit's optional name and code, read from JSON keys of the same names.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductUnitResponse(
  @Json(name= "name")
  val name: String?,
  @Json(name = "code")
  val code: String?,
)
