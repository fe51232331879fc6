package com.melrivo.express_common.utils

/** A map of the pairs whose value is not null (analytics properties that may be missing). */
fun optionalMutableMapOf(vararg pairs: Pair<String, Any?>): MutableMap<String, Any?> =
    pairs.filter { it.second != null }.toMap(LinkedHashMap())
