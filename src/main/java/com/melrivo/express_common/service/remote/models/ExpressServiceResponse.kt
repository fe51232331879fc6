/*
 * Maps the JSON answer of the express/service request onto nullable fields, so a key the server
 * leaves out reads as null instead of failing the parse. The @Json names give the wire keys, and
 * the internal-prefixed properties give the Kotlin side. ExpressServiceRepository reads only the
 * order-for-someone-else flag and, for each country, the nested name and code.
 */
package com.melrivo.express_common.service.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The express service's answer: the user's country, whether the service runs there, the countries served. */
@JsonClass(generateAdapter = true)
data class ExpressServiceResponse(
    @Json(name = "status") val internalStatus: Boolean?,
    @Json(name = "current_country") val internalCurrentCountry: String?,
    @Json(name = "current_country_code") val internalCurrentCountryCode: String?,
    @Json(name = "current_country_exists") val internalCurrentCountryExists: Boolean?,
    @Json(name = "availability_service") val internalIsServiceAvailable: Boolean?,
    @Json(name = "order_for_someone_else_enabled") val internalIsOrderForSomeoneElseEnabled: Boolean?,
    @Json(name = "countries") val internalSupportedCountries: List<SupportedCountry>?,
) {
    /**
     * One served country: its record id under _id and its details under country. The repository
     * drops an entry whose details are null.
     */
    @JsonClass(generateAdapter = true)
    data class SupportedCountry(
        @Json(name = "_id") val internalId: String?,
        @Json(name = "country") val internalCountryInfo: CountryInfo?,
    ) {
        /**
         * A country's name, code, currency code, currency symbol and flag, any of which may be
         * missing.
         */
        @JsonClass(generateAdapter = true)
        data class CountryInfo(
            @Json(name = "name") val internalName: String?,
            @Json(name = "code") val internalCode: String?,
            @Json(name = "currency_code") val internalCurrencyCode: String?,
            @Json(name = "currency_symbol") val internalCurrencySymbol: String?,
            @Json(name = "flag") val internalFlag: String?,
        )
    }
}
