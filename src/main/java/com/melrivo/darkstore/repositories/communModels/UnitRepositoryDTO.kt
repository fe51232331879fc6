/*
 * Holds a product's unit as a default code plus optional per-language variants, and picks one of
 * them by locale.
 */
package com.melrivo.darkstore.repositories.communModels

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * en, fr and ar nest this same type, but getCode reads only their code; a missing variant yields
 * null, not the default code.
 */
data class UnitRepositoryDTO(
    @SerializedName("code")
    private val code: String? = null,
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("en")
    private val en: UnitRepositoryDTO? = null,
    @SerializedName("fr")
    private val fr: UnitRepositoryDTO? = null,
    @SerializedName("ar")
    private val ar: UnitRepositoryDTO? = null
) {
    // Localised code for en/fr/ar, the default code for any other language
    fun getCode(locale: Locale) = when (locale.language) {
        "en" -> en?.code
        "fr" -> fr?.code
        "ar" -> ar?.code
        else -> code
    }
}
