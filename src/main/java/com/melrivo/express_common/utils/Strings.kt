package com.melrivo.express_common.utils

import java.util.Locale

/** The full URL of an image the server names by path; a full URL is kept, no image gives "". */
fun String?.asImageUrl(baseUrl: String): String = when {
    this.isNullOrBlank() -> ""
    startsWith("http://") || startsWith("https://") -> this
    else -> baseUrl.trimEnd('/') + "/" + trimStart('/')
}

/** String.format with Western digits and dots whatever the device's language (prices, quantities). */
fun formatRegardlessOfLocale(format: String, vararg args: Any?): String =
    String.format(Locale.US, format, *args)

/** The tax as a percentage of the amount it was added to (this total less the tax), e.g. "19%". */
fun Float.taxPercent(tax: Float): String =
    if (this - tax <= 0f) "" else formatRegardlessOfLocale("%.0f%%", tax * 100 / (this - tax))
