package com.melrivo.express_common.ui.ext

import com.melrivo.express_common.utils.formatRegardlessOfLocale

/** The value with at most [decimals] fraction digits, trailing zeros dropped (4.50 -> "4.5", 4.0 -> "4"). */
fun toPrettyString(decimals: Int, value: Float): String =
    formatRegardlessOfLocale("%.${decimals}f", value).let { if ('.' in it) it.trimEnd('0').trimEnd('.') else it }
