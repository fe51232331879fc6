/*
 * Holds a shared Moshi instance with Kotlin reflection support and defines no converter functions.
 */
package com.melrivo.express_common.database.converters

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object EntityPartnershipDetailsConverter {
    @JvmField
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
}
