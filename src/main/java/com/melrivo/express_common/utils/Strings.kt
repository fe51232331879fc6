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
