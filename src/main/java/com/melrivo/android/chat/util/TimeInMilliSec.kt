/*
 * Wraps epoch milliseconds and formats them with a pattern in the default locale and time zone.
 */
package com.melrivo.android.chat.util

import java.text.SimpleDateFormat
import java.util.Locale

@JvmInline
value class TimeInMilliSec private constructor(val millis: Long) {
    fun asPattern(pattern: String): String {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.format(millis)
    }
}
