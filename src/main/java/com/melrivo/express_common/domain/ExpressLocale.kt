package com.melrivo.express_common.domain

import android.content.Context
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.domain.models.UnitModel
import java.text.NumberFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Formats money, units and dates for the express screens in the app's locale. */
class ExpressLocale(val context: Context) {

    private val locale get() = context.resources.configuration.locales[0]

    /** The app's language among the ones the express servers translate to (English otherwise). */
    val language: Language
        get() = Language.values().firstOrNull { it.value == locale.language } ?: Language.EN

    /** The amount with [decimals] fraction digits in the app's locale, then the currency symbol (or code). */
    fun formatMoney(amount: Float, currency: CurrencyModel, decimals: Int): String {
        val format = NumberFormat.getNumberInstance(locale).apply {
            minimumFractionDigits = decimals
            maximumFractionDigits = decimals
        }
        val sign = currency.symbol.ifBlank { currency.code.orEmpty() }
        return if (sign.isEmpty()) format.format(amount) else "${format.format(amount)} $sign"
    }

    /** The unit's name in the app's language, else in English; null when the product has no unit. */
    fun getUnit(units: Map<String, UnitModel>?): String? =
        (units?.get(language.value) ?: units?.get(Language.EN.value))?.name

    /** A server text in the app's language, else in English, else any translation there is. */
    fun getString(localized: Map<String, String>): String =
        localized[language.value] ?: localized[Language.EN.value] ?: localized.values.firstOrNull().orEmpty()

    /** The date and time in the device's time zone, in the app's locale (short form). */
    fun formatDateTime(instant: Instant): String =
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).withLocale(locale)
            .format(instant.atZone(ZoneId.systemDefault()))
}
