/*
 * Date extension helpers for formatting and calendar arithmetic. Formats shown to users follow the
 * device locale, while the server-facing ones fix Locale.US so digits and separators do not change
 * with the device language. Every add variant goes through one Calendar helper. The chat header
 * formatter combines weekday, day number and an ordinal suffix from string resources, and orders
 * them by layout direction.
 */
@file:JvmName("DateUtilsKt")

package com.melrivo.android.chat.util

import android.content.Context
import android.view.View.LAYOUT_DIRECTION_RTL
import com.melrivo.android.chat.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.fullFormat(): String =
    SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(this)

fun Date.formatToViewDateDefaults(): String =
    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(this)

fun Date.formatToServerDateDefaults(): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.US).format(this)

fun Date.formatToServerDateTimeDefaults(): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(this)

fun Date.formatToServerTimeDefaults(): String =
    SimpleDateFormat("HH:mm:ss", Locale.US).format(this)

fun Date.formatToTruncatedDateTime(): String =
    SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(this)

/**
 * Works on a fresh Calendar in the default time zone and returns that calendar's new Date, leaving
 * the receiver untouched; Calendar clamps overflowing days, so Jan 31 plus one month gives the
 * last day of February.
 */
fun Date.add(field: Int, amount: Int): Date =
    Calendar.getInstance().let {
        it.time = this
        it.add(field, amount)
        it.time
    }

fun Date.addMonths(months: Int): Date = add(Calendar.MONTH, months)
fun Date.addYears(years: Int): Date = add(Calendar.YEAR, years)
fun Date.addDays(days: Int): Date = add(Calendar.DAY_OF_MONTH, days)
fun Date.addHours(hours: Int): Date = add(Calendar.HOUR_OF_DAY, hours)
fun Date.addMinutes(minutes: Int): Date = add(Calendar.MINUTE, minutes)
fun Date.addSeconds(seconds: Int): Date = add(Calendar.SECOND, seconds)

fun Date.formatToChatHeaderDate(context: Context, layoutDirection: Int): String {
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    val dayOfWeekFormat = SimpleDateFormat("EEEE", Locale.getDefault())
    val dayOfMonthFormat = SimpleDateFormat("d", Locale.getDefault())

    // RTL puts the suffix between weekday and day number and leaves the weekday as formatted; LTR
    // for the 3rd at 14:05 gives the capitalized weekday, a space, "3" followed by the str_rd
    // text, then ", 14:05".
    return if (layoutDirection == LAYOUT_DIRECTION_RTL) {
        "${dayOfWeekFormat.format(this)}${getDayOfMonthSuffix(this.date, context)}${dayOfMonthFormat.format(this)}, ${timeFormat.format(this)}"
    } else {
        "${dayOfWeekFormat.format(this).capitalizeFirstChar()} ${dayOfMonthFormat.format(this)}${
            getDayOfMonthSuffix(
                this.date,
                context,
            )
        }, ${timeFormat.format(this)}"
    }
}

fun getDayOfMonthSuffix(n: Int, context: Context): String {
    // The range is checked first so that 11, 12 and 13 take str_th; otherwise the last digit
    // decides, so 22 gives str_nd and 23 gives str_rd.
    val suffix = if (n in 11..13) {
        context.getString(R.string.str_th)
    } else {
        when (n % 10) {
            1 -> context.getString(R.string.str_st)
            2 -> context.getString(R.string.str_nd)
            3 -> context.getString(R.string.str_rd)
            else -> context.getString(R.string.str_th)
        }
    }
    return suffix
}

private fun String.capitalizeFirstChar(): String {
    return if (isNotEmpty()) {
        this[0].let {
            StringBuilder().apply {
                // Only a lowercase first character is title-cased, using the default locale; an
                // empty string is returned unchanged.
                append(if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString())
                append(substring(1))
            }.toString()
        }
    } else this
}
